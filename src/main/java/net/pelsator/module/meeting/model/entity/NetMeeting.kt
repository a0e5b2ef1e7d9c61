package net.pelsator.module.meeting.model.entity

import com.google.gson.annotations.SerializedName
import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.user.NetUser

/**
 * A meeting as the server sends it; state 0 signed, 2 rejected, 3 finished, else waiting.
 */
class NetMeeting(
        @SerializedName("_id")
        val id: String? = null,
        val name: String? = null,
        val number: String? = null,
        val state: Int? = null,
        val creator: NetUser? = null,
        val createdAt: String? = null
) : NetObject
