/*
 * An RxJava Func1 that turns any Retrofit response into ResultEnum.SUCCESS, without looking at its
 * status or body.
 */
package net.pelsator.module.workflow.model

import net.pelsator.module.baseService.entity.result.ResultEnum

import retrofit2.Response

import rx.functions.Func1

/**
 * 将返回的response映射为成功结果
 */
internal object ActiveProcessMapper : Func1<Response<Any>, ResultEnum> {
    override fun call(anyResponse: Response<Any>): ResultEnum {
        return ResultEnum.SUCCESS
    }
}
