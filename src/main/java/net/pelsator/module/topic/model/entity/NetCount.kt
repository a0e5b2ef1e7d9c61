/*
 * Wraps one integer count as a NetObject that can travel through an Android Parcel; writeToParcel
 * and the Parcel constructor each handle that single int.
 */
package net.pelsator.module.topic.model.entity

import android.os.Parcel
import android.os.Parcelable

import net.pelsator.lib.base.entity.net.NetObject

data class NetCount (var count:Int = 0): Parcelable, NetObject {
    /**
     * Reads back the one int that writeToParcel wrote, so the two must change together.
     */
    constructor(source: Parcel) : this(source.readInt()) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which Android looks up by name to rebuild
         * the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NetCount> = object : Parcelable.Creator<NetCount> {
            override fun createFromParcel(source: Parcel): NetCount {
                return NetCount(source)
            }

            override fun newArray(size: Int): Array<NetCount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
