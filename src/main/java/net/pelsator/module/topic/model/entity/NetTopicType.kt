/*
 * Holds a project's topic type, with Gson filling id from the JSON key "_id".
 */
package net.pelsator.module.topic.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

class NetTopicType (
        var projectId:String? = "",
        var name:String? = "",
        var initial:Boolean = false,
        @SerializedName("_id")
        var id:String? = ""): NetObject {

}
