package net.pelsator.module.baseService.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * A leaf of a CommonTreeAdapter tree: it can be ticked when the tree is in select mode.
 * Equal children have the same id and key.
 */
open class CommonTreeChild(val id: String, val key: String?, val name: String, var isSelected: Boolean = false) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString() ?: "",
            parcel.readByte() != 0.toByte())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(key)
        parcel.writeString(name)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonTreeChild) return false
        return id == other.id && key == other.key
    }

    override fun hashCode(): Int {
        return 31 * id.hashCode() + (key?.hashCode() ?: 0)
    }

    companion object CREATOR : Parcelable.Creator<CommonTreeChild> {
        override fun createFromParcel(parcel: Parcel): CommonTreeChild {
            return CommonTreeChild(parcel)
        }

        override fun newArray(size: Int): Array<CommonTreeChild?> {
            return arrayOfNulls(size)
        }
    }
}
