package net.pelsator.module.task.model

/**
 * Function:工作流的枚举
 */
    enum class WorkflowStateEnum {

        //初始状态
        PRIMARY,

        //撤回操作
        RECALL,

        //驳回操作
        REJECT,

        //执行操作
        EXCUTING,

        //完成操作
        FINISHED,

        //关闭操作
        CLOSEED,

        //驳回到初始状态
        REJECT_TO_START,

        //定案操作
        CONCLUDE
    }
