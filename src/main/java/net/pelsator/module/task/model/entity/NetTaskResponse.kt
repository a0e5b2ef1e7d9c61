package net.pelsator.module.task.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.module.baseService.entity.file.NetFile
import net.pelsator.module.baseService.entity.media.NetMedia

/**
 * Function:任务的响应的数据
 */
data class NetTaskResponse(
        @SerializedName("_id")
        val id: String? = null,
        val taskId: String? = null,
        val percentage: Int? = null,
        val remark: String? = null,
        val media: List<NetMedia>? = null,
        val updatedAt: String? = null,
        val updatedBy: String? = null,
        val createdAt: String? = null,
        val createdBy: String? = null,
        val documents: List<NetFile>? = null
)
