/*
 * Links one model to a set of geometry uuids within it, and is parcelled by appending the uuid
 * list and the model after the base VoLink strings. Equality and hashCode use only id, so links
 * with the same id count as equal whatever their model or uuids. The companion builds links from
 * VoEntity or VoModel objects. It also pulls models, or a flattened uuid list, back out of lists
 * of links.
 */
package net.pelsator.module.baseService.entity.link

import android.os.Parcel
import android.os.Parcelable

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.model.VoEntity
import net.pelsator.module.baseService.entity.model.VoModel

class VoLinkEntity(id: String?,
                   type: String?,//entity,selection_set
                   rId: String?,//modelId or selectionSetId
                   rtype: String?,//selection_set,model
                   name: String?,
                   var uuids: List<String>,
                   var model: VoModel?
) :VoLink(id,type,rId,rtype,name),VoObject {

    /**
     * Writes after the base fields in the order the Parcel constructor reads them: five strings,
     * then the uuid list, then the model.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeStringList(uuids)
        parcel.writeParcelable(model, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Requires an exact class match, so an instance of a subclass never equals a VoLinkEntity.
        if (other == null || javaClass != other.javaClass) {
            return false
        }

        val entityOther = other as VoLinkEntity?
        return if (id != null) {
            id.equals(entityOther!!.id)
        } else entityOther!!.id == null
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }


    /**
     * Fixes type to entity, rtype to model and rId to empty. The name is the model's name, or
     * empty when the model or its name is null.
     */
    constructor(entityId: String,model: VoModel?, uuids: List<String>) : this(entityId,"entity","","model",model?.name?:"",uuids,model)

    /**
     * Same as the constructor above but with an empty id. Because equality uses only id, all links
     * built this way compare equal to each other.
     */
    constructor(model: VoModel?, uuids: List<String>) : this("","entity","","model",model?.name?:"",uuids,model)


    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readParcelable(VoModel::class.java.classLoader)) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoLinkEntity> {
        override fun createFromParcel(parcel: Parcel): VoLinkEntity {
            return VoLinkEntity(parcel)
        }

        override fun newArray(size: Int): Array<VoLinkEntity?> {
            return arrayOfNulls(size)
        }
        /**
         * With readAuth true, only models whose hasReadAuth is set are kept. Links without a model
         * are skipped in either mode.
         */
        fun getModels(linkEntities: List<VoLinkEntity>?, readAuth: Boolean): List<VoModel> {
            val models = ArrayList<VoModel>()
            if (linkEntities != null)
                for (linkEntity in linkEntities) {
                    val model = linkEntity.model
                    if (linkEntity == null || model == null) continue
                    if (readAuth) {
                        if (model.hasReadAuth)
                            models.add(model)
                    } else {
                        models.add(model)
                    }
                }
            return models
        }

        /**
         * Concatenates the uuids in list order and keeps duplicates. For example, links holding
         * [a, b] and [b] give [a, b, b].
         */
        fun getUuids(linkEntities: List<VoLinkEntity>?): List<String> {
            val uuids = ArrayList<String>()
            if (linkEntities != null)
                for (linkEntity in linkEntities) {
                    uuids.addAll(linkEntity.uuids)
                }
            return uuids
        }

        /**
         * Wraps the entity's single uuid in a one-element list. A null uuid throws at the !!
         * operator.
         */
        fun fromEntity(entity: VoEntity?): VoLinkEntity? {
            if (entity == null) return null
            val model = entity.model
            val uuid = entity.uuid
            val uuids = mutableListOf(uuid!!)
            return VoLinkEntity(model, uuids)
        }

        /**
         * Sets hasReadAuth on the passed model object itself, so the caller sees that change, and
         * links the model with no uuids.
         */
        fun fromModel(model: VoModel?): VoLinkEntity? {
            if (model == null) return null
            model.hasReadAuth = true
            return VoLinkEntity(model, ArrayList())
        }

        /**
         * Null or empty input returns null rather than an empty list.
         */
        fun fromModels(models: List<VoModel>?): List<VoLinkEntity>? {
            val linkEntities = ArrayList<VoLinkEntity>()
            if (models == null || models.isEmpty()) return null
            for (model in models) {
                val linkEntity = VoLinkEntity.fromModel(model)
                if (linkEntity != null) linkEntities.add(linkEntity)
            }
            return linkEntities
        }
    }

}
