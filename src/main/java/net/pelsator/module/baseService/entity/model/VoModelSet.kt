/*
 * Groups several VoModel entries into one set that is itself a VoModel, so it can stand where a
 * single model is expected. The constructor fills the base with an empty key and empty paths,
 * version 0 and hasReadAuth true, and keeps the members in models. It parcels its own field layout
 * and has its own CREATOR, so a parcelled set is rebuilt as a VoModelSet, not a plain VoModel.
 */
package net.pelsator.module.baseService.entity.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Collections
import net.pelsator.lib.base.entity.vo.VoObject

class VoModelSet(id: String?="", createdAt: String?="", createdBy: String?="", createdByName: String?="", modelIds: List<String>?= ArrayList(), models: List<VoModel> ?= ArrayList<VoModel>(), name: String?="", projectId: String?="", updatedAt: String?="", updatedBy: String?="", modelSize: Int=0, isDownload: Boolean ?=false) : VoModel(id, name, "", "", "", "", "", modelSize, projectId, 0, ArrayList(), false, true, createdAt, createdBy, createdByName, updatedAt, updatedBy), VoObject {

    val modelIds: List<String>? = modelIds

    val models: List<VoModel> ?= models

    private var isDownload: Boolean ? = isDownload

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.createStringArrayList(), parcel.createTypedArrayList(VoModel.CREATOR), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readValue(Boolean::class.java.classLoader) as? Boolean)

    /**
     * Writes this set's own constructor fields, member models included, in place of the base fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(createdAt)
        parcel.writeString(createdBy)
        parcel.writeString(createdByName)
        parcel.writeStringList(modelIds)
        parcel.writeTypedList(models)
        parcel.writeString(name)
        parcel.writeString(projectId)
        parcel.writeString(updatedAt)
        parcel.writeString(updatedBy)
        // A null modelSize is written as 0, which matches the readInt in the Parcel constructor.
        parcel.writeInt(modelSize ?: 0)
        parcel.writeValue(isDownload)
    }

    /**
     * Adds up the members' modelSize values as an Int, apart from the set's own modelSize. Null or
     * empty models gives 0, and a member with a null size throws.
     */
    fun getSetsModelSize(): Int {
        var modelsSize = 0
        if (models == null || models.isEmpty()) {
            return modelsSize
        }
        for (model in models) {
            modelsSize += model.modelSize!!
        }
        return modelsSize
    }

    /**
     * True only when models is non-empty and every member reports isDownloaded. Null or empty
     * models gives false.
     */
    fun isModelSetDownloaded(): Boolean {
        if (models == null || models.isEmpty()) {
            return false
        }
        var num = 0
        for (voModel in models) {
            if (voModel.isDownloaded()) {
                num++
            }
        }
        return num == models.size
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VoModelSet> {
            override fun createFromParcel(parcel: Parcel): VoModelSet {
                return VoModelSet(parcel)
            }

            override fun newArray(size: Int): Array<VoModelSet?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Wraps one model in a new set that copies its id, name and modelSize, puts user in
         * createdByName and leaves modelIds empty. A null model gives null.
         */
        fun fromModel(model: VoModel ?, user : String ?): VoModelSet? {
            if (model == null) {
                return null
            }
            return VoModelSet(model.id, "", "", user, ArrayList(), arrayListOf(model), model.name, "", "", "", model.modelSize!!)
        }

        /**
         * Null or empty input gives an empty immutable list. Otherwise it returns one
         * single-member set per model, in input order.
         */
        fun fromModels(models: List<VoModel> ?, user : String ?): List<VoModelSet>? {
            if (models == null || models.isEmpty()) {
                return Collections.emptyList()
            }
            val sets = java.util.ArrayList<VoModelSet>()
            for (model in models) {
                val set = fromModel(model, user)
                set?.let {
                    sets.add(it)
                }
            }
            return sets
        }
    }
}
