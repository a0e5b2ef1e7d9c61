/*
 * Holds one comment on a sheet node: its text, media, one voice item and attached files.
 */
package net.pelsator.module.baseService.entity.sheet.entity

import net.pelsator.module.baseService.entity.file.NetFile
import net.pelsator.module.baseService.entity.media.NetMedia

/**
 * Unlike NetSheet and NetModuleFormTemoplate, it doesn't implement NetObject or map id from "_id".
 */
data class NetSheetComment(
        val id: String?,
        val formId: String?,
        val nodeId: String?,
        val content: String?,
        val at: List<String>?,
        val media: List<NetMedia>?,
        val voice: NetMedia?,
        val documents: List<NetFile>?,
        val createdBy: String?,
        val createdAt: String?
)
