/*
 * Immutable value object for one verification code record: the user and phone number it belongs
 * to, a type, the code itself, plus an id and creation time that stay private but still count
 * toward equality.
 */
package net.pelsator.module.user.user.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

class  VoVerifyCode (
        private val id: String?,
        val userId: String?,
        val phoneNumber: String?,
        val type: String?,
        val code: String?,
        private val createAt: String?
) : VoObject {
    /**
     * Two instances match only when all six fields match, private ones included, and two nulls
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoVerifyCode) return false

        if (id != other.id) return false
        if (userId != other.userId) return false
        if (phoneNumber != other.phoneNumber) return false
        if (type != other.type) return false
        if (code != other.code) return false
        if (createAt != other.createAt) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same six fields with multiplier 31, a null adding 0, so objects equal under
        // equals also hash alike.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (createAt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VoVerifyCode(id=$id, userId=$userId, phoneNumber=$phoneNumber, type=$type, code=$code, createAt=$createAt)"
    }


}
