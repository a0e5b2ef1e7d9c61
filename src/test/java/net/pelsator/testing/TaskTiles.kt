/*
 * Returns the intent started by tapping a named tile. The project sync and then the user sync each
 * block until their first result. The main activity is then built from its ARouter route, and row
 * 1 of its tab list is tapped. The tile is picked inside the one FunctionGroupFragment.
 */
package net.pelsator.testing

import android.app.Activity
import android.content.Intent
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
 * From the app's start behind the picker: the chosen project synced, the main screen, the "Collaboration" tab and
 * the tile of this name tapped; the intent of the screen the tile opens.
 */
fun openTileOfCollaboration(tile: String): Intent {
    (ARouter.getInstance().build("/project/sync").navigation() as ISyncProvider).sync().toBlocking().first()
    (ARouter.getInstance().build("/user/sync").navigation() as ISyncProvider).sync().toBlocking().first()
    val postcard = ARouter.getInstance().build("/app/main")
    // Fills in the postcard's destination class from ARouter's route table. Without this step,
    // destination stays null and the activity below cannot be built.
    LogisticsCenter.completion(postcard)
    @Suppress("UNCHECKED_CAST")
    val main = Robolectric.buildActivity(postcard.destination as Class<Activity>,
            Intent(RuntimeEnvironment.getApplication(), postcard.destination)).setup().get()
    idle()
    rowsOf(main.findViewById<RecyclerView>(R.id.main_rv_tab), 8000)[1].performClick()
    idle()
    val group = main.fragmentManager.fragments.single { it is FunctionGroupFragment }
    val tiles = group.view!!.findViewById<RecyclerView>(R.id.rv_function)
    waitFor { tiles.adapter!!.itemCount > 0 }
    // A row without the name view reads as null and is skipped, and single fails unless exactly
    // one row carries this name.
    rowsOf(tiles, 8000).single { it.findViewById<TextView>(R.id.home_tv_card_module_name)?.text?.toString() == tile }.performClick()
    return shadowOf(main).nextStartedActivity
}
