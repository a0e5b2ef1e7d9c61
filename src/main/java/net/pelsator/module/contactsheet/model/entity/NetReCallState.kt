/*
 * Pairs an optional private id with a code flag that defaults to false.
 */
package net.pelsator.module.contactsheet.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

class NetReCallState (
    private val id :String? =null,
    val code :Boolean=false
) : VoObject{

}
