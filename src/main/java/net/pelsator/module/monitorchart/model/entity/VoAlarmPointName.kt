/*
 * Pairs one point name with a list of depth strings, which starts empty.
 */
package net.pelsator.module.monitorchart.model.entity

import java.util.ArrayList

import net.pelsator.lib.base.entity.vo.VoObject

class VoAlarmPointName : VoObject {
    var pointName: String = ""
    var depths: List<String> = ArrayList()
}
