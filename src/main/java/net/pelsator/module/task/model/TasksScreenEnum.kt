/*
 * Lists four task state filters with keys 1 to 4, so no entry has key 0, each with a private label
 * resource.
 */
package net.pelsator.module.task.model

import androidx.annotation.StringRes

import net.pelsator.module.task.R

/**
 * Function: 任务选项筛选的枚举
 */
        enum class TasksScreenEnum(val key:Int,@StringRes private val value:Int) {
    EXCUTEING(1, R.string.base_in_execution),
    FINISHED(2, R.string.base_complete),
    CLOSED(3, R.string.task_list_state_close),
    ALL(4, R.string.base_all)
}
