/*
 * Orders sheets by update time in ascending order, comparing the parsed date values.
 */
package net.pelsator.module.sheet.model.manager

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet

/**
 * 更新时间比较器.

 */
internal object SheetManagerSortSheetUpdatedComparator : Comparator<VoSheet> {

    override fun compare(a: VoSheet, b: VoSheet): Int {

        // Each updatedAt goes through format and then parse, so only the fields those helpers keep
        // affect the comparison. A null updatedAt throws NullPointerException.
        val first = YZDateUtils.parseGMTWithMinute(YZDateUtils.formatGMTHourWithMinute(a.updatedAt!!))
        val second = YZDateUtils.parseGMTWithMinute(YZDateUtils.formatGMTHourWithMinute(b.updatedAt!!))
        // Equal parsed times return 0, so their relative order depends on the sort used.
        return if (first.after(second)) 1 else if (first.before(second)) -1 else 0
    }
}
