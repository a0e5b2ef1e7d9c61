/*
 * Describes one selectable option for list queries, with an id, a name, a default flag and a
 * selection state, and ships it through a Parcel. The Parcel constructor reads the two booleans as
 * bytes and the two strings in the same order that writeToParcel emits them.
 */
package net.pelsator.module.model.data.entity

import android.os.Parcel
import android.os.Parcelable
import net.pelsator.lib.base.entity.vo.VoObject

/**
 * @description 列表查询所需选择项目
 */
data class VoSelect(private val isDefault: Boolean, private val id: String, private val name: String,  private val selected: Boolean) : Parcelable , VoObject {
    constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each boolean becomes one byte, 1 or 0, and any nonzero byte reads back as true.
        parcel.writeByte(if (isDefault) 1 else 0)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeByte(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through the CREATOR field to rebuild single instances and
     * arrays.
     */
    companion object CREATOR : Parcelable.Creator<VoSelect> {
        override fun createFromParcel(parcel: Parcel): VoSelect {
            return VoSelect(parcel)
        }

        override fun newArray(size: Int): Array<VoSelect?> {
            return arrayOfNulls(size)
        }
    }
}
