/*
 * Holds a sheet template's metadata together with three payloads: customData, multiSheetData and
 * sheetData. Only these three are var, so they can be replaced after construction while the
 * metadata stays fixed.
 */
package net.pelsator.module.baseService.entity.sheet.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.sheet.entity.customdata.CustomData
import net.pelsator.module.baseService.entity.sheet.entity.multidata.MultiSheetData
import net.pelsator.module.baseService.entity.sheet.entity.sheetdata.SheetData

/**
 * No parameter has a default, so a caller must pass all fourteen, even when a value is null.
 */
data class VoSheetTemplate constructor(val id: String?, val createdAt: String?,
                               val enable: Boolean?, val groupId: String?,
                               val name: String?, val order: Int?,
                               val projectId: String?, val type: String?, val updatedAt: String?,
                               val version: Int?, val processed: Boolean?, var customData: CustomData?, var multiSheetData: MultiSheetData?, var sheetData: SheetData?) : VoObject
