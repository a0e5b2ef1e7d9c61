/*
 * Robolectric tests of the project's camera list and preview, run against a server started by a
 * JUnit rule. Before each test a user is signed in, and the shadow media player is given an info
 * provider that records every data source a player is set to. Tests open the cameras tile from the
 * project's main screen, open the preview for a row, and check which stream address the player was
 * given. A second case turns off the network and checks that the list falls back to its empty
 * saved list.
 */
package net.pelsator.module.monitor

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.module.monitor.ui.MonitorPreviewActivity
import net.pelsator.module.monitor.ui.MonitorsActivity
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.openRiversideTowerMainScreen
import net.pelsator.testing.openTile
import net.pelsator.testing.rowsOf
import net.pelsator.testing.signInAs
import net.pelsator.testing.started
import net.pelsator.testing.viewsUnder
import net.pelsator.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The site cameras of Riverside Tower from its main screen, and their streams played through
 * the video player stand-in (the platform's media player).
 */
@RunWith(RobolectricTestRunner::class)
class MonitorJobsTest {

    @get:Rule
    val server = StandInServerRule()
    /**
     * The list grows by one each time a player is given a source, so play can wait for the count
     * to rise and the test can read the newest entry.
     */
    private val played = mutableListOf<DataSource>()

    @Before
    fun signIn() {
        signInAs("alice", "alice-2020", "u-1001")
        // Returning default media info lets a player accept any source the preview sets.
        ShadowMediaPlayer.setMediaInfoProvider { played.add(it); ShadowMediaPlayer.MediaInfo() }
    }

    @Test
    fun theCamerasTileListsTheProjectsCamerasAndPlaysEachStream() {
        val cameras = openTile(openRiversideTowerMainScreen(), "Site cameras") as MonitorsActivity
        val list = cameras.findViewById<RecyclerView>(R.id.monitor_rv_monitors)
        // Rows are only read once the adapter reports both cameras.
        waitFor { list.adapter!!.itemCount == 2 }
        val rows = rowsOf(list)
        assertEquals(listOf("Main gate", "Tower crane"), rows.map { it.findViewById<TextView>(R.id.monitor_rv_monitor_name).text.toString() })

        // A camera with its own address plays it.
        var before = played.size
        rows[0].findViewById<android.view.View>(R.id.monitor_iv_camera_location).performClick()
        play(started(cameras) as MonitorPreviewActivity, "Main gate", before)
        assertEquals(DataSource.toDataSource("rtsp://cameras.site.example/gate"), played.last())

        // One without asks the middleware for the stream first.
        before = played.size
        rows[1].findViewById<android.view.View>(R.id.monitor_iv_camera_location).performClick()
        // For this camera the preview starts only after the stream lookup returns, so the wait
        // comes before started() reads the started activity.
        waitFor { org.robolectric.Shadows.shadowOf(cameras).peekNextStartedActivity() != null }
        play(started(cameras) as MonitorPreviewActivity, "Tower crane", before)
        assertEquals(DataSource.toDataSource("rtsp://middleware.site.example/streams/crane"), played.last())
    }

    @Test
    fun offlineBeforeAnyCamerasWereSavedTheListShowsItsEmptyView() {
        val main = openRiversideTowerMainScreen()
        // With a null active network, the app sees no connection.
        shadowOf(main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val cameras = openTile(main, "Site cameras") as MonitorsActivity
        // The saved list is read instead, and it holds no camera yet.
        waitFor { cameras.findViewById<View>(R.id.monitor_ev_monitors).visibility == View.VISIBLE }
        // The empty view is shown and the adapter holds no rows.
        assertEquals(0, cameras.findViewById<RecyclerView>(R.id.monitor_rv_monitors).adapter!!.itemCount)
    }

    /** The preview names the camera and starts its stream, after the mobile-data warning where there is one. */
    private fun play(preview: MonitorPreviewActivity, name: String, count: Int) {
        // A dialog counts only if it is still showing; with no showing dialog the warning step is
        // skipped.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            viewsUnder(dialog.window!!.decorView).single { it is TextView && it.text.toString() == preview.getString(R.string.ui_sure) }.performClick()
        }
        // Playback has begun once a new source has been recorded, after which the title is
        // checked.
        waitFor { played.size > count }
        assertEquals(name, preview.findViewById<TextView>(R.id.monitor_preview_title).text.toString())
    }
}
