/*
 * Wraps an Int error code and a message in a runtime exception, and turns the code into a string
 * resource or a captcha check.
 */
package net.pelsator.module.user.user.exception

import net.pelsator.lib.common.exception.YZRunTimeException
import net.pelsator.module.user.R

class YZCodeErrorException(val code: Int, private val errorMessage: String) : YZRunTimeException() {

    override fun getExceptionMessage(): String {
        return errorMessage
    }

    /**
     * 根据错误码返回对应的提示文案
     */
    val exceptionRes: Int get() {
        // exceptionCode reads the overridden getExceptionCode, so it yields the constructor's
        // code. For example, 106 gives user_code_error_verify, and an unlisted code such as 105
        // falls to the unknown-error text.
        return when (exceptionCode) {
            102 -> R.string.user_code_not_exist
            103 -> R.string.user_code_exist
            104 -> R.string.user_login_error_password
            106 -> R.string.user_code_error_verify
            107 -> R.string.user_code_error_bound
            110 -> R.string.user_code_error_captcha_illegal
            111 -> R.string.user_code_error_captcha
            112 -> R.string.user_code_error_captcha_disable
            501 -> R.string.user_code_error_pull
            502 -> R.string.user_code_error
            503 -> R.string.user_code_error_count
            else -> R.string.user_code_error_un_know
        }
    }

    override fun getExceptionCode(): Int {
        return code
    }

    /**
     * 验证码错误
     */
    val isCaptchaError: Boolean get() {
        // True only for 110, 111 and 112, the codes mapped to the captcha strings above; 109 or
        // 113 give false.
        return exceptionCode in 110..112
    }
}
