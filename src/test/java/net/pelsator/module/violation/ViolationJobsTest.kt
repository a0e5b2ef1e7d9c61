/*
 * Opens the tower crane and violation screens under Robolectric, mostly through the quality tile,
 * and reaches their filters and searches by tapping toolbar icons found by their drawable
 * resource. Each started screen is built by hand from the intent its parent started. A filter's
 * result is handed back with receiveResult, as the framework would deliver it, so reopening the
 * filter shows what the parent kept. Detail screens are built directly from getCallingIntent with
 * id 123, and each test starts signed in with the project synced.
 */
package net.pelsator.module.violation

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.YZToolBar
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.module.tower.R
import net.pelsator.module.tower.ui.activity.BaseInfoDetailActivity
import net.pelsator.module.tower.ui.activity.BaseInfoScreenActivity
import net.pelsator.module.tower.ui.activity.RunInfoDetailActivity
import net.pelsator.module.tower.ui.activity.RunInfoScreenActivity
import net.pelsator.module.tower.ui.activity.TowerSearchActivity
import net.pelsator.module.tower.ui.activity.TowersActivity
import net.pelsator.module.violation.model.entity.ProcessStatusEnum
import net.pelsator.module.violation.model.entity.VoAlarmDetailScreenData
import net.pelsator.module.violation.model.entity.VoViolateScreenData
import net.pelsator.module.violation.ui.activity.AlarmDeatilActivity
import net.pelsator.module.violation.ui.activity.AlarmDetailscreenActivity
import net.pelsator.module.violation.ui.activity.AlarmScreenActivity
import net.pelsator.module.violation.ui.activity.DealActivity
import net.pelsator.module.violation.ui.activity.ViolateDeatilActivity
import net.pelsator.module.violation.ui.activity.ViolateDetailscreenActivity
import net.pelsator.module.violation.ui.activity.ViolateScreenActivity
import net.pelsator.module.violation.ui.activity.ViolatesActivity
import net.pelsator.module.violation.ui.activity.ViolationSearchActivity
import net.pelsator.tab.tablayout.SlidingTabLayout
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.assertShows
import net.pelsator.testing.idle
import net.pelsator.testing.pickDate
import net.pelsator.testing.openFromQualityTile
import net.pelsator.testing.rowsOf
import net.pelsator.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The crane violation and alarm screens and the tower crane screens behind their lists: the
 * filters and searches from the lists' menus, and the details the rows of a list open. The presenters give empty
 * lists (rows that would open a detail never show), so a detail opens here as its row's click opens it.
 */
@RunWith(RobolectricTestRunner::class)
class ViolationJobsTest {

    /**
     * The server rule answers the sign-in and the detail loads.
     */
    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signIn() {
        // Signing in and choosing the project run the /project/sync route before each test.
        aliceInRiversideTower("/project/sync")
    }

    @Test
    fun theViolationListsFilterTakesADateRangeAndRefusesAnEndBeforeItsStart() {
        val list = openFromQualityTile("塔吊违规管理", ViolatesActivity::class.java)
        val filter = open(menu(list, R.drawable.base_ic_nav_screen_new), ViolateScreenActivity::class.java)
        // The month argument is zero-based, as the result asserted below shows: 2026, 2, 10
        // becomes 2026-03-10.
        pickDate(filter, R.id.tower_screen_tv_deadline_start_date, 2026, 2, 10)
        // An end of 2026-03-01 falls before the start of 2026-03-10, so it is refused with the
        // date error toast.
        pickDate(filter, R.id.tower_screen_tv_deadline_end_date, 2026, 2, 1)
        assertEquals(filter.getString(R.string.base_filter_select_date_error_2), ShadowToast.getTextOfLatestToast())
        // 31 March is after the start, so it is accepted and the confirm button can be used.
        pickDate(filter, R.id.tower_screen_tv_deadline_end_date, 2026, 2, 31)
        assertShows(filter.findViewById(R.id.tower_tv_select_screen))
        filter.findViewById<View>(R.id.tower_tv_select_screen).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(filter).resultCode)
        // The confirmed range comes back as a serialized VoViolateScreenData under key_screen_data
        // and is compared by equality.
        assertEquals(VoViolateScreenData("2026-03-10", "2026-03-31"), shadowOf(filter).resultIntent.getSerializableExtra("key_screen_data"))
        // The alarms tab binds the same menu to the alarms' filter.
        assertShows(list.findViewById<SlidingTabLayout>(R.id.tab_container).getTitleView(1))
        // Tab index 1 is the alarms tab; after the switch, the same filter icon must start
        // AlarmScreenActivity.
        tab(list, 1)
        open(menu(list, R.drawable.base_ic_nav_screen_new), AlarmScreenActivity::class.java)
    }

    @Test
    fun aResetFilterTakesAnEndBeforeTheStartItCleared() {
        val list = openFromQualityTile("塔吊违规管理", ViolatesActivity::class.java)
        val filter = open(menu(list, R.drawable.base_ic_nav_screen_new), ViolateScreenActivity::class.java)
        pickDate(filter, R.id.tower_screen_tv_deadline_start_date, 2026, 2, 10)
        // Reset clears the start, so 2026-03-01 is accepted as the end even though it is before
        // the cleared 10 March.
        filter.findViewById<View>(R.id.tower_tv_reset_screen).performClick()
        pickDate(filter, R.id.tower_screen_tv_deadline_end_date, 2026, 2, 1)
        assertEquals("2026-03-01", filter.findViewById<TextView>(R.id.tower_screen_tv_deadline_end_date).text.toString())
        // The list keeps the filter as confirmed: it opens again with that end and no start.
        filter.findViewById<View>(R.id.tower_tv_select_screen).performClick()
        // receiveResult hands the filter's result to the list as onActivityResult would; the
        // reopened filter shows what the list kept from it.
        shadowOf(list).receiveResult(filter.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        val again = open(menu(list, R.drawable.base_ic_nav_screen_new), ViolateScreenActivity::class.java)
        // The start field shows its placeholder string, base_start_date, because no start was
        // kept.
        assertEquals(listOf(again.getString(R.string.base_start_date), "2026-03-01"), listOf(R.id.tower_screen_tv_deadline_start_date,
                R.id.tower_screen_tv_deadline_end_date).map { again.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun theViolationSearchOpensFromTheListAndSearchesWhatThePresenterGives() {
        val list = openFromQualityTile("塔吊违规管理", ViolatesActivity::class.java)
        val search = open(menu(list, R.drawable.base_ic_search_new), ViolationSearchActivity::class.java)
        // tc is submitted through the keyboard search action, and both result lists stay empty
        // because the presenter gives none.
        submit(search.findViewById(R.id.model_sv_tower_search), "tc")
        assertEquals(0, search.findViewById<RecyclerView>(R.id.tower_rv_baseinfo_search).adapter!!.itemCount)
        assertEquals(0, search.findViewById<RecyclerView>(R.id.tower_rv_runinfo_search).adapter!!.itemCount)
    }

    @Test
    fun anAlarmsDetailListsItsRecordsShowsTheCraneAndIsDealtWith() {
        // Built directly from getCallingIntent for id 123, the way a list row's click would open
        // it.
        val detail = Robolectric.buildActivity(AlarmDeatilActivity::class.java,
                AlarmDeatilActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "123")).setup().get()
        val records = detail.findViewById<RecyclerView>(R.id.tower_rv_violate_detail)
        // Waits until the adapter holds 10 records; the first record's text is then compared with
        // a fixed string.
        waitFor { (records.adapter?.itemCount ?: 0) == 10 }
        assertEquals("最大幅度限位提醒", rowsOf(records)[0].findViewById<TextView>(R.id.tower_alarm_detail_weiguixingxi).text.toString())
        // Its handle button shows while the records are on screen (the crane's tab, below, hides them).
        assertShows(rowsOf(records)[0].findViewById(R.id.tower_alarm_detail_deal))
        // The filter: "not processed" comes back to the detail.
        val filter = open(menu(detail, R.drawable.base_ic_nav_screen_new), AlarmDetailscreenActivity::class.java)
        assertShows(filter.findViewById(R.id.tower_cb_status_not_process))
        filter.findViewById<View>(R.id.tower_cb_status_not_process).performClick()
        assertShows(filter.findViewById(R.id.tower_tv_select_screen))
        filter.findViewById<View>(R.id.tower_tv_select_screen).performClick()
        // Checking not processed and confirming returns NOTPROCESS inside the
        // VoAlarmDetailScreenData result.
        assertEquals(ProcessStatusEnum.NOTPROCESS, (shadowOf(filter).resultIntent.getSerializableExtra("key_screen_data") as VoAlarmDetailScreenData).processStatusEnum)
        // The detail keeps it: the filter opens again with "not processed" checked.
        shadowOf(detail).receiveResult(filter.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        // After the result is delivered, the reopened filter must show not processed checked.
        val again = open(menu(detail, R.drawable.base_ic_nav_screen_new), AlarmDetailscreenActivity::class.java)
        assertTrue(again.findViewById<CheckBox>(R.id.tower_cb_status_not_process).isChecked)
        // The crane's tab.
        detail.findViewById<RadioButton>(R.id.tower_rb_nav_towerinfo).performClick()
        // idle lets the tab switch clicked above run before the toolbar title is read.
        idle()
        assertEquals("塔吊信息", detail.findViewById<YZToolBar>(R.id.toolbar).title.toString())
        // A record's deal: the handling screen with its copied people from the member picker.
        rowsOf(records)[0].findViewById<View>(R.id.tower_alarm_detail_deal).performClick()
        // The first record's deal button is clicked after the tab change, and the screen it starts
        // is read from the application's started activities. The deal screen must carry the
        // detail's id 123.
        val deal = Robolectric.buildActivity(DealActivity::class.java, started()).setup().get()
        assertEquals("123", deal.id)
        deal.findViewById<View>(R.id.tower_label_mail_cc).performClick()
        val pick = shadowOf(deal).nextStartedActivityForResult
        // completion resolves /user/select to its registered class, which the copy-to label must
        // start for a result.
        val select = ARouter.getInstance().build("/user/select").also { LogisticsCenter.completion(it) }
        assertEquals(select.destination.name, pick.intent.component!!.className)
        // A picker result holding one member named bob makes the copy-to label read bob.
        shadowOf(deal).receiveResult(pick.intent, Activity.RESULT_OK,
                Intent().putExtra("result", """[{"id":"u-1002","name":"bob","type":1}]"""))
        assertEquals("bob", deal.findViewById<YZLabel>(R.id.tower_label_mail_cc).rightText)
    }

    @Test
    fun anAlarmsDetailStillShowsItsTabWhenRecreated() {
        val detail = Robolectric.buildActivity(AlarmDeatilActivity::class.java,
                AlarmDeatilActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "123")).setup()
        // recreate runs the save and restore cycle; the fragment tagged TAG_ALARM must come back
        // shown, not hidden.
        detail.recreate()
        idle()
        assertFalse(detail.get().fragmentManager.findFragmentByTag("TAG_ALARM").isHidden)
    }

    @Test
    fun aViolationsDetailShowsWhatThePresenterGivesTheCraneAndItsFilter() {
        val detail = Robolectric.buildActivity(ViolateDeatilActivity::class.java,
                ViolateDeatilActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "123")).setup().get()
        idle()
        // The presenter gives no records, so the list stays empty.
        assertEquals(0, detail.findViewById<RecyclerView>(R.id.tower_rv_violate_detail).adapter!!.itemCount)
        // The filter's "not processed" comes back to the detail, which opens the filter with it again.
        val filter = open(menu(detail, R.drawable.base_ic_nav_screen_new), ViolateDetailscreenActivity::class.java)
        filter.findViewById<View>(R.id.tower_cb_status_not_process).performClick()
        filter.findViewById<View>(R.id.tower_tv_select_screen).performClick()
        // The detail keeps the filter's result the same way the alarm detail does, checked by
        // reopening the filter.
        shadowOf(detail).receiveResult(filter.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        val again = open(menu(detail, R.drawable.base_ic_nav_screen_new), ViolateDetailscreenActivity::class.java)
        assertTrue(again.findViewById<CheckBox>(R.id.tower_cb_status_not_process).isChecked)
        detail.findViewById<RadioButton>(R.id.tower_rb_nav_towerinfo).performClick()
        idle()
        assertEquals("塔吊信息", detail.findViewById<YZToolBar>(R.id.toolbar).title.toString())
    }

    @Test
    fun theTowerCranesFiltersSearchAndDetailsOpen() {
        val towers = openFromQualityTile("塔吊管理", TowersActivity::class.java)
        // The base info tab's filter opens first; tab 1 then switches the same icon to the run
        // info filter.
        open(menu(towers, R.drawable.base_ic_nav_screen_new), BaseInfoScreenActivity::class.java)
        tab(towers, 1)
        open(menu(towers, R.drawable.base_ic_nav_screen_new), RunInfoScreenActivity::class.java)
        val search = open(menu(towers, R.drawable.base_ic_search_new), TowerSearchActivity::class.java)
        submit(search.findViewById(R.id.model_sv_tower_search), "tc")
        assertEquals(0, search.findViewById<RecyclerView>(R.id.tower_rv_runinfo_search).adapter!!.itemCount)
        val app = RuntimeEnvironment.getApplication()
        // The base info detail for 123 lists nothing; the run info detail below is only required
        // to build without error.
        val drivers = Robolectric.buildActivity(BaseInfoDetailActivity::class.java, BaseInfoDetailActivity.getCallingIntent(app, "123")).setup().get()
        assertEquals(0, drivers.findViewById<RecyclerView>(R.id.tower_rv_base_info_detail).adapter!!.itemCount)
        Robolectric.buildActivity(RunInfoDetailActivity::class.java, RunInfoDetailActivity.getCallingIntent(app, "123")).setup()
    }

    /**
     * The application's next started activity, used when the activity's own shadow recorded none.
     */
    private fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Taps a menu and builds the screen it starts, which must be of the given class. */
    private fun <A : Activity> open(menu: View, screen: Class<A>): A {
        menu.performClick()
        val activity = menu.context as Activity
        // The activity's own started intents are checked first and the application's second. The
        // intent's class must match before the screen is built and set up.
        val intent = shadowOf(activity).nextStartedActivity ?: started()
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /**
     * Finds the one ImageView whose drawable was created from the given resource; single fails if
     * the icon is missing or shown twice.
     */
    private fun menu(activity: Activity, drawable: Int): ImageView = views(activity.window.decorView)
            .filterIsInstance<ImageView>().single { it.drawable != null && shadowOf(it.drawable).createdFromResId == drawable }

    /**
     * Flattens a view tree depth first, with each parent listed before its children.
     */
    private fun views(view: View): List<View> =
            listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * The click goes to the title view's parent, the tab itself; idle lets the switch run.
     */
    private fun tab(activity: Activity, position: Int) {
        (activity.findViewById<SlidingTabLayout>(R.id.tab_container).getTitleView(position).parent as View).performClick()
        idle()
    }

    private fun submit(search: YZSearchView, words: String) {
        // Sets the query and fires IME_ACTION_SEARCH on the search box's EditText, as the
        // keyboard's search key would; idle lets the search finish.
        search.findViewById<android.widget.EditText>(R.id.ui_search_edit_text).setText(words)
        search.findViewById<android.widget.EditText>(R.id.ui_search_edit_text).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        idle()
    }
}
