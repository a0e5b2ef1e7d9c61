/*
 * Lists five delay filter options, each pairing an integer key, from 0 for not delayed to 4 for
 * all, with a string resource id.
 */
package net.pelsator.module.task.model

import androidx.annotation.StringRes

import net.pelsator.module.task.R

/**
 * Function:任务延期选项的枚举
 */
    enum class TasksDelayEnum(val key:Int,@StringRes private val value:Int) {

        NOT_DELAYED(0, R.string.base_not_delay),
        DELAYED_WITH_7(1,R.string.base_delay_seven_in),
        DELAYED_WITH_7_TO_30(2,R.string.base_delay_thirty_in),
        DELAYED_WITH_MORE_THAN_30(3,R.string.base_delay_thirty_out),
        ALL(4, R.string.base_all)

    }
