/*
 * Holds one plan as Gson parses it from a network response, with fields that only the parser can
 * fill because every setter is private. equals, hashCode and toString each cover all eleven
 * fields, so two instances compare equal only when every field matches.
 */
package net.pelsator.module.task.plan.entity

import com.google.gson.annotations.SerializedName
import net.pelsator.lib.base.entity.net.NetObject

/**
 * Net plan
 */
class NetPlan : NetObject {
    /**
     * These are lateinit, so reading id, or calling equals, hashCode or toString, throws
     * UninitializedPropertyAccessException if the response left the field unset.
     */
    @SerializedName("_id")
    lateinit var id: String
        private set
    lateinit var category: String
        private set
    lateinit var createdAt: String
        private set
    lateinit var createdBy: String
        private set
    lateinit var name: String
        private set
    /**
     * Typed List<Any>, so equality and hashing of this list depend on the element objects Gson
     * builds for untyped JSON.
     */
    lateinit var projectData: List<Any>
        private set
    lateinit var projectId: String
        private set
    /**
     * When the "public" key is absent, publicInt keeps its default of 0.
     */
    @SerializedName("public")
    var publicInt: Int = 0
        private set
    lateinit var ranges: List<Any>
        private set
    lateinit var updatedAt: String
        private set
    lateinit var updatedBy: String
        private set

    override fun equals(other: Any?): Boolean {
        // Identity is checked first; any other object is equal only if it is a NetPlan, and the
        // first field that differs returns false.
        if (this !== other) {
            if (other is NetPlan) {
                if (id != other.id) return false
                if (category != other.category) return false
                if (createdAt != other.createdAt) return false
                if (createdBy != other.createdBy) return false
                if (name != other.name) return false
                if (projectData != other.projectData) return false
                if (projectId != other.projectId) return false
                if (publicInt != other.publicInt) return false
                if (ranges != other.ranges) return false
                if (updatedAt != other.updatedAt) return false
                if (updatedBy != other.updatedBy) return false

                return true
            }
            return false
        }
        return true
    }

    /**
     * Folds the same fields that equals compares, multiplying by 31 at each step, so equal plans
     * give equal hashes; Int overflow wraps silently. With only id and category, for example, the
     * result would be 31 * id.hashCode() + category.hashCode().
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + createdBy.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + projectData.hashCode()
        result = 31 * result + projectId.hashCode()
        result = 31 * result + publicInt
        result = 31 * result + ranges.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + updatedBy.hashCode()
        return result
    }

    override fun toString(): String {
        return "NetPlan(id=$id, category=$category, createdAt=$createdAt, createdBy=$createdBy, name=$name, " +
                "projectData=$projectData, projectId=$projectId, publicInt=$publicInt, ranges=$ranges, " +
                "updatedAt=$updatedAt, updatedBy=$updatedBy)"
    }
}
