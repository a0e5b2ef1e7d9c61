/*
 * Holds a start and end time filter that travels between Android components as a Parcelable. The
 * write path and the read path must keep the same field order.
 */
package net.pelsator.module.carstatistic.model.entity

import android.os.Parcel
import android.os.Parcelable
import net.pelsator.lib.base.entity.vo.VoObject

data class VoScaleStatisticScreen(public var startTime: String? = "",
                                  public var endTime: String? = "") : Parcelable ,VoObject{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startTime)
        parcel.writeString(endTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds the static field it requires to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<VoScaleStatisticScreen> {
        override fun createFromParcel(parcel: Parcel): VoScaleStatisticScreen {
            return VoScaleStatisticScreen(parcel)
        }

        override fun newArray(size: Int): Array<VoScaleStatisticScreen?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads startTime and then endTime, mirroring writeToParcel; a null string read back stays
     * null.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()) {
    }
}
