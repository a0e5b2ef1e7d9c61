package net.pelsator.module.inspect.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.file.NetFile
import net.pelsator.module.baseService.entity.media.NetMedia

/**
 * 检查单的一条历史记录
 */

data class NetInspectPath(
        val user: String? = "",
        val time: String? = "",
        val info: String? = "",
        val state: String? = "",
        val position: String? = "",
        @SerializedName(value = "file",alternate = ["files"])
        val files: List<NetFile>? = listOf(),
        val media: List<NetMedia>? = mutableListOf()
) : NetObject
