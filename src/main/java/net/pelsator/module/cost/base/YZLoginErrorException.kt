package net.pelsator.module.cost.base

import net.pelsator.lib.common.exception.YZRunTimeException

class YZLoginErrorException : YZRunTimeException(){
    private var errorMessage:String = ""
    /**
     * Returns errorMessage, which is empty until it is assigned.
     */
    override fun getExceptionMessage(): String = errorMessage
}
