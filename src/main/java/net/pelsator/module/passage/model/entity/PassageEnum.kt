/*
 * Two passage categories, each tied to a string resource id kept privately in nameRes.
 */
package net.pelsator.module.passage.model.entity

enum class PassageEnum( private val nameRes:Int){
    PASSAGE_MONITOR(net.pelsator.module.vehicle.R.string.vehicle_passage_monitor),//进出管理
    PASSAGE_STATUS(net.pelsator.module.vehicle.R.string.vehicle_passage_status);//进出状态
}
