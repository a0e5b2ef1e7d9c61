/*
 * Maps each server result of a join request to the string resource that describes it.
 */
package net.pelsator.module.user.user.model.entity.invitation

import net.pelsator.module.user.R

/**
 * code holds the numeric result from the server and value the resource id to show; the constructor
 * is private, so the five constants below are the only instances.
 */
enum class InvitaionRquestResultEnum private constructor(val code:Int, val value:Int) {
    /**
     * 已经申请
     */
    RESULT_HAS_BEAN_REQUEST(503, R.string.user_request_has_bean_request),
    /**
     * 已经在组织
     */
    RESULT_HAS_BEAN_INPROJECT(504, R.string.user_request_has_bean_in_project),
    /**
     * 申请成功
     */
    RESULT_SUCCESSFUL(200, R.string.user_request_successful),
    /**
     * 申请失败
     */
    RESULT_FAIL(400, R.string.user_request_fail),
    /**
     * 用户已经超过限制
     */
    RESULT_USER_OVER_LIMIT(207, R.string.user_request_user_over_limit)

}
