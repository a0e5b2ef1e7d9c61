/*
 * Holds one topic as received: its text, classification, people lists, dates, attachments and
 * links. It also derives read-only values from those fields. Delay and finish status are computed
 * from delay and finishedAt on every read, and picture ids are rebuilt from media on each access.
 * The companion turns a list of topics into generic business entries tagged with the topic
 * function key.
 */
package net.pelsator.module.baseService.entity.topic

import java.util.ArrayList
import java.util.Collections

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.model.EntityBussinessStateEnum
import net.pelsator.module.baseService.entity.model.VoEntityBussiness
import net.pelsator.module.baseService.entity.sheet.entity.NetSheet
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.function.FunctionEnum

/**
 * @Description:topic
 */
class VoTopic(
        val id: String? = null,
        private val projectId: String? = null,
        val title: String? = null,
        val content: String? = null,
        private val category: String? = null,
        val domain: String? = null,
        val domainId: String? = null,
        val subcontract: String = "",
        val subcontractId: String? = null,
        val species: String = "",
        val speciesId: String? = null,
        val priority: Int = 0,
        val at: List<String>? = null,
        val related: List<String>? = null,
        val followers: List<String>? = null,
        val responseAt: List<String>? = null,
        val unRead: List<String>? = null,
        val deadline: String? = null,
        val finishedAt: String? = null,
        val media: List<VoMedia>? = null,
        val voice: VoMedia? = null,
        val documents: List<VoFile>? = null,
        private val documentIds: List<String>? = null,
        val entities: List<VoLink>? = null,
        private val viewportId: String = "",
        val form: List<NetSheet>? = null,
        val createdAt: String? = "",
        val createdBy: String? = "",
        private val updatedAt: String? = "",
        private val updatedBy: String? = "",
        var voUser: VoUser? = null,
        val isOwn: Boolean = false,
        val delay: Int? = 0
) : VoObject {

    /**
     * A missing delay counts as delayed: null gives true, 0 gives false and 2 gives true.
     */
    val isDelay: Boolean
        get() = delay == null || delay > 0


    /**
     * Unfinished exactly when YZTextUtils.isNull holds for finishedAt; toEntityAssociate applies
     * the same test to choose its state.
     */
    val isUnFinish: Boolean
        get() = YZTextUtils.isNull(finishedAt)

    /**
     * Builds a fresh list on each access; null or empty media gives an empty list.
     */
    val picturesId: List<String>
        get() {
            if (media != null && media.isNotEmpty()) {
                val strings = ArrayList<String>()
                for (media2 in media) {
                    // Skips null entries, and entries whose judgeString result from thumbnail and
                    // fileId passes isNull; the same call is repeated to get the value that is
                    // added.
                    if (media2 != null && !YZTextUtils.isNull(YZTextUtils.judgeString(media2.thumbnail, media2.fileId))) {
                        strings.add(YZTextUtils.judgeString(media2.thumbnail, media2.fileId))
                    }
                }
                return strings
            } else {
                return emptyList()
            }
        }

    companion object {
        fun toEntityAssociate(list: List<VoTopic>): List<VoEntityBussiness> {
            // An empty input returns the shared immutable empty list rather than a new one.
            if (list.isEmpty()) {
                return Collections.emptyList()
            }
            val result = ArrayList<VoEntityBussiness>()
            for (topic in list) {
                // State is stored as an enum ordinal, HANDING while finishedAt passes isNull and
                // FINISHED otherwise, so reordering that enum changes the stored numbers.
                val state = if (YZTextUtils.isNull(topic.finishedAt)) EntityBussinessStateEnum.HANDING.ordinal else EntityBussinessStateEnum.FINISHED.ordinal
                // Each entry gets the id, title, state, creation time and topic function key, in
                // that argument order.
                result.add(VoEntityBussiness(topic.id, topic.title, state, topic.createdAt, FunctionEnum.FUNCTION_TOPIC.key))
            }
            return result
        }
    }
}
