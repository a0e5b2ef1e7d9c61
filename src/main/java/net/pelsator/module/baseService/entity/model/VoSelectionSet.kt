/*
 * Holds a named selection set with its entity list and passes it between Android components as a
 * Parcelable. The Parcel constructor reads fields in the order writeToParcel writes them, with
 * entities going through Entity's creator. As a data class, its equality and copy cover all seven
 * constructor fields.
 */
package net.pelsator.module.baseService.entity.model

import android.os.Parcel
import android.os.Parcelable
import net.pelsator.lib.base.entity.net.NetObject

data class VoSelectionSet(
        val _id: String?,
        private val createdAt: String?,
        private val createdBy: String?,
        val entities: List<Entity>,
        private val groupId: String?,
        val name: String?,
        private var isSelected: Boolean?
) : Parcelable, NetObject {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(Entity),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(createdAt)
        parcel.writeString(createdBy)
        parcel.writeTypedList(entities)
        parcel.writeString(groupId)
        parcel.writeString(name)
        // writeValue keeps isSelected nullable, so null, true and false all survive the round
        // trip.
        parcel.writeValue(isSelected)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoSelectionSet> {
        override fun createFromParcel(parcel: Parcel): VoSelectionSet {
            return VoSelectionSet(parcel)
        }

        override fun newArray(size: Int): Array<VoSelectionSet?> {
            return arrayOfNulls(size)
        }
    }
}
