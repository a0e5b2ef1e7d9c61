/*
 * Holds a second set of topic filter values (unread, domain, priority, delay and a deadline range)
 * and moves them through a Parcel. priority defaults to 3 and is the only Int field. The Parcel
 * constructor reads the six values in the same order that writeToParcel writes them.
 */
package net.pelsator.module.topic.model.entity

import android.os.Parcel
import android.os.Parcelable

import net.pelsator.lib.base.entity.vo.VoObject

data class VoTopicScreenData(
        var unRead:String = "", //未读
        var domain:String = "", //话题专业
        var priority:Int = 3, //优先级
        var delay:String = "", //延期
        var startDeadline:String = "", //开始截止时间
        var endDeadline:String = "" //结束截止时间
): Parcelable, VoObject {
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString()) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(unRead)
        dest.writeString(domain)
        // priority is written third, so the constructor's readInt must stay third as well.
        dest.writeInt(priority)
        dest.writeString(delay)
        dest.writeString(startDeadline)
        dest.writeString(endDeadline)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoTopicScreenData> = object : Parcelable.Creator<VoTopicScreenData> {
            override fun createFromParcel(source: Parcel): VoTopicScreenData {
                return VoTopicScreenData(source)
            }

            override fun newArray(size: Int): Array<VoTopicScreenData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
