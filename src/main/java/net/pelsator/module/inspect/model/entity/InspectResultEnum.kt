/*
 * Two-value outcome in which RESULT_FALL has ordinal 0 and RESULT_SUCCESS has ordinal 1.
 */
package net.pelsator.module.inspect.model.entity

enum class InspectResultEnum {

    /**
     * 失败或此处用于检查单分页获取的失败
     */
    RESULT_FALL,

    /**
     * 成功或此处用于检查单分页获取的成功
     */
    RESULT_SUCCESS
}
