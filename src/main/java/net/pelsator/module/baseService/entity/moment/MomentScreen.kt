/*
 * Holds a screen filter made of a start date, an end date and selected ids, and parcels it so it
 * can pass between Android components. Fields are written and read back in the same order.
 */
package net.pelsator.module.baseService.entity.moment

import android.os.Parcel
import android.os.Parcelable

class MomentScreen() : Parcelable {
    /**
     * Assigns all three fields, so passing null ids replaces the default empty list with null.
     */
    constructor(start:String?,end:String?,id:List<String>?):this(){
        this.startDate = start
        this.endDate = end
        this.selectIds = id
    }
    var startDate: String? = null
    var endDate: String? = null
    var selectIds: List<String>? = ArrayList()
    /**
     * Starts from the no-argument state and then overwrites each field. A null list written by
     * writeStringList comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        startDate = parcel.readString()
        endDate = parcel.readString()
        selectIds = parcel.createStringArrayList()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeStringList(selectIds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MomentScreen> {
        override fun createFromParcel(parcel: Parcel): MomentScreen {
            return MomentScreen(parcel)
        }

        override fun newArray(size: Int): Array<MomentScreen?> {
            return arrayOfNulls(size)
        }
    }
}
