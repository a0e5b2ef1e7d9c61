package net.pelsator.module.user.user.model.user.remote

import net.pelsator.module.baseService.entity.result.ResultEnum
import retrofit2.Response
import rx.functions.Func1

/**
 * Maps a successful delete response to SUCCESS and any other to FAILD; the body is never
 * inspected.
 */
internal object DeleteInvitationRequestMapper : Func1<Response<Any>, ResultEnum> {
    override fun call(t: Response<Any>): ResultEnum {
        return if (t.isSuccessful) ResultEnum.SUCCESS else ResultEnum.FAILD
    }
}
