/*
 * Summarizes one alarm entry for a cell: ids, name, category, date and count as strings, plus an
 * inclinometer flag.
 */
package net.pelsator.module.monitorchart.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoAlarmManage : VoObject {

    var isInclinometer: Boolean = false
    var alarmManageId: String = ""
    var cellId: String = ""
    var alarmName: String = ""

    var alarmCategory: String = ""
    var alarmDate: String = ""
    var alarmCount: String = ""

}
