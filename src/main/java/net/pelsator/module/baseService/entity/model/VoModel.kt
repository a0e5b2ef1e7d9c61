/*
 * Describes a downloadable model record that sits in a CommonTreeChild tree and travels between
 * Android components as a Parcelable. The Parcel constructor must read fields in the same order
 * that writeToParcel writes them. Download state comes from comparing the file at modelFilePath
 * with modelSize. The companion helpers total sizes, estimate memory, and build name text or id
 * lists over a list of models.
 */
package net.pelsator.module.baseService.entity.model

import android.os.Parcel
import android.os.Parcelable
import java.io.File
import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.lib.common.util.YZFileUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.ui.CommonTreeChild

/**
 * id and name go to CommonTreeChild through !!, so a null for either throws NullPointerException
 * at construction. id fills both of the first two arguments.
 */
open class VoModel(id: String?, name: String?, var modelKey: String ?= "", var modelFileId: String ?, var modelFilePath: String ?, var modelZipPath: String ?, var modelPath: String ?, var modelSize: Int ?= 0, val projectId: String ?, var version: Int ?= 0, val tag: List<String> ?, selected: Boolean = false, var hasReadAuth: Boolean = false, createdAt: String ?= "", createdBy: String ?= "", createdByName: String ?= "", updatedAt: String ?= "", updatedBy: String ?= "", updatedByName: String ?= "", modelSet: String ?= "", modelHistoryId: String ?= "", preprocessed: Int =0, remark: String ?= "", linkId: String ?= "") : CommonTreeChild(id!!, id, name!!, selected), Parcelable , VoObject{

    val createdAt: String ?= createdAt

    val modelHistoryId: String ?= modelHistoryId

    val createdBy: String ?= createdBy

    val createdByName: String ?= createdByName

    val updatedAt: String ?= updatedAt

    val updatedBy: String ?= updatedBy

    val updatedByName: String ?= updatedByName


    val modelSet: String ? = modelSet

    val preprocessed: Int = preprocessed

    val remark: String ? = remark

    val linkId: String ? = linkId

    /**
     * True only when modelFilePath is set, the file exists, its length equals modelSize and
     * modelSize is not zero. For example, a 2048-byte file with modelSize 2048 counts as
     * downloaded. A size of 0, or a file of any other length, does not. Once a file is found,
     * modelSize is unwrapped with !!, so a null size throws.
     */
    fun isDownloaded(): Boolean {
        return if (YZTextUtils.isNull(modelFilePath)) false else YZFileUtils.existFiles(modelFilePath) && YZFileUtils.getFileSize(File(modelFilePath)) == modelSize!!.toLong() && modelSize!! != 0
    }

    /**
     * Joins id and version with an underscore: id "m7" and version 3 give "m7_3", and a null
     * version gives the text "null".
     */
    fun getKey(): String {
        return id + "_" + version
    }

    /**
     * modelSize and version are read through readValue, which keeps a null, while preprocessed
     * uses a plain readInt.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.createStringArrayList(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(modelKey)
        parcel.writeString(modelFileId)
        parcel.writeString(modelFilePath)
        parcel.writeString(modelZipPath)
        parcel.writeString(modelPath)
        parcel.writeValue(modelSize)
        parcel.writeString(projectId)
        parcel.writeValue(version)
        parcel.writeStringList(tag)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeByte(if (hasReadAuth) 1 else 0)
        parcel.writeString(createdAt)
        parcel.writeString(createdBy)
        parcel.writeString(createdByName)
        parcel.writeString(updatedAt)
        parcel.writeString(updatedBy)
        parcel.writeString(updatedByName)
        parcel.writeString(modelSet)
        parcel.writeString(modelHistoryId)
        parcel.writeInt(preprocessed)
        parcel.writeString(remark)
        parcel.writeString(linkId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality needs the same runtime class plus equal id and version. So a VoModelSet never
     * equals a VoModel with the same id, and all other fields are ignored.
     */
    override fun equals(any: Any?): Boolean {
        if (this === any) {
            return true
        }
        if (any == null ||javaClass != any.javaClass) {
            return false
        }
        val model = any as VoModel
        return (if (id != null) id == model.id else model.id == null) &&
                if (version != null) version == model.version else model.version == null
    }

    companion object CREATOR : Parcelable.Creator<VoModel> {
        override fun createFromParcel(parcel: Parcel): VoModel {
            return VoModel(parcel)
        }

        override fun newArray(size: Int): Array<VoModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Sums modelSize as a Long and checks whether the total reaches 80 MiB (83,886,080). Two
         * models of 40 MiB each reach exactly that and return true. An empty list returns false,
         * and a null modelSize throws.
         */
        fun isLoadOverSize(voModels: List<VoModel>): Boolean {
            if (voModels.isEmpty()) {
                return false
            }
            var total = 0L
            val i = voModels.iterator()
            while (i.hasNext()) {
                val model = i.next()
                total += model.modelSize!!.toLong()
            }
            return total >= 80 * 1024 * 1024
        }

        // Rough memory estimate: file size for downloaded models, a multiple of the model size otherwise
        fun getMemory(voModels: List<VoModel>): Long {
            // Downloaded models add the size of the file at modelPath. Others add modelSize * 4 *
            // 5 / 2, which is ten times the size. The sum is then scaled by 5 / 2, so one
            // undownloaded model of 1,000 gives 10,000 and then 25,000.
            if (voModels.isEmpty()) {
                return 0
            }

            var uselessSize = 0L
            val iterator = voModels.iterator()
            while (iterator.hasNext()) {
                val model = iterator.next()
                if (model.isDownloaded()) {
                    uselessSize += YZFileUtils.getFileSize(File(model.modelPath))
                } else {
                    uselessSize += model.modelSize!!.toLong() * 4 * 5 / 2
                }
            }

            return uselessSize * 5 / 2
        }

        /**
         * Puts the separator after every name whose indexOf is not the last index, and adds a
         * count suffix when there is more than one model. Null or empty input gives an empty
         * string.
         */
        fun getNames(voModels: List <VoModel> ?): String {
            val stringBuilder = StringBuilder()
            if (voModels != null && !voModels.isEmpty()) {
                val iterator = voModels.iterator()
                while (iterator.hasNext()) {
                    val voModel = iterator.next()
                    val index = voModels.indexOf(voModel)
                    stringBuilder.append(voModel.name)
                    if (index != voModels.size - 1) {
                        stringBuilder.append("、")
                    }
                }
                if (voModels.size > 1) {
                    stringBuilder.append("共" + voModels.size + "个")
                }
                return stringBuilder.toString()
            }
            return ""
        }

        /**
         * Collects each model's id in list order. Null or empty input gives a new empty list.
         */
        fun getIds(voModels: List <VoModel> ?): List<String> {
            val models = ArrayList<String>()
            if (voModels != null && !voModels.isEmpty()) {
                for (voModel in voModels) {
                    models.add(voModel.id)
                }
                return models
            }
            return models
        }
    }
}
