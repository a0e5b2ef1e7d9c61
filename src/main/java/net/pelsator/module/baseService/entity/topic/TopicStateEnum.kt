/*
 * Pairs each topic state with a finish value and a delay value used for filtering.
 */
package net.pelsator.module.baseService.entity.topic

/**
 * @Description:问题状态管理
 */
enum class TopicStateEnum(val finishState: String, val delayState: String) {
    UNFINISHED("doing", ""),
    DELAYED("doing", "1-"),
    FINISHED("done", ""),
    NULL("","");
}
