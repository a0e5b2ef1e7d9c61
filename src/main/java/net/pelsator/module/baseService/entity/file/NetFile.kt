/*
 * Carries a file record that Gson reads from network JSON and that Android can pass between
 * components as a Parcelable. writeToParcel and the Parcel constructor move the same five strings
 * in the same order, so CREATOR can rebuild a copy with the same values.
 */
package net.pelsator.module.baseService.entity.file

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.pelsator.lib.base.entity.net.NetObject

data class NetFile(@SerializedName("fileId") var fileId: String?,
                   val fileSize: String?,
                   @SerializedName(value = "fileName", alternate = arrayOf("name"))
                   var fileName: String?,
                   val suffix: String?,
                   @SerializedName(value = "_id", alternate = arrayOf("documentId"))
                   var documentId: String?): Parcelable,NetObject {
    /**
     * The reads must follow the writeToParcel order: fileId, fileSize, fileName, suffix,
     * documentId. Swapping two reads would put values in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileId)
        parcel.writeString(fileSize)
        parcel.writeString(fileName)
        parcel.writeString(suffix)
        parcel.writeString(documentId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NetFile> {
        override fun createFromParcel(parcel: Parcel): NetFile {
            return NetFile(parcel)
        }

        override fun newArray(size: Int): Array<NetFile?> {
            return arrayOfNulls(size)
        }
    }
}
