/*
 * Lists five task list categories; each has an integer key from 0 to 4 in declaration order, a
 * public label resource and a private second resource.
 */
package net.pelsator.module.task.model

import androidx.annotation.StringRes

import net.pelsator.module.task.R

/**
 * Function:任务列表Type枚举
 */
enum class TasksEnum(val key:Int,@StringRes val value:Int,@StringRes private val type:Int) {

    TO_EXCUTE(0,R.string.task_list_type_to_execute, R.string.task_list_type_to_execute_req),
    EXCUTED(1,R.string.task_list_type_executed, R.string.task_list_type_executed_req),
    COPY_TO_ME(2,R.string.task_list_type_copy_to_me, R.string.task_list_type_copy_to_me_req),
    CREATE_BY_ME(3,R.string.task_list_type_create_by_me, R.string.task_list_type_copy_to_me_req),
    /**
     * ALL takes the shared all label.
     */
    ALL(4, R.string.base_all, R.string.task_list_type_all_req),

}
