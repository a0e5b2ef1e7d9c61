package net.pelsator.testing

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.sollavia.R
import net.pelsator.sollavia.ui.fragment.FunctionGroupFragment
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * From the main screen (the chosen project synced): the "Quality and safety" tab, then the first tile of this name,
 * or the tile `next` places after it (a module's further tiles follow its first); gives the screen the tile opens,
 * which must be of the given class.
 */
fun <A : Activity> openFromQualityTile(tile: String, screen: Class<A>, next: Int = 0): A {
    val postcard = ARouter.getInstance().build("/app/main")
    LogisticsCenter.completion(postcard)
    @Suppress("UNCHECKED_CAST")
    val main = Robolectric.buildActivity(postcard.destination as Class<Activity>,
            Intent(RuntimeEnvironment.getApplication(), postcard.destination)).setup().get()
    idle()
    rowsOf(main.findViewById<RecyclerView>(R.id.main_rv_tab), 8000)
            .single { it.findViewById<TextView>(R.id.tv_tab_name)?.text == "Quality and safety" }.performClick()
    idle()
    @Suppress("DEPRECATION")
    val group = main.fragmentManager.fragments.single { it is FunctionGroupFragment }
    val tiles = group.view!!.findViewById<RecyclerView>(R.id.rv_function)
    fun first() = rowsOf(tiles, 8000).indexOfFirst { it.findViewById<TextView>(R.id.home_tv_card_module_name)?.text == tile }
    waitFor { first() >= 0 }
    rowsOf(tiles, 8000)[first() + next].performClick()
    val intent = shadowOf(main).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    assertEquals(screen.name, intent.component!!.className)
    return Robolectric.buildActivity(screen, intent).setup().get()
}
