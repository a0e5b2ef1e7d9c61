/*
 * Runtime exception carrying a server code and message. exceptionRes maps code 402 to the
 * validation-error string resource and every other code to the unknown-error resource.
 */
package net.pelsator.module.workflow.exception.exception

import net.pelsator.lib.common.exception.YZRunTimeException
import net.pelsator.module.workflow.R

class SheetErrorException(private var code: Int, private var errorMessage: String) : YZRunTimeException() {

    override fun getExceptionMessage(): String {
        return errorMessage
    }

    val exceptionRes: Int get() {
        if (exceptionCode == 402) {
            return R.string.workflow_valaid_error
        }
        return R.string.workflow_unkonwn_error

    }

    override fun getExceptionCode(): Int {
        return code
    }

}
