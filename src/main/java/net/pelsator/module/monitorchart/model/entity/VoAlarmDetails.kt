/*
 * Holds one alarm record for a monitoring point. It has ids, inclinometer and three-variable
 * flags, and a depth. It also has total and daily values with their beyond amounts, and monitor
 * and alarm times.
 */
package net.pelsator.module.monitorchart.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoAlarmDetails : VoObject {

    var id: String = ""

    var isInclinometer: Boolean = false
    var isThreeVar: Boolean = false
    var alarmManId: String = ""
    var pointName: String = ""
    //该点的深度
    var depth: Float = 0.toFloat()
    var totalVar: String = ""
    /**
     * The variations are kept as strings, but their beyond amounts are floats that default to 0.
     */
    var totalBeyound: Float = 0.toFloat()
    var dayVar: String = ""
    var dayBeyound: Float = 0.toFloat()
    //累计超限点
    var monitorCount: Float = 0.toFloat()
    //该点累计占比阈值
    var axis_y_name_total: Float = 0.toFloat()
    //该点日报占比阈值
    var axis_y_name_day: Float = 0.toFloat()

    var monitorTime: String = ""
    var alarmTime: String = ""
}
