package net.pelsator.module.staff.model.entity

/**
 * The attendance list's filter: the month shown (month 1-based) and the chosen units and crafts;
 * empty id lists mean no restriction.
 */
class VoAttndScreen {
    var year = 0
    var month = 0
    val unitIds: MutableList<String> = ArrayList()
    val craftIds: MutableList<String> = ArrayList()
}
