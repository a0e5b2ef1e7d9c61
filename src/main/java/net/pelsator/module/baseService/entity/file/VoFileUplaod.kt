/*
 * Holds the upload form of a file record and turns VoFile lists into it. Equality treats two
 * entries as the same file when their _id or their fileId matches.
 */
package net.pelsator.module.baseService.entity.file

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.lib.common.util.YZTextUtils

data class VoFileUplaod(
        val fileId: String?, val name: String?, val fileSize: Int?,
        val suffix: String?, val _id: String?): VoObject {

    companion object {
        /**
         * Copies each VoFile in order into a new list and takes documentId as _id. An empty input
         * gives an empty list.
         */
        fun fromFile(voFiles: MutableList<VoFile>): MutableList<VoFileUplaod> {
            val files: MutableList<VoFileUplaod> = ArrayList()
            if (voFiles.isEmpty()) return files
            val size = voFiles.size
            for (i in 0..size - 1) {
                val uplaod = VoFileUplaod(voFiles[i].fileId, voFiles[i].name, voFiles[i].fileSize, voFiles[i].suffix, voFiles[i].documentId)
                files.add(uplaod)
            }
            return files
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as VoFileUplaod
        // If YZTextUtils.isNull holds for both _id values, or for both fileId values, the result
        // is false even when the other id matches. For example, two entries with null _id and
        // fileId "a" are not equal.
        if (YZTextUtils.isNull(_id) && YZTextUtils.isNull(other._id)) return false
        if (YZTextUtils.isNull(fileId) && YZTextUtils.isNull(other.fileId)) return false
        // Otherwise a match on either id is enough, even when the other id differs.
        return _id == other._id || fileId == other.fileId
    }

    override fun hashCode(): Int {
        // Entries match on either _id or fileId alone, so no field-based hash agrees with equals.
        return 0
    }

}
