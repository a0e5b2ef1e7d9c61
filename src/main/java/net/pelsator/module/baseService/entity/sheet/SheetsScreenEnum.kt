/*
 * Filter options for sheet lists, each with a public numeric key and a private label resource.
 */
package net.pelsator.module.baseService.entity.sheet

import androidx.annotation.StringRes

import net.pelsator.module.baseService.R

enum class SheetsScreenEnum constructor(val key: Int
                                        , @StringRes private val value: Int) {

    ALL(-1, R.string.base_all),
    EXCUTEING(1, R.string.base_in_execution),
    FINISHED(2, R.string.base_complete),
    CLOSED(3, R.string.base_closed),
    /**
     * The delay filters reuse keys 0 to 3, so EXCUTEING and DELAYED_WITH_7 both have key 1, and
     * FINISHED and DELAYED_WITH_7_TO_30 both have key 2.
     */
    NOT_DELAYED(0, R.string.base_not_delay),
    DELAYED_WITH_7(1, R.string.base_delay_seven_in),
    DELAYED_WITH_7_TO_30(2, R.string.base_delay_thirty_in),
    DELAYED_WITH_MORE_THAN_30(3, R.string.base_delay_thirty_out),

    HAS_PROCCESS(4, R.string.sheet_has_process),
    NO_PROCESS(5, R.string.sheet_no_process)
}
