package net.pelsator.module.task.plan

/**
 * @notice 任务管理中 任务的类型
 */
enum class PlanTypeEnum(val value: String) {

    /**
     * Unlike MyPlanNodeEnum, these values are plain strings, not string resource ids.
     */
    MINE("mine"),

    //负责的
    RESPONSIBLE("responsible"),

    //执行的
    EXCUTE("execute"),

    //协助的
    COOPERATE("cooperate"),

    //所有任务
    ALL("")
}
