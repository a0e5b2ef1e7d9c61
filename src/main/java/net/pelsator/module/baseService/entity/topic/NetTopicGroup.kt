/*
 * Holds a named group of user ids in a project, with "_id" mapped to id for Gson; the create and
 * update stamps are private.
 */
package net.pelsator.module.baseService.entity.topic

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

class NetTopicGroup(@SerializedName("_id")val id: String? = "",
        val projectId: String? = "",
        val name: String? = "",
        private val createdAt: String? = "",
        private val createdBy: String? = "",
        private val updatedAt: String? = "",
        private val updatedBy: String? = "",
        val users: List<String>? = ArrayList()
) : NetObject
