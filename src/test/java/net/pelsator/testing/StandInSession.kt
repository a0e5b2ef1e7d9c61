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
import rx.Scheduler
import rx.Subscription
import rx.functions.Action0
import rx.plugins.RxJavaHooks
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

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

/** The app's work put on Rx's io threads (its calls to the server, its database) and not yet run through. */
private val ioWork = AtomicInteger()

/** From here on, counts each piece of work the app puts on Rx's io threads until it has run. */
fun countIoWork() {
    ioWork.set(0)
    RxJavaHooks.setOnIOScheduler { io -> CountedScheduler(io) }
}

private class CountedScheduler(private val io: Scheduler) : Scheduler() {
    override fun createWorker(): Worker {
        val worker = io.createWorker()
        return object : Worker() {
            override fun schedule(action: Action0): Subscription = schedule(action, 0, TimeUnit.MILLISECONDS)
            override fun schedule(action: Action0, delay: Long, unit: TimeUnit): Subscription {
                ioWork.incrementAndGet()
                return worker.schedule({ try { action.call() } finally { ioWork.decrementAndGet() } }, delay, unit)
            }
            override fun unsubscribe() = worker.unsubscribe()
            override fun isUnsubscribed() = worker.isUnsubscribed
        }
    }
}

/** Waits, as a user would before the next tap, until the app's io work counted by countIoWork is done and its answers are on screen. */
fun settle() {
    waitFor { ioWork.get() <= 0 }
    idle()
}
