package net.pelsator.module.user.user.exception

import net.pelsator.lib.common.exception.YZRunTimeException

class YZBindErrorException: YZRunTimeException() {
    private lateinit var errorMessage: String


    override fun getExceptionMessage(): String {
        return errorMessage
    }
}
