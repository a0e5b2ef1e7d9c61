package net.pelsator.module.staff.model.entity

/**
 * One person's clock records of one day (month 1-based); time is the day's start in milliseconds.
 */
class VoAttndDetailClock {
    var staffId = ""
    var year = 0
    var month = 0
    var day = 0
    var time = 0L
    val clockRecords: MutableList<VoClockRecord> = ArrayList()
}
