/*
 * Rethrows a network response failure as a login error with its error code and message; handle
 * returns normally for any other throwable.
 */
package net.pelsator.module.user.utils

import net.pelsator.lib.net.exception.YZNetworkResponseException
import net.pelsator.module.user.user.exception.YZLoginErrorException

object LoginResponseUtils{
    fun handle(exception: Throwable){
        val e = exception as? YZNetworkResponseException ?: return

        throw YZLoginErrorException(e.errorCode, e.errorMessage)
    }
}
