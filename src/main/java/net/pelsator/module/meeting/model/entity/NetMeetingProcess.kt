package net.pelsator.module.meeting.model.entity

import net.pelsator.lib.base.entity.net.NetObject

/**
 * One step of a meeting's process: who, what, its status text and when.
 */
class NetMeetingProcess(
        val name: String? = null,
        val avatar: String? = null,
        val content: String? = null,
        val status: String? = null,
        val updatedAt: String? = null
) : NetObject
