/*
 * Describes one file upload: document and file ids, name and suffix, a state code, total and
 * transferred sizes, speed text, local path, date, md5, category, target parent folder and replace
 * details. Every constructor value is non-null, so equals and hashCode use the fields directly
 * with no null handling. All fifteen fields take part in equals, hashCode and toString.
 */
package net.pelsator.module.baseService.upload

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * 上传文件文档
 */
class VoDocumentUpload(
        private val documentId: String,
        private val fileId: String,
        val name: String,
        val state: Int,
        val suffix: String,
        val fileSize: Long,
        val downloadSize: Long,
        private val speed: String,
        val path: String,
        val date: String,
        val md5: String,
        val category: String,
        val parentId: String,
        val isReplace: Boolean,
        val repalceDocument: String
) : VoObject {
    /**
     * Progress fields such as downloadSize and speed are compared too. The same upload seen at two
     * different moments is therefore unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoDocumentUpload) return false

        if (documentId != other.documentId) return false
        if (fileId != other.fileId) return false
        if (name != other.name) return false
        if (state != other.state) return false
        if (suffix != other.suffix) return false
        if (fileSize != other.fileSize) return false
        if (downloadSize != other.downloadSize) return false
        if (speed != other.speed) return false
        if (path != other.path) return false
        if (date != other.date) return false
        if (md5 != other.md5) return false
        if (category != other.category) return false
        if (parentId != other.parentId) return false
        if (isReplace != other.isReplace) return false
        if (repalceDocument != other.repalceDocument) return false

        return true
    }

    /**
     * The running value is multiplied by 31 before each field is added. Long sizes hash by
     * combining their upper and lower 32 bits, and the Int state is added as it is. For example, a
     * state of 3 adds 3 at its step.
     */
    override fun hashCode(): Int {
        var result = documentId.hashCode()
        result = 31 * result + fileId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + state
        result = 31 * result + suffix.hashCode()
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + downloadSize.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + md5.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + parentId.hashCode()
        // The flag adds 1 for true and 0 for false, rather than the 1231/1237 used by
        // Boolean.hashCode.
        result = 31 * result + (if (isReplace) 1 else 0)
        result = 31 * result + repalceDocument.hashCode()
        return result
    }

    override fun toString(): String {
        return "VoDocumentUpload(documentId=$documentId, fileId=$fileId, name=$name, state=$state, suffix=$suffix, fileSize=$fileSize, downloadSize=$downloadSize, speed=$speed, path=$path, date=$date, md5=$md5, category=$category, parentId=$parentId, isReplace=$isReplace, repalceDocument=$repalceDocument)"
    }


}
