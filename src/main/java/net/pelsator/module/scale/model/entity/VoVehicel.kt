/*
 * A display-side vehicle record with the same fields as NetVehicel, made Parcelable so it can be
 * passed in a Bundle or Intent. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order, because Parcel data carries no field names.
 */
package net.pelsator.module.scale.model.entity

import android.os.Parcel
import android.os.Parcelable

import net.pelsator.lib.base.entity.net.NetObject

/**
 * <p>
 * Description:显示车辆实体类
 *
 */
data class VoVehicel(val abnormalStatus: Int? = 0,
                     val abnormalType: String? = "",
                     val car_num: String? = "",
                     val entry_pic: String? = "",
                     val entry_time: String? = "",
                     val entry_weight: String? = "",
                     val leave_pic: String? = "",
                     val leave_time: String? = "",
                     val leave_weight: String? = "",
                     val record_id: Int? = 0):Parcelable,NetObject{
    /**
     * Reads the fields back in write order. The two Int fields use readValue with as?, so a null
     * written by writeValue comes back as null, and any non-Int value also becomes null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int) {
    }

    /**
     * writeValue rather than writeInt keeps the nullable Ints nullable, and writeString likewise
     * accepts null strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(abnormalStatus)
        parcel.writeString(abnormalType)
        parcel.writeString(car_num)
        parcel.writeString(entry_pic)
        parcel.writeString(entry_time)
        parcel.writeString(entry_weight)
        parcel.writeString(leave_pic)
        parcel.writeString(leave_time)
        parcel.writeString(leave_weight)
        parcel.writeValue(record_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a field named CREATOR to rebuild instances from a Parcel; newArray returns
     * an all-null array of the given size.
     */
    companion object CREATOR : Parcelable.Creator<VoVehicel> {
        override fun createFromParcel(parcel: Parcel): VoVehicel {
            return VoVehicel(parcel)
        }

        override fun newArray(size: Int): Array<VoVehicel?> {
            return arrayOfNulls(size)
        }
    }

}
