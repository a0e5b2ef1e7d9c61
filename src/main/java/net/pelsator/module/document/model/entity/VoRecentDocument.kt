/*
 * Value holder for a user id, a title flag and a title name. It is compared, hashed and printed by
 * all three fields.
 */
package net.pelsator.module.document.model.entity

class VoRecentDocument {

    private var userId: String = ""
    private var hasTtile: Boolean = false
    private var titleName: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VoRecentDocument) return false

        if (userId != other.userId) return false
        if (hasTtile != other.hasTtile) return false
        if (titleName != other.titleName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        // hasTtile adds 1 or 0. Two instances differing only in that flag therefore hash exactly
        // 31 apart, since the later step multiplies by 31.
        result = 31 * result + (if (hasTtile) 1 else 0)
        result = 31 * result + titleName.hashCode()
        return result
    }

    override fun toString(): String {
        return "VoRecentDocument(userId=$userId, hasTtile=$hasTtile, titleName=$titleName)"
    }
}
