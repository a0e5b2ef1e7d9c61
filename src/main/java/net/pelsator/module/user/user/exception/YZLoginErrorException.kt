/*
 * A runtime exception holding an Int code and a message; exceptionRes maps the code to a string
 * resource for display.
 */
package net.pelsator.module.user.user.exception

import net.pelsator.lib.common.exception.YZRunTimeException
import net.pelsator.module.user.R

class YZLoginErrorException(private val code: Int, private val errorMessage: String) : YZRunTimeException() {

    override fun getExceptionMessage(): String {
        return errorMessage
    }

    /**
     * 根据错误码返回对应的提示文案
     */
    val exceptionRes: Int get() {
        // Here 102 maps to the account-not-found text, and 109 has its own input-error text. Codes
        // 104, 106 and 107 share strings with YZCodeErrorException, and anything else falls to the
        // unknown text.
        return when (exceptionCode) {
            102 -> R.string.user_login_error_not_exist_account
            104 -> R.string.user_login_error_password
            106 -> R.string.user_code_error_verify
            107 -> R.string.user_code_error_bound
            109 -> R.string.user_code_error_input_error
            else -> R.string.user_code_error_un_know
        }
    }

    override fun getExceptionCode(): Int {
        return code
    }
}
