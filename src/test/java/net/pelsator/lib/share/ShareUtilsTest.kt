/*
 * Robolectric tests open the common share sheet, tap a tile by adapter position, and check where
 * the link went. The sheet's callback dismisses it and passes the tapped ShareType to
 * ShareUtils.shareFile. The Wechat test then reads that platform's last share params; the copy
 * test reads the clipboard. Positions 1 and 2 are the tiles these tests take for Wechat and
 * copy-link.
 */
package net.pelsator.lib.share

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareUtilsTest {

    /**
     * Only compared against the share params and the clipboard text.
     */
    private val link = "http://127.0.0.1:18080/share/abc"

    /** Shows the share sheet, taps the tile at [position] and shares the link as the app's callers do. */
    private fun shareThrough(position: Int): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = ShareUtils.showCommonShare(activity) { sheet: BottomSheetDialog?, type: ShareType?, _: Int, _: Boolean ->
            sheet!!.dismiss()
            ShareUtils.shareFile(activity, link, type, "Site A", R.string.share_title, "Project A")
        }
        // Lets the dialog finish showing, so its list can be found.
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.findViewById<RecyclerView>(R.id.rv_share_list)!!
        // measure(0, 0) is unspecified in both directions; the layout then creates view holders,
        // so findViewHolderForAdapterPosition finds the tile.
        list.measure(0, 0); list.layout(0, 0, 1080, 400)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Proves the callback ran its dismiss before the assertions.
        assertFalse(dialog.isShowing)
        return activity
    }

    @Test
    fun weChatTileHandsTheLinkToTheSharePlatform() {
        shareThrough(1)
        val params = ShareSDK.getPlatform(Wechat.NAME).lastShareParams
        assertEquals(link, params.url)
        assertEquals("Project A", params.text)
    }

    @Test
    fun copyLinkTilePutsTheLinkOnTheClipboard() {
        val activity = shareThrough(2)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
