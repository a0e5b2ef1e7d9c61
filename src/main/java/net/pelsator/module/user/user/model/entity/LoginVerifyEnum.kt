/*
 * The three outcomes of a login check: log in, register, or fail.
 */
package net.pelsator.module.user.user.model.entity

enum class LoginVerifyEnum{
    RESULT_LOGIN,RESULT_REGISTER,RESULT_FAIL
}
