/*
 * Mutable view model of one programme, linked to its project and plan by id strings. Unlike the
 * network entities, it holds its users as nullable VoUser objects.
 */
package net.pelsator.module.programme.model.entity

import java.util.ArrayList

import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.user.VoUser

class VoProgramme {
    var id : String = ""
    var projectId : String = ""
    var programmePlanId : String = ""
    var name : String = ""
    var category : String = ""
    var planFinish : Boolean = false
    var type : String = ""
    var state : Int = 0
    var createdAt : String = ""
    var updatedAt : String = ""
    /**
     * Null until set, like the other three user fields below.
     */
    var director : VoUser? = null
    var currentAssignTo : VoUser? =  null
    var createdBy : VoUser? = null
    var updatedBy : VoUser? =  null
    /**
     * Declared as read-only List, so callers replace the whole list rather than adding to it.
     */
    var files : List<VoFile> = ArrayList()
    var times : List<VoPlanTime> = ArrayList()

}
