/*
 * Holds one process record read through Gson, with the JSON key "_id" filling id.
 */
package net.pelsator.module.baseService.entity.sheet.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson keeps the empty defaults for absent keys, but an explicit
 * JSON null still sets a field to null.
 */
data class NetSheetProcessRecord(
        @SerializedName("_id")
        val id : String? = "",
        val assignee : String? = "",
        val createdAt : String? = "",
        val createdBy : String? = "",
        val sourceId : String? = "",
        val time : String? = "",
        val toAssignee : MutableList<String>? = mutableListOf(),
        val type : String? = ""
){}
