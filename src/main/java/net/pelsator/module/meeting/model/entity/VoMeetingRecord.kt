/*
 * One receiver's read state for display; the two dates default to empty strings and isRead to
 * false.
 */
package net.pelsator.module.meeting.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoMeetingRecord(
        val userName: String? = "",
        val isRead: Boolean = false,
        val readDate: String? = "",
        val createDate: String? = ""
) : VoObject
