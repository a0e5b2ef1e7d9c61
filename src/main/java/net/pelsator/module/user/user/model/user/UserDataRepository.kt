/*
 * Routes user-account operations between a remote source and a local store, and returns each
 * result as an RxJava Observable. Most network-bound calls first check
 * YZNetworkUtils.isConnected(). When offline, some fall back to the local store (logout, logged,
 * getUserInfoById), and the rest return a ready-made placeholder: either a single null item or
 * LoginResultEnum.RESULT_FAIL. Logins and user updates write the user to the local store inside
 * doOnNext, so the cache changes only when the remote observable actually emits. Server history
 * and the synchronous user lookups read or write the local store directly and never touch the
 * network.
 */
package net.pelsator.module.user.user.model.user

import net.pelsator.lib.common.util.YZNetworkUtils
import net.pelsator.module.baseService.entity.user.NetCaptcha
import net.pelsator.module.baseService.entity.user.NetUser
import net.pelsator.module.baseService.entity.user.VoSeal
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.update.model.VoDeviceVerification
import net.pelsator.module.user.project.model.entity.NetCountryCode
import net.pelsator.module.user.user.model.entity.LoginResultEnum
import net.pelsator.module.user.user.model.entity.NetRegisterInfo
import net.pelsator.module.user.user.model.entity.NetVerifyCode
import net.pelsator.module.user.user.model.mapper.UserEntityMapper
import net.pelsator.module.user.user.model.user.local.UserLocalDataRepository
import net.pelsator.module.user.user.model.user.remote.UserRemoteDataRepository
import rx.Observable

class UserDataRepository : UserDataSource {
    /**
     * Both sources are private and created per repository instance, so callers cannot substitute
     * them.
     */
    private val remoteDataSource = UserRemoteDataRepository()
    private val localDataRepository = UserLocalDataRepository()

    fun ssoLogin(loginType: String, phone: String, vendor: String): Observable<NetUser> {
        // There is no connectivity check here, so the remote observable is returned as is. Each
        // emitted NetUser is mapped to a VoUser and saved locally before the subscriber receives
        // it.
        return remoteDataSource.ssoLogin(loginType, phone, vendor).doOnNext {
            val user = UserEntityMapper.toVo(it)
            localDataRepository.saveUser(user)
        }
    }

    fun getSeals(projectIds: List<String>?): Observable<List<VoSeal>> {
        return remoteDataSource.getSeals(projectIds)
    }

    /**
     * Expression body, so the return type is inferred from the remote call.
     */
    fun checkSeal(sealId: String, password: String) = remoteDataSource.checkSeal(sealId, password)

    fun getCountryCode(): Observable<NetCountryCode> {
        return remoteDataSource.getCountryCode()
    }

    /**
     * Blocking and local-only, so it returns whatever users have been saved locally, such as by
     * the login and update methods here.
     */
    fun getUserInfosSync(userIds: List<String>): List<VoUser>? {
        return localDataRepository.getUserInfosSync(userIds)
    }

    fun login(account: String, password: String, code: String, isThirdParty: Boolean): Observable<NetUser> {
        // Same mapping and local save as ssoLogin. isThirdParty is passed to the remote call
        // unchanged.
        return remoteDataSource.login(account, password, code, isThirdParty).doOnNext {
            val user = UserEntityMapper.toVo(it)
            localDataRepository.saveUser(user)
        }
    }

    fun logout(): Observable<LoginResultEnum> {
        // Connectivity is sampled once, when this method is called, not when the returned
        // Observable is subscribed.
        if (YZNetworkUtils.isConnected()) {
            return remoteDataSource.logout()
        } else return localDataRepository.logout()
    }

    fun getServerHis(): Observable<List<String>> {
        return localDataRepository.getServerHis()
    }

    fun saveServer(address: String) {
        localDataRepository.saveServer(address)
    }

    fun removeServer(address: String) {
        localDataRepository.removeServer(address)
    }

    fun getUnBindPhoneCode(phoneNum: String, countryCode: String?, signature: String, captcha: String): Observable<NetVerifyCode> {
        // When offline, the returned Observable emits a single null NetVerifyCode instead of an
        // error, so subscribers must null-check the item. The other phone-code and verify methods
        // below repeat this pattern.
        if (YZNetworkUtils.isConnected()) {
            return remoteDataSource.getUnBindPhoneCode(phoneNum, countryCode, signature, captcha)
        } else return Observable.just(null)
    }

    fun getLoginPhoneCode(phoneNum: String, countryCode: String?, signature: String, captcha: String): Observable<NetVerifyCode> {
        if (YZNetworkUtils.isConnected()) {
            return remoteDataSource.getLoginPhoneCode(phoneNum, countryCode, signature, captcha)
        } else return Observable.just(null)
    }

    fun getLoginRegisterPhoneCode(phoneNum: String, countryCode: String?, signature: String, captcha: String): Observable<NetVerifyCode> {
        if (YZNetworkUtils.isConnected()) {
            return remoteDataSource.getLoginRegisterPhoneCode(phoneNum, countryCode, signature, captcha)
        } else return Observable.just(null)
    }

    fun getBindPhoneCode(phoneNum: String, countryCode: String?, signature: String, captcha: String): Observable<NetVerifyCode> {
        if (YZNetworkUtils.isConnected()) {
            return remoteDataSource.getBindPhoneCode(phoneNum, countryCode, signature, captcha)
        } else return Observable.just(null)
    }

    fun bindPhone(phoneNum: String, code: String): Observable<LoginResultEnum> {
        if (YZNetworkUtils.isConnected()) {
            return remoteDataSource.bindPhone(phoneNum, code)
        } else {
            // The offline result here is an explicit RESULT_FAIL rather than null, the same as in
            // resetPassword.
            return Observable.just(LoginResultEnum.RESULT_FAIL)
        }
    }

    fun verifyRegisterCode(phoneNumber: String, code: String, countryCode: String?): Observable<NetVerifyCode> {
        // Unlike the other verify methods, this one has no connectivity check and always goes to
        // the remote source.
        return remoteDataSource.verifyRegisterCode(phoneNumber, code, countryCode)
    }

    fun register(registerMap: Map<String, String>): Observable<NetRegisterInfo> {
        if (YZNetworkUtils.isConnected()) {
            return remoteDataSource.register(registerMap)
        }
        // Reached only when offline, and emits one null item.
        return Observable.just(null)
    }

    fun getForgetPhoneCode(phone: String, countryCode: String?, signature: String, captcha: String): Observable<NetVerifyCode> {
        if (YZNetworkUtils.isConnected()) {
            return remoteDataSource.getForgetPhoneCode(phone, countryCode, signature, captcha)
        }
        return Observable.just(null)
    }

    fun verifyForgetCode(phone: String, code: String, countryCode: String?, seial: String?): Observable<NetVerifyCode> {
        if (YZNetworkUtils.isConnected()) {
            // seial is nullable and is forwarded exactly as given.
            return remoteDataSource.verifyForgetCode(phone, code, countryCode, seial)
        }
        return Observable.just(null)
    }

    fun verifyUnBindCode(phone: String, code: String, countryCode: String?, seial: String?): Observable<NetVerifyCode> {
        if (YZNetworkUtils.isConnected()) {
            return remoteDataSource.verifyUnBindCode(phone, code, countryCode, seial)
        }
        return Observable.just(null)
    }

    fun resetPassword(phoneNum: String, code: String, userId: String, password: String): Observable<LoginResultEnum> {
        if (YZNetworkUtils.isConnected()) {
            return remoteDataSource.resetPassword(phoneNum, code, userId, password)
        }
        return Observable.just(LoginResultEnum.RESULT_FAIL)
    }

    fun getRegisterPhoneCode(phoneNumber: String, countryCode: String?, signature: String, captcha: String): Observable<NetVerifyCode> {
        if (YZNetworkUtils.isConnected()) {
            return remoteDataSource.getRegisterPhoneCode(phoneNumber, countryCode, signature, captcha)
        }
        return Observable.just(null)
    }

    fun getCaptcha(): Observable<NetCaptcha> {
        if (YZNetworkUtils.isConnected()) {
            return remoteDataSource.getCaptcha()
        }
        return Observable.just(null)
    }

    fun updateUserInfo(userInfoMap: Map<String, Any>): Observable<VoUser> {
        if (YZNetworkUtils.isConnected()) {
            // The remote call already yields a VoUser, so it is saved without going through
            // UserEntityMapper.
            return remoteDataSource.updateUserInfo(userInfoMap).doOnNext {
                localDataRepository.saveUser(it)
            }
        }
        return Observable.just(null)
    }

    fun updateUserAvatar(userId: String, blobId: String?): Observable<VoUser> {
        // Routed through updateUserInfo, so it gets the same connectivity check and local save. A
        // null blobId is turned into an empty avatar value rather than being left out of the map.
        return updateUserInfo(mapOf("userId" to userId, "avatar" to (blobId ?: "")))
    }

    fun updateUserPhoneNumber(userInfoMap: Map<String, Any>): Observable<VoUser> {
        if (YZNetworkUtils.isConnected()) {
            // Same save-on-emit pattern as updateUserInfo, but using the remote phone-number
            // endpoint.
            return remoteDataSource.updateUserPhoneNumber(userInfoMap).doOnNext {
                localDataRepository.saveUser(it)
            }
        }
        return Observable.just(null)
    }

    fun updateUserPassword(userInfoMap: Map<String, Any>): Observable<VoUser> {
        if (YZNetworkUtils.isConnected()) {
            return remoteDataSource.updateUserPassword(userInfoMap).doOnNext {
                localDataRepository.saveUser(it)
            }
        }
        return Observable.just(null)
    }

    fun getUserInfoById(userId: String): Observable<VoUser> {
        if (YZNetworkUtils.isConnected()) {
            // When online, the user is fetched remotely and cached through a method reference.
            // When offline, the locally saved copy is read instead.
            return remoteDataSource.getUserInfoById(userId).doOnNext(localDataRepository::saveUser)
        } else {
            return localDataRepository.getUserInfoById(userId)
        }
    }

    fun getUserInfoById(userId: String, local: Boolean): Observable<VoUser> {
        // With local=true the network is skipped entirely. With local=false the call delegates to
        // the one-argument overload, which still falls back to the local copy when offline.
        return if (local) localDataRepository.getUserInfoById(userId) else getUserInfoById(userId)
    }

    fun getUserInfoSync(userId: String): VoUser? {
        return localDataRepository.getUserInfoSync(userId)
    }

    fun logged(): Observable<LoginResultEnum> {
        // Same pattern as logout: the remote check when connected, otherwise the local store's
        // answer.
        if (YZNetworkUtils.isConnected()) {
            return remoteDataSource.logged()
        } else return localDataRepository.logged()
    }

    fun checkDeviceVersion(): Observable<VoDeviceVerification> {
        // No connectivity check, so this always uses the remote source.
        return remoteDataSource.checkDeviceVersion()
    }
}
