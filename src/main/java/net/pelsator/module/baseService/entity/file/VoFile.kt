/*
 * Describes a document file for display, moves it between Android components as a Parcelable, and
 * resolves its storage paths through YZCommonConstants. Two files count as equal when they share a
 * documentId or a fileId, so equals and hashCode replace the data-class versions. The companion
 * also collects document ids and wraps id lists in a JSONArray.
 */
package net.pelsator.module.baseService.entity.file

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.lib.common.constant.YZCommonConstants
import net.pelsator.lib.common.util.YZTextUtils
import org.json.JSONArray

data class VoFile(val fileId: String?,
                  var name: String?,
                  val fileSize: Int?,
                  var suffix: String?,
                  var path: String,
                  var pdfPath: String,
                  private val previewId: String,
                  var download: Boolean,
                  @SerializedName("_id")
                  var documentId: String?,
                  val type: String,
                  val category: String) : Parcelable ,VoObject {


    /**
     * Sets the remaining strings, documentId included, to "" and download to false.
     */
    constructor(fileId: String?, name: String?, fileSize: Int?) : this(fileId, name, fileSize,"","","","",false,"","","")

    constructor(fileId: String?, documentId: String?, name: String?, fileSize: Int?, suffix: String?) : this(fileId, name, fileSize,suffix,"","","",false,documentId,"","")


    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileId)
        parcel.writeString(name)
        parcel.writeValue(fileSize)
        parcel.writeString(suffix)
        parcel.writeString(path)
        parcel.writeString(pdfPath)
        parcel.writeString(previewId)
        parcel.writeByte(if (download) 1 else 0)
        parcel.writeString(documentId)
        parcel.writeString(type)
        parcel.writeString(category)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoFile> {
        override fun createFromParcel(parcel: Parcel): VoFile {
            return VoFile(parcel)
        }

        override fun newArray(size: Int): Array<VoFile?> {
            return arrayOfNulls(size)
        }

        /**
         * Every element needs a non-null documentId, or the !! throws NullPointerException. A null
         * or empty list gives an empty list.
         */
        fun getDocIds(list: List<VoFile>?): MutableList<String> {
            val ids = ArrayList<String>()
            if (list != null && !list.isEmpty()) {
                for (voFile in list) {
                    ids.add(voFile.documentId!!)
                }
            }
            return ids
        }

        /**
         * Copies the strings in order into a new JSONArray. Null or empty input gives an empty
         * array.
         */
        fun toIdsJson(list: List<String>?): JSONArray {
            val jsonArray = JSONArray()
            if (list != null && !list.isEmpty()) {
                for (voFile in list) {
                    jsonArray.put(voFile)
                }
            }
            return jsonArray
        }
    }

    fun getPath(projectId: String): String {
        // Builds the path from the project id, documentId and suffix; the path field is not read.
        return YZCommonConstants.getDocumentFilePath(projectId, documentId, suffix)
    }

    fun getPdfPath(projectId: String): String {
        // Uses the same lookup as getPath, with the fixed suffix "preview" in place of the file's
        // own suffix.
        return YZCommonConstants.getDocumentFilePath(projectId, documentId, "preview")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val voFile = other as VoFile
        // Two files that both lack a documentId are unequal here, even when their fileIds match.
        if (YZTextUtils.isNull(documentId) && YZTextUtils.isNull(voFile!!.documentId)) {
            return false
        }

        // If neither side has a fileId, the result is false even when the documentIds match. For
        // example, documentId "a" on both sides with null fileIds gives false.
        if (YZTextUtils.isNull(fileId) && YZTextUtils.isNull(voFile.fileId)) {
            return false
        }
        // One matching id is enough. Take documentId "a" against "b" with fileId "f" on both: the
        // documentIds differ, but the fileIds match, so the result is true.
        return if (documentId == voFile.documentId || fileId == voFile.fileId) true else false
    }

    /**
     * Files may match on either id, so no single field can give a consistent hash; all share one.
     */
    override fun hashCode(): Int {
        return 0
    }
}
