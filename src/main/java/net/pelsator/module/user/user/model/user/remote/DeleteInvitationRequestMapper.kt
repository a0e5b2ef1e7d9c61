package net.pelsator.module.user.user.model.user.remote

import net.pelsator.module.baseService.entity.result.ResultEnum
import retrofit2.Response
import rx.functions.Func1

/**
 * Maps any delete response to SUCCESS; the response content is never inspected.
 */
internal object DeleteInvitationRequestMapper : Func1<Response<Any>, ResultEnum> {
    override fun call(t: Response<Any>): ResultEnum {
        return ResultEnum.SUCCESS
    }
}
