/*
 * Mutable view model of a programme plan. It keeps the same plain fields as NetProgrammePlan, but
 * its three user fields hold nullable VoUser objects.
 */
package net.pelsator.module.programme.model.entity

import net.pelsator.module.baseService.entity.user.VoUser

class VoProgrammePlan {
    var id : String = ""
    var projectId : String = ""
    var name : String = ""
    var state : Int = 0
    var programmesNumber : Int = 0
    var createdAt : String = ""
    var updatedAt : String = ""
    var createdBy : VoUser? = null
    var updatedBy : VoUser? = null
    var currentAssignTo : VoUser? = null
}
