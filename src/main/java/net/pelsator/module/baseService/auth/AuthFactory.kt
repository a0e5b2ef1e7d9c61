/*
 * Turns a fetched VoAuth into an AuthEvent and posts it on the default EventBus, so subscribers
 * learn whether a permission is granted.
 */
package net.pelsator.module.baseService.auth

import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.auth.event.AuthEvent
import net.pelsator.module.baseService.entity.auth.VoAuth

import org.greenrobot.eventbus.EventBus

object AuthFactory{
    /**
     * 获取到权限值
     */
    fun obtainAuth(voAuth: VoAuth, key : String, category : String, resourceId : String, authEnum : AuthEnum)
    {
        val authEvent = AuthEvent()
        authEvent.authEnum = authEnum
        authEvent.category = category
        authEvent.moduleKey = key
        // String.toBoolean() gives true only for "true", in any letter case, and false for any
        // other text; a null value throws here.
        authEvent.value = voAuth.value!!.toBoolean()
        authEvent.resourceId = resourceId
        EventBus.getDefault().post(authEvent)
    }
}
