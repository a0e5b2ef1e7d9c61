/*
 * Handles user account work: it passes requests on to UserDataRepository, wraps their results in
 * RxJava 1 Observables, and turns network entities into view objects or result enums. login,
 * ssoLogin and autoLogin each wait for the server's answer, then run checkDeviceVersion, and then
 * throw the check's value away. doCheckForUpdate is the separate UI step: it compares a server
 * build with the local build, shows dialogs, and decides when the caller's doNext runs. The last
 * account and password are kept as one JSON record under RECENT_USER_KEY, and logout rewrites that
 * record with a blank password. The cached signature and the network server's cookie are shared
 * state that some methods read or change.
 */
package net.pelsator.module.user.user.model.manager

import java.util.ArrayList

import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.base.ui.YZActivityManager
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.update.tasks.DownloadTask
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.db.cache.CacheRepository
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.lib.ui.yzpickerview.entity.CityBean
import net.pelsator.lib.ui.yzpickerview.utils.GetJsonDataUtil
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.user.NetCaptcha
import net.pelsator.module.baseService.entity.user.NetUser
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.model.BaseRepository
import net.pelsator.module.baseService.update.model.VoDeviceVerification
import net.pelsator.module.baseService.utils.APPWifiHintUtils
import net.pelsator.module.user.R
import net.pelsator.module.user.project.model.entity.VoCountryCode
import net.pelsator.module.user.project.model.manager.ProjectManager
import net.pelsator.module.user.user.model.entity.LoginResultEnum
import net.pelsator.module.user.user.model.entity.LoginVerifyEnum
import net.pelsator.module.user.user.model.entity.NetRegisterInfo
import net.pelsator.module.user.user.model.entity.NetVerifyCode
import net.pelsator.module.user.user.model.entity.VoAccount
import net.pelsator.module.user.user.model.entity.VoRegisterInfo
import net.pelsator.module.user.user.model.entity.VoVerifyCode
import net.pelsator.module.user.user.model.mapper.UserEntityMapper
import net.pelsator.module.user.user.model.user.UserDataRepository

import net.pelsator.module.user.project.model.entity.NetCountryCode
import rx.Observable
import rx.functions.Func1

/**
 * @description UserManager 用户管理者
 */
class UserManager {

    /**
     * Each UserManager creates its own UserDataRepository, BaseRepository and ProjectManager,
     * while cacheRepository and appBaseCache come from getInstance.
     */
    internal val userRepository: UserDataRepository
    private val cacheRepository: CacheRepository
    private val baseRepository: BaseRepository
    internal val appBaseCache: AppBaseCache
    internal val projectManager: ProjectManager
    /**
     * Cache key for the single saved-account record. saveAccountInfo, resetSaveAccountPassword and
     * getAccountInfo must all use the same first argument ("") with this key, or they will not see
     * each other's record.
     */
    private val RECENT_USER_KEY = "RECENT_USER"

    init {
        userRepository = UserDataRepository()
        cacheRepository = CacheRepository.getInstance()
        baseRepository = BaseRepository()
        appBaseCache = AppBaseCache.getInstance()
        projectManager = ProjectManager()
    }

    /**
     * 修改用户头像
     */
    fun updateUserAvatar(userId: String, avatarPath: String): Observable<VoUser> {
        // A blank path gives an Observable that completes without emitting, so the subscriber's
        // onNext never runs.
        if (YZTextUtils.isNull(avatarPath)) {
            return Observable.empty()
        }

        val voMedias = ArrayList<VoMedia>()
        // If VoMedia.fromPath returns null, this throws right away when the method is called, not
        // as an error inside the returned Observable.
        val voMedia = VoMedia.fromPath(avatarPath) ?: throw NullPointerException()
        voMedias.add(voMedia)

        // Uploads the file first, then sets the avatar to the first uploaded picture's fileId. If
        // the upload returns no pictures, null is passed on as the fileId.
        return baseRepository.postMedias(voMedias, null, null)
                .flatMap { voMedia -> userRepository.updateUserAvatar(userId, voMedia.pictures?.firstOrNull()?.fileId) }
    }

    /**
     * 修改用户签名
     */
    fun updateUserSign(sign: String): Observable<VoUser> {
        // A blank signature sends no request and emits nothing.
        if (YZTextUtils.isNull(sign)) {
            return Observable.empty()
        }
        val userInfo = LinkedHashMap<String, Any>()
        userInfo.put("signature", sign)
        return userRepository.updateUserInfo(userInfo)
                .doOnNext { voUser ->
                    if (voUser != null)
                        // Copies the server's returned signature into the shared AppBaseCache, but
                        // only when the server sends back a user.
                        appBaseCache.userSignature = voUser.signature
                }
    }

    /**
     * 获取服务地址历史
     */
    fun getServerHis(): Observable<List<String>> {
        return userRepository.getServerHis()
    }

    /**
     * 登陆
     */
    fun login(account: String, password: String, code: String, isDebounce: Boolean): Observable<VoUser> {
        // The device check runs only after the login emits. Its value is dropped by loginFunc, so
        // subscribers get the mapped user once both calls have finished.
        return userRepository.login(account, password, code, isDebounce)
                .flatMap { netUser ->
                    checkDeviceVersion()
                            .map(loginFunc(netUser))
                }
    }

    /**
     * 单点登陆
     */
    fun ssoLogin(loginType: String, phone: String, vendor: String): Observable<VoUser> {
        // Same chain as login: the server reply, then the device check, then the mapped user.
        return userRepository.ssoLogin(loginType, phone, vendor)
                .flatMap { netUser ->
                    checkDeviceVersion()
                            .map(ssoLoginFunc(netUser))
                }
    }

    /**
     * 检查版本
     */
    fun checkDeviceVersion(): Observable<VoDeviceVerification> {
        // Any error in the check becomes an empty VoDeviceVerification. Because of this, a failed
        // check never makes login, ssoLogin or autoLogin fail.
        return userRepository.checkDeviceVersion()
                .onErrorReturn(checkDeviceVersionFunc)
    }

    /**
     * 注销
     */
    fun logout(): Observable<LoginResultEnum> {
        // onErrorReturn comes before doOnNext, so the reset below also runs when the server logout
        // fails; in that case the emitted result is RESULT_FAIL.
        return userRepository.logout()
                .onErrorReturn(logoutFunc)
                .doOnNext { loginResultEnum ->
                    YZNetServer.getInstance().reset()
                    // Keeps the saved account name but blanks its password, so a later
                    // getAccountInfo returns the account with an empty password.
                    resetSaveAccountPassword()
                }
    }

    /**
     * 保存服务器地址历史
     */
    fun saveServer(address: String) {
        userRepository.saveServer(address)
    }

    /**
     * 移除服务器地址
     */
    fun removeServer(address: String) {
        userRepository.removeServer(address)
    }

    /**
     * 获取绑定手机号验证码
     */
    fun getPhoneCode(phoneNum: String, countryCode: String, signature: String, captcha: String): Observable<LoginResultEnum> {
        // Turns the reply into a result enum: any non-null reply counts as success.
        return userRepository.getBindPhoneCode(phoneNum, countryCode, signature, captcha)
                .map(getPhoneCodeFunc)
    }

    /**
     * 获取图形验证码
     */
    fun getImageCode(): Observable<NetCaptcha> {
        return userRepository.getCaptcha()
    }

    /**
     * 解绑手机号，获取验证码
     */
    fun getUnBindPhoneCode(phoneNumber: String, phoneType: String?, signature: String, captcha: String): Observable<VoVerifyCode> {
        return userRepository.getUnBindPhoneCode(phoneNumber, phoneType, signature, captcha)
                .map(VerifyUnBindPhoneCodeMapper)
    }

    /**
     * 绑定手机号
     */
    fun bindPhone(phoneNum: String, code: String): Observable<LoginResultEnum> {
        return userRepository.bindPhone(phoneNum, code)
    }

    /**
     * 获取注册手机验证码
     */
    fun getRegisterPhoneCode(phoneNumber: String, countryCode: String, signature: String, captcha: String): Observable<VoVerifyCode> {
        // Uses the same mapper as verifyRegisterCode, so the request step and the verify step
        // produce the same VoVerifyCode form.
        return userRepository.getRegisterPhoneCode(phoneNumber, countryCode, signature, captcha)
                .map(VerifyRegisterCodeMapper)
    }

    /**
     * 获取登录手机验证码
     */
    fun getLoginPhoneCode(phoneNumber: String, countryCode: String, signature: String, captcha: String): Observable<VoVerifyCode> {
        return userRepository.getLoginPhoneCode(phoneNumber, countryCode, signature, captcha)
                .map(VerifyLoginPhoneCodeMapper)
    }

    /**
     * 获取登录注册的手机验证码
     */
    fun getLoginRegisterPhoneCode(phoneNumber: String, countryCode: String, signature: String, captcha: String): Observable<VoVerifyCode> {
        // Uses the same mapper as getLoginPhoneCode.
        return userRepository.getLoginRegisterPhoneCode(phoneNumber, countryCode, signature, captcha)
                .map(VerifyLoginPhoneCodeMapper)
    }

    /**
     * 注册
     */
    fun register(registerMap: Map<String, String>): Observable<VoRegisterInfo> {
        // registerFunc copies the returned fields into a VoRegisterInfo; a null reply becomes a
        // null item.
        return userRepository.register(registerMap)
                .map(registerFunc)
    }

    /**
     * 获取城市
     */
    fun getCityData(): Observable<ArrayList<CityBean>> {
        val getJsonDataUtil = GetJsonDataUtil()
        // Observable.just takes a value that is already built, so reading and parsing
        // province.json happen on the calling thread as soon as this method runs, not when someone
        // subscribes.
        val json = getJsonDataUtil.getJson(AppBaseContext.getInstance().appContext, "province.json")
        return Observable.just(parseCityData(json))
    }

    /**
     * Never throws. A parse error is printed, and a null or empty result leaves the list empty, so
     * callers always get a list they can change.
     */
    private fun parseCityData(jsonData: String): ArrayList<CityBean> {
        val cityList = ArrayList<CityBean>()
        try {
            val cityList2 = JsonSerializer.getInstance().fromJsonList(jsonData, CityBean::class.java)
            if (cityList2 != null && !cityList2.isEmpty()) {
                cityList.addAll(cityList2)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return cityList
    }

    /**
     * 获取忘记密码验证码
     */
    fun getForgetPhoneCode(phone: String, phoneType: String?, signature: String, captcha: String): Observable<VoVerifyCode>? {
        return userRepository.getForgetPhoneCode(phone, phoneType, signature, captcha)
                .map(VerifyForgetPhoneCodeMapper)
    }

    /**
     * 验证 忘记密码验证码
     */
    fun verifyForgetPhoneCode(phone: String, code: String, phoneType: String?, tempClientId: String?): Observable<VoVerifyCode>? {
        return userRepository.verifyForgetCode(phone, code, phoneType, tempClientId)
                .map(VerifyForgetPhoneCodeMapper)
    }

    /**
     * 验证 解绑手机号验证码
     */
    fun verifyUnBindPhoneCode(phoneNumber: String, code: String, userId: String, phoneType: String?): Observable<VoVerifyCode>? {
        return userRepository.verifyUnBindCode(phoneNumber, code, userId, phoneType)
                .map(VerifyUnBindPhoneCodeMapper)
    }

    /**
     * 重置密码
     */
    fun resetPassword(phoneNum: String, code: String, userId: String, password: String): Observable<LoginResultEnum> {
        return userRepository.resetPassword(phoneNum, code, userId, password)
    }

    /**
     * 修改用户信息
     */
    fun updateUserInfo(userInfoMap: Map<String, Any>): Observable<VoUser> {
        return userRepository.updateUserInfo(userInfoMap)
    }

    /**
     * 修改用户登陆手机号
     */
    fun updateUserPhoneNumber(userInfoMap: Map<String, Any>): Observable<VoUser> {
        return userRepository.updateUserPhoneNumber(userInfoMap)
    }

    /**
     * 修改用户登陆密码
     */
    fun updateUserPassword(userInfoMap: Map<String, Any>): Observable<VoUser> {
        return userRepository.updateUserPassword(userInfoMap)
    }

    /**
     * 将之前缓存account和password中的密码置空，仅保留账号
     */
    private fun resetSaveAccountPassword() {
        // Reads the saved record synchronously. If nothing is stored, nothing is rewritten.
        val content = cacheRepository.getUserCacheValueSync("", RECENT_USER_KEY)
        if (!YZTextUtils.isNull(content)) {
            val voAccount = JsonSerializer.getInstance().deserialize(content, VoAccount::class.java)
            // Writes the record back with the same account and an empty password through
            // saveAccountInfo.
            saveAccountInfo(voAccount.account, "")
        }
    }

    /**
     * 存储登陆用户名和密码
     */
    fun saveAccountInfo(account: String, password: String) {
        val voAccount = VoAccount(account, password)
        // Replaces whatever record was there before, so only the most recent account is kept.
        cacheRepository.setUserCacheValue("", RECENT_USER_KEY, JsonSerializer.getInstance().serialize(voAccount))
    }

    /**
     * 获取用户账号密码
     */
    fun getAccountInfo(): Observable<VoAccount> {
        // A missing or blank record is emitted as a null VoAccount by getAccountInfoFunc, not as
        // an error.
        return cacheRepository.getUserCacheValue("", RECENT_USER_KEY)
                .map(getAccountInfoFunc)
    }

    /**
     * 通过用户id查询用户信息
     */
    fun getUserInfoById(userId: String, fullInfo: Boolean): Observable<VoUser> {
        return userRepository.getUserInfoById(userId, fullInfo)
                .map(getUserInfoByIdFunc)
    }

    /**
     * 验证 注册验证码
     */
    fun verifyRegisterCode(phoneNum: String, code: String, countryCode: String): Observable<VoVerifyCode> {
        return userRepository.verifyRegisterCode(phoneNum, code, countryCode)
                .map(VerifyRegisterCodeMapper)
    }

    /**
     * 自动登陆
     */
    fun autoLogin(): Observable<LoginResultEnum> {
        // Without a cookie, RESULT_FAIL is returned at once and no network call is made.
        val cookie = YZNetServer.getInstance().cookie
        if (!YZTextUtils.isNull(cookie)) {
            // Checks the existing session on the server, runs the device check, and then passes
            // the session result through unchanged.
            return userRepository.logged()
                    .flatMap { loginResultEnum ->
                        checkDeviceVersion()
                                .map(autoLoginFunc(loginResultEnum))
                    }
        }
        return Observable.just(LoginResultEnum.RESULT_FAIL)
    }

    /**
     * 登陆服务器是否已登陆
     */
    fun logged(): Observable<LoginResultEnum> {
        // Same cookie rule as autoLogin, but without the device check.
        val cookie = YZNetServer.getInstance().cookie
        if (!YZTextUtils.isNull(cookie)) {
            return userRepository.logged()
        }
        return Observable.just(LoginResultEnum.RESULT_FAIL)
    }

    /**
     * 检查项目
     */
    fun checkProject(): Observable<LoginResultEnum> {
        return projectManager.checkProject()
    }

    /**
     * 检查版本
     */
    fun doCheckForUpdate(view: IBaseView, voDeviceVerification: VoDeviceVerification, isGoLogin: Boolean, doNext: () -> Unit) {
        // If the server sends no build, or AppBaseCache says to skip the check, the method calls
        // doNext straight away and shows no dialog.
        if (!YZTextUtils.isNull(voDeviceVerification.build) && !AppBaseCache.getInstance().isSkipLoginCheck) {
            // Example: build "320" becomes 320. Compared with the local value it is larger, so the
            // upgrade branch is taken.
            val serverBuild = voDeviceVerification.build!!.toInt()
            // APK 版本
            val BUILD = 313
            if (BUILD != serverBuild) {
                val yzDialogBuilder = YZDialogBuilder.create(view.context())
                        .withTitle(R.string.ui_attention)
                // A missing forced flag counts as not forced.
                val isForceUpdate = voDeviceVerification.forced ?: false
                if (BUILD < serverBuild) {
                    // Only an optional update gets a Cancel button that goes on through doNext. A
                    // forced update offers only the update button.
                    if (!isForceUpdate) {
                        yzDialogBuilder.withContent(view.context().getString(R.string.user_version_update_format_build, voDeviceVerification.version))
                        yzDialogBuilder.withNegative(R.string.ui_cancel) { appCompatDialog -> doNext() }
                    } else {
                        yzDialogBuilder.withContent(view.context().getString(R.string.user_version_update_format_force_build, voDeviceVerification.version))
                    }
                    // The update button starts the download flow and never calls doNext from here.
                    yzDialogBuilder.withPositive(R.string.user_version_update_ensure) { appCompatDialog -> doDownLoadTask(view, voDeviceVerification) }
                } else {
                    // The server build is lower than the local build: the user only gets an
                    // informational OK that closes the dialog.
                    yzDialogBuilder.withContent(view.context().getString(R.string.user_version_update_server_build_low))
                    yzDialogBuilder.withPositive(R.string.ui_sure) { appCompatDialog -> appCompatDialog.dismiss() }
                }
                // A forced dialog can't be closed with Back. The line below also stops outside
                // taps from closing any of these dialogs.
                yzDialogBuilder.withCancleble(!isForceUpdate)
                yzDialogBuilder.withCanceledOnTouchOutside(false)
                // Cancelling the dialog, when that is allowed, continues the flow the same way the
                // Cancel button does.
                yzDialogBuilder.withOnCancelListener { dialog -> doNext() }
                yzDialogBuilder.buildAlert().show()
            } else if (isGoLogin) {
                // The builds are equal, and on this path the only button closes every activity
                // through YZActivityManager, so doNext is not called.
                YZDialogBuilder.create(view.context())
                        .withContent(R.string.user_version_update_server_equals_hint)
                        .withNegative(R.string.ui_sure) { appCompatDialog -> YZActivityManager.getInstance().finishAllActivity() }
                        .buildAlert().show()
            } else {
                // The builds are equal and isGoLogin is false: carry on without showing a dialog.
                doNext()
            }
        } else {
            doNext()
        }
    }

    /**
     * 下载安装包任务
     */
    private fun doDownLoadTask(view: IBaseView, voDeviceVerification: VoDeviceVerification) {
        // Kept as a lambda so the download can be started either right away or from the Wi-Fi
        // dialog's confirm button.
        val downloadTask: () -> Unit = { DownloadTask.createIfNeed(view, voDeviceVerification.url, voDeviceVerification.forced ?: false, voDeviceVerification.version) }
        // If APPWifiHintUtils asks for a hint, the download waits for the user to confirm. Cancel
        // does nothing, so nothing more happens after that.
        if (APPWifiHintUtils.isNeedHint()) {
            YZDialogBuilder.create(view.context()).withTitle(R.string.ui_attention)
                    .withContent(R.string.common_wifi_hint)
                    .withPositive(R.string.ui_sure) { appCompatDialog -> downloadTask() }
                    .withNegative(R.string.ui_cancel) { appCompatDialog -> }.buildAlert().show()
        } else {
            downloadTask()
        }
    }

    /**
     * 获取国家代码
     */
    fun getCountryCodes(): Observable<List<VoCountryCode>> {
        // getCountryCodesFunc hands the raw reply to UserEntityMapper.toVoCountryCode.
        return userRepository.getCountryCode()
                .map(getCountryCodesFunc)
    }

    /**
     * 按类型进行登录或注册验证
     */
    fun loginRegisterWithType(phoneNumber: String, countryCode: String, code: String, type: String): Observable<LoginVerifyEnum> {
        // For "login", the phone number is used as the account, with an empty password, the given
        // code and no debounce. For "register", the code is only verified and no account is
        // created. Any other type gives RESULT_FAIL.
        when (type) {
            "login" -> return login(phoneNumber, "", code, false)
                    .map(loginRegisterWithTypeLoginFunc)
            "register" -> return verifyRegisterCode(phoneNumber, code, countryCode)
                    .map(loginRegisterWithTypeRegisterFunc)
        }
        return Observable.just(LoginVerifyEnum.RESULT_FAIL)
    }

    /**
     * The login's user, once the device check has answered; the check's answer is read again by
     * the presenter, which runs the update gate.
     */
    private fun loginFunc(netUser: NetUser?) = Func1<VoDeviceVerification, VoUser> { UserEntityMapper.toVo(netUser) }

    /**
     * SSO login results are mapped exactly like a normal login.
     */
    private fun ssoLoginFunc(netUser: NetUser?) = loginFunc(netUser)

    /**
     * Passes the session result through and ignores the device check's value.
     */
    private fun autoLoginFunc(loginResultEnum: LoginResultEnum) = Func1<VoDeviceVerification, LoginResultEnum> { loginResultEnum }

    /**
     * A server that can't answer the check gives no build, so the update gate lets the login on.
     */
    private val checkDeviceVersionFunc = Func1<Throwable, VoDeviceVerification> { VoDeviceVerification() }

    /**
     * Any logout error becomes RESULT_FAIL, so the returned Observable emits instead of failing.
     */
    private val logoutFunc = Func1<Throwable, LoginResultEnum> { LoginResultEnum.RESULT_FAIL }

    private val getPhoneCodeFunc = Func1<NetVerifyCode?, LoginResultEnum> { if (it != null) LoginResultEnum.RESULT_SUCCESS else LoginResultEnum.RESULT_FAIL }

    /**
     * A null reply becomes a null item. Otherwise seven fields are copied one by one, so any field
     * added to NetRegisterInfo must also be copied here.
     */
    private val registerFunc = Func1<NetRegisterInfo?, VoRegisterInfo?> { net ->
        net?.let { VoRegisterInfo().apply { id = it.id; name = it.name; phoneNumber = it.phoneNumber; nickName = it.nickName; countryCode = it.countryCode; createAt = it.createAt; updateAt = it.updateAt } }
    }

    /**
     * A blank cache value gives null. Otherwise the JSON is read back into the VoAccount written
     * by saveAccountInfo.
     */
    private val getAccountInfoFunc = Func1<String?, VoAccount?> { content ->
        if (YZTextUtils.isNull(content)) null else JsonSerializer.getInstance().deserialize(content, VoAccount::class.java)
    }

    /**
     * Passes the user through unchanged, nulls included.
     */
    private val getUserInfoByIdFunc = Func1<VoUser?, VoUser?> { it }

    private val getCountryCodesFunc = Func1<NetCountryCode?, List<VoCountryCode>> { UserEntityMapper.toVoCountryCode(it) }

    /**
     * Any non-null user counts as a successful login; a null user gives RESULT_FAIL.
     */
    private val loginRegisterWithTypeLoginFunc = Func1<VoUser?, LoginVerifyEnum> { if (it != null) LoginVerifyEnum.RESULT_LOGIN else LoginVerifyEnum.RESULT_FAIL }

    /**
     * Any non-null verify result means the number can go on to registration; null gives
     * RESULT_FAIL.
     */
    private val loginRegisterWithTypeRegisterFunc = Func1<VoVerifyCode?, LoginVerifyEnum> { if (it != null) LoginVerifyEnum.RESULT_REGISTER else LoginVerifyEnum.RESULT_FAIL }
}
