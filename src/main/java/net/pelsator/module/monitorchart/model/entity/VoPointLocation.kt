/*
 * Carries the point-name and depth lists, the current selections, a monitor date and a start and
 * end date through an Android Parcel. writeToParcel and the Parcel constructor must use the same
 * field order: two string lists, then five strings. CREATOR rebuilds instances through that
 * constructor.
 */
package net.pelsator.module.monitorchart.model.entity

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

import net.pelsator.lib.base.entity.vo.VoObject

class VoPointLocation(
        private var pointNames: List<String>,//point name
        private var depths: List<String>,//depth
        var selectedPointName: String,//current  point name
        var selectedDepth: String,//current depth
        var monitorDate: String,
        var startDate: String,
        var endDate: String) : Parcelable, VoObject {
    /**
     * Writes the lists first and then the strings. If this order changes without the same change
     * in the Parcel constructor, every value is read back into the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(this.pointNames)
        dest.writeStringList(this.depths)
        dest.writeString(this.selectedPointName)
        dest.writeString(this.selectedDepth)
        dest.writeString(this.monitorDate)
        dest.writeString(this.startDate)
        dest.writeString(this.endDate)
    }

    /**
     * Zero flags no special contents, such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VoPointLocation> = object : Parcelable.Creator<VoPointLocation> {
            override fun createFromParcel(source: Parcel): VoPointLocation {
                return VoPointLocation(source)
            }

            // Returns a null-filled array of the requested size.
            override fun newArray(size: Int): Array<VoPointLocation?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads values back in the order writeToParcel wrote them and passes them by position to the
     * primary constructor.
     */
    constructor(source: Parcel) : this(
    source.createStringArrayList(),
            source.createStringArrayList(),
    source.readString(),
    source.readString(),
    source.readString(),
    source.readString(),
    source.readString()
    )
}
