/*
 * Runs project-level account jobs end to end under Robolectric against the rule's server, using
 * the shared testing helpers for sign-in, project choice, opening intents, tapping and waiting.
 * Screens owned by other modules are reached through ARouter paths and provider interfaces, then
 * opened from the intent they start. Most tests begin with enterAs, which signs in, picks the
 * project and runs the sync to completion, so later screens read synced data. Checks look at chart
 * data, recycler row text, toasts and activity results; newestJoinRequest alone queries the server
 * directly, with the client's own HTTP client.
 */
package net.pelsator.module.user.user

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.charts.PieChart
import com.google.gson.JsonParser
import com.google.gson.internal.LinkedTreeMap
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.router.provider.INotificationProvider
import net.pelsator.lib.router.provider.IProjectFunctionProvider
import net.pelsator.module.user.project.ui.activity.ProjectStatisticActivity
import net.pelsator.lib.router.provider.ISyncProvider
import net.pelsator.module.baseService.entity.statshow.VoStatisticTopic
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.module.user.R
import net.pelsator.module.user.user.ui.activity.ApprovalRequestJoinProjectActivity
import net.pelsator.module.user.user.ui.activity.InviteColleagueActivity
import net.pelsator.module.user.user.ui.fragment.OrganizationFragment
import net.pelsator.module.user.user.ui.fragment.SettingFragment
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.assertShows
import net.pelsator.testing.chooseRiversideTower
import net.pelsator.testing.descendants
import net.pelsator.testing.nextStarted
import net.pelsator.testing.open
import net.pelsator.testing.rowsOf
import net.pelsator.testing.settle
import net.pelsator.testing.signInAs
import net.pelsator.testing.tap
import net.pelsator.testing.type
import net.pelsator.testing.view
import net.pelsator.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import okhttp3.Request
import java.net.URLEncoder

/** The account part in Riverside Tower: project statistics; contacts and the member picker; invitations and join requests. */
@RunWith(RobolectricTestRunner::class)
class UserProjectJobsTest {

    @get:Rule
    val server = StandInServerRule()
    /**
     * Its shadow records starts made through ARouter navigation() without an activity and through
     * the notification provider, which is given this application.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Signed in and in Riverside Tower, synced, as the project picker leaves it. */
    private fun enterAs(name: String, password: String, userId: String) {
        signInAs(name, password, userId)
        // The project is chosen before the sync, which blocks until its first emission, so synced
        // data is in place before any screen opens.
        chooseRiversideTower()
        (ARouter.getInstance().build("/project/sync").navigation() as ISyncProvider).sync().toBlocking().first()
    }

    /**
     * Hosts a framework Fragment in a bare activity and idles 300 ms so its views exist before
     * callers look up children.
     */
    private fun host(fragment: Fragment): AppCompatActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.fragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        settle(300)
        return host
    }

    /**
     * For each row, the text of every listed id present in it, in row order then id order; a row
     * without an id adds nothing for that id, so structure and member rows come out interleaved.
     */
    private fun names(list: RecyclerView, vararg ids: Int) =
            rowsOf(list).flatMap { row -> ids.toList().mapNotNull { row.findViewById<TextView>(it)?.text?.toString() } }

    /**
     * The first row holding a TextView whose text equals the string exactly; first throws
     * NoSuchElementException when none does.
     */
    private fun row(list: RecyclerView, text: String) = rowsOf(list).first { row -> descendants(row).any { it is TextView && it.text.toString() == text } }

    /** The statistics tile opens the project statistics, whose delay counts and charts count the project's inspections, tasks and issues. */
    @Test
    fun theStatisticsTileOpensTheProjectStatisticsWithTheProjectsCounts() {
        enterAs("alice", "alice-2020", "u-1001")
        // single throws unless exactly one tile is keyed statshow.
        val functions = (ARouter.getInstance().build("/project/module/function").navigation() as IProjectFunctionProvider).getAllProjectModules()
        val tile = functions.single { it.getKey() == "statshow" }
        val main = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The tile is navigated from a plain activity, and the started intent must name
        // ProjectStatisticActivity.
        tile.navigation(main)
        val intent = nextStarted(main)
        assertEquals(ProjectStatisticActivity::class.java.name, intent.component!!.className)
        val board = open(intent)
        val inspections = board.view<PieChart>(R.id.statshow_inspect_pie_chart)
        val tasks = board.view<PieChart>(R.id.statshow_task_pie_chart)
        val issues = board.view<BarChart>(R.id.statshow_topic_bar_chart)
        val forms = board.view<PieChart>(R.id.statshow_form_pie_chart)
        val delays = listOf(R.id.statshow_delay_inspect, R.id.statshow_delay_topic).map { board.view<TextView>(it) }
        // The charts fill asynchronously, so the test waits until all four have data and both
        // delay counts have text.
        waitFor { inspections.data != null && tasks.data != null && issues.data != null && forms.data != null && delays.all { it.text.isNotEmpty() } }
        // Two open inspections past their deadline and one verified; one issue past its deadline of three.
        assertEquals(listOf("2", "1"), delays.map { it.text.toString() })
        // The inspection pie has two slices.
        assertEquals(2, inspections.data.dataSets[0].entryCount)
        // The issue bar heights add up to three.
        assertEquals(3.0, issues.data.dataSets[0].values.sumOf { it.y.toDouble() }, 0.0)
        // Each bar carries its own label: an issue bar its type's, a plan-progress bar its state's.
        val types = issues.data.dataSets[0].values
        // Each issue bar's data field holds its label, and the x-axis formatter must return that
        // same label for the bar's x value.
        assertEquals(types.map { it.data }, types.map { issues.xAxis.valueFormatter.getFormattedValue(it.x, issues.xAxis) })
        val plans = board.view<HorizontalBarChart>(R.id.statshow_progress_bar_chart)
        waitFor { plans.data != null }
        // Sorted by x so the labels are read in axis order.
        assertEquals(listOf("Not started", "In progress", "Finished"), plans.data.dataSets[0].values.sortedBy { it.x }.map { plans.xAxis.valueFormatter.getFormattedValue(it.x, plans.xAxis) })
        // Three forms running and one finished; the draft is not counted.
        assertEquals(2, forms.data.dataSets[0].entryCount)
        // A type without counts before one with counts: no label is left without its bar.
        val counts = LinkedTreeMap<String, LinkedTreeMap<String, Int>>()
        // The quality type has an empty count map and the safety type one finished count.
        counts["tt-quality"] = LinkedTreeMap()
        counts["tt-safety"] = LinkedTreeMap<String, Int>().apply { put("finished", 1) }
        // The first element of the result lists only Safety, so the type without counts gets no
        // label.
        assertEquals(listOf("Safety"), VoStatisticTopic(countDomainMap = counts).getBarEntries().first)
    }

    /** The project statistics in Harbour Bridge Repair, which has no plan modules: the board hides the plan progress and its delay count. */
    @Test
    fun theStatisticsOfAProjectWithoutPlansHideThePlanProgress() {
        // Skips chooseRiversideTower and sets the project id and name in the cache directly, then
        // syncs, so the board reads the project with no plan modules.
        signInAs("alice", "alice-2020", "u-1001")
        AppBaseCache.getInstance().belongtoId = "p-2002"
        AppBaseCache.getInstance().belongtoName = "Harbour Bridge Repair"
        (ARouter.getInstance().build("/project/sync").navigation() as ISyncProvider).sync().toBlocking().first()
        val functions = (ARouter.getInstance().build("/project/module/function").navigation() as IProjectFunctionProvider).getAllProjectModules()
        val main = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        functions.single { it.getKey() == "statshow" }.navigation(main)
        val board = open(nextStarted(main))
        // Both the plan progress block and the plan delay block must end up GONE.
        waitFor { listOf(R.id.statshow_ll_progress_chart, R.id.statshow_ll_plan_delay).all { board.view<View>(it).visibility == View.GONE } }
    }

    @Test
    fun contactsTreeAStructuresMembersSearchAndTheMemberPicker() {
        enterAs("alice", "alice-2020", "u-1001")
        // Hosts the contacts fragment and waits until the top-level structures load.
        val contacts = host(OrganizationFragment())
        val tree = contacts.view<RecyclerView>(R.id.user_rv_organization_structures)
        waitFor { names(tree, R.id.user_tv_organization_name).contains("Main contractor") }

        // Tapping a structure row opens a screen for that structure.
        tap(row(tree, "Main contractor"))
        val structure = open(nextStarted(contacts))
        val members = structure.view<RecyclerView>(R.id.user_rv_organization_structures)
        waitFor { names(members, R.id.user_tv_member_name).isNotEmpty() }
        // Names are gathered per row across both ids, so the sub-structure comes before the
        // member.
        assertEquals(listOf("Safety team", "Alice Chen"), names(members, R.id.user_tv_organization_name, R.id.user_tv_member_name))

        // The search field opens the search screen, which finds a member by name.
        tap(descendants(contacts.view<YZSearchView>(R.id.user_sv_organization_search)).first { it is android.widget.EditText })
        // Tapping the search field's EditText opens a separate search screen, not a filter in
        // place.
        val search = open(nextStarted(contacts))
        type(search.view(R.id.user_sv_organization_search), "Bob")
        val found = search.view<RecyclerView>(R.id.user_rv_organization_search)
        waitFor { names(found, R.id.user_tv_member_name).contains("Bob Li") }

        // Another part opens the member picker and gets the chosen member back.
        ARouter.getInstance().build("/user/select").withInt("user_select_type", 1).withBoolean("user_select_single", true).navigation(contacts, 7)
        // Navigating with request code 7 starts the picker for a result, so its intent is read
        // from the for-result record.
        val pick = shadowOf(contacts).nextStartedActivityForResult
        val picker = open(pick.intent)
        val everyone = picker.view<RecyclerView>(R.id.user_rv_organization_structures)
        waitFor { names(everyone, R.id.user_tv_organization_name).contains("Main contractor") }
        // The control that opens a structure's children must be shown before it is tapped.
        assertShows(row(everyone, "Main contractor").findViewById(R.id.user_ll_child_in))
        tap(row(everyone, "Main contractor").findViewById(R.id.user_ll_child_in))
        waitFor { names(everyone, R.id.user_tv_organization_name).contains("Safety team") }
        // A second level down, the safety team's members load.
        tap(row(everyone, "Safety team").findViewById(R.id.user_ll_child_in))
        waitFor { names(everyone, R.id.user_tv_member_name).contains("Bob Li") }
        // Tapping the member's row selects it; single selection was asked for by
        // user_select_single.
        tap(row(everyone, "Bob Li"))
        tap(picker.view(R.id.user_tv_organization_select_ensure))
        assertTrue(picker.isFinishing)
        // The result extra is a string that must contain the chosen member's id u-1002.
        assertTrue(shadowOf(picker).resultIntent.getStringExtra("result")!!.contains("u-1002"))
    }

    /** The record of alice's newest join-request message, as her message list has it. */
    private fun newestJoinRequest(): String {
        val net = YZNetServer.getInstance()
        // The where filter is JSON, URL-encoded so it can go in the query string.
        val where = URLEncoder.encode("""{"type":"member_request_create"}""", "UTF-8")
        val request = Request.Builder().url(net.serverAddress + "/api/v1/base-service/notifications?where=" + where).build()
        // use closes the response after the body is read; the first array element's rId is
        // returned, and body()!! throws if there is no body.
        net.okHttpClient.newCall(request).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonArray[0].asJsonObject["rId"].asString }
    }

    /**
     * Returns the approval screen once its nickname field has text; the cast fails if the
     * notification opens any other screen.
     */
    private fun approval(requestId: String): ApprovalRequestJoinProjectActivity {
        // The join-request message opens its record through the notification provider.
        (ARouter.getInstance().build("/notification/function").navigation() as INotificationProvider)
                .navigationToNotificationDetailWithoutCheckProject(app,
                        """{"type":"member_request_create","rId":"$requestId","category":"default","projectId":"p-2001"}""")
        // The provider was given the application, so the start is read from the application's
        // shadow.
        val screen = open(shadowOf(app).nextStartedActivity) as ApprovalRequestJoinProjectActivity
        waitFor { screen.view<TextView>(R.id.user_tv_nick_name).text.isNotEmpty() }
        return screen
    }

    @Test
    fun inviteAColleagueWhoAsksToJoinAndTheAdminRefusesOrLetsThemIn() {
        enterAs("alice", "alice-2020", "u-1001")
        // Alice refuses erin's waiting request.
        val waiting = approval("rq-1")
        // The waiting requester's nickname, then user name.
        assertEquals(listOf("Erin Wu", "erin"), listOf(R.id.user_tv_nick_name, R.id.user_tv_name).map { waiting.view<TextView>(it).text.toString() })
        assertShows(waiting.view(R.id.user_tv_reject))
        tap(waiting.view(R.id.user_tv_reject))
        // The status icon turning visible marks the decision as applied.
        waitFor { waiting.view<ImageView>(R.id.user_iv_status).visibility == android.view.View.VISIBLE }
        // Decided: Refuse and Agree are gone.
        assertTrue(listOf(R.id.user_tv_reject, R.id.user_bt_pass).none { waiting.view<View>(it).isShown })

        // Alice invites from the "me" tab.
        val me = host(SettingFragment())
        // The invite entry on the settings fragment opens the invite screen.
        tap(me.view(R.id.user_ll_invite_user))
        val invite = open(nextStarted(me)) as InviteColleagueActivity
        // The invitation code arrives from the server and is read from the activity's code
        // property.
        waitFor { !invite.code.isNullOrEmpty() }
        assertEquals("Riverside Tower", invite.view<TextView>(R.id.user_tv_invite_project_name).text.toString())
        assertNotNull(invite.view<ImageView>(R.id.user_iv_invite_qrcode).drawable)
        // The code carries an invitation: prefix; the join screen takes the bare id.
        val invitationId = invite.code!!.removePrefix("invitation:")

        // Erin, no member yet, scans it: the scanner hands the invitation to the join screen.
        signInAs("erin", "erin-2022", "u-1003")
        // The Intent only carries the extras; with(join.extras) copies them into the ARouter
        // postcard.
        val join = Intent().putExtra("USER_INVITATION_ID", invitationId).putExtra("USER_PROJECT_ID", "p-2001")
        ARouter.getInstance().build("/user/join/project").with(join.extras).navigation()
        // navigation() without a context starts from the application, so the join screen is read
        // from its shadow.
        val ask = open(shadowOf(app).nextStartedActivity)
        // The join screen names the project erin is asked to join.
        waitFor { ask.view<TextView>(R.id.user_tv_project_name).text.toString() == "Riverside Tower" }
        // A fixed idle lets the commit button settle before it is checked and tapped.
        settle(500)
        assertShows(ask.view(R.id.user_tv_commit))
        tap(ask.view(R.id.user_tv_commit))
        // Success is shown only as a toast, polled until its text matches.
        waitFor { ShadowToast.getTextOfLatestToast() == ask.getString(R.string.user_request_successful) }
        // A second request while one waits is refused with the app's message.
        tap(ask.view(R.id.user_tv_commit))
        waitFor { ShadowToast.getTextOfLatestToast() == ask.getString(R.string.user_request_has_bean_request) }

        // Alice lets erin in to the safety team from the new request's message.
        enterAs("alice", "alice-2020", "u-1001")
        // The new request's id is fetched from the server, since the request was created during
        // this test.
        val pass = approval(newestJoinRequest())
        // The organization label's title must be shown before the label is tapped to pick a
        // structure.
        assertShows(pass.view<View>(R.id.user_label_organization).findViewById(R.id.ui_tv_label_title))
        tap(pass.view(R.id.user_label_organization))
        val pick = shadowOf(pass).nextStartedActivityForResult
        val picker = open(pick.intent)
        val structures = picker.view<RecyclerView>(R.id.user_rv_organization_structures)
        waitFor { names(structures, R.id.user_tv_organization_name).contains("Main contractor") }
        tap(row(structures, "Main contractor").findViewById(R.id.user_ll_child_in))
        waitFor { names(structures, R.id.user_tv_organization_name).contains("Safety team") }
        // The safety team is selected through its select control rather than entered through
        // user_ll_child_in.
        assertShows(row(structures, "Safety team").findViewById(R.id.user_ll_item_select))
        tap(row(structures, "Safety team").findViewById(R.id.user_ll_item_select))
        tap(picker.view(R.id.user_tv_organization_select_ensure))
        // The picker's result intent is delivered to the approval screen by hand under the
        // original request intent.
        shadowOf(pass).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        // Agree must be shown before it is tapped; afterwards both Refuse and Agree must be
        // hidden.
        assertShows(pass.view(R.id.user_bt_pass))
        tap(pass.view(R.id.user_bt_pass))
        waitFor { pass.view<ImageView>(R.id.user_iv_status).visibility == android.view.View.VISIBLE }
        assertTrue(listOf(R.id.user_tv_reject, R.id.user_bt_pass).none { pass.view<View>(it).isShown })

        // Erin is a member now: the join screen says so.
        signInAs("erin", "erin-2022", "u-1003")
        // The same extras again; the join screen must now show the joined title for a member.
        ARouter.getInstance().build("/user/join/project").with(join.extras).navigation()
        val again = open(shadowOf(app).nextStartedActivity)
        waitFor { again.view<TextView>(R.id.user_tv_start).text.toString() == again.getString(R.string.user_request_joined_project_title) }
    }
}
