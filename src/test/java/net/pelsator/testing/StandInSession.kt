package net.pelsator.testing

import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.router.provider.ISyncProvider
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Shadows.shadowOf

/** Logs in to the running stand-in server with a password, as the login screen does, and keeps the account. */
fun signInAs(name: String, password: String, userId: String) {
    val net = YZNetServer.getInstance()
    net.setCookie(null as String?)
    val body = JsonObject().apply { addProperty("name", name); addProperty("password", password); addProperty("code", "") }
    val request = Request.Builder().url(net.serverAddress + "/api/v1/account-service/login?code=false&double=false")
            .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build()
    net.okHttpClient.newCall(request).execute().use { net.setCookie(it.headers("Set-Cookie")) }
    AppBaseCache.getInstance().userId = userId
}

/** Behind the project picker: Riverside Tower (p-2001) in the app's cache, as the picker leaves a project it accepts. */
fun chooseRiversideTower() {
    AppBaseCache.getInstance().belongtoId = "p-2001"
    AppBaseCache.getInstance().belongtoName = "Riverside Tower"
}

/** Alice signed in, in Riverside Tower, after the sync the app runs there where one is named (`/user/sync` gives user ids their names). */
fun aliceInRiversideTower(sync: String? = null) {
    signInAs("alice", "alice-2020", "u-1001")
    chooseRiversideTower()
    if (sync != null) (ARouter.getInstance().build(sync).navigation() as ISyncProvider).sync().toBlocking().first()
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until the condition holds, while the server answers on other threads. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        Thread.sleep(20)
    }
}
