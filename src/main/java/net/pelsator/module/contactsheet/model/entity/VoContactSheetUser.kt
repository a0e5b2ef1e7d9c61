/*
 * Holds one contact-sheet user's id, name, avatar, time and unit, and implements Parcelable so it
 * can be written to an Android Parcel and rebuilt from one.
 */
package net.pelsator.module.contactsheet.model.entity

import android.os.Parcel
import android.os.Parcelable
import net.pelsator.lib.base.entity.vo.VoObject

class VoContactSheetUser(
        val id: String? = "",
        val name: String? = "",
        val avatar: String? = "",
        var time: String? = "",
        val unit: String? = ""
) : Parcelable ,VoObject{

    /**
     * Reads the five strings in the same order writeToParcel writes them, so changing either order
     * would swap fields when a user is read back.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeString(avatar)
        writeString(time)
        writeString(unit)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoContactSheetUser> = object : Parcelable.Creator<VoContactSheetUser> {
            override fun createFromParcel(source: Parcel): VoContactSheetUser = VoContactSheetUser(source)
            override fun newArray(size: Int): Array<VoContactSheetUser?> = arrayOfNulls(size)
        }
    }
}
