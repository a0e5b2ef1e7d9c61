/*
 * Carries one comment on a workflow process: who wrote it, at which node and when, its text, its
 * attached media and documents, and the users copied by mail.
 */
package net.pelsator.module.workflow.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.media.VoMedia

/**
 * Data-class equality and hashCode cover the private id, processId and userId as well as every
 * public field.
 */
data class VoProcessComment (
        private val id: String,
        private val processId: String,
        val nodeName: String?,
        private val userId: String?,
        val userName: String?,
        val avatar: String?,
        val comments: String?,
        val time: String?,
        val recordId: String?,
        // media
        val media: List<VoMedia>?,
        // document
        val documents: List<VoFile>?,
        // cc mail user
        val ccMailUserId: List<String>?,
        val ccMailUserShowName: String?,
        val nodeId: String?
) : VoObject
