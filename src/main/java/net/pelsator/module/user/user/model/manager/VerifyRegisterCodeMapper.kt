/*
 * Turns a NetVerifyCode into a VoVerifyCode as an RxJava Func1 singleton that holds no state, so
 * it can be reused across streams.
 */
package net.pelsator.module.user.user.model.manager

import net.pelsator.module.user.user.model.entity.NetVerifyCode
import net.pelsator.module.user.user.model.entity.VoVerifyCode
import net.pelsator.module.user.user.model.mapper.UserEntityMapper
import rx.functions.Func1

object VerifyRegisterCodeMapper : Func1<NetVerifyCode, VoVerifyCode?> {

    /**
     * The result is UserEntityMapper.toCodeVo's output unchanged, and the declared VoVerifyCode?
     * type allows null.
     */
    override fun call(t: NetVerifyCode): VoVerifyCode? {
        return UserEntityMapper.toCodeVo(t)
    }
}
