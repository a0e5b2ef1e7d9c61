package net.pelsator.module.announcement.model.entity

import net.pelsator.module.baseService.entity.file.VoFile

/**
 * An announcement as the screens show it. Built by AnncesMapper from the server's NetAnnces:
 * fromId is the sender's id, userName the sender's display name, unReadIds the ids of the receivers who have not read it,
 * isUnRead whether the current user is one of them.
 */
data class VoAnnces(var id: String?,
                    var title: String?,
                    var cont: String?,
                    var projectId: String?,
                    var stick: Boolean?,
                    var createTime: String?,
                    var fromId: String?,
                    var userName: String?,
                    var unReadIds: List<String>?,
                    var tos: List<String>?,
                    var isUnRead: Boolean) {

    /**
     * The names of the receiving organisations, joined for display; empty means everyone.
     */
    var tosShowName: String? = null

    var files: List<VoFile>? = null

    companion object {
        fun getTosName(names: List<String>): String {
            return names.joinToString("、")
        }
    }
}
