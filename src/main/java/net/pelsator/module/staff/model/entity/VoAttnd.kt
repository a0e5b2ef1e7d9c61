/*
 * Holds one staff member's attendance summary: nullable text fields defaulting to empty strings,
 * plus actual and planned counts defaulting to 0.
 */
package net.pelsator.module.staff.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoAttnd(val staffId:String?="", val craftName:String? ="",
              val unitName:String?="", val name:String?="",
              val card:String?= "", val actualCount:Int = 0, val planCount:Int=0) : VoObject {
}
