/*
 * A runtime exception whose message getter returns its own private errorMessage field.
 */
package net.pelsator.module.user.user.exception

import net.pelsator.lib.common.exception.YZRunTimeException

class YZBindErrorException: YZRunTimeException() {
    private var errorMessage: String = ""


    override fun getExceptionMessage(): String {
        return errorMessage
    }
}
