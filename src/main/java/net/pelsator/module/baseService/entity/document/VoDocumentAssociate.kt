/*
 * Describes one file attached to a document, read by Gson with documentId taken from the "_id" key
 * and passed between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * must handle the ten fields in the same order. fileSize goes through readValue and writeValue so
 * that a null survives, and isDownloaded is stored as an int. The companion also converts lists of
 * these entries into VoFile objects.
 */
package net.pelsator.module.baseService.entity.document

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.file.VoFile

/**
 * 文档的文件
 */
class VoDocumentAssociate(@SerializedName("_id") val documentId:String?, val name:String?, val fileSize:Int?,
                               val suffix:String?, val category: String?, val type:String?, val createdBy:String?,
                               val createdAt:String?, val path: String?, var isDownloaded:Boolean):VoObject,Parcelable{
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VoDocumentAssociate> = object : Parcelable.Creator<VoDocumentAssociate> {
            override fun createFromParcel(source: Parcel): VoDocumentAssociate {
                return VoDocumentAssociate(source)
            }

            override fun newArray(size: Int): Array<VoDocumentAssociate?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * Maps each entry to a VoFile and passes documentId as both of the first two arguments; an
         * empty list gives a new empty list.
         */
        fun toVoFile(list:List<VoDocumentAssociate>):List<VoFile>{
            val voFileList = mutableListOf<VoFile>()
            if (list.isEmpty()) return voFileList
            for (association in list){
                association?:continue
                voFileList.add(VoFile(association.documentId, association.documentId, association.name, association.fileSize, association.suffix))
            }
            return voFileList
        }
    }
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            1 == source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(documentId)
        dest.writeString(name)
        dest.writeValue(fileSize)
        dest.writeString(suffix)
        dest.writeString(category)
        dest.writeString(type)
        dest.writeString(createdBy)
        dest.writeString(createdAt)
        dest.writeString(path)
        // Encodes true as 1 and false as 0, and the Parcel constructor treats only 1 as true.
        dest.writeInt((if (isDownloaded) 1 else 0))
    }

    override fun describeContents(): Int {
        return 0
    }
}
