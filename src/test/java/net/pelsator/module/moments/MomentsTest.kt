package net.pelsator.module.moments

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.router.provider.ISyncProvider
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.module.baseService.auth.repository.AuthRepository
import net.pelsator.module.moments.ui.activity.MomentActivity
import net.pelsator.module.moments.ui.activity.MomentCreateActivity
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

/** The project moments behind the home card, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MomentsTest {

    private val server = StandInServer.fromSeed(StandInServer.DEFAULT_SEED)
    private val net = YZNetServer.getInstance()

    @Before
    fun signIn() {
        // A free port, set as the app's server address, so that runs beside others don't collide.
        val port = java.net.ServerSocket(0).use { it.localPort }
        server.start(port)
        net.serverAddress = "http://127.0.0.1:$port"
        // AuthControlCenter keeps one AuthRepository for the process, and it keeps the YZNetServer of the test
        // that made it; on a device every start is a new process.
        AuthRepository::class.java.getDeclaredField("netServer").apply { isAccessible = true }.set(AuthRepository.getInstance(), net)
        logIn("alice", "alice-2020", "u-1001")
    }

    @After
    fun stop() {
        server.stop()
    }

    /** Logs in as the login screen does and leaves the chosen project in the cache as the picker does. */
    private fun logIn(name: String, password: String, userId: String) {
        net.setCookie(null as String?)
        val body = JsonObject().apply { addProperty("name", name); addProperty("password", password); addProperty("code", "") }
        val request = Request.Builder().url(net.serverAddress + "/api/v1/account-service/login?code=false&double=false")
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build()
        net.okHttpClient.newCall(request).execute().use { net.setCookie(it.headers("Set-Cookie")) }
        AppBaseCache.getInstance().userId = userId
        AppBaseCache.getInstance().belongtoId = "p-2001"
        AppBaseCache.getInstance().belongtoName = "Riverside Tower"
        // The members the app keeps of the chosen project, for the names on moments and comments.
        (ARouter.getInstance().build("/user/sync").navigation() as ISyncProvider).sync().toBlocking().last()
    }

    @Test
    fun theHomeCardOpensTheProjectFeed() {
        val activity = Robolectric.buildActivity(MomentActivity::class.java, MomentActivity.enter(RuntimeEnvironment.getApplication())).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.moment_rv_moments)
        waitFor { list.adapter!!.itemCount >= 2 }
        assertEquals(listOf("Safety walk finished, two issues raised.", "Level 12 slab poured today."), texts(list, R.id.moment_content))
        assertEquals(listOf("Bob Li", "Alice Chen"), texts(list, R.id.moment_username))
    }

    @Test
    fun aPostedMomentTopsTheFeed() {
        val activity = Robolectric.buildActivity(MomentActivity::class.java, MomentActivity.enter(RuntimeEnvironment.getApplication())).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.moment_rv_moments)
        waitFor { list.adapter!!.itemCount >= 2 }
        // The project grants its members the create button.
        val create = withDrawable(activity.window.decorView, R.drawable.moment_menu_btn_create)
        waitFor { create.visibility == View.VISIBLE }
        create.performClick()
        val opened = shadowOf(activity).nextStartedActivityForResult
        val form = Robolectric.buildActivity(MomentCreateActivity::class.java, opened.intent).setup().get()
        idle()
        form.findViewById<EditText>(R.id.edt_moment_content).setText("Tower crane base inspected.")
        form.findViewById<YZLabelEditTextLayout>(R.id.label_location).setEditContent("North gate")
        withText(form.window.decorView, form.getString(R.string.base_release)).performClick()
        waitFor { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)

        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null)
        waitFor { list.adapter!!.itemCount >= 3 }
        assertEquals("Tower crane base inspected.", texts(list, R.id.moment_content)[0])
        assertEquals("North gate", texts(list, R.id.tv_moment_location)[0])
        assertEquals("Alice Chen", texts(list, R.id.moment_username)[0])
    }

    private fun withText(root: View, text: String): View = found(root) { it is TextView && it.text.toString() == text }

    private fun withDrawable(root: View, drawable: Int): View =
            found(root) { it is ImageView && it.drawable != null && shadowOf(it.drawable).createdFromResId == drawable }

    private fun found(root: View, test: (View) -> Boolean): View {
        val found = ArrayList<View>()
        fun walk(view: View) {
            if (test(view)) found.add(view)
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(root)
        return found.single()
    }

    private fun texts(list: RecyclerView, id: Int): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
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
