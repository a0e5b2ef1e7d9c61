package net.pelsator.module.panoramic

import android.webkit.WebView
import net.pelsator.module.panoramic.ui.PanoramicMapActivity
import net.pelsator.standin.server.StandInServer
import net.pelsator.testing.openRiversideTowerMainScreen
import net.pelsator.testing.openTile
import net.pelsator.testing.signInAs
import net.pelsator.testing.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job J83: the panoramic map tile opens the board the project's setting names. */
@RunWith(RobolectricTestRunner::class)
class PanoramicMapTest {

    private val server = StandInServer.fromSeed(StandInServer.DEFAULT_SEED)

    @Before
    fun signIn() {
        server.start(StandInServer.DEFAULT_PORT)
        signInAs("alice", "alice-2020", "u-1001")
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun theTileOpensTheProjectsPanoramicBoard() {
        val map = openTile(openRiversideTowerMainScreen(), "Panoramic map") as PanoramicMapActivity
        val web = shadowOf(map.findViewById<WebView>(R.id.map_webView))
        waitFor { web.lastLoadedUrl != null }
        assertEquals("https://board.site.example/riverside-tower/overall", web.lastLoadedUrl)
    }
}
