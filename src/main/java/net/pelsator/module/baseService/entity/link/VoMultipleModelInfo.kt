/*
 * Describes a link that groups several models, held as uuids, link entities or selection sets,
 * together with an optional viewport name, and it can be written to a Parcel. The id passed to the
 * superclass is always an empty string, and viewportName also serves as the superclass name. The
 * secondary constructors fill in empty strings and empty lists for whichever group is not
 * supplied. When reading from a Parcel, the five superclass strings are consumed, but only three
 * of them are kept.
 */
package net.pelsator.module.baseService.entity.link

import android.os.Parcel
import android.os.Parcelable

import net.pelsator.module.baseService.entity.model.VoSelectionSet

/**
 * @param type 关联类型
 * @param rId 关联id
 * @param rType 关联type
 * @param uuids 单个模型
 * @param viewportName 代表的视点名字
 * @param voSelection 代表的是多个模型集合
 */
class VoMultipleModelInfo(
        type: String,
        rId: String,
        rType: String,
        uuids: MutableList<String>,
        entities: MutableList<VoLinkEntity>,
        private val viewportName: String?,
        val voSelection: MutableList<VoSelectionSet>): VoLink("", type, rId, rType, viewportName) {

    /**
     * This exposes the caller's mutable list through a read-only type without copying it, so later
     * changes to that list show through here.
     */
    val uuids: List<String> = uuids
    val entities: List<VoLinkEntity> = entities

    /**
     * This constructor is for viewport-only links: rType is empty and all three lists start empty.
     */
    constructor(type: String, rId: String, viewportName: String?): this(type, rId, "", ArrayList<String>(), ArrayList<VoLinkEntity>(), viewportName, ArrayList<VoSelectionSet>())

    /**
     * This constructor is for selection-set links: rId, rType and viewportName are all empty
     * strings.
     */
    constructor(type: String, voSelectionList: MutableList<VoSelectionSet>): this(type, "", "", ArrayList<String>(), ArrayList<VoLinkEntity>(), "", voSelectionList)

    /**
     * This constructor is for uuid or entity links: viewportName is "" and there are no selection
     * sets.
     */
    constructor(type: String, rId: String, rType: String, uuids: MutableList<String>, entities: MutableList<VoLinkEntity>): this(type, rId, rType, uuids, entities, "", ArrayList<VoSelectionSet>())

    /**
     * The first string read is dropped in favour of the second, which becomes type. The third
     * string becomes rId, the fourth becomes rType, and the fifth is read and then dropped by
     * also. The name is then restored from viewportName's own slot later in the Parcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString().let { parcel.readString() },
            parcel.readString(),
            parcel.readString().also { parcel.readString() },
            parcel.createStringArrayList(),
            parcel.createTypedArrayList(VoLinkEntity.CREATOR),
            parcel.readString(),
            parcel.createTypedArrayList(VoSelectionSet.CREATOR)) {
    }

    /**
     * The order after super is uuids, entities, viewportName, voSelection, which is the same order
     * the Parcel constructor reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeStringList(uuids)
        parcel.writeTypedList(entities)
        parcel.writeString(viewportName)
        parcel.writeTypedList(voSelection)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoMultipleModelInfo> {
        override fun createFromParcel(parcel: Parcel): VoMultipleModelInfo {
            return VoMultipleModelInfo(parcel)
        }

        override fun newArray(size: Int): Array<VoMultipleModelInfo?> {
            return arrayOfNulls(size)
        }
    }
}
