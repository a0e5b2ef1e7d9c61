/*
 * Holds topic filter values and serialises them through an Android Parcel: writeToParcel writes
 * ten values in fixed order, and CREATOR rebuilds the object through the Parcel constructor, which
 * reads them back in that same order.
 */
package net.pelsator.module.baseService.entity.topic

import android.os.Parcel
import android.os.Parcelable

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * Defaults pick the first TopicMineEnum and the last TopicStateEnum constant, so reordering either
 * enum changes the default filter.
 */
class VoTopicScreenData(var unRead:String = "",
                        var domain:String = "",
                        var priority:Int = 3,
                        var delay:String = "",
                        var startCreateAt:String? = "",
                        var endCreateAt:String? = "",
                        var startDeadline:String? = "",
                        var endDeadline:String? = "",
                        var mine:TopicMineEnum = TopicMineEnum.values().toMutableList().first(),
                        var state:TopicStateEnum = TopicStateEnum.values().toMutableList().last()): Parcelable, VoObject {

    /**
     * A null unRead, domain or delay string becomes empty, while the four date bounds may stay
     * null.
     */
    constructor(parcel:Parcel): this(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readInt()
    , parcel.readString() ?: ""
    , parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
    , TopicMineEnum.values()[parcel.readInt()], TopicStateEnum.values()[parcel.readInt()])
    companion object CREATOR : Parcelable.Creator<VoTopicScreenData> {
        override fun createFromParcel(parcel:Parcel): VoTopicScreenData {
            return VoTopicScreenData(parcel)
        }

        override fun newArray(size:Int): Array<VoTopicScreenData?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel:Parcel, flags:Int) {
        parcel.writeString(unRead)
        parcel.writeString(domain)
        parcel.writeInt(priority)
        parcel.writeString(delay)
        parcel.writeString(startCreateAt)
        parcel.writeString(endCreateAt)
        parcel.writeString(startDeadline)
        parcel.writeString(endDeadline)
        // Enums travel as ordinals, so sender and receiver need the same constant order.
        parcel.writeInt(mine.ordinal)
        parcel.writeInt(state.ordinal)
    }

    override fun describeContents():Int {
        return 0
    }
}
