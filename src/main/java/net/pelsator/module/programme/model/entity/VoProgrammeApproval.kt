/*
 * Mutable view model of one approval record, holding its media as VoMedia and its users as
 * nullable VoUser objects.
 */
package net.pelsator.module.programme.model.entity

import java.util.ArrayList

import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.user.VoUser

class VoProgrammeApproval {
    var id : String = ""
    var remark : String = ""
    var stateName : String = ""
    /**
     * A plain Int state code, while stateName holds text.
     */
    var currentState : Int = 0
    var createdAt : String = ""
    var updatedAt : String = ""
    var media : List<VoMedia> = ArrayList()
    var createdBy : VoUser? = null
    var updatedBy : VoUser? = null
}
