/*
 * Holds a selectable entry that can be sent through a Parcel and compared by name and id. Static
 * helpers join the names of a list into display text or collect its ids. Parcel writing and
 * reading follow one fixed field order. Two ids act as special entries, and the id helper skips
 * one of them.
 */
package net.pelsator.module.baseService.yzselectitemview

import android.os.Parcel
import android.os.Parcelable

import net.pelsator.lib.base.entity.vo.VoObject

open class VoBaseSelectItem(projectId: String? = "", name: String? = "", initial: Boolean = false, id: String? = "") : Parcelable, VoObject {

    /**
     * Starts as "", then the init block replaces it with the constructor argument, because
     * initializers run in declaration order.
     */
    private var projectId: String?=""

    var name: String? = name
    val initial: Boolean = initial
    val id: String? = id
    var selected = false
    var moduleid: String?=""
        private set
    var category: String?=""
        private set

    /**
     * This constructor delegates with empty projectId and id, then sets the two fields whose
     * setters are private.
     */
    constructor(
        moduleid: String?,
        category: String?,
        name:String?,
        isInitial: Boolean) : this("", name, isInitial, "") {
        this.moduleid=moduleid
        this.category=category
    }

    init {
        this.projectId=projectId
    }



    /**
     * The reads follow writeToParcel's order: projectId, name, initial, id, then selected. Any
     * change to one method must be mirrored in the other.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readString()) {
        selected = parcel.readByte() != 0.toByte()
    }


    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(projectId)
        parcel.writeString(name)
        parcel.writeByte((if (initial) 1 else 0).toByte())
        parcel.writeString(id)
        parcel.writeByte((if (selected) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only name and id are compared; selected and initial play no part, so toggled copies still
     * count as equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o?.javaClass != javaClass) return false

        val that = o as VoBaseSelectItem?

        if (if (name != null) name != that!!.name else that!!.name != null) return false
        return if (id != null) id == that.id else that.id == null
    }

    /**
     * The hash uses the same two fields as equals, with null counting as 0; for example, name "A"
     * with a null id hashes to 31 times "A".hashCode().
     */
    override fun hashCode(): Int {
        var result = if (name != null) name!!.hashCode() else 0
        result = 31 * result + if (id != null) id!!.hashCode() else 0
        return result
    }

    companion object CREATOR : Parcelable.Creator<VoBaseSelectItem> {
        // Sentinel ids for the "all" and "none" entries
        val ALL: String = (Integer.MAX_VALUE-1).toString()
        val NONE: String = (Integer.MAX_VALUE-2).toString()

        override fun createFromParcel(parcel: Parcel): VoBaseSelectItem {
            return VoBaseSelectItem(parcel)
        }

        override fun newArray(size: Int): Array<VoBaseSelectItem?> {
            return arrayOfNulls(size)
        }

        /**
         * For items named A and B this returns "A、B". A null name is appended as the text "null".
         */
        fun getNames(voBaseSelectItems: List<VoBaseSelectItem>?): String {
            if (voBaseSelectItems == null || voBaseSelectItems.isEmpty()) return ""
            val sb = StringBuilder()
            for ((index, voBaseSelectItem) in voBaseSelectItems.withIndex()) {
                sb.append(voBaseSelectItem.name)
                // A "、" separates each name from the next; none follows the last.
                if (index != voBaseSelectItems.size - 1) {
                    sb.append("、")
                }
            }
            return sb.toString()
        }

        /**
         * Returns every id except the ALL entry, keeping list order. NONE is kept, and a null id
         * throws on the !! conversion.
         */
        fun getIds(voBaseSelectItems: List<VoBaseSelectItem>?): List<String> {
            val userIds = ArrayList<String>()
            if (voBaseSelectItems == null || voBaseSelectItems.isEmpty()) return userIds
            for (voBaseSelectItem in voBaseSelectItems) {
                if(!voBaseSelectItem.id.equals(ALL)){
                    userIds.add(voBaseSelectItem.id!!)
                }
            }
            return userIds
        }
    }
}
