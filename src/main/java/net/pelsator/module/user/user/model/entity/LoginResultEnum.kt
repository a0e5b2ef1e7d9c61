/*
 * The two outcomes a login can report: success or failure.
 */
package net.pelsator.module.user.user.model.entity

enum class LoginResultEnum{
    RESULT_SUCCESS,RESULT_FAIL
}
