/*
 * Orders sheets by creation time in ascending order, comparing the parsed date values.
 */
package net.pelsator.module.sheet.model.manager

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet

/**
 * 创建时间比较器.

 */
internal object SheetManagerSortSheetCreatedComparator : Comparator<VoSheet> {

    override fun compare(a: VoSheet, b: VoSheet): Int {

        // Each createdAt goes through format and then parse, so only the fields those helpers keep
        // affect the comparison. A null createdAt throws NullPointerException.
        val first = YZDateUtils.parseGMTWithMinute(YZDateUtils.formatGMTHourWithMinute(a.createdAt!!))
        val second = YZDateUtils.parseGMTWithMinute(YZDateUtils.formatGMTHourWithMinute(b.createdAt!!))
        // A later time returns 1, which places it after earlier ones.
        return if (first.after(second)) 1 else if (first.before(second)) -1 else 0
    }
}
