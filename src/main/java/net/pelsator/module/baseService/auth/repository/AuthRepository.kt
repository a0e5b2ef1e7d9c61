/*
 * Singleton that asks the server for permissions and stores each answer through
 * AuthFactory.obtainAuth. The two asynchronous overloads send one request per AuthEnum in order,
 * collect the answers into a list, fetch on the io scheduler and deliver on the Android main
 * thread through the private subscribe helper. requestModuleAuthSync instead returns one
 * unsubscribed Observable and stores nothing. Every request reads the project id from
 * AppBaseCache's belongtoId at call time.
 */
package net.pelsator.module.baseService.auth.repository

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.auth.AuthFactory
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.entity.auth.VoAuth

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * The private constructor means instances come only from getInstance.
 */
class AuthRepository private constructor() {
    private val netServer: YZNetServer = YZNetServer.getInstance()

    /**
     * 请求权限模块的权限信息
     * @param category ModuleEnumJ
     * @param authEnums
     * tips  1.用于模块级别的权限
     * 2.用于实体级别的没有或只需要请求一r个权限的情况
     */
    fun requestModuleAuth(moduleKey: String, apiVersion: String, serviceModule: String, category: String
                          , vararg authEnums: AuthEnum) {
        // An empty vararg returns before any request is made, so nothing is stored.
        if (authEnums.size == 0) return
        val rootId = AppBaseCache.getInstance().belongtoId
        // concatMap runs the requests one after another in enum order, so the i-th item of the
        // collected list answers authEnums[i]. For example, [A, B] yields [voA, voB], and voB is
        // paired with B.
        val observable = Observable.from(authEnums).concatMap { authEnum ->
            val authApi = netServer.get(AuthApi::class.java)
            authApi.requestModuleAuth(apiVersion, serviceModule, rootId, authEnum.value, category, moduleKey)
        }.toList()
        // If any request fails, toList emits no list. The error handler only prints the stack
        // trace, so none of the permissions from that batch are stored.
        subscribe(observable, Action1<List<VoAuth>> { voAuths ->
            var i = 0
            // Module-level entries are stored with an empty resourceId.
            for (voAuth in voAuths) {
                //构造放入工厂
                AuthFactory.obtainAuth(voAuth, moduleKey, category, "", authEnums[i++])
            }
        }, Action1<Throwable> { it.printStackTrace() })
    }

    private fun <T> subscribe(observable: Observable<T>, searchSubscriber: Action1<T>,
                     onError: Action1<Throwable>) {
        // subscribeOn(io) keeps the network work off the main thread. observeOn(mainThread) makes
        // the success and error callbacks run on the Android main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(searchSubscriber, onError)
    }

    /**
     * 请求权限模块的权限信息
     * @param category ModuleEnumJ
     * @param authEnums
     * @param resourceId 绑定id
     * tips  1.用于模块级别的权限
     * 2.用于实体级别 且 需要一个或一个以上的权限的情况
     */
    fun requestModuleAuth(moduleKey: String, apiVersion: String, serviceModule: String, category: String
                          , resourceId: String, vararg authEnums: AuthEnum) {
        if (authEnums.size == 0) return
        val rootId = AppBaseCache.getInstance().belongtoId
        val observable = Observable.from(authEnums).concatMap { authEnum ->
            val authApi = netServer.get(AuthApi::class.java)
            authApi.requestModuleAuth(apiVersion, serviceModule, rootId, authEnum.value, category, moduleKey, resourceId)
        }.toList()
        // Pairing works as in the overload without resourceId, but each stored entry carries the
        // given resourceId.
        subscribe(observable, Action1<List<VoAuth>> { voAuths ->
            var i = 0
            for (voAuth in voAuths) {
                //构造放入工厂
                AuthFactory.obtainAuth(voAuth, moduleKey, category, resourceId, authEnums[i++])
            }
        }, Action1<Throwable> { it.printStackTrace() })
    }

    /**
     * Returns the Observable without subscribing, so no request is sent until the caller
     * subscribes. Here authEnum is the raw key string.
     */
    fun requestModuleAuthSync(moduleKey: String, apiVersion: String, serviceModule: String,
                              category: String, authEnum: String): Observable<VoAuth> {
        val rootId = AppBaseCache.getInstance().belongtoId
        val authApi = netServer.get(AuthApi::class.java)
        return authApi.requestModuleAuth(apiVersion, serviceModule, rootId, authEnum, category, moduleKey)
    }

    companion object {
        private var instance: AuthRepository? = null
        /**
         * The whole method is synchronized, so concurrent first callers cannot create two
         * instances.
         */
        @Synchronized
        fun getInstance(): AuthRepository {
            if (instance == null) {
                synchronized(AuthRepository::class.java) {
                    instance = AuthRepository()
                }
            }
            return instance!!
        }
    }
}
