package net.pelsator.module.announcement.model.entity

import com.google.gson.annotations.SerializedName
import net.pelsator.module.baseService.entity.file.NetFile

/**
 * An announcement as the server sends it. unRead holds the ids of the receivers who have not read
 * it yet, tos the receivers, structureIds the receiving organisations.
 */
data class NetAnnces(@SerializedName("_id") var id: String?,
                     var title: String?,
                     var content: String?,
                     var projectId: String?,
                     var stick: Boolean?,
                     var createdAt: String?,
                     var createdBy: String?,
                     var unRead: List<String>?,
                     var tos: List<String>?,
                     var structureIds: List<String>?,
                     var documents: List<NetFile>?)
