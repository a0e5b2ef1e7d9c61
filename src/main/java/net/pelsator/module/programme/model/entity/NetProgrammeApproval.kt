package net.pelsator.module.programme.model.entity

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.media.NetMedia

/** One approval step of a programme: the state it left, its name, the remark and pictures, who and when. */
class NetProgrammeApproval(val programmePlanId: String = "",
                           val remark: String = "",
                           val stateName: String = "",
                           val oldState: Int = 0,
                           val media: List<NetMedia> = arrayListOf(),
                           val createdAt: String = "",
                           val createdBy: String = ""): NetObject
