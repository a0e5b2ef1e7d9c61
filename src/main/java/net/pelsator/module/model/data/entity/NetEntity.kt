/*
 * Holds one entity record read from the network. It has string fields, two boolean flags that
 * default to false, and a list of NetEntityPropertity entries, with the JSON key _id bound to id.
 * Every field has a private setter, so outside the class the object is read-only once it is
 * filled. toString, equals and hashCode each cover all nineteen fields, so two instances are equal
 * only when every field matches, including the properties list.
 */
package net.pelsator.module.model.data.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

/**
 * 网络获取的构建实体
 */

class NetEntity : NetObject {

    /**
     * @param id         表中id
     * @param category   构件种类
     * @param createdAt  创建时间
     * @param createdBy  创建人
     * @param domain     域
     * @param entityId   构建id
     * @param floor      楼层
     * @param group      是否是构建组
     * @param modelId    模型id
     * @param name       构建name
     * @param printed    是否打印
     * @param printedAt  打印时间
     * @param printedBy  打印人
     * @param projectId  项目id
     * @param properties 属性信息
     * @param qrCode     二维码编号
     * @param updatedAt  更新时间
     * @param updatedBy  更新人
     * @param uuid       构建uuid
     */
    @SerializedName("_id")
    lateinit var id: String
        private set
    /**
     * Lateinit string fields have no default, and reading one before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var category: String
        private set
    lateinit var createdAt: String
        private set
    lateinit var createdBy: String
        private set
    lateinit var domain: String
        private set
    lateinit var entityId: String
        private set
    lateinit var floor: String
        private set
    /**
     * Booleans cannot be lateinit, so group and printed start at false and keep that value unless
     * something sets them.
     */
    var group: Boolean = false
        private set
    lateinit var modelId: String
        private set
    lateinit var name: String
        private set
    var printed: Boolean = false
        private set
    lateinit var printedAt: String
        private set
    lateinit var printedBy: String
        private set
    lateinit var projectId: String
        private set

    lateinit var qrCode: String
        private set
    lateinit var updatedAt: String
        private set
    lateinit var updatedBy: String
        private set
    lateinit var uuid: String
        private set

    /**
     * equals compares this list with ==, which is element by element and sensitive to order.
     */
    lateinit var properties: List<NetEntityPropertity>
        private set

    /**
     * Reads every lateinit field, so it throws if any of them is still unset.
     */
    override fun toString(): String {
        return "NetEntity(id=$id, category=$category, createdAt=$createdAt, createdBy=$createdBy, domain=$domain, entityId=$entityId, floor=$floor, group=$group, modelId=$modelId, name=$name, printed=$printed, printedAt=$printedAt, printedBy=$printedBy, projectId=$projectId, qrCode=$qrCode, updatedAt=$updatedAt, updatedBy=$updatedBy, uuid=$uuid, properties=$properties)"
    }

    /**
     * Checks identity first, then type, then each field in declaration order, and returns false at
     * the first mismatch. Like toString, it reads every lateinit field of both objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetEntity) return false

        if (id != other.id) return false
        if (category != other.category) return false
        if (createdAt != other.createdAt) return false
        if (createdBy != other.createdBy) return false
        if (domain != other.domain) return false
        if (entityId != other.entityId) return false
        if (floor != other.floor) return false
        if (group != other.group) return false
        if (modelId != other.modelId) return false
        if (name != other.name) return false
        if (printed != other.printed) return false
        if (printedAt != other.printedAt) return false
        if (printedBy != other.printedBy) return false
        if (projectId != other.projectId) return false
        if (qrCode != other.qrCode) return false
        if (updatedAt != other.updatedAt) return false
        if (updatedBy != other.updatedBy) return false
        if (uuid != other.uuid) return false
        if (properties != other.properties) return false

        return true
    }

    /**
     * Folds each field in as result = 31 * result + hash. For example, an id of "a" (hash 97) and
     * a category of "b" (hash 98) give 31 * 97 + 98 = 3105 after two steps. Fields that are equal
     * under equals give equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + createdBy.hashCode()
        result = 31 * result + domain.hashCode()
        result = 31 * result + entityId.hashCode()
        result = 31 * result + floor.hashCode()
        // Each boolean adds 1 when true and 0 when false before the next multiply.
        result = 31 * result + (if (group) 1 else 0)
        result = 31 * result + modelId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (if (printed) 1 else 0)
        result = 31 * result + printedAt.hashCode()
        result = 31 * result + printedBy.hashCode()
        result = 31 * result + projectId.hashCode()
        result = 31 * result + qrCode.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + updatedBy.hashCode()
        result = 31 * result + uuid.hashCode()
        result = 31 * result + properties.hashCode()
        return result
    }


}
