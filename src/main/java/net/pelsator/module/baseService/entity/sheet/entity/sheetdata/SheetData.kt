/*
 * Sheet record parsed by Gson: its content, media and the project and template ids it belongs to.
 */
package net.pelsator.module.baseService.entity.sheet.entity.sheetdata

import com.google.gson.annotations.SerializedName

import net.pelsator.module.baseService.entity.media.NetMedia

/**
 * JSON "_id" fills id; data and media are var, so callers may replace them after parsing.
 */
data class SheetData(
        @SerializedName("_id")
        private val id: String?,
        private val formId: String?,
        val thumbnail: String?,
        private val createdAt: String?,
        var data: String?,
        val projectId: String?,
        val templateId: String?,
        private val updatedAt: String?,
        private val version: Int?,
        val processTemplateId: String?,
        var media: List<NetMedia>?
) {

}
