/*
 * Comment recorded against a process node, carrying attached media, documents and a ccMailUserIds
 * list.
 */
package net.pelsator.module.workflow.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.file.NetFile
import net.pelsator.module.baseService.entity.media.NetMedia

/**
 * Gson reads the JSON key "_id" into id; id, processId and the three lists are non-nullable
 * without defaults, so Kotlin callers must supply each one.
 */
data class NetProcessComment(
        @SerializedName("_id")
        var id: String,
        var processId: String,
        var nodeName: String?,
        var userId: String?,
        var comments: String?,
        var time: String?,
        var recordId: String?,
        var media: List<NetMedia>,
        var documents: List<NetFile>,
        var ccMailUserIds: List<String>,
        var nodeId: String?
) : NetObject
