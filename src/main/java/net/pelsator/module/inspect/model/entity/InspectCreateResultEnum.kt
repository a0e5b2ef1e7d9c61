/*
 * Two-value create outcome; failure is declared first, so its ordinal is 0.
 */
package net.pelsator.module.inspect.model.entity

enum class InspectCreateResultEnum {
    /**
     * 失败
     */
    INSPECT_CREATE_FALL,
    /**
     * 成功
     */
    INSPECT_CREATE_SUCCESS
}
