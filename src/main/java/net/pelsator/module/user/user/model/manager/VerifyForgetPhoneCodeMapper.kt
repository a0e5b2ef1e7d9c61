/*
 * Converts a network NetVerifyCode into a VoVerifyCode, as a stateless RxJava Func1 singleton that
 * can be passed straight to map.
 */
package net.pelsator.module.user.user.model.manager

import net.pelsator.module.user.user.model.entity.NetVerifyCode
import net.pelsator.module.user.user.model.entity.VoVerifyCode
import net.pelsator.module.user.user.model.mapper.UserEntityMapper
import rx.functions.Func1

object VerifyForgetPhoneCodeMapper : Func1<NetVerifyCode, VoVerifyCode?> {

    /**
     * All the conversion is done by UserEntityMapper.toCodeVo, and the nullable return type lets
     * that result be null.
     */
    override fun call(t: NetVerifyCode): VoVerifyCode? {
        return UserEntityMapper.toCodeVo(t)
    }
}
