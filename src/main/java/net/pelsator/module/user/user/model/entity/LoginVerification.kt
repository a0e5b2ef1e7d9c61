/*
 * Pairs a login result of any type, which may be null, with the device verification record that
 * goes with it.
 */
package net.pelsator.module.user.user.model.entity

import net.pelsator.module.baseService.update.model.VoDeviceVerification

class LoginVerification<T> (loginResult: T?, voDeviceVerification: VoDeviceVerification){
    val loginResult:T? = loginResult
    val voDeviceVerification:VoDeviceVerification = voDeviceVerification
}
