/*
 * Describes one document download by ids, name, state, suffix, total and downloaded sizes, speed,
 * path and date. It is a data class, but its equality and hashing are written out by hand over all
 * ten constructor fields.
 */
package net.pelsator.module.document.model.entity

/**
 * speed is private, so outside code cannot read it, yet it still takes part in equals and
 * hashCode.
 */
data class VoDocumentDownload(var documentId: String, var fileId: String, var name: String, var state: Int, var suffix: String, var fileSize: Long, var downloadSize: Long, private var speed: String, var path: String, var date: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VoDocumentDownload) return false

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

        return true
    }

    override fun hashCode(): Int {
        var result = documentId.hashCode()
        result = 31 * result + fileId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + state
        result = 31 * result + suffix.hashCode()
        // Folds each 64-bit size into an Int by XOR of its high and low halves. For 4294967297,
        // shifting right by 32 gives 1; XOR with the value gives 4294967296, which truncates to 0.
        result = 31 * result + (fileSize xor (fileSize.ushr(32))).toInt()
        result = 31 * result + (downloadSize xor (downloadSize.ushr(32))).toInt()
        result = 31 * result + speed.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + date.hashCode()
        return result
    }
}
