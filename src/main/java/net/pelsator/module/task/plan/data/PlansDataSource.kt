package net.pelsator.module.task.plan.data

/**
 * @description 空接口
 */
interface PlansDataSource {
}
