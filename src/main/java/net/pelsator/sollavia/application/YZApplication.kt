/*
 * Sets up the process at startup and tracks live activities for the rest of the app. At startup it
 * fills in the network server address from manifest metadata when none is set, reads push and
 * analytics credentials from the manifest, and starts analytics and the cloud push service with
 * the vendor channel registrars. onCreate fixes the order: the manifest values must be read before
 * initEmas, because both the analytics init and the push registration pass those fields. The
 * activity stack, newest first, is shared by getTopActivityContext and isAppLive, which both look
 * past the push popup activity. openPushService and closePushService switch the push channel and
 * user alias through asynchronous status checks.
 */
package net.pelsator.sollavia.application

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle

import com.alibaba.sdk.android.man.MANServiceProvider
import com.alibaba.sdk.android.push.CloudPushService
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.alibaba.sdk.android.push.register.MeizuRegister
import com.alibaba.sdk.android.push.register.MiPushRegister
import com.alibaba.sdk.android.push.register.VivoRegister

import java.util.LinkedList

import net.pelsator.sollavia.R
import net.pelsator.sollavia.push.YZPushThirdPopupActivity
import net.pelsator.lib.base.application.YZBaseApplication
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.router.provider.IApplicationProvider

class YZApplication : YZBaseApplication(), IApplicationProvider {

    /**
     * These credentials and the channel are filled from manifest metadata by initAppManifestValue
     * and hold their initial values until onCreate runs it.
     */
    private var emasAppKey = ""
    private var emasAppSecret = ""
    private var appChanel = ""

    private var xiaomiAppId = ""
    private var xiaomiAppKey = ""

    private var oppoAppKey = ""
    private var oppoAppSecret = ""

    private var meizuAppId = ""
    private var meizuAppKey = ""

    override fun init(context: Context?) {
    }

    override fun isDebugMode(): Boolean {
        return false
    }

    override fun onCreate() {
        super.onCreate()
        val addressServer = YZNetServer.getInstance().serverAddress
        // The SERVER_ADDRESS metadata is consulted only when the server singleton has no address
        // yet, so an address set earlier is kept.
        if (YZTextUtils.isNull(addressServer)) {
            val metaDataTemp = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
            val address = metaDataTemp.getString("SERVER_ADDRESS").toString().trim()

            // When YZTextUtils.isNull rejects the trimmed metadata value, the built-in address is
            // used instead.
            YZNetServer.getInstance().serverAddress = if (YZTextUtils.isNull(address)) "https://cloud.example" else address
        }
        // This must run before initEmas, because analytics init and push registration read the
        // fields it fills.
        initAppManifestValue()
        initEmas()
        initActivityLifecycle()
    }

    /**
     * The newest activity sits at index 0: each created activity is pushed to the front and
     * removed when destroyed. The order follows creation, not which activity is in the foreground.
     */
    private val activityStack = LinkedList<Activity>()

    private fun initActivityLifecycle() {
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity?) {

            }

            override fun onActivityResumed(activity: Activity?) {
            }

            override fun onActivityStarted(activity: Activity?) {
            }

            override fun onActivityDestroyed(activity: Activity?) {
                // The contains check keeps removal limited to activities that were recorded by
                // onActivityCreated.
                if (null != activity && activityStack.contains(activity)) {
                    activityStack.remove(activity)
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
            }

            override fun onActivityStopped(activity: Activity?) {
            }

            override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
                if (null != activity) {
                    activityStack.addFirst(activity)
                }
            }

        })
    }

    override fun getTopActivityContext(): Context? {
        if (activityStack.isEmpty()) return null
        // If the newest activity is the push popup, the one created just before it is returned
        // instead. For example, [popup, main] yields main, while [popup] alone yields null.
        val topActivity = activityStack.first
        return if (topActivity is YZPushThirdPopupActivity) {
            if (activityStack.size > 1) {
                activityStack[1]
            } else
                null
        } else
            topActivity
    }

    private fun initAppManifestValue() {
        val metaDataTemp = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData

        emasAppKey = getManifestValue("EMAS_APPKEY", metaDataTemp)
        emasAppSecret = getManifestValue("EMAS_APPSECRET", metaDataTemp)
        xiaomiAppId = getManifestValue("XIAOMI_APPID", metaDataTemp)
        xiaomiAppKey = getManifestValue("XIAOMI_APPKEY", metaDataTemp)
        oppoAppKey = getManifestValue("OPPO_APPKEY", metaDataTemp)
        oppoAppSecret = getManifestValue("OPPO_APPSECRET", metaDataTemp)
        appChanel = getManifestValue("APP_CHANEL", metaDataTemp)
        meizuAppId = getManifestValue("MEIZUAPPID", metaDataTemp)
        meizuAppKey = getManifestValue("MEIZUAPPKEY", metaDataTemp)
    }

    private fun getManifestValue(key: String, data: Bundle): String {
        // This removes every occurrence of _PLACEHOLDER and then trims, so "abc_PLACEHOLDER "
        // becomes "abc". A missing key gives the empty default.
        return data.getString(key, "").toString().replace("_PLACEHOLDER", "").trim()
    }

    private fun initEmas() {
        initEmasMainService()
        initEmasPushService()
    }

    private fun initEmasPushService() {
        // The channel is created before PushServiceFactory.init, and its ID is the package name.
        createNotificationChannel()
        PushServiceFactory.init(applicationContext)
        val pushService = PushServiceFactory.getCloudPushService()
        // The log level follows isDebugMode: 2 when debugging, 0 otherwise.
        if (isDebugMode()) {
            pushService.setLogLevel(2)
        } else {
            pushService.setLogLevel(0)
        }
        pushService.register(applicationContext, emasAppKey, emasAppSecret, object : CommonCallback {
            override fun onSuccess(response: String?) {

            }

            override fun onFailed(errorCode: String?, errorMessage: String?) {

            }
        })
        pushService.setNotificationLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_logo))
        pushService.setNotificationSmallIcon(R.mipmap.ic_launcher_logo)
        // The vendor registrars run only after the cloud push service has been initialised and
        // register has been called.
        initThirdPushService()
    }

    private fun initThirdPushService() {
        MiPushRegister.register(applicationContext, xiaomiAppId, xiaomiAppKey)
        HuaWeiRegister.register(this)
        VivoRegister.register(applicationContext)
        MeizuRegister.register(applicationContext, meizuAppId, meizuAppKey)
    }

    private fun openEmasPushService() {
        val pushService = PushServiceFactory.getCloudPushService()
        // The status check is asynchronous. On "off" the channel is turned on, and on a failed
        // check it is turned on regardless. Either way the alias is reset afterwards, inside the
        // callback.
        PushServiceFactory.getCloudPushService().checkPushChannelStatus(object : CommonCallback {
            override fun onSuccess(response: String?) {
                if ("off" == response) {
                    pushService.turnOnPushChannel(null)
                }
                setEmasAlias(pushService)
            }

            override fun onFailed(errorCode: String?, errorMessage: String?) {
                pushService.turnOnPushChannel(null)
                setEmasAlias(pushService)
            }
        })
    }

    private fun setEmasAlias(pushService: CloudPushService) {
        // removeAlias is called with null arguments before any add. If no user ID is cached, the
        // method returns there, so no new alias is bound.
        pushService.removeAlias(null, null)
        val userId = AppBaseCache.getInstance().userId
        if (YZTextUtils.isNull(userId)) return
        pushService.addAlias(userId, null)
    }

    private fun closeEmasPushService() {
        val pushService = PushServiceFactory.getCloudPushService()
        // Alias removal happens at once, before the asynchronous status check. The channel is then
        // turned off when reported "on" or when the check fails.
        pushService.removeAlias(null, null)
        PushServiceFactory.getCloudPushService().checkPushChannelStatus(object : CommonCallback {
            override fun onSuccess(response: String?) {
                if ("on" == response) {
                    pushService.turnOffPushChannel(null)
                }
            }

            override fun onFailed(errorCode: String?, errorMessage: String?) {
                pushService.turnOffPushChannel(null)
            }
        })
    }

    private fun initEmasMainService() {
        // Analytics uses the same key and secret as push. Debug, version and channel are set
        // before init is called.
        val mtService = MANServiceProvider.getService()
        if (isDebugMode()) {
            mtService.getMANAnalytics().turnOnDebug()
        }
        mtService.getMANAnalytics().setAppVersion("7.0.0")
        mtService.getMANAnalytics().setChannel(appChanel)
        mtService.getMANAnalytics().init(this, applicationContext, emasAppKey, emasAppSecret)
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from Android O, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel = NotificationChannel(packageName, "EMAS", importance)
            notificationChannel.description = "应用消息通知"
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.enableVibration(true)
            // The pattern alternates wait and vibrate durations in milliseconds, starting with a
            // 100 ms wait.
            notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    override fun isAppLive(): Boolean {
        // The app counts as live when any activity other than a lone push popup exists. For
        // example, [popup] gives false and [popup, main] gives true.
        if (activityStack.isEmpty()) return false
        //栈中只有push页面
        if (activityStack.size == 1 && activityStack.first is YZPushThirdPopupActivity) return false
        return true
    }

    /**
     * 重写 getResource 方法，防止系统字体影响
     */
    override fun getResources(): Resources? {
        val resources = super.getResources()
        val configuration = resources.configuration
        // This runs on every resource lookup, but updateConfiguration is called only when the
        // scale differs from 1, so later calls skip the update.
        if (configuration.fontScale != 1f) { //非默认值
            configuration.fontScale = 1f
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }

    override fun openPushService() {
        // Push is opened only when the cached isNeedNotification flag is set, whereas
        // closePushService closes it unconditionally.
        if (AppBaseCache.getInstance().isNeedNotification) openEmasPushService()
    }

    override fun closePushService() {
        closeEmasPushService()
    }

}
