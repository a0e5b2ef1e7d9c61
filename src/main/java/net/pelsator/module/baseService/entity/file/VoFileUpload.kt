/*
 * Keeps the five VoFile fields that an upload carries. fromFile builds these in bulk, and equals
 * compares uploads by _id or fileId under the same rules as VoFile.
 */
package net.pelsator.module.baseService.entity.file

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.lib.common.util.YZTextUtils

data class VoFileUpload(private val fileId: String?,
                   private val name: String?,
                   private val fileSize: Int?,
                   private val suffix: String?,
                   private val _id: String?): VoObject {
    companion object {
        fun fromFile(voFiles: MutableList<VoFile>): List<VoFileUpload> {
            val list = ArrayList<VoFileUpload>()
            if (voFiles.isEmpty()) {
                return list
            }
            for (voFile in voFiles) {
                // documentId becomes _id. Path, pdfPath, previewId, download, type and category
                // are not copied.
                list.add(VoFileUpload(voFile.fileId, voFile.name, voFile.fileSize, voFile.suffix, voFile.documentId))
            }
            return list
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val voFile = other as VoFileUpload
        // If both _id values are missing, the uploads are unequal whatever their fileIds. Next, if
        // both fileIds are missing, they are also unequal. Otherwise one matching id is enough.
        if (YZTextUtils.isNull(_id) && YZTextUtils.isNull(voFile._id)) {
            return false
        }

        if (YZTextUtils.isNull(fileId) && YZTextUtils.isNull(voFile.fileId)) {
            return false
        }
        return if (_id == voFile._id || fileId == voFile.fileId) true else false
    }

    /**
     * Uploads can be equal through either _id or fileId, so all of them share one hash.
     */
    override fun hashCode(): Int {
        return javaClass.hashCode()
    }


}
