package net.pelsator.testing

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.router.provider.ISyncProvider
import net.pelsator.sollavia.R
import net.pelsator.sollavia.ui.fragment.FunctionGroupFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * From the app's start behind the project picker: the main screen, its "Quality and safety" tab and the tile
 * of this name (inspections, hot-work permits, programmes); gives the screen the tile starts.
 */
fun openQualityTile(tile: String): Intent {
    (ARouter.getInstance().build("/project/sync").navigation() as ISyncProvider).sync().toBlocking().first()
    val postcard = ARouter.getInstance().build("/app/main")
    LogisticsCenter.completion(postcard)
    @Suppress("UNCHECKED_CAST")
    val main = Robolectric.buildActivity(postcard.destination as Class<Activity>,
            Intent(RuntimeEnvironment.getApplication(), postcard.destination)).setup().get()
    val tabs = main.findViewById<RecyclerView>(R.id.main_rv_tab)
    idle()
    rowsOf(tabs, 8000).single { it.findViewById<TextView>(R.id.tv_tab_name)?.text?.toString() == "Quality and safety" }.performClick()
    idle()
    val group = main.fragmentManager.fragments.single { it is FunctionGroupFragment && it.isVisible }
    val tiles = group.view!!.findViewById<RecyclerView>(R.id.rv_function)
    waitFor { tiles.adapter!!.itemCount > 0 }
    rowsOf(tiles, 8000).single { it.findViewById<TextView>(R.id.home_tv_card_module_name)?.text?.toString() == tile }.performClick()
    idle()
    return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}

/** Every view under this one, itself first. */
fun viewsUnder(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { viewsUnder(view.getChildAt(it)) } else emptyList()

/** The toolbar's text menu of this text. */
fun textMenu(activity: Activity, text: String): View =
        viewsUnder(activity.window.decorView).single { it is TextView && it.text.toString() == text && it.isShown }
