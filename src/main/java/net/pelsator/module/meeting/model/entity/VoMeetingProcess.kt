/*
 * One meeting process step for display; unlike NetMeetingProcess, every field defaults to an empty
 * string.
 */
package net.pelsator.module.meeting.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoMeetingProcess(
        val name: String? = "",
        val avatar: String? = "",
        val content: String? = "",
        val status: String? = "",
        val updateAt: String? = ""
) : VoObject
