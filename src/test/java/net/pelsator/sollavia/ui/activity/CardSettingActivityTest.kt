package net.pelsator.sollavia.ui.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.sollavia.R
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.rowsOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Choosing the home cards on the card settings screen, and the choice being kept. */
@RunWith(RobolectricTestRunner::class)
class CardSettingActivityTest {

    private fun names(list: RecyclerView) = rowsOf(list).map { it.findViewById<TextView>(R.id.home_tv_card_name).text.toString() }

    @get:Rule
    val server = StandInServerRule()

    @Test
    fun removedCardMovesToTheOtherCardsAndStaysThere() {
        // Behind the project picker: the user and the chosen project in the app's cache, synced as the home screen
        // syncs it (its modules give the announcement, moment and model cards).
        aliceInRiversideTower("/project/sync")

        val first = Robolectric.buildActivity(CardSettingActivity::class.java,
                CardSettingActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get()
        ShadowLooper.idleMainLooper()
        val added = first.findViewById<RecyclerView>(R.id.main_rv_card_setting_added)
        val before = names(added)
        assertTrue(before.contains("项目天气"))
        assertFalse(names(first.findViewById(R.id.main_rv_card_setting_other)).contains("项目天气"))

        // The user takes the weather card off the home page and leaves the screen.
        added.getChildAt(before.indexOf("项目天气")).findViewById<View>(R.id.home_btn_card_del).performClick()
        first.finish()
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()

        val again = Robolectric.buildActivity(CardSettingActivity::class.java,
                CardSettingActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get()
        ShadowLooper.idleMainLooper()
        // The removed card shows among the other cards on the window, below the added ones.
        val other = again.findViewById<RecyclerView>(R.id.main_rv_card_setting_other)
        assertTrue(other.childCount > 0 && other.height > 0)
        assertEquals(before - "项目天气", names(again.findViewById(R.id.main_rv_card_setting_added)))
        assertEquals(listOf("项目天气"), names(again.findViewById(R.id.main_rv_card_setting_other)))
    }
}
