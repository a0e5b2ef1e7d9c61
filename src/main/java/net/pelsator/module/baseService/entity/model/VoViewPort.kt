/*
 * Holds one view-port record, with its models and model ids, and passes it between Android
 * components as a Parcelable. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so the two must change together. CREATOR lets the platform rebuild
 * single instances and arrays.
 */
package net.pelsator.module.baseService.entity.model

import android.os.Parcel
import android.os.Parcelable
import net.pelsator.lib.base.entity.vo.VoObject

data class VoViewPort(
        val id:String? = "",
        val picture: String? = "",
        val name: String? = "",
        val models:List<VoModel>? = emptyList(),
        val groupId:String? = "",
        val groupName:String? = "",
        val createdAt: String? = "",
        val userName: String? = "",
        val avatar: String? = "",
        val remark:String? = "",
        val modelIds:List<String>? = emptyList(),
        val posmes:String? = "") : VoObject,Parcelable {
    /**
     * Each read must match the write order; a missing or reordered read shifts every later field.
     * Nested models are rebuilt through VoModel.CREATOR.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(VoModel.CREATOR),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString()) {
    }


    /**
     * Builds a record that carries only model ids and posmes. Here models is null rather than the
     * default empty list, and every other string is empty.
     */
    constructor(modelIds:List<String>,posmes:String):this("","","",null,"","","","","","",modelIds,posmes)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(picture)
        parcel.writeString(name)
        // A null list is written as a marker, which createTypedArrayList reads back as null, so
        // null and empty stay distinct.
        parcel.writeTypedList(models)
        parcel.writeString(groupId)
        parcel.writeString(groupName)
        parcel.writeString(createdAt)
        parcel.writeString(userName)
        parcel.writeString(avatar)
        parcel.writeString(remark)
        parcel.writeStringList(modelIds)
        parcel.writeString(posmes)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The platform looks up this companion by the name CREATOR when it unparcels the class.
     */
    companion object CREATOR : Parcelable.Creator<VoViewPort> {
        override fun createFromParcel(parcel: Parcel): VoViewPort {
            return VoViewPort(parcel)
        }

        override fun newArray(size: Int): Array<VoViewPort?> {
            return arrayOfNulls(size)
        }
    }
}
