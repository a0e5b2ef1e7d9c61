/*
 * Base parcelable link that carries an id, type, rId, rtype and name, and turns lists of links
 * into a JSON array. Subclasses append their own fields to the parcel after the five strings
 * written here, so the read order and the write order must stay in step. toJsonArray picks each
 * element's shape from the link's type string and from whether the link is a VoMultipleModelInfo.
 * It hands entity links to toEntityJson and builds selection and viewport elements inline.
 */
package net.pelsator.module.baseService.entity.link

import android.os.Parcel
import android.os.Parcelable

import net.pelsator.module.baseService.entity.type.ModelAssociateEnum

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class VoLink(
        var id: String? = " ",
        var type: String? = " ",//entity,selection_set
        var rId: String? = " ",//modelId or selectionSetId
        var rtype: String? = " ",//selection_set,model
        var name: String? = ""
) :Parcelable{

    /**
     * Reads the five strings in the same order writeToParcel writes them. Changing one order
     * without the other shifts every field by one slot.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(rId)
        parcel.writeString(rtype)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoLink> {

        override fun createFromParcel(parcel: Parcel): VoLink {

            return VoLink(parcel)
        }

        override fun newArray(size: Int): Array<VoLink?> {
            return arrayOfNulls(size)
        }

        /**
         * Null or empty input gives an empty array, and null entries are skipped. A link whose
         * type matches no case adds nothing. An entity-typed link that is not a
         * VoMultipleModelInfo must be a VoLinkEntity, or the cast throws ClassCastException. The
         * same holds for VoLinkSelection and VoLinkViewPort in the other two cases.
         */
        @Throws(JSONException::class)
        fun toJsonArray(links: List<VoLink?>?): JSONArray {
            val jsonArray = JSONArray()
            if (links == null || links.isEmpty()) {
                return jsonArray
            }

            for (link in links) {
                if (link == null) continue

                val json = JSONObject()
                when (link.type) {
                    ModelAssociateEnum.ENTITY.value ->
                        if (link is VoMultipleModelInfo) {
                            val linkEntities = link.entities
                            if (linkEntities != null && !linkEntities.isEmpty()) {
                                for (entity in linkEntities) {
                                    val jsonEntities = JSONObject()
                                    jsonArray.put(toEntityJson(jsonEntities, entity))
                                }
                            }

                        } else {
                            val entity = link as VoLinkEntity
                            jsonArray.put(toEntityJson(json, entity))
                        }
                    ModelAssociateEnum.SELECTION.value ->
                        if (link is VoMultipleModelInfo) {
                            // For a VoMultipleModelInfo the selection rId is taken from the link's
                            // id, while the viewport case below takes the link's rId.
                            val selectionJson = JSONObject()
                            selectionJson.put("type", ModelAssociateEnum.SELECTION.value)
                            selectionJson.put("rId", link.id)

                            jsonArray.put(selectionJson)
                        } else {
                            val linkSelection = link as VoLinkSelection
                            val selectionJson = JSONObject()
                            selectionJson.put("type", ModelAssociateEnum.SELECTION.value)
                            selectionJson.put("rId", linkSelection.id)

                            jsonArray.put(selectionJson)
                        }
                    ModelAssociateEnum.VIEWPORT.value ->
                        if (link is VoMultipleModelInfo) {
                            val viewPortJson = JSONObject()
                            viewPortJson.put("type", ModelAssociateEnum.VIEWPORT.value)
                            viewPortJson.put("rId", link.rId)

                            jsonArray.put(viewPortJson)
                        } else {
                            val linkViewPort = link as VoLinkViewPort
                            val viewPortJson = JSONObject()
                            viewPortJson.put("type", ModelAssociateEnum.VIEWPORT.value)
                            viewPortJson.put("rId", linkViewPort.id)

                            jsonArray.put(viewPortJson)
                        }
                }
            }
            return jsonArray
        }

        /**
         * Builds {"type": entity, "data": json}, filling the passed json in place with modelId and
         * uuids. For example, model id m1 with uuids [a, b] gives data {"modelId": "m1", "uuids":
         * ["a", "b"]}. With org.json, putting a null value removes the key, so a link with no
         * model gets no modelId.
         */
        @Throws(JSONException::class)
        private fun toEntityJson(json: JSONObject, entity: VoLinkEntity): JSONObject {
            val entityJson = JSONObject()

            entityJson.put("type", ModelAssociateEnum.ENTITY.value)
            json.put("modelId", entity.model?.id)
            json.put("uuids", JSONArray(entity.uuids))

            entityJson.put("data", json)

            return entityJson
        }
    }


}
