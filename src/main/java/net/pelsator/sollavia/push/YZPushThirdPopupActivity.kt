/*
 * Opens a third-party system push notification. The push SDK calls onSysNoticeOpened with the
 * notification's extras, which are serialized to a JSON string and posted as a Message to a
 * handler on the main looper. The handler callback passes that message to handNotificationMessage.
 * It routes to the notification detail screen through the provider registered at
 * "/notification/function", and the activity finishes on every path.
 */
package net.pelsator.sollavia.push

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.push.AndroidPopupActivity

import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.handler.WeakHandler
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.provider.IApplicationProvider
import net.pelsator.lib.router.provider.INotificationProvider

public class YZPushThirdPopupActivity : AndroidPopupActivity() {
    private val mHandler: WeakHandler
    
    init {
        // The callback returns false after handling the message, and handNotificationMessage reads
        // only message.obj from it.
        mHandler = WeakHandler(Looper.getMainLooper(), Handler.Callback({
            handNotificationMessage(it)
            false
        }))
    }
    
    override fun onSysNoticeOpened(title: String?, summary: String?, extraMap: MutableMap<String, String>?) {
        var messageJson = JsonSerializer.getInstance().serialize(extraMap)
        val message = Message.obtain()
        Log.i("lwinters", "Receive Third notification")
        message.obj = messageJson
        mHandler.sendMessage(message)
    }
    
    private fun handNotificationMessage(message: Message) {
        val provider = ARouter.getInstance().build("/notification/function").navigation() as INotificationProvider?
        val extra = if (message.obj is String) (message.obj as String) else ""
        // A non-string or empty payload, or no provider, closes the activity here without navigating.
        if (YZTextUtils.isNull(extra)
                || provider == null) {
            finish()
            return
        }
        val applicationContext = AppBaseContext.getInstance().appContext
        // Navigation happens only when the application context implements IApplicationProvider;
        // otherwise the activity just finishes without opening any screen.
        if (applicationContext is IApplicationProvider) {
            provider.navigationToNotificationDetailThirdPush(extra)
        }
        finish()
    }
}
