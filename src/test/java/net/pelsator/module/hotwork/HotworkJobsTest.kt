package net.pelsator.module.hotwork

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.YZLabelEditTextLayoutOrentation
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.hotwork.HotworkLevelEnum
import net.pelsator.module.hotwork.ui.activity.HotworkCreateActivity
import net.pelsator.module.hotwork.ui.activity.HotworkDetailActivity
import net.pelsator.module.hotwork.ui.activity.HotworkScreenActivity
import net.pelsator.module.hotwork.ui.activity.HotworksActivity
import net.pelsator.module.hotwork.ui.fragment.HotworkContentFragment
import net.pelsator.module.hotwork.ui.fragment.HotworkRecordsFragment
import net.pelsator.module.hotwork.ui.fragment.HotworksFragment
import net.pelsator.module.hotwork.ui.view.YZHotworkPictureView
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.idle
import net.pelsator.testing.openQualityTile
import net.pelsator.testing.rowsOf
import net.pelsator.testing.viewsUnder
import net.pelsator.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The hot-work permit jobs from the main screen's "Hot-work permits" tile, as alice of Riverside Tower. The seed
 * has a level 2 permit on level 9 waiting for its patrol and a completed level 1 permit in the pump room.
 */
@RunWith(RobolectricTestRunner::class)
class HotworkJobsTest {

    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signIn() {
        // Runs before every test, so each test opens the tile as alice with Riverside Tower
        // already chosen.
        aliceInRiversideTower()
    }

    @Test
    fun thePermitsShowByTypeAndTheFilterKeepsTheChosenLevel() {
        val activity = openPermits()
        // openPermits has already waited for the "all" tab, so its order can be asserted at once:
        // the level 2 permit sits above the level 1 one.
        assertEquals(listOf(LEVEL2, LEVEL1), levels(list(activity, "all")))
        // The other tabs load on their own, so each is waited for: waiting holds only the level 2
        // permit and executed only the completed level 1.
        waitFor { levels(list(activity, "wait")) == listOf(LEVEL2) && levels(list(activity, "executed")) == listOf(LEVEL1) }
        waitFor { levels(list(activity, "create")) == listOf(LEVEL1) }

        // The filter icon is found by the drawable it was created from, and clicking it opens the
        // filter screen for a result.
        menu(activity, R.drawable.base_ic_nav_screen).performClick()
        val opened = shadowOf(activity).nextStartedActivityForResult
        // The filter screen is built from the exact intent the list started, so it gets whatever
        // extras the list passed.
        val screen = Robolectric.buildActivity(HotworkScreenActivity::class.java, opened.intent).setup().get()
        screen.findViewById<CheckBox>(R.id.hotwork_cb_screen_level_1).isChecked = true
        screen.findViewById<View>(R.id.hotwork_tv_select_screen).performClick()
        // Hands the filter screen's result back to the list as if it had finished with OK; without
        // this the list never learns which level was chosen.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        // With only level 1 ticked, the "all" tab drops the level 2 permit and keeps the pump-room
        // one.
        waitFor { levels(list(activity, "all")) == listOf(LEVEL1) }
    }

    @Test
    fun aPermitIsAppliedForWithItsGuardiansInspectorsAndDates() {
        val activity = openPermits()
        menu(activity, R.drawable.base_nav_add).performClick()
        // The add menu opens a level dialog; choosing level 3 starts the create screen, whose
        // intent is then read from the application's shadow.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.hotwork_ll_level_3).performClick()
        val create = Robolectric.buildActivity(HotworkCreateActivity::class.java,
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        idle()
        // Submitting the empty form leaves the create screen open, which shows that the form
        // checks its fields before sending.
        create.findViewById<View>(R.id.hotwork_tv_sure).performClick()
        idle()
        assertFalse(create.isFinishing)

        // Fills in the guardian (alice, u-1001) and the inspector (bob, u-1002) through their
        // picker screens.
        pick(create, R.id.hotwork_label_link_user, "u-1001", "alice")
        pick(create, R.id.hotwork_label_inspect_user, "u-1002", "bob")
        // Opens the start-time dialog and accepts whatever date it opens with.
        create.findViewById<View>(R.id.hotwork_label_start_time).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        idle()
        create.findViewById<YZLabelEditTextLayoutOrentation>(R.id.hotwork_edtl_create_address).setEditContent("Roof, plant room")
        // With the server out of reach the application fails, says so and stays to be sent again.
        server.stop()
        create.findViewById<View>(R.id.hotwork_tv_sure).performClick()
        // Sending while the server is stopped ends with the create-failure toast rather than
        // closing the screen.
        waitFor { ShadowToast.getTextOfLatestToast() == create.getString(R.string.base_create_fail) }
        assertFalse(create.isFinishing)
        server.start()
        // After the restart the same filled-in form is sent again, with nothing re-entered.
        create.findViewById<View>(R.id.hotwork_tv_sure).performClick()
        waitFor { create.isFinishing }
        // The new level 3 permit heads the create tab above the seeded level 1 permit and is the
        // only one in the today tab.
        waitFor { levels(list(activity, "create")) == listOf(HotworkLevelEnum.LEVEL3.levelName, LEVEL1) }
        waitFor { levels(list(activity, "today")) == listOf(HotworkLevelEnum.LEVEL3.levelName) }
    }

    @Test
    fun aPermitOpensWithItsContentAndRecords() {
        val activity = openPermits()
        // Row 1 of the "all" tab is the level 1 pump-room permit, because the level 2 permit comes
        // first.
        rowsOf(list(activity, "all"))[1].performClick()
        val detail = Robolectric.buildActivity(HotworkDetailActivity::class.java,
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // single() fails the test unless exactly one content fragment is attached.
        val content = detail.fragmentManager.fragments.filterIsInstance<HotworkContentFragment>().single()
        waitFor { content.view!!.findViewById<TextView>(R.id.hotwork_tv_address).text.contains("Basement pump room") }
        val records = detail.fragmentManager.fragments.filterIsInstance<HotworkRecordsFragment>().single()
                .view!!.findViewById<RecyclerView>(R.id.hotwork_rv_approval_log)
        // The records tab lists the two approval-log entries of the completed permit.
        waitFor { (records.adapter?.itemCount ?: 0) == 2 }
        // A record's pictures keep their margins.
        val picture = content.view!!.findViewById<YZHotworkPictureView>(R.id.hotwork_picture)
        val frame = picture.getChildAt(0)
        // The first child's right edge plus its right margin must equal the picture view's width:
        // for example, with a width of 300 and a margin of 10, the frame must end at 290.
        assertEquals(picture.width, frame.right + (frame.layoutParams as ViewGroup.MarginLayoutParams).rightMargin)
    }

    /**
     * Opens the "Hot-work permits" tile, checks that it targets the list activity, and returns the
     * built activity only once the "all" tab shows two rows.
     */
    private fun openPermits(): Activity {
        val started = openQualityTile("Hot-work permits")
        assertEquals(HotworksActivity::class.java.name, started.component!!.className)
        val activity = Robolectric.buildActivity(HotworksActivity::class.java, started).setup().get()
        waitFor { levels(list(activity, "all")).size == 2 }
        return activity
    }

    /**
     * Picks the list fragment whose HOTWORK_TYPE argument equals the type, such as "all", "wait",
     * "executed", "create" or "today"; single fails if no fragment or more than one matches.
     */
    private fun list(activity: Activity, type: String): RecyclerView =
            activity.fragmentManager.fragments.filterIsInstance<HotworksFragment>().single { it.arguments!!.getString("HOTWORK_TYPE") == type }
                    .view!!.findViewById(R.id.hotwork_rv_list)

    /**
     * Idles first so that adapter updates posted to the main looper show in the rows; rows without
     * a name view are skipped by mapNotNull.
     */
    private fun levels(list: RecyclerView): List<String> {
        idle()
        return rowsOf(list).mapNotNull { it.findViewById<TextView>(R.id.hotwork_tv_hotwork_name)?.text?.toString() }
    }

    /**
     * Clicks a picker label, takes the picker intent it started, and answers OK with a "result"
     * extra holding a JSON list of one VoSelectNode for the given id and name.
     */
    private fun pick(activity: Activity, label: Int, id: String, name: String) {
        activity.findViewById<View>(label).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("result",
                JsonSerializer.getInstance().serialize(listOf(VoSelectNode(id, name, "", 2)))))
    }

    /**
     * Finds the one ImageView in the whole window whose drawable came from the given resource;
     * single fails if none or several match.
     */
    private fun menu(activity: Activity, drawable: Int): View = viewsUnder(activity.window.decorView)
            .single { it is ImageView && it.drawable != null && shadowOf(it.drawable).createdFromResId == drawable }

    /**
     * Level names are taken from the enum, so the assertions follow whatever text the enum gives
     * each level.
     */
    private companion object {
        val LEVEL1 = HotworkLevelEnum.LEVEL1.levelName
        val LEVEL2 = HotworkLevelEnum.LEVEL2.levelName
    }
}
