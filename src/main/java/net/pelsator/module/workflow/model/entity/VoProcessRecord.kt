/*
 * Holds one handling record of a workflow process: its type, the assignee, toAssignee and
 * targetNode it names, its comment, and its media, documents and mail copies.
 */
package net.pelsator.module.workflow.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.media.VoMedia

/**
 * The attachment and copy fields are mutable and default to empty lists and an empty string, so a
 * record built without them holds no nulls there.
 */
data class VoProcessRecord(
        val id: String,
        private val processId: String,
        private val createdAt: String?,
        private val createdBy: String?,
        val time: String?,
        private val handledResult: String?,
        private val nodeName: String?,
        private val updatedAt: String?,
        private val updatedBy: String?,

        val type: String?,
        val toAssignee: String?,
        val assignee: String?,
        val targetNode: String?,

        var comments: String?,
        var medias: List<VoMedia>? = ArrayList(),
        var documents: List<VoFile>? = ArrayList(),
        var ccMailUserId: List<String>? = ArrayList(),
        var ccMailUserShowName: String? = ""
) : VoObject
