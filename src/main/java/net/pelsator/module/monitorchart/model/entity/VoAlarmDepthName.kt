/*
 * Pairs one depth string with a list of point-name strings, which starts empty.
 */
package net.pelsator.module.monitorchart.model.entity

import java.util.ArrayList

import net.pelsator.lib.base.entity.vo.VoObject

class VoAlarmDepthName : VoObject {
    var depth: String = ""
    var pointNames: List<String> = ArrayList()
}
