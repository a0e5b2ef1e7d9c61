/*
 * Describes one sheet template group that implements NetObject and is read through Gson, with
 * "_id" filling id; every field is nullable and defaults to null.
 */
package net.pelsator.module.baseService.entity.sheet.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

data class NetSheetTemplateGroup(
        @SerializedName("_id")
        var id : String? = null,
        var createdAt : String?= null,
        var name : String? = null,
        var order : Int? = null,
        var parentId : String? = null,
        var projectId : String? = null,
        var updatedAt : String? = null
): NetObject
