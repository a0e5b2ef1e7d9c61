package net.pelsator.module.task.plan

import androidx.annotation.StringRes

import net.pelsator.module.task.R

/**
 * @notice 项目工作中 个人的任务节点
 */
enum class MyPlanNodeEnum(@StringRes val value: Int) {
    //负责的
    RESPONSIBLE(R.string.task_plan_node_responsble),

    //执行的
    EXCUTE(R.string.task_plan_node_excute),

    //协助的
    COOPERATE(R.string.task_plan_node_cooperate)
}
