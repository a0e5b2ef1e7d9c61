/*
 * Carries actual, planned and exception counts for a named entry on a day, month and year, with
 * its unit and craft ids, as an Android Parcelable. The Parcel constructor must read fields in the
 * same order that writeToParcel writes them.
 */
package net.pelsator.module.staff.model.entity

import android.os.Parcel
import android.os.Parcelable

class VoAttndStats(
        var id: String? = "",
        var name: String? = "",
        val unitIds: MutableList<String> = ArrayList(),
        val craftIds: MutableList<String> = ArrayList(),
        var isChild: Boolean = false,
        var actualCount: Int = 0,
        var planCount: Int = 0,
        var exceptionCount: Int = 0,
        var day: Int = 0,
        var month: Int = 0,
        var year: Int = 0
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; isChild is true only when the
     * stored int is 1.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.createStringArrayList(),
            source.createStringArrayList(),
            1 == source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeStringList(unitIds)
        writeStringList(craftIds)
        // Parcel has no Boolean write here, so the flag goes out as 1 or 0 and the read side
        // checks for 1.
        writeInt((if (isChild) 1 else 0))
        writeInt(actualCount)
        writeInt(planCount)
        writeInt(exceptionCount)
        writeInt(day)
        writeInt(month)
        writeInt(year)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoAttndStats> = object : Parcelable.Creator<VoAttndStats> {
            override fun createFromParcel(source: Parcel): VoAttndStats = VoAttndStats(source)
            override fun newArray(size: Int): Array<VoAttndStats?> = arrayOfNulls(size)
        }
    }
}
