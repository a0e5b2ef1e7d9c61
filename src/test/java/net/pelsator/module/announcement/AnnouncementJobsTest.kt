package net.pelsator.module.announcement

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.announcement.ui.activity.AnncesActivity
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
 * The announcement jobs against the stand-in server, behind the project picker: alice logged in and
 * Riverside Tower (p-2001) in the app's cache as the picker leaves it.
 */
@RunWith(RobolectricTestRunner::class)
class AnnouncementJobsTest {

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
        AppBaseCache.getInstance().userId = "u-1001"
        AppBaseCache.getInstance().belongtoId = "p-2001"
        AppBaseCache.getInstance().belongtoName = "Riverside Tower"
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun theHomeCardOpensTheReceivedAnnouncementsOfTheChosenProject() {
        val activity = Robolectric.buildActivity(AnncesActivity::class.java,
                AnncesActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.annc_rv_annces)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("(置顶)Site closed on Sunday", "Crane inspection on Friday", "New safety helmets"), titles(list))
    }

    private fun titles(list: RecyclerView): List<String> {
        idle()
        list.measure(1080, 4000)
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.annc_tv_annc_name).text.toString() }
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
