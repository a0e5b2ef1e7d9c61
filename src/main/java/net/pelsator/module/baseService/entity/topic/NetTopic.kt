/*
 * Holds one topic record: its text, classification, people lists, deadline and finish times,
 * media, files, linked entities, viewports, sheets and selection sets, plus creation and update
 * stamps. The @SerializedName annotation ties the JSON key "_id" to id for Gson; the other
 * properties use their own names as keys.
 */
package net.pelsator.module.baseService.entity.topic

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.file.NetFile
import net.pelsator.module.baseService.entity.link.NetAssociateEntity
import net.pelsator.module.baseService.entity.media.NetMedia
import net.pelsator.module.baseService.entity.model.NetSelectionSet
import net.pelsator.module.baseService.entity.model.NetViewPort
import net.pelsator.module.baseService.entity.sheet.entity.NetSheet

/**
 * Most properties are nullable, so any of them may be missing. category, domain, subcontract,
 * species, priority and viewportId are non-null types instead. media and voice default to null,
 * and delay is a nullable Int defaulting to 0.
 */
class NetTopic (
        @SerializedName("_id") val id:String? = "",
        val projectId: String? = "",
        val title: String? = "",
        val content: String? = "",
        val category: String = "",
        val domain: String = "",
        val subcontract: String = "",
        val species: String = "",
        val priority: Int = 0,
        val at: List<String>? = ArrayList(),
        val related: List<String>? = ArrayList(),
        val responseAt: List<String>? = ArrayList(),
        val followers: List<String>? = ArrayList(),
        val unRead: List<String>? = ArrayList(),
        val deadline: String? = "",
        val finishedAt: String? = "",
        val media: List<NetMedia>? = null,
        val voice: NetMedia? = null,
        val documents: List<NetFile>? = ArrayList(),
        val documentIds: List<String>? = ArrayList(),
        val entity: List<NetAssociateEntity>? = ArrayList(),
        val viewport: List<NetViewPort>? = ArrayList(),
        val viewportId: String = "",
        val form: List<NetSheet>? = ArrayList(),
        val createdAt: String? = "",
        val createdBy: String? = "",
        val updatedAt: String? = "",
        val updatedBy: String? = "",
        val delay: Int?= 0,
        val selection_set: List<NetSelectionSet>? = ArrayList()
) : NetObject
