package net.pelsator.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A user's hands on the account screens (module/user): typing, tapping, reading and following to the next screen. */

fun <T : View> Activity.view(id: Int): T = findViewById<T>(id) ?: throw AssertionError("no view ${resources.getResourceEntryName(id)}")

fun descendants(view: View): List<View> =
        if (view !is ViewGroup) listOf(view) else listOf(view) + (0 until view.childCount).flatMap { descendants(view.getChildAt(it)) }

fun type(view: View, value: String) {
    (view as? EditText ?: descendants(view).filterIsInstance<EditText>().first()).setText(value)
    settle(50)
}

fun tap(view: View) {
    assertTrue(view.performClick())
    settle(100)
}

/** The message line of a YZEditTextLayout: its texts that are not the input. */
fun messageOf(view: View) = descendants(view).filterIsInstance<TextView>().filter { it !is EditText }.joinToString("") { it.text }

/** Taps the text under the view that reads so: the text itself, or the row or menu that holds it. */
fun tapText(root: View, text: String) {
    var view: View = descendants(root).filterIsInstance<TextView>().first { it.text.toString() == text }
    while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
    tap(view)
}

/** Runs the main looper in small steps for a while, as time passes on a device. */
fun settle(millis: Long) {
    val end = System.currentTimeMillis() + millis
    do { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(5) } while (System.currentTimeMillis() < end)
}

/** The next activity the screen (or the app, for a route) starts. */
fun nextStarted(from: Activity): Intent {
    var next: Intent? = null
    waitFor { next = shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
    return next!!
}

/** Opens the screen an intent names, as the system does. */
@Suppress("UNCHECKED_CAST")
fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

/** One stroke across a signature pad laid out 400 by 200, as a finger draws it. */
fun drawStroke(pad: View) {
    pad.layout(0, 0, 400, 200)
    val t = android.os.SystemClock.uptimeMillis()
    pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 20f, 100f, 0))
    pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 380f, 100f, 0))
    pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 380f, 100f, 0))
}

/** Picks this day in the date picker that the field opens, and confirms it. */
fun pickDate(activity: Activity, field: Int, year: Int, month: Int, day: Int) {
    activity.findViewById<View>(field).performClick()
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
    dialog.updateDate(year, month, day)
    dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    idle()
}
