/*
 * A runtime exception carrying an Int code and a message, which exceptionRes maps to a string
 * resource.
 */
package net.pelsator.module.user.user.exception

import net.pelsator.lib.common.exception.YZRunTimeException
import net.pelsator.module.user.R

class YZRegisterErrorException(val code: Int, private val errorMessage: String): YZRunTimeException() {
    override fun getExceptionMessage(): String {
        return errorMessage
    }

    /**
     * 根据错误码返回对应的提示文案
     */
    val exceptionRes: Int get() {
        // The local val shadows the constructor property but holds the same value, read through
        // getExceptionCode. Only 103 and 106 get specific text.
        val code = exceptionCode
        return when (code) {
            103 -> R.string.user_register_error_user_exist
            106 -> R.string.user_code_error_verify
            else -> R.string.user_code_error_un_know

        }
    }

    override fun getExceptionCode(): Int = code
}
