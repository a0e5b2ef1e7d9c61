/*
 * Lists material operations, each carrying in type the string code for that operation.
 */
package net.pelsator.module.model.material.type

enum class MaterialOperationEnum(val type: String) {
    UPDATE("complete"),
    REJECT_START("reject_start"),
    REJECT_LAST("reject_last"),
    TURNING("turning"),
    WAIT_TRACE("wait_trace"),
    NOT_TRACE("not_trace"),
    REJECTED("rejected")
}
