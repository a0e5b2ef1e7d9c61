/*
 * Carries one entity's comparison result and lets Android pass it between components inside a
 * Parcel. writeToParcel writes the five fields in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two lists must change together.
 */
package net.pelsator.module.model.data.entity

import android.os.Parcel
import android.os.Parcelable

import net.pelsator.lib.base.entity.vo.VoObject

data class VoEntityCompare(
        val diff: String? = "",
        val entityId: Int? = 0,
        val name: String? = "",
        val status: String? = "",
        val uuid: String? = ""
) : Parcelable, VoObject {
    /**
     * The id goes through readValue, so a null written by writeValue comes back as null. The as?
     * Int cast yields null instead of throwing on any non-Int value.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readValue(Int::class.java.classLoader) as? Int,
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(diff)
        writeValue(entityId)
        writeString(name)
        writeString(status)
        writeString(uuid)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VoEntityCompare> {
        override fun createFromParcel(source: Parcel): VoEntityCompare = VoEntityCompare(source)
        override fun newArray(size: Int): Array<VoEntityCompare?> = arrayOfNulls(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VoEntityCompare) return false

        if (diff != other.diff) return false
        if (entityId != other.entityId) return false
        if (name != other.name) return false
        if (status != other.status) return false
        if (uuid != other.uuid) return false

        return true
    }

    /**
     * Folds the five field hashes with multiplier 31, counting a null field as 0, so objects that
     * equals accepts always hash alike.
     */
    override fun hashCode(): Int {
        var result = diff?.hashCode() ?: 0
        result = 31 * result + (entityId?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (uuid?.hashCode() ?: 0)
        return result
    }

}
