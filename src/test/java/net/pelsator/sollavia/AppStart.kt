package net.pelsator.sollavia

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonParser
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.router.provider.ISyncProvider
import net.pelsator.testing.StandInServerRule
import okhttp3.Request
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rx.functions.Action1
import java.io.File
import java.io.FileOutputStream

/**
 * The README's start command: `mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false`.
 * Starts the stand-in server in-process on the manifest's SERVER_ADDRESS port, then starts the
 * manifest's launcher activity as Android would and goes on as a user: grants the storage
 * permission, logs in with a seeded account, opens the project list and chooses a project, which
 * the expiry check refuses (every seeded project has expired). Behind that check it leaves the
 * project in the app's cache as the picker does and starts the main screen. Each screen reached
 * is saved as target/screens/NN-name.png, drawn by Robolectric's native graphics. The name keeps
 * the default test run from picking it up.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @get:Rule
    val server = StandInServerRule()
    private val app = RuntimeEnvironment.getApplication()
    private val screens = File("target/screens")
    private var shot = 0

    @Before
    fun startServer() {
        screens.mkdirs()
        screens.listFiles()?.forEach { it.delete() }
    }

    @Test
    fun startTheApp() {
        // The launcher activity, as the manifest declares it.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(launch, 0).firstOrNull()
        assertNotNull("The manifest declares no launcher activity", launcher)
        launch.setClassName(app.packageName, launcher!!.activityInfo.name)
        val splash = start(launch)
        save(splash, "splash")

        // The splash waits, then asks for the storage permission; the user allows it.
        waitFor("the storage permission request", 10_000) { shadowOf(splash).lastRequestedPermission != null }
        val request = shadowOf(splash).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })

        // The login screen: account and password of a seeded user.
        val login = start(nextStarted(splash, "the login screen"))
        save(login, "login")
        type(login, "user_edtl_register_phone", "alice")
        type(login, "user_edtl_password", "alice-2020")
        save(login, "login-filled")
        click(login, "user_bt_login")

        // The project list, from the server.
        val projects = start(nextStarted(login, "the project list"))
        waitFor("the project list to fill", 10_000) { firstRecyclerItem(projects.window.decorView) != null }
        save(projects, "projects")

        // Choosing a project runs the expiry check, which refuses it and stays on the list.
        firstRecyclerItem(projects.window.decorView)!!.performClick()
        idleFor(2_000)
        save(projects, "projects-refused")
        assertTrue("An expired project opened the main screen", nextStartedOrNull(projects) == null)

        // Behind the check: the project in the cache as the picker leaves it, synced, then the main screen.
        val main = start(behindExpiryCheck("p-2001"))
        idleFor(3_000)
        save(main, "main")
    }

    /** What the picker does for a project it accepts: cache it, sync it, then open /app/main. */
    private fun behindExpiryCheck(projectId: String): Intent {
        val call = YZNetServer.getInstance().okHttpClient.newCall(Request.Builder()
                .url(YZNetServer.getInstance().serverAddress + "/api/v1/account-service/projects/$projectId?expand=true").build())
        val project = call.execute().use { JsonParser.parseString(it.body()!!.string()).asJsonObject }
        val cache = AppBaseCache.getInstance()
        cache.belongtoId = projectId
        cache.belongtoName = project.get("name").asString
        cache.belongtoInfo = project.get("description")?.asString ?: ""
        cache.setAdmin(project.getAsJsonArray("adminIds")?.any { it.asString == cache.userId } ?: false)
        val sync = ARouter.getInstance().build("/project/sync").navigation() as? ISyncProvider
        sync?.sync()?.subscribe(Action1<Any?> {}, Action1<Throwable> { it.printStackTrace() })
        idleFor(2_000)
        val postcard = ARouter.getInstance().build("/app/main")
        LogisticsCenter.completion(postcard)
        return Intent(app, postcard.destination).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    // ------------------------------------------------------------------ a user's hands

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        idleFor(500)
        return activity
    }

    private fun nextStartedOrNull(from: Activity): Intent? {
        while (true) {
            val next = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity ?: return null
            // The system's permission dialog names no component of the app.
            if (next.component != null) return next
        }
    }

    private fun nextStarted(from: Activity, what: String): Intent {
        var next: Intent? = null
        waitFor(what, 15_000) { next = nextStartedOrNull(from); next != null }
        return next!!
    }

    private fun view(activity: Activity, idName: String): View {
        val id = activity.resources.getIdentifier(idName, "id", activity.packageName)
        return activity.findViewById(id) ?: throw AssertionError("No view $idName on ${activity.javaClass.simpleName}")
    }

    private fun type(activity: Activity, idName: String, text: String) {
        val field = view(activity, idName)
        val edit = field as? EditText ?: descendants(field).filterIsInstance<EditText>().first()
        edit.setText(text)
        idleFor(100)
    }

    private fun click(activity: Activity, idName: String) {
        assertTrue(view(activity, idName).performClick())
        idleFor(100)
    }

    private fun firstRecyclerItem(root: View): View? =
            descendants(root).filterIsInstance<RecyclerView>().firstOrNull { it.isShown && it.childCount > 0 }?.getChildAt(0)

    private fun descendants(view: View): List<View> {
        if (view !is ViewGroup) return listOf(view)
        return listOf(view) + (0 until view.childCount).flatMap { descendants(view.getChildAt(it)) }
    }

    // ------------------------------------------------------------------ time and pictures

    /** Runs the main looper while the server answers on other threads. */
    private fun idleFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun waitFor(what: String, millis: Long, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun save(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(screens, String.format("%02d-%s.png", ++shot, name))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: $file (${activity.javaClass.simpleName})")
    }
}
