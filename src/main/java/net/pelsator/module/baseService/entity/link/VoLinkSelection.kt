/*
 * Links to a selection set, carrying the models its entities belong to and a uuid list, parcelled
 * after the base VoLink strings. fromSelectionSet resolves each entity's model through an
 * IModelProvider found by ARouter at "/model/provider". That provider returns JSON, which is
 * deserialized into VoModel. fromSelectionSets maps a list of sets and drops those that produce no
 * link.
 */
package net.pelsator.module.baseService.entity.link

import android.os.Parcel
import android.os.Parcelable

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.provider.IModelProvider
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.entity.model.VoSelectionSet

class VoLinkSelection (id: String,
                       type: String,//entity,selection_set
                       rId: String,//modelId or selectionSetId
                       rType: String,//selection_set,model
                       name: String?,
                       var model: List<VoModel>?,
                       var uuids: List<String>
) : VoLink(id, type, rId, rType, name),VoObject {

    /**
     * Fixes type and rtype to selection_set and leaves rId empty.
     */
    constructor(id:String,name: String?, model: List<VoModel>?,  uuids: List<String>)
            :this(id,"selection_set","","selection_set",name, model,uuids)

    /**
     * The read order must mirror writeToParcel: five base strings, then the typed model list, then
     * the uuids.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(VoModel.CREATOR),
            parcel.createStringArrayList()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeTypedList(model)
        parcel.writeStringList(uuids)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoLinkSelection> {
        override fun createFromParcel(parcel: Parcel): VoLinkSelection {
            return VoLinkSelection(parcel)
        }

        override fun newArray(size: Int): Array<VoLinkSelection?> {
            return arrayOfNulls(size)
        }

        fun fromSelectionSet(selectionSet: VoSelectionSet?): VoLinkSelection? {
            if (selectionSet == null) return null
            val voEntities = selectionSet.entities
            val models = ArrayList<VoModel>()
            if (voEntities != null)
                for (voEntity in voEntities) {
                    // Each entity adds one model, so entities that share a modelId add that model
                    // more than once.
                    val modelProvider = ARouter.getInstance().build("/model/provider").navigation() as IModelProvider
                    val modelJson = modelProvider.getModel(voEntity.modelId)
                    val model = JsonSerializer.getInstance().deserialize(modelJson, VoModel::class.java)
                    models.add(model)
                }
            // Returns null when the entities list is null or empty. Requires non-null _id, or this
            // throws. Only the first entity's uuids are kept.
            if (voEntities == null || voEntities.isEmpty()) return null
            return VoLinkSelection(selectionSet._id!!, selectionSet.name, models, voEntities[0].uuids)
        }

        /**
         * A null list gives an empty list. Sets with no entities are skipped, so a non-empty input
         * can also produce an empty result.
         */
        fun fromSelectionSets(selectionSets: List<VoSelectionSet>?): List<VoLinkSelection>? {
            if (selectionSets == null) return emptyList()
            val linkSelections = ArrayList<VoLinkSelection>()
            for (selectionSet in selectionSets) {
                val linkSelection = VoLinkSelection.fromSelectionSet(selectionSet)
                if (linkSelection == null) continue
                linkSelections.add(linkSelection)
            }
            return linkSelections
        }
    }


}
