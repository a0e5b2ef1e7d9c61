/*
 * Rethrows a network response failure as SheetErrorException with the same code and message. Any
 * other throwable is ignored, and handle returns normally.
 */
package net.pelsator.module.workflow.exception.exception

import net.pelsator.lib.net.exception.YZNetworkResponseException

object SheetResponseUtils {

    /**
     * 处理异常逻辑
     *
     * @param exception
     */
    fun handle(exception: Throwable) {
        if (exception !is YZNetworkResponseException) {
            return
        }
        val e = exception
        val errorCode = e.errorCode
        val errorMessage = e.errorMessage
        throw SheetErrorException(errorCode, errorMessage)
    }

}
