/*
 * Situation keys with label resources: three timing and three progress keys, which
 * ProjectStatisticEnum joins into its combined keys.
 */
package net.pelsator.module.baseService.entity.statshow

import net.pelsator.module.baseService.R

enum class StatshowSituationEnum(val key: String, val value: Int) {
    DELAY("delay", R.string.base_delay),
    REGULAR("regular", R.string.base_normal),
    ADVANCE("advance", R.string.base_advance),

    UNSTART("unstart", R.string.base_unstart),
    PROCESSING("processing", R.string.base_in_execution),
    FINISHED("finished", R.string.base_complete)
}
