package net.pelsator.module.workflow.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.file.NetFile
import net.pelsator.module.baseService.entity.media.NetMedia

//流程记录
data class NetProcessRecord(
        @SerializedName("_id")
        var id: String,
        var processId: String,
        var createdAt: String?,
        var createdBy: String?,
        var time: String?,
        var handledResult: String?,
        var nodeName: String?,
        var updatedAt: String?,
        var updatedBy: String?,
        var userId: String?,
        var type: String?,
        var toAssignee: String?,
        var assignee: String?,
        var targetNode: String?,
        var media: List<NetMedia>?,
        var documents: List<NetFile>?
) : NetObject
