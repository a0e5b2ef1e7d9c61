/*
 * Holds one verification-code record read from JSON and compares records by value across all six
 * fields, with a matching hash and a string form; every field is nullable and defaults to null.
 */
package net.pelsator.module.user.user.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

/**
 * The fields are read-only vals, so non-null values can come only from deserialization or some
 * other reflective write.
 */
class NetVerifyCode : NetObject {

    /**
     * phone code id
     */
    @SerializedName("_id")
    val id: String? = null

    /**
     *userId
     */
    val userId: String? = null

    /**
     * phone number
     */
    val phoneNumber: String? = null

    /**
     *verify type
     */
    val type: String? = null

    /**
     * verify code
     */
    val code: String? = null

    /**
     * createAt
     */
    val createAt: String? = null

    /**
     * Two records are equal only when all six fields match, with null matching null; an object of
     * any other type gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is NetVerifyCode) {
            if (this.id == other.id &&
                    this.userId == other.userId &&
                    this.phoneNumber == other.phoneNumber &&
                    this.type == other.type &&
                    this.code == other.code &&
                    this.createAt == other.createAt) return true
            else return false
        }
        return false
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 for null, so a record with every field
        // null hashes to 0.
        var result = id.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + phoneNumber.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + createAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "NetVerifyCode(id=$id, userId=$userId, phoneNumber=$phoneNumber, type=$type, code=$code, createAt=$createAt)"
    }
}
