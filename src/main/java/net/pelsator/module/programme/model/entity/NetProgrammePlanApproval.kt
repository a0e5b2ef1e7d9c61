/*
 * Holds one programme approval record as read from the network. It keeps a remark, a state name,
 * an earlier state code, attached media and audit fields as strings. Every field has a default, so
 * an instance can be built with no arguments.
 */
package net.pelsator.module.programme.model.entity

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.media.NetMedia

class NetProgrammePlanApproval(val programmeId : String = "",
                               val remark : String = "",
                               val stateName : String = "",
                               val oldState : Int = 0,
                               val media : List<NetMedia> = arrayListOf(),
                               val createdAt : String = "",
                               val createdBy : String = "",
                               val updatedAt : String = "",
                               val updatedBy : String = ""): NetObject
