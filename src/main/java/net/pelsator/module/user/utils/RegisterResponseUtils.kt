/*
 * Rethrows a network response failure as a register error with its error code and message; handle
 * returns normally for any other throwable.
 */
package net.pelsator.module.user.utils

import net.pelsator.lib.net.exception.YZNetworkResponseException
import net.pelsator.module.user.user.exception.YZRegisterErrorException

object RegisterResponseUtils{
    fun handle(exception: Throwable){
        val e = exception as? YZNetworkResponseException ?: return

        throw YZRegisterErrorException(e.errorCode, e.errorMessage)
    }
}
