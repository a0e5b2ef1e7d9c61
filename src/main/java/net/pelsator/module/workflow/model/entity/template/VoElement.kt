/*
 * Holds one flow-diagram node as an immutable record: its users, copy recipients, source and
 * target links, view ids and operation permissions. It can be passed between Android components
 * inside a Parcel. writeToParcel and the Parcel constructor are a matched pair that must agree on
 * field order. CREATOR is what Android calls to rebuild an instance, and it hands the Parcel
 * straight to that constructor. equals and hashCode are written out by hand and cover all eighteen
 * fields, including the private ones, so two elements are equal only when every field matches.
 */
package net.pelsator.module.workflow.model.entity.template

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.internal.LinkedTreeMap
import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.user.VoUser

/**
 * 流程图节点基础参数
 */
data class VoElement(
        /**
         * 节点主键
         */
        val id: String?,

        /**
         * 活动ID
         */
        private val activityId: String?,

        /**
         * 节点签字人数
         */
        private val approvarCount: Int,

        /**
         * 节点签字类型
         */
        private val approvarType: String?,

        /**
         * 抄送人
         */
        val ccUserIds: List<VoUser>?,

        /**
         * 节点类型
         */
        val elementType: String?,

        /**
         * 节点顺序
         */
        private val index: Int,

        /**
         * 节点名字
         */
        val name: String?,

        /**
         * 源节点ID
         */
        private val sourceId: String?,

        /**
         * 源视图id
         */
        val sourceViewId: String?,

        /**
         * 节点组件的ID
         */
        private val structureIds: List<String>?,

        /**
         * 目标节点ID
         */
        private val targetId: String?,

        /**
         * 目标视图id
         */
        val targetViewId: String?,

        /**
         * 节点类型
         */
        val type: String?,

        /**
         * 节点的用户
         */
        val userIds: List<VoUser>?,

        /**
         * 视图id
         */
        val viewId: String?,

        /**
         * 流程节点ID
         */
        val nodeId: String?,

        /**
         * 节点的操作权限
         */
        val operateAuths:LinkedTreeMap<String,Int>?


) : Parcelable, NetObject {

    /**
     * Reads fields in exactly the order writeToParcel writes them, since a Parcel has no field
     * names. A list or map written as null comes back null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.createTypedArrayList(VoUser),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(VoUser),
            parcel.readString(),
            parcel.readString(),
            parcel.readHashMap(null)?.let { LinkedTreeMap<String,Int>().apply { putAll(it as Map<String,Int>) } }) {
    }

    /**
     * Write order must match the Parcel constructor field for field. Adding, removing or
     * reordering a field on one side only shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(activityId)
        parcel.writeInt(approvarCount)
        parcel.writeString(approvarType)
        // writeTypedList writes each VoUser through its own Parcelable writing. A null list is
        // written as a marker that createTypedArrayList on the reading side turns back into null
        // rather than an empty list.
        parcel.writeTypedList(ccUserIds)
        parcel.writeString(elementType)
        parcel.writeInt(index)
        parcel.writeString(name)
        parcel.writeString(sourceId)
        parcel.writeString(sourceViewId)
        // A null structureIds list survives the round trip as null in the same way, through
        // createStringArrayList.
        parcel.writeStringList(structureIds)
        parcel.writeString(targetId)
        parcel.writeString(targetViewId)
        parcel.writeString(type)
        parcel.writeTypedList(userIds)
        parcel.writeString(viewId)
        parcel.writeString(nodeId)
        // writeMap writes each key and value with writeValue, and readHashMap rebuilds them as a
        // HashMap. The constructor then copies that HashMap into a fresh LinkedTreeMap, so entry
        // order after the trip follows HashMap iteration, not the order the map had before
        // writing.
        parcel.writeMap(operateAuths)
    }

    /**
     * Zero declares that the written contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoElement) return false
        // Private fields take part too, so two elements that differ only in, say, index are not
        // equal. Lists and the map compare entry by entry, so VoUser equality decides the user
        // lists.
        return id == other.id && activityId == other.activityId && approvarCount == other.approvarCount && approvarType == other.approvarType && ccUserIds == other.ccUserIds && elementType == other.elementType && index == other.index && name == other.name && sourceId == other.sourceId && sourceViewId == other.sourceViewId && structureIds == other.structureIds && targetId == other.targetId && targetViewId == other.targetViewId && type == other.type && userIds == other.userIds && viewId == other.viewId && nodeId == other.nodeId && operateAuths == other.operateAuths
    }

    /**
     * Uses the same fields as equals so that equal elements always hash alike. Each step
     * multiplies by 31 and adds the next field; a null field adds 0 and the Int fields add their
     * raw value. For example, with id "a", every other reference null and both ints 0, the result
     * is "a".hashCode() multiplied by 31 seventeen times.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (activityId?.hashCode() ?: 0)
        result = 31 * result + approvarCount
        result = 31 * result + (approvarType?.hashCode() ?: 0)
        result = 31 * result + (ccUserIds?.hashCode() ?: 0)
        result = 31 * result + (elementType?.hashCode() ?: 0)
        result = 31 * result + index
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (sourceId?.hashCode() ?: 0)
        result = 31 * result + (sourceViewId?.hashCode() ?: 0)
        result = 31 * result + (structureIds?.hashCode() ?: 0)
        result = 31 * result + (targetId?.hashCode() ?: 0)
        result = 31 * result + (targetViewId?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (userIds?.hashCode() ?: 0)
        result = 31 * result + (viewId?.hashCode() ?: 0)
        result = 31 * result + (nodeId?.hashCode() ?: 0)
        result = 31 * result + (operateAuths?.hashCode() ?: 0)
        return result
    }

    /**
     * Android finds this companion through its CREATOR name when reading a VoElement from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<VoElement> {
        override fun createFromParcel(parcel: Parcel): VoElement {
            return VoElement(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<VoElement?> {
            return arrayOfNulls(size)
        }
    }

}
