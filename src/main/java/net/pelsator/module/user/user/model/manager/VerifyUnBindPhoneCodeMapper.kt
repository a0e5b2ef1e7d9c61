/*
 * Maps NetVerifyCode to VoVerifyCode as a stateless Func1 object, ready to hand to an RxJava map
 * call without building an instance.
 */
package net.pelsator.module.user.user.model.manager

import net.pelsator.module.user.user.model.entity.NetVerifyCode
import net.pelsator.module.user.user.model.entity.VoVerifyCode
import net.pelsator.module.user.user.model.mapper.UserEntityMapper
import rx.functions.Func1

object VerifyUnBindPhoneCodeMapper : Func1<NetVerifyCode, VoVerifyCode?> {

    /**
     * Only delegates to UserEntityMapper.toCodeVo, so any change to that shared conversion also
     * changes this mapper's output.
     */
    override fun call(t: NetVerifyCode): VoVerifyCode? {
        return UserEntityMapper.toCodeVo(t)
    }
}
