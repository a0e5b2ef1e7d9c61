/*
 * Holds a topic group's fields as read from JSON; Gson fills id from the "_id" key and every other
 * property from its own name.
 */
package net.pelsator.module.topic.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

/**
 * Every property has a default, so the class can be built with no arguments.
 */
class NetTopicGroup (
        @SerializedName("_id")
        var id:String? = "",
        var projectId:String? = "",
        var name:String? = "",
        var createdAt:String? = "",
        var createdBy:String? = "",
        var updatedAt:String? = "",
        var updatedBy:String? = "",
        var users: List<String>? = ArrayList<String>()): NetObject
