/*
 * A parcelable pair of a model id and the uuids of its components. The Parcel constructor reads
 * the fields in the order writeToParcel writes them, string then string list. A null read back
 * becomes an empty string or an empty list.
 */
package net.pelsator.module.baseService.entity.model

import android.os.Parcel
import android.os.Parcelable
import net.pelsator.lib.base.entity.net.NetObject

/**
 * The components (uuids) of one model held by a selection set.
 */
data class Entity(val modelId: String, val uuids: List<String>) : Parcelable, NetObject {

    /**
     * Must read in the same order as writeToParcel: modelId first, then the uuid list.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.createStringArrayList() ?: ArrayList())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(modelId)
        parcel.writeStringList(uuids)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The platform looks up a static field named CREATOR to rebuild Entity from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Entity> {
        override fun createFromParcel(parcel: Parcel): Entity {
            return Entity(parcel)
        }

        override fun newArray(size: Int): Array<Entity?> {
            return arrayOfNulls(size)
        }
    }
}
