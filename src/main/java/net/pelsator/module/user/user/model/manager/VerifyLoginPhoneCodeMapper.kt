/*
 * Converts a NetVerifyCode into a VoVerifyCode through a stateless Func1 object, so one shared
 * instance can serve as an RxJava map function.
 */
package net.pelsator.module.user.user.model.manager

import net.pelsator.module.user.user.model.entity.NetVerifyCode
import net.pelsator.module.user.user.model.entity.VoVerifyCode
import net.pelsator.module.user.user.model.mapper.UserEntityMapper
import rx.functions.Func1

object VerifyLoginPhoneCodeMapper : Func1<NetVerifyCode, VoVerifyCode?> {

    /**
     * Returns whatever UserEntityMapper.toCodeVo produces for the given code, which may be null.
     */
    override fun call(t: NetVerifyCode): VoVerifyCode? {
        return UserEntityMapper.toCodeVo(t)
    }
}
