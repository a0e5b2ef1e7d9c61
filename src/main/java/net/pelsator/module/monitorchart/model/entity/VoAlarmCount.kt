/*
 * Tallies alarms for each monitoring kind, with the ids of the cells raising each kind. Counts and
 * id lists are set separately, so nothing here keeps them in step.
 */
package net.pelsator.module.monitorchart.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoAlarmCount : VoObject {
    var settlementAlarmCount = 0 //沉降
    var surveyAlarmCount= 0 //测斜
    var stressAlarmCount = 0 //应力
    var translationCount = 0//综合
    var waterlevelAlarmCount =0 //水位

    var settlementCellIds: List<String> = arrayListOf()
    var surveyCellIds: List<String> = arrayListOf()
    var stressCellIds: List<String> = arrayListOf()
    var waterCellIds: List<String> = arrayListOf()
    var translationsIds: List<String> = arrayListOf()

}
