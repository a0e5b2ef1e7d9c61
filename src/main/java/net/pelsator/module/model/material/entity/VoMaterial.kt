/*
 * Represents one material record moving through a workflow, deserialized by Gson with its id read
 * from "_id", plus mutable flags such as selection and the reject and turning permissions.
 * Equality and hashing use only the id, so sets and maps treat records with the same id as one.
 * The companion helpers work on lists of materials: they pull out ids or current activity ids,
 * filter selected or bill-less records, pair bill ids with names, and build link entities.
 * getLinkEntities calls getLinkEntity on each record and merges the results per model id.
 */
package net.pelsator.module.model.material.entity

import android.text.TextUtils

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.model.VoEntity
import net.pelsator.module.baseService.entity.model.VoForm
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.workflow.model.entity.process.CommentOperation

data class VoMaterial(
        private val __v: Int?,
        @SerializedName("_id")
        val id: String?,
        val assignees: List<String>?,
        private val createdAt: String?,
        private val createdBy: String?,
        val currentActivityId: String?,
        val currentStatus: String?,
        var currentStatusName: String?,
        val nextStatus: String?,
        var nextStatusName: String?,
        val forms: List<VoForm>?,
        val entity: VoEntity? = null,
        val finishedAssignees: List<String>?,
        private val futureAssignees: List<FutureAssignee>?,
        private val historyAssignees: List<String>?,
        val materialBillId: String?,
        val modelId: String?,
        val processId: String?,
        val processTemplateId: String?,
        private val projectId: String?,
        private val updatedAt: String?,
        private val updatedBy: String?,
        private val uuid: String?,
        val model: VoModel? = null,
        var selected: Boolean = false,
        var canTruning: Boolean = true,
        var canReject: Boolean = true,
        var enable: Boolean = true,
        var isWaitTrace: Boolean = false,
        var commonetAuths: List<CommentOperation>? = ArrayList(),
        var isAllDisable: Boolean = false,
        var vomaterialName : String? = null): VoObject {
    /**
     * Builds a placeholder around an entity alone: strings are empty, lists are empty, model and
     * commonetAuths are null, and canTruning and canReject are false although their defaults are
     * true. Because model is null, getLinkEntity returns null for such a record, and its empty
     * materialBillId places it in getNoBillList.
     */
    constructor(entity: VoEntity?):this(0,"", ArrayList(),"","","","",
    "","","",ArrayList(),entity,ArrayList(),ArrayList(),ArrayList(),"","","","","","","","",
            null, false, false, false, true, false, null, false, null
            )

    /**
     * Yields a link only when model and entity exist and entity.uuid is non-empty. The link
     * carries entity.id and a one-element uuid list, and entity.id!! throws if the id is null.
     */
    fun getLinkEntity() : VoLinkEntity? {
        val voLinkEntity = if (model != null && entity != null && !TextUtils.isEmpty(entity.uuid)) VoLinkEntity(entity.id!!, model, arrayListOf(entity.uuid!!)) else null
        return voLinkEntity
    }

    // Materials are considered equal when their ids match
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as VoMaterial
        // Two records whose ids are both null compare equal. Fields such as selected or
        // currentStatusName never affect equality.
        return id == other.id
    }

    /**
     * Matches equals by hashing only the id, and a null id hashes to 0.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    companion object {

        /**
         * Keeps input order, and id!! throws NullPointerException if any record has a null id.
         */
        fun getIds(voMaterial: List<VoMaterial>): List<String> {
            val ids =ArrayList<String>()
            if (voMaterial.isEmpty()) {
                return ids
            }
            voMaterial.forEach {
                ids.add(it.id!!)
            }
            return ids
        }

        /**
         * Returns one entry per material in input order, and null activity ids are kept.
         */
        fun getNodeIds(voMaterial: List<VoMaterial>): List<String?> {
            val ids =ArrayList<String?>()
            if (voMaterial.isEmpty()) {
                return ids
            }
            voMaterial.forEach {
                ids.add(it.currentActivityId)
            }
            return ids
        }

        /**
         * Groups link entities by modelId, so records without a link entity are skipped. For
         * example, A (model m1, uuid u1), B (m1, u2) and C (m2, u3) give two entities: m1 with
         * [u1, u2] and m2 with [u3]. modelId!! throws if a linkable record has a null model id.
         */
        fun getLinkEntities(list: List<VoMaterial>?): List<VoLinkEntity>? {
            val result = ArrayList<VoLinkEntity>()
            if (list == null || list.isEmpty()) {
                return result
            }
            val hashMapFun = HashMap<String, ArrayList<VoLinkEntity>>()
            list.forEach {
                val linkEntity = it.getLinkEntity()
                if (linkEntity != null) {
                    if (!hashMapFun.containsKey(it.modelId!!)) {
                        val arrayListFun = ArrayList<VoLinkEntity>()
                        arrayListFun.add(linkEntity)
                        hashMapFun.put(it.modelId!!, arrayListFun)
                    } else {
                        val arrayListFun = hashMapFun[it.modelId!!]
                        if (!arrayListFun!!.isEmpty()) {
                            // The first entity stored for a model id absorbs the uuids of every
                            // later record with that model id, so each map list holds only one
                            // entity.
                            val float = arrayListFun[0]
                            val toMutableList = float.uuids.toMutableList()
                            toMutableList.addAll(linkEntity.uuids)
                            float.uuids = toMutableList
                        }
                    }
                }
            }

            // Result order follows HashMap key iteration, not input order.
            hashMapFun.keys.forEach { result.addAll(hashMapFun[it]!!) }
            return result
        }

        /**
         * Returns only the records whose selected flag is set.
         */
        fun getWaitList(list: List<VoMaterial>?): List<VoMaterial> {
            val result = ArrayList<VoMaterial>()
            if (list == null || list.isEmpty()) {
                return result
            }
            list.forEach {
                if (it.selected) {
                    result.add(it)
                }
            }
            return result
        }

        /**
         * Keeps records whose materialBillId is null or empty.
         */
        fun getNoBillList(list: List<VoMaterial>?): List<VoMaterial>{
            val result = ArrayList<VoMaterial>()
            if (list == null || list.isEmpty()) {
                return result
            }
            list.forEach {
                if (TextUtils.isEmpty(it.materialBillId)) {
                    result.add(it)
                }
            }
            return result
        }

        /**
         * Each pair is the bill id and vomaterialName, and vomaterialName!! throws if a billed
         * record has no name.
         */
        fun getBills(list: List<VoMaterial>?): List<Pair<String, String>>{
            val result = ArrayList<Pair<String, String>>()
            if (list == null || list.isEmpty()) {
                return result
            }
            list.forEach {
                if (!TextUtils.isEmpty(it.materialBillId))
                    result.add(Pair(it.materialBillId!!, it.vomaterialName!!))
            }
            return result
        }

    }



}
