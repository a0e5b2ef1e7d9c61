/*
 * Approval states of a membership request: pending, approved or rejected.
 */
package net.pelsator.module.user.user.model.entity.invitation

enum class InvitaionRquestApprovalEnum {

    NOT_APPROVAL,

    APPROVAL_PASS,

    APPROVAL_REJECT
}
