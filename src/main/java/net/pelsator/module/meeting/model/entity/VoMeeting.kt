/*
 * A meeting as screens show it: id, name, number, state, creator and creation time, with id and
 * name never null.
 */
package net.pelsator.module.meeting.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.user.VoUser

class VoMeeting(
        val id: String = "",
        val name: String = "",
        val number: String? = "",
        val state: Int? = null,
        val creator: VoUser? = null,
        val createAt: String? = ""
) : VoObject
