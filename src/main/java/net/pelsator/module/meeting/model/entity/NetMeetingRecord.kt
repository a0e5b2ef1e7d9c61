package net.pelsator.module.meeting.model.entity

import net.pelsator.lib.base.entity.net.NetObject

/**
 * Whether one receiver has read a meeting's document, and when it was sent and read.
 */
class NetMeetingRecord(
        val userName: String? = null,
        val read: Boolean = false,
        val readAt: String? = null,
        val createdAt: String? = null
) : NetObject
