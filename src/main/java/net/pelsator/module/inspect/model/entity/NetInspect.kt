/*
 * Holds one inspection record as it arrives from the network. Gson maps short JSON keys such as
 * "prjId", "deadline" or "yzRejReason" onto readable property names through @SerializedName. The
 * deal, verify and two rejection stages each carry their own time, text, file list, file-id list
 * and media list.
 */
package net.pelsator.module.inspect.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.file.NetFile
import net.pelsator.module.baseService.entity.link.NetAssociateEntity
import net.pelsator.module.baseService.entity.media.NetMedia
import net.pelsator.module.baseService.entity.model.NetSelectionSet
import net.pelsator.module.baseService.entity.model.NetViewPort

data class NetInspect(
		@SerializedName("prjId")
		val projectId: String? = "",
		@SerializedName("no")
		val number: Int = 0,
		private val insNo: String? = "",
		val name: String? = "",
		val info: String? = "",
		val from: NetUnit? = null,
		val to: NetUnit? = null,
		val cc: List<NetUnit>? = emptyList(),
		val yz: NetUnit? = null,
		@SerializedName("deadline")
		val completeDate: String? = "",
		@SerializedName("cont")
		val content: String? = "",
		val files: List<NetFile>? = emptyList(),
		private val filesIds: List<String>? = emptyList(),
		val checkTime: String? = "",
		val dealFiles: List<NetFile>? = emptyList(),
		private val dealFileIds: List<String>? = emptyList(),
		@SerializedName("yzFiles")
		val verifyFiles: List<NetFile>? = emptyList(),
		@SerializedName("yzFileIds")
		private val verifyFileIds: List<String>? = emptyList(),
		@SerializedName("zgRejFiles")
		val rectifyReFiles: List<NetFile>? = emptyList(),
		@SerializedName("zgRejFileIds")
		private val rectifyReFileIds: List<String>? = emptyList(),
		@SerializedName("yzRejFiles")
		val verifyReFiles: List<NetFile>? = emptyList(),
		@SerializedName("yzRejFileIds")
		private val verifyReFileIds: List<String>? = emptyList(),
		val status: Int = 0,
		val isDraft: Boolean = false,
		@SerializedName("_id")
		val id: String? = "",
		val path: List<NetInspectPath>? = emptyList(),
		val insType: Int = 0,
		val previewId: String? = "",
		val dealTime: String? = "",
		val dealInfo: String? = "",
		@SerializedName("yzTime")
		val verifyTime: String? = "",
		@SerializedName("yzInfo")
		val verifyInfo: String? = "",
		@SerializedName("zgRejTime")
		val rectifyReTime: String? = "",
		@SerializedName("zgRejReason")
		val rectifyReReason: String? = "",
		@SerializedName("yzRejTime")
		val verifyReTime: String? = "",
		@SerializedName("yzRejReason")
		val verifyReReason: String? = "",
		@SerializedName("tbNo")
		val tableNumber: String? = "",
		@SerializedName("delayInfo")
		val delayTime: Int = 0,
		val entity: List<NetAssociateEntity>? = ArrayList(),
		val viewport: List<NetViewPort>? = ArrayList(),
		val media: List<NetMedia>? = ArrayList(),
		val dealMedia: List<NetMedia>? = ArrayList(),
		val yzMedia: List<NetMedia>? = ArrayList(),
		val zgRejMedia: List<NetMedia>? = ArrayList(),
		val yzRejMedia: List<NetMedia>? = ArrayList(),
		val selection_set: List<NetSelectionSet>? = ArrayList()
) : NetObject
