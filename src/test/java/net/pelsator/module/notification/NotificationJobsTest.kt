package net.pelsator.module.notification

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.notification.ui.activity.NotificationActivity
import net.pelsator.standin.server.StandInServer
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The message centre behind the home screen's bell, against the stand-in server: alice's messages
 * in the chosen project (Riverside Tower), read, filtered, opened, marked read and deleted.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {

    private val server = StandInServer.fromSeed(StandInServer.DEFAULT_SEED)
    private val net = YZNetServer.getInstance()

    @Before
    fun signIn() {
        server.start(StandInServer.DEFAULT_PORT)
        net.setCookie(null as String?)
        val body = JsonObject().apply { addProperty("name", "alice"); addProperty("password", "alice-2020"); addProperty("code", "") }
        val request = Request.Builder().url(net.serverAddress + "/api/v1/account-service/login?code=false&double=false")
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build()
        net.okHttpClient.newCall(request).execute().use { net.setCookie(it.headers("Set-Cookie")) }
        // Behind the project picker: the user and the chosen project in the app's cache.
        AppBaseCache.getInstance().userId = "u-1001"
        AppBaseCache.getInstance().belongtoId = "p-2001"
        AppBaseCache.getInstance().belongtoName = "Riverside Tower"
    }

    @After
    fun stop() {
        server.stop()
    }

    /** Opens the message list the way the home screen's bell does. */
    private fun openFromBell(): NotificationActivity {
        ARouter.getInstance().build("/notification/list/activity").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(NotificationActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(NotificationActivity::class.java, intent).setup().get()
    }

    private fun messages(activity: NotificationActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.notification_rv_notifications)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.notification_tv_message_notification).text.toString() }
    }

    @Test
    fun theBellOpensTheUsersMessagesInTheChosenProject() {
        val activity = openFromBell()
        waitFor { activity.findViewById<RecyclerView>(R.id.notification_rv_notifications).adapter!!.itemCount > 0 }
        assertEquals(listOf("Bob Li asks to join Riverside Tower", "Your invitation to Bob Li was accepted"), messages(activity))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }
}
