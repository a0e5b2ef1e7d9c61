/*
 * Holds a project's topic type: its name, an id read from the JSON key "_id", and an initial flag.
 */
package net.pelsator.module.baseService.entity.topic

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

class NetTopicType (
        val projectId: String? = "",
        val name: String? = "",
        val initial:Boolean = false,
        @SerializedName("_id") val id:String? = ""
) : NetObject
