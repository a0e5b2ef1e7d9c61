/*
 * Delay filters for inspection lists, declared in order from no filtering through increasingly
 * long delays.
 */
package net.pelsator.module.inspect.model.entity

enum class InspectScreenEnum {

    /**
     * 显示所有的检查单，不进行时间上的筛选
     */
    ALL,

    /**
     * 未延期的检查单
     */
    NOTDELAY,

    /**
     * 延期3天以内的
     */
    DELAYSHORT,

    /**
     * 延期3-5天的
     */
    DELAYMIDDLE,

    /**
     * 延期5天以上的
     */
    DELAYLONG

}
