/*
 * Holds one participant on a contact sheet, with every field defaulting to an empty string and
 * unit kept private.
 */
package net.pelsator.module.contactsheet.model.entity

import net.pelsator.lib.base.entity.net.NetObject

class NetContactSheetUser (
         val user :String?="",
        private  val unit :String? ="",
         val time :String? ="",
         val  unitName :String?  =""
) : NetObject {

}
