/*
 * Holds the filter criteria for the sheet list and can be passed between Android components as a
 * Parcelable. isScreen reports whether any criterion differs from its neutral value.
 */
package net.pelsator.module.baseService.entity.sheet.entity

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.sheet.SheetsScreenEnum

data class VoSheetsScreen constructor(var state: Int = SheetsScreenEnum.ALL.key,
    var delayState: Int = SheetsScreenEnum.ALL.key,
    var createFrom: String? = "" ,
    var createTo: String? = "",
    var endFrom: String? = "",
    var endTo: String? = "",
    var processState:Int? = SheetsScreenEnum.ALL.key
): Parcelable,VoObject {
    /**
     * Android finds this named companion through the CREATOR field to rebuild instances from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<VoSheetsScreen> {
        override fun createFromParcel(source: Parcel): VoSheetsScreen = VoSheetsScreen(source)
        override fun newArray(size: Int): Array<VoSheetsScreen?> = arrayOfNulls(size)
    }

    fun isScreen():Boolean{
        // Returns false only when both states are ALL, all four date strings are null or empty,
        // and processState is non-null and ALL; a null processState therefore counts as an active
        // filter.
        return  !(state == SheetsScreenEnum.ALL.key && delayState == SheetsScreenEnum.ALL.key && TextUtils.isEmpty(createFrom) && TextUtils.isEmpty(createTo) && TextUtils.isEmpty(endFrom) && TextUtils.isEmpty(endTo) && (processState!=null &&processState==SheetsScreenEnum.ALL.key ))
    }


    /**
     * Reads two ints, four strings and then a boxed value, the exact order writeToParcel writes
     * them; a value that is not an Int becomes null.
     */
    constructor(source: Parcel) : this(
    state = source.readInt(),
    delayState = source.readInt(),
    createFrom = source.readString(),
    createTo = source.readString(),
    endFrom = source.readString(),
    endTo = source.readString(),
    processState = source.readValue(Int::class.java.classLoader) as? Int
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(state)
        writeInt(delayState)
        writeString(createFrom)
        writeString(createTo)
        writeString(endFrom)
        writeString(endTo)
        // writeValue is used instead of writeInt so that a null processState survives the round
        // trip.
        writeValue(processState)
    }
}
