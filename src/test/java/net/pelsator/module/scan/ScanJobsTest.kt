/*
 * Robolectric tests of the scanner, run against the server rule with the test user signed in. QR
 * codes are drawn with ZXing and fed to the scanner in two ways: as NV21 preview frames through
 * the shadow camera's preview callback, or as a PNG served by the shadow content resolver for the
 * album picker. Screens are followed through the shadows' started-activity queues, and each result
 * is delivered back with receiveResult. The handset model set through ShadowBuild decides which
 * scanner activity the main screen's button opens. After each test, the reader thread and the
 * played-sounds record, which both outlive a test, are cleared.
 */
package net.pelsator.module.scan

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Camera
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import net.pelsator.lib.router.provider.ISyncProvider
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.module.scan.helper.CameraManager
import net.pelsator.module.scan.mixin.activity.MixinActivity
import net.pelsator.module.scan.mixin.activity.MixinPropertiesEditActivity
import net.pelsator.module.scan.uhf.core.SoundPoolHelper
import net.pelsator.module.scan.uhf.fragment.UhfFragment
import net.pelsator.module.scan.ui.activity.QrCodeScanActivity
import net.pelsator.module.scan.ui.activity.ScanActivity
import net.pelsator.module.user.project.ui.activity.ProjectsActivity
import net.pelsator.sollavia.ui.fragment.HomeFragment
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.chooseRiversideTower
import net.pelsator.testing.idle
import net.pelsator.testing.rowsOf
import net.pelsator.testing.signInAs
import net.pelsator.testing.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/**
 * The scanner's jobs against the stand-in server, alice logged in: QR codes that the test draws, seen
 * by the camera (the platform's camera shadow feeds the frames) or picked from the album, and the UHF
 * reader of the stubs, whose tags are in a data file.
 */
@RunWith(RobolectricTestRunner::class)
class ScanJobsTest {

    /**
     * A new server comes with each test, so a test that stops it does not affect the next one.
     */
    @get:Rule
    val server = StandInServerRule()
    /**
     * A getter rather than a stored value, so each use reads the application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // Signs in with a user, a password and an id. The camera permission is granted before any
        // scanner screen is built, so the preview can open.
        signInAs("alice", "alice-2020", "u-1001")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The beep is the device's to play: any clip will do.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
    }

    @After
    fun stop() {
        // Removes the tag-file override, so a test that set it does not pass it on to the next
        // test.
        System.clearProperty("uhf.tags")
        // The reader's thread runs for the app's life, and the host's SystemClock.sleep does not wait:
        // left running, it would spin and race the clock of every later test.
        Thread.getAllStackTraces().keys.filter { it.javaClass.simpleName == "InventoryThread" }.forEach {
            // The thread is an inner object of the fragment. Reading the field that holds its
            // enclosing instance gives the fragment whose flag controls the loop.
            val fragment = it.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(it)
            // Clears the flag that keeps the loop running. It must be cleared before the join
            // below, or the join would wait its full time.
            UhfFragment::class.java.getDeclaredField("runFlag").apply { isAccessible = true }.setBoolean(fragment, false)
            // Waits at most five seconds for the thread to see the flag and end.
            it.join(5000)
        }
        // The sound pool is made once for the app's life: what one test played is not the next one's.
        SoundPoolHelper.sp?.let { shadowOf(it).clearPlayed() }
    }

    @Test
    fun theCameraReadsAComponentCodeFromTheMainScreenAndShowsItsProperties() {
        // No handset model is set, so the main screen's button opens the QR camera scanner. The
        // cast fails the test if a different activity opens.
        val scan = openFromMainScreen() as QrCodeScanActivity
        val opened = seeThroughTheCamera(scan, "SLV-MX-0001")
        // The decoded code must lead to the component screen. Only the class is checked here; the
        // screen is then built from the same intent.
        assertEquals(MixinActivity::class.java.name, opened.component!!.className)
        // The intent is reused as it stands, so the component id it carries decides which
        // component loads.
        val mixin = Robolectric.buildActivity(MixinActivity::class.java, opened).setup().get()
        val name = mixin.findViewById<TextView>(R.id.scan_label_properties_name)
        waitFor { name.text.isNotEmpty() }
        assertEquals("Column C-12", name.text.toString())
        assertEquals("Level 3, grid C/12", mixin.findViewById<TextView>(R.id.scan_label_properties_mark).text.toString())
        // One row a category: Material (two properties) and Size.
        val rows = rowsOf(mixin.findViewById<RecyclerView>(R.id.scan_mixins_rv_properties))
        // Each row's linear layout holds one child per property, so [2, 1] means two properties in
        // the first category and one in the second.
        assertEquals(listOf(2, 1), rows.map { it.findViewById<LinearLayout>(R.id.scan_ll_item_properties).childCount })
    }

    /**
     * Native graphics mode gives bitmaps real pixels, so the PNG written below holds a QR code
     * that can be read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPictureFromTheAlbumOfThePickerTakesAnInvitationToItsProject() {
        val projects = Robolectric.buildActivity(ProjectsActivity::class.java, ProjectsActivity.getCallingIntent(app)).setup().get()
        projects.findViewById<View>(net.pelsator.module.user.R.id.user_tv_scan).performClick()
        // The scanner screen is built from the very intent the projects screen started, with
        // whatever extras that intent carries.
        val scan = Robolectric.buildActivity(QrCodeScanActivity::class.java, shadowOf(projects).nextStartedActivity).setup().get()
        startCamera(scan)
        val opened = pickFromAlbum(scan, "SLV-INV-0001")
        // The target is checked by class name as a string, so the test does not need that class on
        // its classpath.
        assertEquals("net.pelsator.module.user.user.ui.activity.RequestJoinProjectActivity", opened.component!!.className)
        assertEquals("sc-invite-1", opened.getStringExtra("USER_INVITATION_ID"))
        assertEquals("p-2001", opened.getStringExtra("USER_PROJECT_ID"))
    }

    @Test
    fun aCodeTheAppDoesNotKnowOrOfAnotherProjectShowsItsMessage() {
        chooseRiversideTower()
        // Built directly rather than from the main screen, so no sync runs first.
        val scan = Robolectric.buildActivity(QrCodeScanActivity::class.java, Intent(app, QrCodeScanActivity::class.java)).setup().get()
        val camera = startCamera(scan)
        // An address that is not a site code. Frames are fed until a dialog is showing.
        feedUntil(camera, "https://example.com/not-a-site-code") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(dialogShows(scan.getString(R.string.scan_qrcode_type_error)))
        // Confirming the message starts the scan again.
        views(ShadowDialog.getLatestDialog().window!!.decorView).single { it is TextView && it.text.toString() == scan.getString(R.string.ui_sure) }.performClick()
        // Advances the main looper by half a second, so work posted with a delay after the
        // confirmation runs before new frames arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        // The component code here belongs to a project other than the one chosen. Frames are fed
        // until the dialog naming that error appears.
        feedUntil(camera, "SLV-MX-0002") { dialogShows(scan.getString(R.string.scan_error_not_current_code)) }
        // With the error shown, no screen was started for the code.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun propertiesEditedOnTheComponentAreKeptByTheServer() {
        chooseRiversideTower()
        // Opens a component by id straight from an intent, skipping the scanner.
        val intent = Intent(app, MixinActivity::class.java).putExtra(MixinActivity.KEY_MIXIN_ID, "sc-mixin-1")
        val mixin = Robolectric.buildActivity(MixinActivity::class.java, intent).setup().get()
        val name = mixin.findViewById<TextView>(R.id.scan_label_properties_name)
        waitFor { name.text.isNotEmpty() }
        // Finds the edit button by the resource its drawable was made from. The button must be
        // visible and unique, or single() fails.
        views(mixin.window.decorView).single { it.visibility == View.VISIBLE && it is android.widget.ImageView && it.drawable != null
                && shadowOf(it.drawable).createdFromResId == R.drawable.base_nav_edit }.performClick()
        // The editor is started for a result. Robolectric also queues that start among the plain
        // started activities.
        val opened = shadowOf(mixin).nextStartedActivityForResult
        // Removes the same start from the plain queue, so later reads of that queue do not return
        // it again.
        shadowOf(mixin).nextStartedActivity
        val edit = Robolectric.buildActivity(MixinPropertiesEditActivity::class.java, opened.intent).setup().get()
        val list = edit.findViewById<RecyclerView>(R.id.scan_mixin_rv_properties_edit)
        // Three rows, one per existing property: two under the first category and one under the
        // second.
        waitFor { list.adapter!!.itemCount == 3 }
        edit.findViewById<View>(R.id.scan_mixin_ll_add_properties).performClick()
        idle()
        // The add button appends an empty row at the end, so the last row is the one to fill.
        val added = rowsOf(list).last()
        added.findViewById<YZLabelEditTextLayout>(R.id.scan_label_edt_properties_category).setEditContent("Size")
        added.findViewById<YZLabelEditTextLayout>(R.id.scan_label_edt_properties_key).setEditContent("Width")
        added.findViewById<YZLabelEditTextLayout>(R.id.scan_label_edt_properties_value).setEditContent("0.6 m")
        views(edit.window.decorView).single { it is TextView && it.text.toString() == edit.getString(R.string.common_commit) }.performClick()
        // The editor finishes only once the server has taken the commit.
        waitFor { edit.isFinishing }

        // Delivering RESULT_OK is what makes the component screen load its properties again.
        // Without it the list would keep its old rows.
        shadowOf(mixin).receiveResult(opened.intent, Activity.RESULT_OK, null)
        val properties = mixin.findViewById<RecyclerView>(R.id.scan_mixins_rv_properties)
        // Adding "Width" to Size turns [2, 1] into [2, 2].
        waitFor { rowsOf(properties).map { it.findViewById<LinearLayout>(R.id.scan_ll_item_properties).childCount } == listOf(2, 2) }
    }

    @Test
    fun theRfidTabOfTheHandsetReadsTheTagsInRangeAndNothingWithoutTags() {
        // With this model set, the main screen's button opens the handset scanner instead of the
        // QR camera screen.
        ShadowBuild.setModel("PL-50L")
        // Points the reader at an empty temporary file, so it starts with no tags in range.
        System.setProperty("uhf.tags", File.createTempFile("no-tags", ".txt").path)
        val scan = openFromMainScreen() as ScanActivity
        // The handset's scan key starts the reader.
        scan.onKeyDown(301, KeyEvent(KeyEvent.ACTION_DOWN, 301))
        // The toast confirms that the key press turned the reader on.
        assertEquals(scan.getString(R.string.scan_open_uhf), ShadowToast.getTextOfLatestToast())
        // The sound pool is created once, for the whole app; stop() clears what it has played
        // after every test.
        val sounds = shadowOf(SoundPoolHelper.sp)
        // An empty field: two rounds of the reader find nothing.
        Thread.sleep(2600)
        idle()
        // Drains the main looper after the wait, so a beep that was posted would already have been
        // recorded.
        assertFalse(sounds.wasResourcePlayed(R.raw.msg))

        // The stubs' tag, whose user area holds the id of a model entity: the reader beeps for it and
        // looks its code up through the model part (not in this build: the lookup goes as far as its provider).
        System.clearProperty("uhf.tags")
        // With the override removed, the reader uses its default tags and beeps once it finds one.
        waitFor { sounds.wasResourcePlayed(R.raw.msg) }
    }

    @Test
    fun aTagWhoseLookupFailsIsToldAndLookedUpAgain() {
        ShadowBuild.setModel("PL-50L")
        val scan = openFromMainScreen() as ScanActivity
        // The server is stopped before the reader starts, so the first lookup fails.
        server.stop()
        scan.onKeyDown(301, KeyEvent(KeyEvent.ACTION_DOWN, 301))
        waitFor { ShadowToast.getTextOfLatestToast() == scan.getString(R.string.scan_qrcode_no_net) }
        // The next round of the reader beeps for the tag again and looks it up again.
        val sounds = shadowOf(SoundPoolHelper.sp)
        // Forgets the beep of the failed round, so the wait below can only pass on a new beep.
        sounds.clearPlayed()
        waitFor { sounds.wasResourcePlayed(R.raw.msg) }
    }

    @Test
    fun theScanTabOfTheHandsetOffersTheLightInTheDarkWhenComeBackToAndWhenOpenedAgain() {
        ShadowBuild.setModel("PL-50L")
        chooseRiversideTower()
        val light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT)
        // Adds the light sensor to the shadow sensor manager, so the scan screen can find it and
        // register a listener for it.
        val sensors = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager).apply { addSensor(light) }
        // A light-sensor event with the single value 5, which the test treats as dark.
        val dark = SensorEventBuilder.newBuilder(light, floatArrayOf(5f)).build()
        // Left for another app and come back to.
        val first = Robolectric.buildActivity(ScanActivity::class.java, Intent(app, ScanActivity::class.java)).setup()
        // Pauses, stops, restarts and resumes the same instance. The event sent next must still
        // reach this screen.
        first.pause().stop().restart().resume()
        sensors.sendSensorEventToListeners(dark)
        idle()
        assertEquals(View.VISIBLE, first.get().findViewById<View>(R.id.scan_ll_lght_sensor_fragment).visibility)
        // Closed and opened again: the new screen hears the sensor.
        first.pause().stop().destroy()
        val again = Robolectric.buildActivity(ScanActivity::class.java, Intent(app, ScanActivity::class.java)).setup().get()
        sensors.sendSensorEventToListeners(dark)
        idle()
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.scan_ll_lght_sensor_fragment).visibility)
    }

    // ---------------------------------------------------------------- helpers

    /** Main screen of Riverside Tower, its scan button: the scanner that the handset gets. */
    private fun openFromMainScreen(): Activity {
        // Chooses the project and waits for the sync to finish. Blocking on the first emission
        // makes sure the main screen is built only after the synced data is there.
        chooseRiversideTower()
        (ARouter.getInstance().build("/project/sync").navigation() as ISyncProvider).sync().toBlocking().first()
        // The main screen's route is resolved through ARouter. completion() fills in the
        // postcard's destination class without starting anything.
        val postcard = ARouter.getInstance().build("/app/main")
        LogisticsCenter.completion(postcard)
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(postcard.destination as Class<Activity>, Intent(app, postcard.destination)).setup().get()
        idle()
        // The home fragment must be the only one of its type in the platform fragment manager.
        val home = main.fragmentManager.fragments.single { it is HomeFragment }
        home.view!!.findViewById<View>(net.pelsator.sollavia.R.id.home_iv_scan_menu).performClick()
        // The scan button's intent decides the scanner's class. Building the activity from its
        // class name serves both the camera scanner and the handset scanner.
        val intent = shadowOf(main).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /** The preview surface comes up and the camera opens on it; the camera of the device is the shadow's. */
    private fun startCamera(scan: Activity): Camera {
        // Drains the main looper so the layout, with the preview surface, is in place.
        idle()
        val surface = scan.findViewById<SurfaceView>(R.id.scan_capture_preview)
        val holder = shadowOf(surface).fakeSurfaceHolder
        // Calls surfaceCreated on every holder callback, over a copy of the list, so a callback
        // that changes the list does not disturb the loop.
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        // Reads the private camera field of the CameraManager instance. The frames are then fed to
        // that camera's preview callback.
        return CameraManager::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(CameraManager.get()) as Camera
    }

    private fun seeThroughTheCamera(scan: Activity, code: String): Intent {
        val camera = startCamera(scan)
        // peek leaves the start in the queue, so the next line can take it.
        feedUntil(camera, code) { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    /** The camera shows the code, frame after frame, until the screen answers. */
    private fun feedUntil(camera: Camera, code: String, answered: () -> Boolean) {
        // The frame is built once and fed again on every check.
        val frame = frameShowing(code)
        waitFor {
            // Each check of the wait hands the frame to the camera's preview callback, then asks
            // whether the screen has answered.
            shadowOf(camera).invokePreviewCallback(frame)
            answered()
        }
    }

    /** A 640 x 480 NV21 preview frame (the shadow camera's size) with the code in its middle. */
    private fun frameShowing(code: String): ByteArray {
        val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300)
        // NV21 takes 640 × 480 bytes of luma plus half as many again, 460800 bytes in all. Every
        // byte starts at 128.
        val frame = ByteArray(640 * 480 * 3 / 2) { 128.toByte() }
        for (y in 0 until 480) for (x in 0 until 640) {
            // The code starts at x = 170 and y = 90, which are (640 − 300) / 2 and (480 − 300) /
            // 2. It covers x 170..469 and y 90..389. The range checks come first, so the matrix is
            // never read out of bounds.
            val inside = x - 170 in 0 until 300 && y - 90 in 0 until 300 && matrix[x - 170, y - 90]
            // Only the first 640 × 480 bytes, the luma plane, are written. Modules get 16, every
            // other pixel gets 235, and the chroma bytes keep 128.
            frame[y * 640 + x] = (if (inside) 16 else 235).toByte()
        }
        return frame
    }

    /** The album button, the system's picker answering with a picture of the code. */
    private fun pickFromAlbum(scan: Activity, code: String): Intent {
        val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 400, 400)
        // Pixel index it is at x = it % 400 and y = it / 400; for example, 401 is (1, 1). Set
        // modules are opaque black and the rest are opaque white.
        val pixels = IntArray(400 * 400) { if (matrix[it % 400, it / 400]) 0xFF000000.toInt() else 0xFFFFFFFF.toInt() }
        val png = ByteArrayOutputStream()
        Bitmap.createBitmap(pixels, 400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        val picture = Uri.parse("content://gallery.example/pictures/7")
        // Registers the PNG bytes for the picture's address, so opening that address through the
        // content resolver yields them.
        shadowOf(scan.contentResolver).registerInputStream(picture, ByteArrayInputStream(png.toByteArray()))

        // The album button is found by its text. It must be the only view under the window showing
        // that text.
        views(scan.window.decorView).single { it is TextView && it.text.toString() == scan.getString(R.string.scan_menu_photo) }.performClick()
        idle()
        val asked = shadowOf(scan).nextStartedActivityForResult
        // The scanner must ask the system for content with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.action)
        // Removes the same start from the plain started-activity queue as well, so the wait below
        // sees only the screen that the decoded code opens.
        shadowOf(scan).nextStartedActivity
        // Answers as the picker would, with the picture's address as the result data.
        shadowOf(scan).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(picture))
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    private fun dialogShows(text: String): Boolean {
        // False when no dialog has been made yet.
        val dialog = ShadowDialog.getLatestDialog() ?: return false
        return dialog.isShowing && views(dialog.window!!.decorView).any { it is TextView && it.text.toString() == text }
    }

    /**
     * Depth-first, with each view listed before its children, so single() and any() look at the
     * whole tree.
     */
    private fun views(view: View): List<View> =
            listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
