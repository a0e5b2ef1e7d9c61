/*
 * Kotlin singleton that forwards permission queries to AuthRepository. The first two overloads
 * return nothing, and they differ only by the resourceId, which scopes the query to a single
 * resource. The third returns an Observable<VoAuth> that the caller subscribes to.
 */
package net.pelsator.module.baseService.auth

import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.auth.repository.AuthRepository
import net.pelsator.module.baseService.entity.auth.VoAuth

import rx.Observable

/**
 * Single shared entry point. Every call forwards to the one AuthRepository instance.
 */
object AuthControlCenter
{
    // A getter, so getInstance() runs on every access rather than being stored when the object is
    // created.
    private val authRepository get() = AuthRepository.getInstance()


    /**
     * 直接获取当前模块权限
     */

    fun requestModuleAuth(moduleKey : String, apiVersion : String, serviceModule : String, category : String, vararg authEnums : AuthEnum)
    {
        // The spread operator passes the vararg AuthEnum values through unchanged, including an
        // empty list.
        authRepository.requestModuleAuth(moduleKey, apiVersion, serviceModule, category, *authEnums)
    }
    /**
     * 获取当前资源模块权限
     */

    fun requestModuleAuth(moduleKey : String, apiVersion : String, serviceModule : String, category : String, resourceId : String, vararg authEnums : AuthEnum)
    {
        authRepository.requestModuleAuth(moduleKey, apiVersion, serviceModule, category, resourceId, *authEnums)
    }

    // Takes a single permission as a plain string instead of AuthEnum values.
    fun requestModuleAuthSync(moduleKey : String, apiVersion : String, serviceModule : String, category : String, authEnum : String) : Observable<VoAuth>{
       return authRepository.requestModuleAuthSync(moduleKey, apiVersion, serviceModule, category, authEnum)
    }
}
