/*
 * Filter settings for the hot-work list: a level number plus delay and from/to strings, defaulting
 * to 0 and empty strings. The class is Parcelable, so it can be passed between Android components.
 */
package net.pelsator.module.baseService.entity.hotwork

import android.os.Parcel
import android.os.Parcelable

import net.pelsator.lib.base.entity.vo.VoObject

class VoHotworkScreen(var level: Int = 0, var delay: String = "", var from: String = "", var to: String = ""): Parcelable, VoObject {
    /**
     * Reads the values in the order writeToParcel writes them: the level int, then delay, from and
     * to. Reordering only one side puts values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(level)
        parcel.writeString(delay)
        parcel.writeString(from)
        parcel.writeString(to)
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the companion named CREATOR to rebuild instances from a Parcel. newArray
     * returns an array of the given size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<VoHotworkScreen> {
        override fun createFromParcel(parcel: Parcel): VoHotworkScreen {
            return VoHotworkScreen(parcel)
        }

        override fun newArray(size: Int): Array<VoHotworkScreen?> {
            return arrayOfNulls(size)
        }
    }
}
