/*
 * Holds one comment on a moment for display; the two user fields start as null and every string
 * field starts empty.
 */
package net.pelsator.module.moments.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.user.VoUser

class VoMomentComment : VoObject {
    var responseTo: VoUser? = null //回复
    var createdBy: VoUser? = null  //某人
    var updatedAt: String? = ""
    var updatedBy: String? = ""
    var createdAt: String? = ""
    var id: String? = ""
    var momentId: String? = ""
    var content: String? = ""

}
