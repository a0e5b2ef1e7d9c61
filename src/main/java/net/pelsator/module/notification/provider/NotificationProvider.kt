/*
 * Routes push-notification payloads to the right detail screen. Each entry point parses a JSON
 * string for type, rId, category and projectId, and any missing key becomes an empty string. The
 * project-checking path compares projectId with the cached current project. If they differ, it
 * syncs that project behind a progress dialog, rewrites the cached project fields and restarts the
 * main screen with the raw payload. Otherwise it scans the project's notification functions for
 * one whose type starts with the payload type and navigates there with rId and category. init must
 * run first, since notificationManager is assigned only there.
 */
package net.pelsator.module.notification.provider

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.provider.IApplicationProvider
import net.pelsator.lib.router.provider.INotificationProvider
import net.pelsator.lib.router.provider.IProjectProvider
import net.pelsator.lib.router.provider.ISyncProvider
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.notification.R
import net.pelsator.module.notification.model.manager.NotificationManager

import org.json.JSONObject

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Registered under this ARouter path so other modules obtain it through the router instead of
 * constructing it.
 */
@Route(path = "/notification/function")
class NotificationProvider : INotificationProvider {
    /**
     * Read at 100, 155 and 305, so calling those paths before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var notificationManager: NotificationManager


    /**
     * Returns without navigating when the app process is not running, the payload is empty, a
     * required field is missing or no function matches.
     */
    override fun navigationToNotificationDetailWithCheckProject(context: Context, msgValue: String) {
        if (!isApplicationAlive(context)) {
            return
        }
        if (YZTextUtils.isNull(msgValue)) {
            return
        }
        try {
            val jsonObject = JSONObject(msgValue)
            // Empty defaults make an absent key count as missing in the isNull check below.
            var notificationType = ""
            var notificationRId = ""
            var notificationCategory = ""
            var notificationProjectId = ""

            if (jsonObject.has("type")) {
                notificationType = jsonObject.getString("type")
            }
            if (jsonObject.has("rId")) {
                notificationRId = jsonObject.getString("rId")
            }
            if (jsonObject.has("category")) {
                notificationCategory = jsonObject.getString("category")
            }
            if (jsonObject.has("projectId")) {
                notificationProjectId = jsonObject.getString("projectId")
            }
            //邀请消息没有rId
            if (!notificationType.startsWith("member_request_create")) {
                // For all other types every one of the four fields is required. Invitation types
                // skip this check and may go on with an empty rId.
                if (YZTextUtils.isNull(notificationType, notificationRId, notificationCategory, notificationProjectId)) {
                    return
                }
            }
            val currentProjectId = AppBaseCache.getInstance().belongtoId
            // Example: payload projectId "p2" with cached "p1" hands off to moveToAnotherProject,
            // which later reopens the main screen with this same payload. Nothing is navigated
            // here, and the Boolean result is ignored.
            if (notificationProjectId != currentProjectId) {
                moveToAnotherProject(notificationProjectId, msgValue)
                return
            }
            val notificationFunctions = notificationManager.getProjectNotificationFunctions(notificationProjectId)
            if (notificationFunctions.isEmpty()) {
                return
            }
            // Matching is by prefix. Payload type "comment" matches a function type "comment_add".
            // Types beginning with member_request_pass or member_request_reject are passed over so
            // the scan continues. The first accepted function wins and ends the method.
            for (function in notificationFunctions) {
                val list = function.getType()
                for (type in list) {
                    if (type.startsWith(notificationType)) {
                        if (!type.startsWith("member_request_pass") && !type.startsWith("member_request_reject")) {
                            ARouter.getInstance().build(function.getNavigationPath())
                                    .withString(function.getNavigationKey(), notificationRId)
                                    .withString(function.getNavigationCategoryKey(), notificationCategory)
                                    .navigation()
                            return
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Malformed JSON and router failures are printed and swallowed, so the caller gets no
            // signal.
            e.printStackTrace()
        }
    }


    /**
     * Same parsing and matching as above, but functions are looked up for the payload's project
     * even when it is not the cached current one, and the cache is left untouched.
     */
    override fun navigationToNotificationDetailWithoutCheckProject(context: Context, msgValue: String) {
        if (!isApplicationAlive(context)) {
            return
        }
        if (YZTextUtils.isNull(msgValue)) {
            return
        }
        try {
            val jsonObject = JSONObject(msgValue)
            var notificationType = ""
            var notificationRId = ""
            var notificationCategory = ""
            var notificationProjectId = ""

            if (jsonObject.has("type")) {
                notificationType = jsonObject.getString("type")
            }
            if (jsonObject.has("rId")) {
                notificationRId = jsonObject.getString("rId")
            }
            if (jsonObject.has("category")) {
                notificationCategory = jsonObject.getString("category")
            }
            if (jsonObject.has("projectId")) {
                notificationProjectId = jsonObject.getString("projectId")
            }
            if (!notificationType.startsWith("member_request_create")) {
                if (YZTextUtils.isNull(notificationType, notificationRId, notificationCategory, notificationProjectId)) {
                    return
                }
            }
            val notificationFunctions = notificationManager.getProjectNotificationFunctions(notificationProjectId)
            if (notificationFunctions.isEmpty()) {
                return
            }
            for (function in notificationFunctions) {
                val list = function.getType()
                for (type in list) {
                    if (type.startsWith(notificationType)) {
                        if (!type.startsWith("member_request_pass") && !type.startsWith("member_request_reject")) {
                            ARouter.getInstance().build(function.getNavigationPath())
                                    .withString(function.getNavigationKey(), notificationRId)
                                    .withString(function.getNavigationCategoryKey(), notificationCategory)
                                    .navigation()
                            return
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Returns true only when the sync provider cannot be obtained. In every other case it returns
     * false, including when a sync was started. The switch itself finishes asynchronously.
     */
    @SuppressLint("WrongConstant")
    private fun moveToAnotherProject(notificationProjectId: String, msgValue: String): Boolean {
        val syncProvider = ARouter.getInstance().build("/project/sync").navigation() as? ISyncProvider ?: return true
        val applicationProvider = AppBaseContext.getInstance().appContext
        if (applicationProvider is IApplicationProvider) {
            // Without a top activity there is nowhere to show the dialog, so no sync is started.
            val context = applicationProvider.getTopActivityContext() ?: return false
            val syncObservable = syncProvider.sync(notificationProjectId)

            // Declared before the dialog so its cancel listener can unsubscribe. It stays null
            // until subscribe returns at 194, so a cancel before then stops nothing.
            var subscription: Subscription? = null
            val dialog = YZDialogBuilder.create(context).withOnCancelListener(DialogInterface.OnCancelListener {
                subscription?.unsubscribe()
            }).buildProgress()
            dialog.setTitle(R.string.common_switch_project)
            dialog.setTitleColor(context.resources.getColor(R.color.common_text_color_black_3))
            dialog.show()
            // The sync runs on the io scheduler, and callbacks come back on the main thread
            // because they touch the dialog and start navigation.
            subscription = syncObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        dialog.dismiss()
                        // If the project provider is missing, the dialog closes but the cache
                        // stays on the old project and no navigation happens.
                        val projectProvider = ARouter.getInstance().build("/project/provider").navigation() as? IProjectProvider
                        if (projectProvider == null) {
                            return@subscribe
                        }
                        // The cache is rewritten before navigating so the restarted main screen
                        // opens in the new project. NEW_TASK with CLEAR_TASK then drops the
                        // existing activity stack.
                        AppBaseCache.getInstance().belongtoId = notificationProjectId
                        AppBaseCache.getInstance().belongtoName = projectProvider.getProjectNameSync(notificationProjectId)
                        AppBaseCache.getInstance().belongtoInfo = projectProvider.getProjectDescription(notificationProjectId)
                        projectProvider.setRecentProject(notificationProjectId)
                        ARouter.getInstance()
                                .build("/app/main")
                                .withString("notification_push_message", msgValue)
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .withTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
                                .navigation(context)
                    }, {
                        // A failed sync only closes the dialog. The cached project and the current
                        // screen stay as they were.
                        dialog.dismiss()
                    })
        }
        // Also reached when appContext is not an IApplicationProvider, in which case nothing is
        // shown or synced.
        return false
    }


    /**
     * The application object itself serves as the Context. A live app goes through the
     * project-checking path, and otherwise the app is started from its launcher intent carrying
     * the payload.
     */
    override fun navigationToNotificationDetailThirdPush(msgValue: String) {
        val applicationProvider = AppBaseContext.getInstance().appContext
        if (applicationProvider != null && applicationProvider is IApplicationProvider) {
            val isAliveAppication = applicationProvider.isAppLive()
            if (isAliveAppication) {
                navigationToNotificationDetailWithCheckProject(applicationProvider, msgValue)
            } else {
                navigationToLuncher(applicationProvider, msgValue)
            }
        } else {
            navigationToLuncher(applicationProvider, msgValue)
        }
    }

    /**
     * True only when a running process has exactly the package name. A null list, an empty list or
     * any exception all end as false.
     */
    private fun isApplicationAlive(context: Context): Boolean {
        try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val appProcesses = activityManager.runningAppProcesses
            if (!appProcesses.isEmpty()) {
                val packageName = context.packageName
                for (appProcess in appProcesses) {
                    if (appProcess.processName == packageName) {
                        return true
                    }
                }
            }
            return false
        } catch (e: Exception) {
            return false
        }

    }

    /**
     * A missing launcher intent is turned into an exception so it reaches the catch. NEW_TASK is
     * needed because the context may not be an activity.
     */
    private fun navigationToLuncher(context: Context, msgValue: String) {
        try {
            val intent = context.packageManager
                    .getLaunchIntentForPackage(context.packageName) ?: throw NullPointerException()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("notification_push_message", msgValue)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Switches the cached current project to the payload's projectId without comparing, syncing or
     * navigating. A payload with no projectId writes an empty id. The context argument is not
     * used.
     */
    @SuppressLint("WrongConstant")
    override fun obtainNotificationMsg(context: Context, msgValue: String) {
        if (YZTextUtils.isNull(msgValue)) {
            return
        }
        try {
            val jsonObject = JSONObject(msgValue)
            var notificationType = ""
            var notificationRId = ""
            var notificationCategory = ""
            var notificationProjectId = ""

            if (jsonObject.has("type")) {
                notificationType = jsonObject.getString("type")
            }
            if (jsonObject.has("rId")) {
                notificationRId = jsonObject.getString("rId")
            }
            if (jsonObject.has("category")) {
                notificationCategory = jsonObject.getString("category")
            }
            if (jsonObject.has("projectId")) {
                notificationProjectId = jsonObject.getString("projectId")
            }
            // Without the project provider the cache is left unchanged.
            val projectProvider = ARouter.getInstance().build("/project/provider").navigation() as? IProjectProvider
            if (projectProvider == null) {
                return
            }
            AppBaseCache.getInstance().belongtoId = notificationProjectId
            AppBaseCache.getInstance().belongtoName = projectProvider.getProjectNameSync(notificationProjectId)
            AppBaseCache.getInstance().belongtoInfo = projectProvider.getProjectDescription(notificationProjectId)
            projectProvider.setRecentProject(notificationProjectId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Counts the project's unread messages; the manager posts the total as a NotificationNumEvent. */
    override fun obtainNotificationNum() {
        // Reads the cached project id at call time. No observeOn is applied because the empty
        // onNext touches no UI, and errors are only printed.
        notificationManager.getNotificationsNum(AppBaseCache.getInstance().belongtoId)
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { it.printStackTrace() })
    }

    /**
     * The context is ignored. Each call replaces the manager with a fresh one.
     */
    override fun init(context: Context?) {
        notificationManager = NotificationManager()
    }
}
