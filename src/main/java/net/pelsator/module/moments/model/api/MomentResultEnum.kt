/*
 * The three outcomes that IMomentIssueView.showIssueCase can receive.
 */
package net.pelsator.module.moments.model.api

enum class MomentResultEnum {
    SUCCESS,
    FAILED,
    ERROR
}
