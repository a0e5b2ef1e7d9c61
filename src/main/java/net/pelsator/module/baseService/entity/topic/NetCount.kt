/*
 * Wraps a single count as a Parcelable: writeToParcel writes the one int that the Parcel
 * constructor reads back, and CREATOR lets Android rebuild a NetCount or size an array of them.
 */
package net.pelsator.module.baseService.entity.topic

import android.os.Parcel
import android.os.Parcelable

import net.pelsator.lib.base.entity.net.NetObject

class NetCount(val count: Int = 0) : Parcelable, NetObject{
    constructor(source: Parcel) : this(
            source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NetCount> = object : Parcelable.Creator<NetCount> {
            override fun createFromParcel(source: Parcel): NetCount = NetCount(source)

            override fun newArray(size: Int): Array<NetCount?> = arrayOfNulls(size)
        }
    }
}
