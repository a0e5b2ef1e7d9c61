/*
 * Wraps the user-account endpoints of UserApi in RxJava 1 Observables and turns raw Retrofit
 * responses into result enums, network entities or view objects. Each call gets the UserApi
 * service from the shared YZNetServer, often attaches a flow-specific error helper with doOnError,
 * and maps the response. Login, SSO login and register share one session routine: they store any
 * set-cookie headers on the net server and copy the returned user's fields into the AppBaseCache
 * singleton. Other calls, such as bindPhone, the update methods and getSeals, read ids back out of
 * that cache. The phone-code request and verification variants differ only in the type string they
 * pass to a private builder.
 */
package net.pelsator.module.user.user.model.user.remote

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.user.NetCaptcha
import net.pelsator.module.baseService.entity.user.NetUser
import net.pelsator.module.baseService.entity.user.VoSeal
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.update.model.VoDeviceVerification
import net.pelsator.module.user.project.model.entity.NetCountryCode
import net.pelsator.module.user.user.model.api.UserApi
import net.pelsator.module.user.user.model.entity.LoginResultEnum
import net.pelsator.module.user.user.model.entity.NetRegisterInfo
import net.pelsator.module.user.user.model.entity.NetVerifyCode
import net.pelsator.module.user.user.model.mapper.UserEntityMapper
import net.pelsator.module.user.user.model.user.UserDataSource
import net.pelsator.module.user.utils.CodeResponseUtils
import net.pelsator.module.user.utils.LoginResponseUtils
import net.pelsator.module.user.utils.RegisterResponseUtils
import org.json.JSONArray
import org.json.JSONObject
import rx.Observable

/**
 * @Description 远程数据源
 */
public class UserRemoteDataRepository : UserDataSource {

    /**
     * Both singletons are fetched once per repository instance and asserted non-null with !!; the
     * cache is the shared store that the login and register flows write profile fields into.
     */
    private val netServer: YZNetServer = YZNetServer.getInstance()!!
    private val appBaseCache: AppBaseCache = AppBaseCache.getInstance()!!

    /**
     * 登出
     * @return
     */
    fun logout(): Observable<LoginResultEnum> {
        // Only the HTTP status decides the result: a 2xx response maps to RESULT_SUCCESS and
        // anything else to RESULT_FAIL, and the body is never read.
        return netServer.get(UserApi::class.java).logout()
                .map{
                    if (it.isSuccessful()) {
                        LoginResultEnum.RESULT_SUCCESS
                    } else {
                        LoginResultEnum.RESULT_FAIL
                    }
                }
    }

    /**
     * 自动登录验证
     * @return
     */
    fun logged(): Observable<LoginResultEnum> {
        // Success needs three things at once: a 2xx response, a body containing the "logged" key,
        // and that value equal to Boolean true. For example, a body whose "logged" value is the
        // string "true" still gives RESULT_FAIL, because the comparison is equality with true.
        return netServer.get(UserApi::class.java).logged().map {
            if (it.isSuccessful()) {
                if (it.body()?.containsKey("logged") ?: false) {
                    if (true == it.body()?.get("logged")) {
                        LoginResultEnum.RESULT_SUCCESS
                    } else {
                        LoginResultEnum.RESULT_FAIL
                    }
                } else {
                    LoginResultEnum.RESULT_FAIL
                }
            } else {
                LoginResultEnum.RESULT_FAIL
            }
        }
    }

    /**
     * 绑定手机
     * @param phoneNum
     * @param code
     * @return
     */
    fun bindPhone(phoneNum: String, code: String): Observable<LoginResultEnum> {
        // The user id comes from the shared cache, which login, ssoLogin and register fill in,
        // rather than from a parameter.
        val userId = AppBaseCache.getInstance().userId
        val map = mutableMapOf<String, Any>("phoneNumber" to phoneNum, "code" to code)
        // Any non-null body counts as success. doOnError only runs CodeResponseUtils on a failure;
        // the error still reaches the subscriber.
        return netServer.get(UserApi::class.java).putUserPhoneNumber(userId,map)
                .doOnError { e -> CodeResponseUtils.handle(e) }
                .map {response -> if (null != response.body()){LoginResultEnum.RESULT_SUCCESS}else LoginResultEnum.RESULT_FAIL}
    }

    /**
     * 登陆
     * @param account
     * @param password
     * @param code
     * @param remember
     * @return
     */
    fun login(account: String, password: String, code: String, remember: Boolean): Observable<NetUser> {
        /**
         * 每次登陆前清空cookie
         */
        YZNetServer.getInstance().setCookie(null as String?)
        // The code entry is sent in the map even when it is blank. hasCode separately tells the
        // API whether YZTextUtils.isNull considers the code filled in.
        val map = mapOf("name" to account, "password" to password, "code" to code)
        val hasCode = !YZTextUtils.isNull(code)
        return netServer.get(UserApi::class.java).login(map, hasCode, remember)
                .doOnError { e -> LoginResponseUtils.handle(e) }
                .map{
                   // Cookies from the login response replace the session that was cleared before
                   // the call. When no set-cookie header comes back, setCookie is skipped and the
                   // cookie stays cleared.
                   val headers = it.headers().values("set-cookie")
                    if (null != headers && !headers.isEmpty()){
                        YZNetServer.getInstance().setCookie(headers)
                    }
                    // All five profile fields are overwritten in the cache, even when they are
                    // blank. A null body skips the cache and emits null downstream.
                    val user = it.body()
                    if(null != user){
                        appBaseCache.userId = user.id
                        appBaseCache.userName = user.name
                        appBaseCache.nickName = user.nickName
                        appBaseCache.userAvatar = user.avatar
                        appBaseCache.userSignature = user.signature
                        user
                    }else null
                }
    }

    /**
     * 单点登陆
     * @param loginType
     * @param phone
     * @param vendor
     * @return
     */
    fun ssoLogin(loginType:String,phone:String,vendor:String): Observable<NetUser> {
        // Like login, the old cookie is cleared first, so the request goes out without a session;
        // the response handling below repeats login's cookie and cache steps.
        YZNetServer.getInstance().setCookie(null as String?)
        return netServer.get(UserApi::class.java).ssoLogin(loginType,phone, vendor)
                .doOnError { e -> LoginResponseUtils.handle(e) }
                .map{
                    val headers = it.headers().values("set-cookie")
                    if (null != headers && !headers.isEmpty()){
                        YZNetServer.getInstance().setCookie(headers)
                    }

                    val user = it.body()
                    if(null != user){
                        appBaseCache.userId = user.id
                        appBaseCache.userName = user.name
                        appBaseCache.nickName = user.nickName
                        appBaseCache.userAvatar = user.avatar
                        appBaseCache.userSignature = user.signature
                        user
                    }else null
                }
    }

    /**
     * 验证注册码
     * @param phoneNumber
     * @param code
     * @return
     */
    fun verifyRegisterCode(phoneNumber: String, code: String, countryCode: String?): Observable<NetVerifyCode> {

        // Registration has no user yet, so an empty userId is passed; verifyCode only adds fields
        // that pass the YZTextUtils.isNull check.
        return verifyCode(phoneNumber,code,"register","",countryCode)
    }

    /**
     * 验证忘记密码code
     * @param phone
     * @param code
     * @param userId
     * @return
     */
    fun verifyForgetCode(phone: String, code: String,userId:String?,countryCode:String?): Observable<NetVerifyCode> {

        // The "reset" type selects the forgotten-password flow on the server; userId and
        // countryCode may be null and are then left out of the request.
        return verifyCode(phone,code,"reset",userId,countryCode)
    }

    /**
     * 验证解除绑定code
     * @param phone
     * @param code
     * @return
     */
    fun verifyUnBindCode(phone: String, code: String,userId:String?,countryCode:String?): Observable<NetVerifyCode> {

        // Same request as the reset variant, with the type set to "unbind".
        return verifyCode(phone,code,"unbind",userId,countryCode)
    }

    /**
     * 验证验证码
     * @param phoneNumber
     * @param code
     * @param type
     * @return
     */
    private fun verifyCode(phoneNumber: String, code: String, type: String,userId:String?,countryCode:String?): Observable<NetVerifyCode> {

        // The form map is built field by field and skips any argument that YZTextUtils.isNull
        // flags, so a null countryCode or userId never reaches the request. The !! on countryCode
        // is reached only after that check.
        val map = mutableMapOf<String, String>()
        if (!YZTextUtils.isNull(phoneNumber)) map.put("phoneNumber", phoneNumber)
        if (!YZTextUtils.isNull(code)) map.put("code", code)
        if (!YZTextUtils.isNull(type)) map.put("type", type)
        if (!YZTextUtils.isNull(countryCode)) map.put("countryCode", countryCode!!)
        if (!YZTextUtils.isNull(userId)) map.put("userId", userId.toString())

        // CodeResponseUtils handles failures, and the body, or null, is passed through unchanged.
        return netServer.get(UserApi::class.java).verifyCode(map)
                .doOnError { e -> CodeResponseUtils.handle(e) }
                .map{if(null != it.body()) it.body() else null}
    }

    /**
     * 注册
     * @param registerMap
     * @return
     */
    fun register(registerMap: Map<String, String>): Observable<NetRegisterInfo> {
        // An empty map returns Observable.empty(), which completes without emitting, so the
        // subscriber sees neither a result nor an error and no request is made.
        if (registerMap.isEmpty()) {
            return Observable.empty()
        }
        return netServer.get(UserApi::class.java).register(registerMap)
                .doOnError { e -> RegisterResponseUtils.handle(e) }.map {
                    // A non-2xx response emits null. A 2xx response stores cookies and copies only
                    // the non-blank id, name and nickName into the cache, so blank fields keep the
                    // cached values; login, by contrast, overwrites all five fields.
                    if(it.isSuccessful()){
                        val headers = it.headers().values("set-cookie")
                        if (null != headers && !headers.isEmpty()){
                            YZNetServer.getInstance().setCookie(headers)
                        }

                        val cache = AppBaseCache.getInstance();
                        if (null != it.body() ) {
                            if (!YZTextUtils.isNull(it.body()!!.id)) {
                                cache.userId = it.body()!!.id
                            }
                            if (!YZTextUtils.isNull(it.body()!!.name)) { cache.userName = it.body()!!.name }
                            if (!YZTextUtils.isNull(it.body()!!.nickName)) { cache.nickName = it.body()!!.nickName }
                        }
                        it.body()
                    }else null
                }
    }

    /**
     * 获取验证码
     * @return
     */
    fun getCaptcha(): Observable<NetCaptcha> {
        // The captcha fetched here supplies the signature and captcha arguments that the
        // phone-code methods below send.
        return netServer.get(UserApi::class.java).getCaptcha()
                .doOnError { e -> CodeResponseUtils.handle(e) }.map{it.body()}
    }

    /**
     * 获取注册验证码
     * @param phoneNumber
     * @param signature
     * @param captcha
     * @return
     */
    fun getRegisterPhoneCode(phoneNumber: String,countryCode:String?, signature: String, captcha: String): Observable<NetVerifyCode> {

        // Each public phone-code getter only picks a type string for getPhoneCode: register,
        // reset, bind, unbind, login or enter.
        return getPhoneCode(phoneNumber,"register",countryCode,signature,captcha)
    }

    /**
     * 获取忘记密码code
     * @param phone
     * @param signature
     * @param captcha
     */
    fun getForgetPhoneCode(phone: String, countryCode: String?, signature: String, captcha: String): Observable<NetVerifyCode> {

        return getPhoneCode(phone,"reset",countryCode,signature,captcha)
    }

    /**
     * 获取绑定手机code
     * @param phoneNum
     * @param countryCode
     * @param signature
     * @param captcha
     * @return
     */
    fun getBindPhoneCode(phoneNum: String, countryCode: String?, signature: String, captcha: String): Observable<NetVerifyCode> {

        return getPhoneCode(phoneNum,"bind",countryCode,signature,captcha)

    }

    /**
     * 获取解除绑定code
     * @param phoneNum
     * @param countryCode
     * @param signature
     * @param captcha
     * @return
     */
    fun getUnBindPhoneCode(phoneNum: String, countryCode: String?, signature: String, captcha: String): Observable<NetVerifyCode> {

        return getPhoneCode(phoneNum,"unbind",countryCode,signature,captcha)
    }

    /**
     * 获取登陆验证code
     * @param phoneNum
     * @param countryCode
     * @param signature
     * @param captcha
     * @return
     */
    fun getLoginPhoneCode(phoneNum: String, countryCode: String?, signature: String, captcha: String): Observable<NetVerifyCode> {

        // The "login" type requests a code for phone login, while "enter" below requests the
        // combined login-or-register code.
        return getPhoneCode(phoneNum,"login",countryCode,signature,captcha)
    }

    /**
     * 获取登陆注册验证code
     * @param phoneNum
     * @param countryCode
     * @param signature
     * @param captcha
     * @return
     */
    fun getLoginRegisterPhoneCode(phoneNum: String, countryCode: String?, signature: String, captcha: String): Observable<NetVerifyCode> {

        return getPhoneCode(phoneNum,"enter",countryCode,signature,captcha)

    }

    /**
     * 获取验证码
     * @param phoneNumber
     * @param type
     * @param signature
     * @param captcha
     * @return
     */
    private fun getPhoneCode(phoneNumber: String, type: String,countryCode: String?, signature: String, captcha: String): Observable<NetVerifyCode> {

        // phoneNumber, type, signature and captcha are always sent, even when they are blank;
        // countryCode is added only when YZTextUtils.isNull accepts it.
        val map = mutableMapOf<String, String>("phoneNumber" to phoneNumber, "type" to type)
        if (!YZTextUtils.isNull(countryCode)) map.put("countryCode", countryCode!!)
        map.put("signature", signature)
        map.put("captcha", captcha)
        return netServer.get(UserApi::class.java).getPhoneCode(map)
                .doOnError { e -> CodeResponseUtils.handle(e) }.map{
                    if(null != it.body()) it.body() else null
                }
    }

    /**
     * 重设密码
     * @param phoneNum
     * @param code
     * @param userId
     * @param password
     * @return
     */
    fun resetPassword(phoneNum: String, code: String, userId:String,password: String): Observable<LoginResultEnum> {
        // userId is passed to resetPassWord apart from the map. Any non-null body maps to
        // RESULT_SUCCESS, and a null body maps to RESULT_FAIL.
        val map = mapOf("phoneNumber" to phoneNum, "password" to password, "code" to code)
        return netServer.get(UserApi::class.java).resetPassWord(map, userId)
                .doOnError { e -> CodeResponseUtils.handle(e) }
                .map{if(null != it.body()) LoginResultEnum.RESULT_SUCCESS else LoginResultEnum.RESULT_FAIL }
    }

    /**
     * 更新用户信息
     * @param userInfoMap
     * @return
     */
    fun updateUserInfo(userInfoMap: Map<String, Any>): Observable<VoUser> {

        // When the map has a userId key, its value is turned into text with toString, so a null
        // value becomes the string "null"; otherwise the cached id is used. The userId entry stays
        // in the map that is sent. No doOnError is attached, so errors reach the subscriber
        // without a helper. Both branches call toVo with the same body.
        val userId = if(userInfoMap.containsKey("userId")) userInfoMap.get("userId").toString()
        else  AppBaseCache.getInstance().userId
        return netServer.get(UserApi::class.java).putUserInfo(userId,userInfoMap)
                .map {
                    if(null != it.body() ){
                        UserEntityMapper.toVo(it.body())
                    }else  UserEntityMapper.toVo(it.body())
                }
    }

    /**
     * 更新用户手机号
     * @param userInfoMap
     * @return
     */
    fun updateUserPhoneNumber(userInfoMap: Map<String, Any>): Observable<VoUser> {
        // Unlike updateUserInfo, the value is cast to String? and asserted with !!. A non-String
        // value throws ClassCastException and a null value throws NullPointerException,
        // synchronously, before any Observable exists.
        val userId = if (userInfoMap.containsKey("userId")) (userInfoMap.get("userId") as String?)!!
        else AppBaseCache.getInstance().userId
        return netServer.get(UserApi::class.java).putUserPhoneNumber(userId, userInfoMap).map {
            if (it.body() != null) UserEntityMapper.toVo(it.body()) else UserEntityMapper.toVo(it.body())
        }
    }

    /**
     * 更新用户密码
     * @param userInfoMap
     * @return
     */
    fun updateUserPassword(userInfoMap: Map<String, Any>): Observable<VoUser> {
        val userId = if (userInfoMap.containsKey("userId")) (userInfoMap.get("userId") as String?)!!
        else AppBaseCache.getInstance().userId
        // Same id resolution and exceptions as updateUserPhoneNumber, but the map goes to the
        // password endpoint.
        return netServer.get(UserApi::class.java).putUserPassword(userId, userInfoMap).map {
            if (it.body() != null) UserEntityMapper.toVo(it.body()) else UserEntityMapper.toVo(it.body())
        }
    }

    /**
     * 通过id获取用户信息
     * @param userId
     * @return
     */
    fun getUserInfoById(userId: String): Observable<VoUser> {
        // The body is emitted as is, with no mapping and no error helper.
        return netServer.get(UserApi::class.java).getUserInfoById(userId).map { it.body()}
    }

    /**
     * 获取当前版本
     * @return
     */
    fun checkDeviceVersion(): Observable<VoDeviceVerification> {
        // flatMap chains a second request onto the server id returned by the first. The first
        // result is cast to Map<String, String>, and a missing or blank serverId emits a default
        // VoDeviceVerification without making the second request.
        return netServer.get(UserApi::class.java).getServerId().flatMap{
            val serverMap = it as Map<String, String>
            var serverId = ""
            if (serverMap.containsKey("serverId")) serverId = serverMap.get("serverId")!!
            if (!YZTextUtils.isNull(serverId)){
                // The verification URL puts serverId into a fixed path as a segment and asks for
                // the android device entry.
                val url = "https://console.platform.example/api/private_servers/" + serverId + "/verification?device=android"
                // An empty list maps to a default VoDeviceVerification; otherwise only the first
                // element is used.
                netServer.get(UserApi::class.java).getServerDeviceVerification(url).map { if (it.isEmpty()) VoDeviceVerification() else it.first() }
            }else Observable.just(VoDeviceVerification())
        }

    }

    /**
     * A non-empty id list becomes the filter {"_id":{"$in":[...]}}; for example, ["a","b"] gives
     * {"_id":{"$in":["a","b"]}}. A null or empty list leaves the filter as "{}", so no id filter
     * is applied.
     */
    fun getSeals(list: List<String>?): Observable<List<VoSeal>> {
        val whereJsonObj = JSONObject()
        if (list != null && list.isNotEmpty()) {
            val inList = JSONObject()
            inList.put("\$in", JSONArray(list))
            whereJsonObj.put("_id", inList)
        }

        // The query is scoped by the cached belongtoId, and the body list is converted with
        // VoSeal.fromNets.
        return netServer.get(UserApi::class.java).getSeals(AppBaseCache.getInstance().belongtoId, whereJsonObj.toString())
                .map { it.body() }
                .map {
                    VoSeal.fromNets(it)
                }
    }

    /**
     * The password goes in a JSON request body built by RequestBodyUtils. Any error becomes a null
     * emission through onErrorReturn, including a null body that fails the !! on fromNet, so
     * callers must treat null as a failed check.
     */
    fun checkSeal(sealId: String, password: String): Observable<VoSeal?> {
        val json = JSONObject()
        json.put("password", password)
        return netServer.get(UserApi::class.java).checkSeal(sealId, RequestBodyUtils.toRequestBody(json.toString()))
                .map { it.body() }
                .map {
                    VoSeal.fromNet(it!!)
                }
                .onErrorReturn {
                    null
                }
    }

    /**
     * The country-code body is emitted unchanged; no error helper is attached.
     */
    fun getCountryCode(): Observable<NetCountryCode> {
        return netServer.get(UserApi::class.java).getCountryCode().map { it.body()}
    }

}
