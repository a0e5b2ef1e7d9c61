/*
 * Receives push SDK callbacks. When a notification arrives, the notification list fragment
 * resolved at "/notification/list" is asked to sync. When a notification is opened, its extras
 * string goes to the provider at "/notification/function" for project-checked navigation. The
 * remaining callbacks are overridden with empty bodies, so they do nothing.
 */
package net.pelsator.sollavia.services

import android.app.Fragment
import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.push.MessageReceiver
import com.alibaba.sdk.android.push.notification.CPushMessage

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.provider.INotificationProvider
import net.pelsator.lib.router.provider.INotificationSyncProvider

public class YZPushReceiver : MessageReceiver(){
	
	//onNotification, 通知到达的时候在这里处理
	override fun onNotification(context: Context, title: String, summary: String, extraMap: MutableMap<String, String>) {
		// If ARouter returns no fragment the method returns at once, and a fragment that does not
		// implement INotificationSyncProvider is ignored.
		var fragment = ARouter.getInstance().build("/notification/list").navigation() as Fragment?
		fragment ?: return
		if (fragment is INotificationSyncProvider) {
			fragment.syncNotification()
		}
	}
	
	override fun onMessage(context: Context, cPushMessage: CPushMessage) {

	}
	
	override fun onNotificationOpened(context: Context, title: String, summary: String, extraMap: String) {
		onNotificationOpen(context, extraMap)
	}
	
	/**
	 * Empty extras or a missing provider skip navigation silently, and the receiver's context is
	 * passed through to the provider unchanged.
	 */
	private fun onNotificationOpen(context: Context, extraMap: String) {
		var provider = ARouter.getInstance().build("/notification/function").navigation() as INotificationProvider?
		if (!YZTextUtils.isNull(extraMap)
				&& provider != null) {

			provider.navigationToNotificationDetailWithCheckProject(context, extraMap)
		}
	}
	
	override fun onNotificationRemoved(context: Context, messageId: String) {

	}
	
	override fun onNotificationClickedWithNoAction(context: Context, title: String, summary: String, extraMap: String) {

	}
	
	override fun onNotificationReceivedInApp(context: Context, title: String, summary: String, extraMap: MutableMap<String, String>, openType: Int, openActivity: String, openUrl: String) {

	}
	
}
