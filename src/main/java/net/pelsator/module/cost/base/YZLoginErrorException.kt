package net.pelsator.module.cost.base

import net.pelsator.lib.common.exception.YZRunTimeException

class YZLoginErrorException : YZRunTimeException(){
    private lateinit var errorMessage:String
    /**
     * Reading this before errorMessage is assigned throws UninitializedPropertyAccessException.
     */
    override fun getExceptionMessage(): String = errorMessage
}
