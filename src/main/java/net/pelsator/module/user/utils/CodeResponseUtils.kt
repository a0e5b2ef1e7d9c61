/*
 * Rethrows a network response failure as a code error with the same error code and message; any
 * other throwable makes handle return normally.
 */
package net.pelsator.module.user.utils

import net.pelsator.lib.net.exception.YZNetworkResponseException
import net.pelsator.module.user.user.exception.YZCodeErrorException

object CodeResponseUtils {
    fun handle(exception: Throwable) {
        val e = exception as? YZNetworkResponseException ?: return
        throw YZCodeErrorException(e.errorCode, e.errorMessage!!)
    }
}
