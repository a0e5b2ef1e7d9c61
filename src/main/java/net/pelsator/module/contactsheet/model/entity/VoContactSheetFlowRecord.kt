/*
 * Describes one step of a contact sheet's flow: a user, a mutable state, and whether that step is
 * current.
 */
package net.pelsator.module.contactsheet.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.contactsheet.model.entity.sheetenum.ContactSheetStateEnum

class VoContactSheetFlowRecord(val voUser : VoContactSheetUser?,
      var flowState : ContactSheetStateEnum?,
     val isCurrent :Boolean) : VoObject {
    /**
     * Leaves flowState null so it can be assigned later through the var.
     */
    constructor(voUser : VoContactSheetUser? , isCurrent :Boolean) : this(voUser, null,isCurrent)
}
