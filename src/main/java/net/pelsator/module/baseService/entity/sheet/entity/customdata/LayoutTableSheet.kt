/*
 * Turns a sheet field into a table-sheet layout, taking its value from uploaded child data when
 * there is any. copyData returns null without a field; otherwise the result always reuses the
 * field's id, editability, sheet and styles, and only the value can differ.
 */
package net.pelsator.module.baseService.entity.sheet.entity.customdata

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.media.VoMedia

import org.json.JSONArray
import org.json.JSONObject

data class LayoutTableSheet(private val _id: String? = "",
                            private val isEditable: Boolean? = false,
                            val value: Any? = null,
                            val sheet: ChildSheet? = null,
                            private val styles: Any? = null) {
    companion object {
        fun copyData(field: SheetField?, data: VoSheetCustomData?): LayoutTableSheet? {
            if (field == null) {
                return null
            }
            // With no child rows, the field's own value is kept.
            if (data == null || data.childValue.isNullOrEmpty()) {
                return LayoutTableSheet(field._id, field?.isEditable
                        ?: null, field?.value ?: null, field.sheet, field.styles)
            }
            val list = arrayListOf<Any?>()
            // Only the first child row is read; each entry becomes a map with referId and value
            // keys.
            data.childValue?.get(0)?.forEach {
                val map = hashMapOf<String, Any>()
                map["referId"] = it._id
                // The map is typed to non-null values, so a missing value is stored as
                // JSONObject.NULL.
                if (it.value == null) {
                    map["value"] = JSONObject.NULL
                } else {
                    // For image entries, each media item's thumbnail is set to its path, which
                    // changes those items directly.
                    if (it.isImage) {
                        val value = it.value as List<VoMedia>
                        if (!value.isNullOrEmpty())
                            value.forEach {
                                it.thumbnail = it.path
                            }
                    }
                    // JSONArray values are parsed from their JSON text into VoFile objects; other
                    // values are stored unchanged.
                    if (it.value is JSONArray) {
                        val fileList = JsonSerializer.getInstance().fromJsonList<VoFile>((it.value as JSONArray).toString(), VoFile::class.java)
                        map["value"] = fileList
                    } else map["value"] = it.value!!
                }
                list.add(map)
            }
            return LayoutTableSheet(field._id, field?.isEditable
                    ?: null, list, field.sheet, field.styles)
        }
    }
}
