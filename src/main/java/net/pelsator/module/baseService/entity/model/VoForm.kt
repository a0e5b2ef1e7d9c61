/*
 * Carries a form id and category across Android Parcel boundaries. writeToParcel writes formId
 * then category, and the Parcel constructor reads them back in that same order, so the two must
 * change together or the values swap. equals and hashCode both use the two fields.
 */
package net.pelsator.module.baseService.entity.model

import android.os.Parcel
import android.os.Parcelable

class VoForm(
        val formId: String?,
        private val category: String?) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(formId)
        parcel.writeString(category)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the static field that rebuilds VoForm from a parcel;
     * newArray returns slots filled with null.
     */
    companion object CREATOR : Parcelable.Creator<VoForm> {
        override fun createFromParcel(parcel: Parcel): VoForm {
            return VoForm(parcel)
        }

        override fun newArray(size: Int): Array<VoForm?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this===other) return true
        if (other is VoForm){
            if (formId!=other.formId)return false
            if (category!=other.category)return false
        }else{
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, so a form with both fields null hashes to 0.
        var result = formId.hashCode()
        result = 31 * result + category.hashCode()
        return result
    }

    override fun toString(): String {
        return "VoForm(formId=$formId, category=$category)"
    }

}
