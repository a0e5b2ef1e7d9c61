/*
 * Holds one day's alarm data for a point as strings that default to empty: the point name, alarm
 * value, monitor date and count, total variation and overflow. It also holds three numbered
 * groups, each made of a y-axis value, a date total, a date overflow and a date.
 */
package net.pelsator.module.monitorchart.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoAlarmDay : VoObject {

    var pointName: String = ""
    var alarmValue: String = ""
    var monitorDate: String = ""
    var monitorCount: String = ""
    var totalVar: String = ""
    var totalOverflow: String = ""
    /**
     * This value can be read from outside, but only this class can assign it, unlike yAxisValue1.
     */
    var yAxisValue: String = ""
        private set
    var yAxisValue1: String = ""
    var dateTotal1: String = ""
    var dateOverflow1: String = ""
    var date1: String = ""

    private var yAxisValue2: String = ""
    var dateTotal2: String = ""
        private set
    var dateOverflow2: String = ""
        private set
    var date2: String = ""
        private set

    private var yAxisValue3: String = ""
    var dateTotal3: String = ""
        private set
    var dateOverflow3: String = ""
        private set
    var date3: String = ""
        private set

}
