/*
 * Signs alice in, opens the "Panoramic map" tile from Riverside Tower's main screen, and checks
 * which URL the opened activity's WebView loads. The URL is read from the WebView's Robolectric
 * shadow, which records the last loaded URL without fetching it.
 */
package net.pelsator.module.panoramic

import android.webkit.WebView
import net.pelsator.module.panoramic.ui.PanoramicMapActivity
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.openRiversideTowerMainScreen
import net.pelsator.testing.openTile
import net.pelsator.testing.signInAs
import net.pelsator.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The panoramic map tile opens the board the project's setting names. */
@RunWith(RobolectricTestRunner::class)
class PanoramicMapTest {

    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signIn() {
        signInAs("alice", "alice-2020", "u-1001")
    }

    @Test
    fun theTileOpensTheProjectsPanoramicBoard() {
        val map = openTile(openRiversideTowerMainScreen(), "Panoramic map") as PanoramicMapActivity
        val web = shadowOf(map.findViewById<WebView>(R.id.map_webView))
        // The URL is set only after the project's setting arrives, so the test waits until some
        // load has been recorded.
        waitFor { web.lastLoadedUrl != null }
        assertEquals("https://board.site.example/riverside-tower/overall", web.lastLoadedUrl)
    }
}
