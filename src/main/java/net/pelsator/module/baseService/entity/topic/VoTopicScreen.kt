/*
 * Holds the topic filter settings: creation and deadline date ranges, chosen creators, type ids,
 * group ids, priorities, a state and an ownership choice. It can travel through an Android Parcel.
 * writeToParcel writes the fields in one fixed order, and the Parcel constructor reads them back
 * in that same order, so the two must change together.
 */
package net.pelsator.module.baseService.entity.topic

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.user.VoUser

/**
 * @Description:问题管理筛选
 */
class VoTopicScreen(
        var createStartDate: String? = "",
        var createEndDate: String? = "",
        var deadlineStartDate: String? = "",
        var deadlineEndDate: String? = "",
        private val creators: MutableList<VoUser>? = ArrayList(),
        private val systemTypeIds: MutableList<String>? = ArrayList(),
        private val groupIds: MutableList<String>? = ArrayList(),
        private val priorities: MutableList<Int>? = ArrayList(),
        var state: TopicStateEnum = TopicStateEnum.values()[0],
        var mine: TopicMineEnum = TopicMineEnum.values()[0]
) : Parcelable, VoObject {
    /**
     * Rebuilds a screen from a parcel; each enum comes back by indexing values() with the ordinal
     * that was written.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            mutableListOf<VoUser>().apply { source.readList(this as MutableList<Any?>, VoUser::class.java.classLoader) },
            source.createStringArrayList(),
            source.createStringArrayList(),
            mutableListOf<Int>().apply { source.readList(this as MutableList<Any?>, Int::class.java.classLoader) },
            TopicStateEnum.values()[source.readInt()],
            TopicMineEnum.values()[source.readInt()]
    )

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(createStartDate)
        writeString(createEndDate)
        writeString(deadlineStartDate)
        writeString(deadlineEndDate)
        // Creators and priorities go through the generic list writer and are read back into new
        // mutable lists using the element class loader.
        writeList(creators as MutableList<Any?>?)
        writeStringList(systemTypeIds)
        writeStringList(groupIds)
        writeList(priorities as MutableList<Any?>?)
        // Enums are written as ordinals, so reordering the TopicStateEnum or TopicMineEnum
        // constants changes how existing parcels decode.
        writeInt(state.ordinal)
        writeInt(mine.ordinal)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable lookup
         * requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VoTopicScreen> = object : Parcelable.Creator<VoTopicScreen> {
            override fun createFromParcel(source: Parcel): VoTopicScreen = VoTopicScreen(source)
            override fun newArray(size: Int): Array<VoTopicScreen?> = arrayOfNulls(size)
        }
    }
}
