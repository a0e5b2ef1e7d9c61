package net.pelsator.testing

import android.app.Activity
import android.content.Intent
import android.view.View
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

/** Riverside Tower chosen and synced as the picker leaves it, and its main screen open. */
fun openRiversideTowerMainScreen(): Activity {
    chooseRiversideTower()
    (ARouter.getInstance().build("/project/sync").navigation() as ISyncProvider).sync().toBlocking().first()
    val postcard = ARouter.getInstance().build("/app/main")
    LogisticsCenter.completion(postcard)
    @Suppress("UNCHECKED_CAST")
    val main = Robolectric.buildActivity(postcard.destination as Class<Activity>,
            Intent(RuntimeEnvironment.getApplication(), postcard.destination)).setup().get()
    idle()
    return main
}

/** The group tabs of the main screen in turn until one shows the tile of this name; the tile opens its screen. */
fun openTile(main: Activity, name: String): Activity {
    val tabs = main.findViewById<RecyclerView>(R.id.main_rv_tab)
    for (tab in rowsOf(tabs, 8000).drop(1)) {
        tab.performClick()
        idle()
        val group = main.fragmentManager.fragments.filterIsInstance<FunctionGroupFragment>().singleOrNull { it.isVisible } ?: continue
        val tiles = group.view!!.findViewById<RecyclerView>(R.id.rv_function)
        waitFor { (tiles.adapter?.itemCount ?: 0) > 0 }
        val tile = rowsOf(tiles, 8000).firstOrNull { it.findViewById<TextView>(R.id.home_tv_card_module_name)?.text?.toString() == name }
                ?: continue
        tile.performClick()
        return started(main)
    }
    throw AssertionError("no tile $name")
}

/** The activity that this one started, created and shown. */
fun started(from: Activity): Activity {
    val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started")
    @Suppress("UNCHECKED_CAST")
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
}

