/*
 * Holds a record built only from constructor arguments: several strings, a String-to-Int map in
 * operateAuths, and a list of user id strings. No property is reassigned after construction.
 * equals, hashCode and toString all cover every constructor value.
 */
package net.pelsator.module.standingbook.model.entity

import com.google.gson.internal.LinkedTreeMap

/**
 * The first five arguments become private properties directly, and the other five are plain
 * parameters copied in init. String arguments default to "" and userIds to a fresh ArrayList, so
 * the null branches in hashCode only matter when a caller passes null explicitly.
 */
class StandingOperationAuth(private val _id: String? = "", private val bookId: String? = "", private val createdAt: String? = "", private val createdBy: String? = "", private val name: String? = "", operateAuths: LinkedTreeMap<String, Int>? = null, projectId: String? = "", updatedAt: String? = "", updatedBy: String? = "", userIds: List<String>? = ArrayList()) {
    /**
     * This is the only property readable from outside the class. LinkedTreeMap is Gson's Map
     * implementation, so it is compared and hashed by its entries.
     */
    val operateAuths: LinkedTreeMap<String, Int>?
    private val projectId: String?
    private val updatedAt: String?
    private val updatedBy: String?
    private val userIds: List<String>?

    init {
        this.operateAuths = operateAuths
        this.projectId = projectId
        this.updatedAt = updatedAt
        this.updatedBy = updatedBy
        this.userIds = userIds
    }

    /**
     * Anything that is not a StandingOperationAuth gives false. Otherwise every property must
     * match, and the OR chain stops at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is StandingOperationAuth) {
                return false
            }

            return if (this._id != other._id || this.bookId != other.bookId || this.createdAt != other.createdAt || this.createdBy != other.createdBy || this.name != other.name || this.operateAuths != other.operateAuths || this.projectId != other.projectId || this.updatedAt != other.updatedAt || this.updatedBy != other.updatedBy || this.userIds != other.userIds) {
                false
            } else {
                true
            }
        }

        // This is reached only when other is this same reference.
        return true
    }

    /**
     * Uses the same fold with multiplier 31, adding 0 for each null property. With every argument
     * null except an empty userIds list, each step stays 0 until the last one gives 0*31+1 = 1.
     */
    override fun hashCode(): Int {
        var result = (if (this._id != null) this._id.hashCode() else 0) * 31 + (if (this.bookId != null) this.bookId.hashCode() else 0)
        result = result * 31 + (if (this.createdAt != null) this.createdAt.hashCode() else 0)
        result = result * 31 + (if (this.createdBy != null) this.createdBy.hashCode() else 0)
        result = result * 31 + (if (this.name != null) this.name.hashCode() else 0)
        result = result * 31 + (if (this.operateAuths != null) this.operateAuths.hashCode() else 0)
        result = result * 31 + (if (this.projectId != null) this.projectId.hashCode() else 0)
        result = result * 31 + (if (this.updatedAt != null) this.updatedAt.hashCode() else 0)
        result = result * 31 + (if (this.updatedBy != null) this.updatedBy.hashCode() else 0)
        result = result * 31 + (if (this.userIds != null) this.userIds.hashCode() else 0)
        return result
    }

    override fun toString(): String {
        return "StandingOperationAuth(_id=" + this._id + ", bookId=" + this.bookId + ", createdAt=" + this.createdAt + ", createdBy=" + this.createdBy + ", name=" + this.name + ", operateAuths=" + this.operateAuths + ", projectId=" + this.projectId + ", updatedAt=" + this.updatedAt + ", updatedBy=" + this.updatedBy + ", userIds=" + this.userIds + ")"
    }
}
