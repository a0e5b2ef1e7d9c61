/*
 * Orders sheets ascending by updatedAt, so a later update compares greater and sorts after an
 * earlier one.
 */
package net.pelsator.module.sheet.presenter

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet

internal object UpdatedAtComparator : Comparator<VoSheet> {

    override fun compare(vo1: VoSheet, vo2: VoSheet): Int {
        // updatedAt must be non-null, and each value is formatted and then re-parsed by
        // YZDateUtils before the dates are compared.
        val compareDate1 = YZDateUtils.parseGMTWithMinute(YZDateUtils.formatGMTHourWithMinute(vo1.updatedAt!!))
        val compareDate2 = YZDateUtils.parseGMTWithMinute(YZDateUtils.formatGMTHourWithMinute(vo2.updatedAt!!))
        if (compareDate1.after(compareDate2)) {
            return 1
        } else if (compareDate1.before(compareDate2)) {
            return -1
        } else {
            return 0
        }
    }

}
