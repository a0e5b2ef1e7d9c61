package net.pelsator.module.task.plan

import androidx.annotation.StringRes

import net.pelsator.module.task.R

/**
 * @notice 节点的筛选状态
 */
enum class PlanScreenEnum(@StringRes private val value: Int) {
    //未开始
    NOT_START(R.string.base_unstart),

    //进行中
    EXCUTEING(R.string.base_in_execution),

    //已完成
    FINISHED(R.string.base_complete),

    //全部
    ALL(R.string.base_all)
}
