/*
 * Describes one sheet template that implements NetObject and is read through Gson, with "_id"
 * filling id; besides its metadata, it carries three optional payloads in customData,
 * multiSheetData and sheetData.
 */
package net.pelsator.module.baseService.entity.sheet.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.sheet.entity.customdata.CustomData
import net.pelsator.module.baseService.entity.sheet.entity.multidata.MultiSheetData
import net.pelsator.module.baseService.entity.sheet.entity.sheetdata.SheetData

/**
 * Every field is a nullable var that defaults to null, so keys missing from the JSON stay null and
 * callers must null-check each one, including the enable and processed flags.
 */
data class NetSheetTemplate(
        @SerializedName("_id")
        var id : String? = null,
        var createdAt : String?= null,
        var enable : Boolean? = null,
        var groupId : String? = null,
        var name : String? = null,
        var order : Int? = null,
        var projectId : String? = null,
        var type : String? = null,
        var updatedAt : String? = null,
        var version : Int? = null,
        var processed : Boolean? = null,
        var customData : CustomData? = null,
        var multiSheetData : MultiSheetData? = null,
        var sheetData : SheetData? = null): NetObject
