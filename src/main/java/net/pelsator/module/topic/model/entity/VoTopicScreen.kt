/*
 * Holds the filter choices for a topic list: date ranges, creators, type and group ids,
 * priorities, a state and a mine filter, and moves them through a Parcel. A Parcel is read in
 * sequence with no field names, so writeToParcel and the Parcel constructor must handle the ten
 * values in one fixed order. Both enums travel as ordinals and are restored by indexing values(),
 * so reordering enum entries between a write and a read changes the restored choice.
 */
package net.pelsator.module.topic.model.entity

import android.os.Parcel
import android.os.Parcelable

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.user.VoUser

/**
 * state and mine default to the first entry of their enums, UNFINISHED and ALL_ME.
 */
data class VoTopicScreen (
        var createStartDate:String? = "", //开始创建时间
        var createEndDate:String? = "", //结束创建时间
        var deadlineStartDate:String? = "", //开始截止时间
        var deadlineEndDate:String? = "", //结束截止时间
        var creators: MutableList<VoUser>? = ArrayList<VoUser>(), //话题创建者
        var systemTypeIds:MutableList<String>? = ArrayList<String>(), //话题类型
        var groupIds:MutableList<String>? = ArrayList<String>(), //话题专业
        var priorities:MutableList<Int>? = ArrayList<Int>(), //优先级
        var state: TopicStateEnum = TopicStateEnum.values().toMutableList().first(), //特殊话题状态
        var mine: TopicMineEnum = TopicMineEnum.values().toMutableList().first() //与我有关的话题
): Parcelable, VoObject {
        /**
         * Reads fields back in exactly the order writeToParcel wrote them, filling creators and
         * priorities into fresh ArrayLists; an ordinal outside an enum's range makes the values()
         * lookup throw ArrayIndexOutOfBoundsException.
         */
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                ArrayList<VoUser>().apply { source.readList(this, VoUser::class.java.classLoader) },
                source.createStringArrayList(),
                source.createStringArrayList(),
                ArrayList<Int>().apply { source.readList(this, Int::class.java.classLoader) },
                TopicStateEnum.values()[source.readInt()],
                TopicMineEnum.values()[source.readInt()]) {
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(createStartDate)
                dest.writeString(createEndDate)
                dest.writeString(deadlineStartDate)
                dest.writeString(deadlineEndDate)
                // creators and priorities go through writeList, which tags each element with its
                // type, while the id lists use writeStringList.
                dest.writeList(creators)
                dest.writeStringList(systemTypeIds)
                dest.writeStringList(groupIds)
                dest.writeList(priorities)
                // For example, state FINISHED and mine AT_ME write 2 and then 1.
                dest.writeInt(state.ordinal)
                dest.writeInt(mine.ordinal)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<VoTopicScreen> = object : Parcelable.Creator<VoTopicScreen> {
                        override fun createFromParcel(source: Parcel): VoTopicScreen {
                                return VoTopicScreen(source)
                        }

                        override fun newArray(size: Int): Array<VoTopicScreen?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
