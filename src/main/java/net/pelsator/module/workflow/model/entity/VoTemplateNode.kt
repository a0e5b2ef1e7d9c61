/*
 * Models a node of a workflow template tree that nests child nodes and carries template elements,
 * and passes it between Android components as a Parcelable. The parcel constructor reads fields in
 * the order writeToParcel writes them and rebuilds children through the companion CREATOR;
 * equality and hashing use only id.
 */
package net.pelsator.module.workflow.model.entity

import android.os.Parcel
import android.os.Parcelable

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.workflow.model.entity.template.VoElement

open class VoTemplateNode(
        val id: String? = " ",
        val parentId: String? = " ",
        val name: String? = " ",
        val isSelected: Boolean = false,
        val type: String? = " ",
        var children: List<VoTemplateNode>? = ArrayList(),
        val element: List<VoElement>? = ArrayList(),
        val resourceId:String?="",
        val canEditUser:Boolean = false
) : Parcelable, VoObject{


    /**
     * Builds a node with a fresh empty children list; a null isSelected throws
     * NullPointerException here rather than becoming false.
     */
    constructor(id: String?, parentId: String?, name: String?, isSelected: Boolean?, type: String?,
                element: List<VoElement>?,resourceId: String?, canEditUser: Boolean) : this(id, parentId, name, isSelected!!,type,ArrayList<VoTemplateNode>(),
            element, resourceId, canEditUser)




    /**
     * Any change to field order or count must be matched in writeToParcel, or the fields after it
     * read shifted values; booleans come back true for any nonzero byte.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.createTypedArrayList(VoTemplateNode),
            parcel.createTypedArrayList(VoElement),
            parcel.readString(),
            parcel.readByte() != 0.toByte()) {
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a VoProcessTemplateGroup never equals a plain
        // VoTemplateNode that shares its id.
        if (other?.javaClass != javaClass) return false

        other as VoTemplateNode

        // Two nodes whose ids are both null count as equal.
        if (id != null) {
            if (!id.equals(other.id)) return false
        } else if (other.id != null) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, which agrees with equals treating all null-id nodes as equal.
        return id?.hashCode() ?: 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(parentId)
        parcel.writeString(name)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeString(type)
        // A null list is written as length -1 and read back as null by createTypedArrayList.
        parcel.writeTypedList(children)
        parcel.writeTypedList(element)
        parcel.writeString(resourceId)
        parcel.writeByte(if (canEditUser) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoTemplateNode> {
        override fun createFromParcel(parcel: Parcel): VoTemplateNode {
            return VoTemplateNode(parcel)
        }

        override fun newArray(size: Int): Array<VoTemplateNode?> {
            return arrayOfNulls(size)
        }
    }

}
