/*
 * Drives the issue screens end to end under Robolectric, against the server rule, as alice in
 * Riverside Tower. Each test starts from the same signed-in, synced state. Most then reach the
 * issue lists through openIssues, which walks the main screen's tab and tile the way a user would.
 * Each further screen is built from the intent the previous one started. Answers go back through
 * the shadow's receiveResult, or straight to a fragment's onActivityResult, instead of through a
 * running activity manager. The helpers at the end find views by walking the whole view tree, and
 * most pick with single, so a missing or doubled match fails the test. Tests also share the
 * default EventBus and the shadow system clock.
 */
package net.pelsator.module.topic

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import java.io.File
import java.time.Duration
import java.util.zip.ZipFile
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.router.provider.IEntityBussinessProvider
import net.pelsator.lib.router.provider.IFunctionProvider
import net.pelsator.lib.router.provider.ITopicProvider
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.YZLabelEditTextLayoutOrentation
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.entity.statshow.VoStatisticTopic
import net.pelsator.module.baseService.entity.topic.VoTopicScreen
import net.pelsator.module.baseService.entity.topic.VoTopicScreenData
import net.pelsator.module.model.ui.activity.ModelViewActivity
import net.pelsator.module.topic.event.TopicRefreshCreateByMeEvent
import net.pelsator.module.topic.ui.activity.TopicCreateActivity
import net.pelsator.lib.associate.ui.fragment.AssociateAddSheetFragment
import net.pelsator.module.sheet.ui.activity.SheetsAssociateActivity
import net.pelsator.module.sheet.ui.fragment.AllSheetSelectFragment
import net.pelsator.module.topic.ui.activity.TopicDetailActivity
import net.pelsator.module.topic.ui.activity.TopicPushPinScreenActivity
import net.pelsator.module.topic.ui.activity.TopicResponseActivity
import net.pelsator.module.topic.ui.activity.TopicScreenActivity
import net.pelsator.module.topic.ui.activity.TopicSelectTypeActivity
import net.pelsator.module.topic.ui.activity.TopicSettingActivity
import net.pelsator.module.topic.ui.activity.TopicsActivity
import net.pelsator.module.topic.ui.activity.TopicsSearchActivity
import net.pelsator.module.topic.ui.adapter.TopicCommentAdapter
import net.pelsator.module.topic.ui.fragment.DelayedTopicsFragment
import net.pelsator.module.topic.ui.fragment.FinishedTopicsFragment
import net.pelsator.module.topic.ui.fragment.UnfinishedTopicsFragment
import net.pelsator.sollavia.ui.fragment.FunctionGroupFragment
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.assertShows
import net.pelsator.testing.bindFileDownloadService
import net.pelsator.testing.countIoWork
import net.pelsator.testing.idle
import net.pelsator.testing.rowsOf
import net.pelsator.testing.settle
import net.pelsator.testing.unbindFileDownloadService
import net.pelsator.testing.waitFor
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

/**
 * The issue jobs against the stand-in server, from the main screen's "Issues" tile of
 * Riverside Tower: alice (an admin) logged in, the project chosen and synced as the picker leaves it.
 */
@RunWith(RobolectricTestRunner::class)
class TopicJobsTest {

    @get:Rule
    val server = StandInServerRule()

    /**
     * Runs before every test, inside the server rule, so each test begins signed in with the
     * project chosen and synced.
     */
    @Before
    fun signInAndSync() {
        // Called before signing in, so that the sign-in and sync work below come after it.
        countIoWork()
        aliceInRiversideTower("/project/sync")
    }

    /**
     * All three list fragments live in one TopicsActivity. The guard-rail issue shows in both the
     * unfinished and the delayed list, so the delayed list is a subset of the unfinished one, not
     * a separate state.
     */
    @Test
    fun theTileOpensTheIssuesByStateWithTheirTypes() {
        val issues = openIssues()
        assertEquals(listOf("Missing guard rail at stair B", "Cracked slab edge on level 12"), titles(list<UnfinishedTopicsFragment>(issues)))
        // The issue types come from the project sync's type cache.
        assertEquals(listOf("Safety", "Quality"), texts(list<UnfinishedTopicsFragment>(issues), R.id.topic_tv_system_type))
        // Only this issue's row shows a delay, since it is the one past its deadline.
        val delayed = list<DelayedTopicsFragment>(issues)
        assertEquals(listOf("Missing guard rail at stair B"), titles(delayed))
        assertEquals(View.VISIBLE, rowsOf(delayed)[0].findViewById<View>(R.id.topic_tv_delay_time).visibility)
        assertEquals(listOf("Scaffold inspection tag expired"), titles(list<FinishedTopicsFragment>(issues)))
    }

    /**
     * The filter screen hands its choice back as an activity result, and the lists reload on it.
     */
    @Test
    fun theFilterScreenNarrowsTheListsToAPriority() {
        val issues = openIssues()
        val unfinished = list<UnfinishedTopicsFragment>(issues)
        // The filter button has no text or id to find it by, so menu picks it by the drawable
        // resource its image was created from.
        menu(issues, R.drawable.ic_common_screen).performClick()
        // Taken as a for-result start, so the same intent can be answered later through
        // receiveResult.
        val opened = shadowOf(issues).nextStartedActivityForResult
        val filter = Robolectric.buildActivity(TopicScreenActivity::class.java, opened.intent).setup().get()
        // Of the two unfinished issues, only the cracked slab has this priority, so the list
        // shrinks from two rows to one.
        filter.findViewById<CheckBox>(R.id.topic_cb_screen_priority_2).isChecked = true
        filter.findViewById<View>(R.id.topic_tv_select_screen).performClick()
        // Confirming finishes the filter screen, so its result intent is set by the time the next
        // line reads it.
        assertTrue(filter.isFinishing)
        shadowOf(issues).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(filter).resultIntent)
        // The reload is asynchronous, so the test waits for the new count instead of reading the
        // list at once.
        waitFor { unfinished.adapter!!.itemCount == 1 }
        assertEquals(listOf("Cracked slab edge on level 12"), titles(unfinished))
    }

    /**
     * Checks that confirming the filter does not drop the created-by-me scope an event set
     * earlier.
     */
    @Test
    fun theIssuesAliceCreatedStayHersThroughTheFilterScreen() {
        val issues = openIssues()
        val unfinished = list<UnfinishedTopicsFragment>(issues)
        // As the create screen posts once alice raised an issue: the lists turn to the issues she created.
        EventBus.getDefault().post(TopicRefreshCreateByMeEvent())
        // Of the two unfinished issues, alice created only the cracked slab, so this scope leaves
        // one row.
        waitFor { titles(unfinished) == listOf("Cracked slab edge on level 12") }
        menu(issues, R.drawable.ic_common_screen).performClick()
        val opened = shadowOf(issues).nextStartedActivityForResult
        val filter = Robolectric.buildActivity(TopicScreenActivity::class.java, opened.intent).setup().get()
        // Nothing is ticked, so the only thing that could change the list is losing the
        // created-by-me scope.
        filter.findViewById<View>(R.id.topic_tv_select_screen).performClick()
        shadowOf(issues).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(filter).resultIntent)
        // The expected list equals the one already shown, so waiting for it would return at once
        // and prove nothing. Instead the work is let to finish and the list is then read once.
        settle()
        assertEquals(listOf("Cracked slab edge on level 12"), titles(unfinished))
    }

    /**
     * The search screen is an ordinary start, not for-result, so it is taken with
     * nextStartedActivity.
     */
    @Test
    fun searchFindsTheIssuesWhoseTitleHoldsTheWord() {
        val issues = openIssues()
        menu(issues, R.drawable.ic_common_search_nav).performClick()
        val search = Robolectric.buildActivity(TopicsSearchActivity::class.java, shadowOf(issues).nextStartedActivity).setup().get()
        // The cancel action must be on screen before the search is typed.
        assertShows(search.findViewById(R.id.ui_action_tv_cancel))
        val edit = search.findViewById<EditText>(R.id.ui_search_edit_text)
        edit.setText("guard")
        // Sends the keyboard's search action, as pressing search on the IME would, instead of
        // tapping a button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val found = search.findViewById<RecyclerView>(R.id.topic_rv_search_topics)
        // The adapter can be missing until the first results arrive, hence the null check counting
        // as zero.
        waitFor { (found.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("Missing guard rail at stair B"), titles(found))
    }

    /**
     * Publishing is checked in the order the screen validates it: the title first, then the
     * assignee. Each failing step is read from the latest toast.
     */
    @Test
    fun raisingAnIssueNeedsTitleTypeAndAssigneeThenItTopsTheList() {
        val issues = openIssues()
        val unfinished = list<UnfinishedTopicsFragment>(issues)
        val add = menu(issues, R.drawable.ic_topic_nav_add)
        // The add button appears only after the screen has loaded, and clicking it before that
        // would start nothing.
        waitFor { add.visibility == View.VISIBLE }
        add.performClick()
        // Created for-result, and the issues activity later refreshes on the create screen's
        // outcome.
        val create = Robolectric.buildActivity(TopicCreateActivity::class.java, shadowOf(issues).nextStartedActivityForResult.intent).setup().get()
        // The project's initial type is preselected.
        waitFor { label(create, R.id.topic_label_type) == "Quality" }
        // Found by its visible label, so this finds the one view carrying the release string.
        val publish = withText(create.window.decorView, create.getString(R.string.base_release))
        publish.performClick()
        // With no title, the first check fails and the screen stays open.
        assertEquals(create.getString(R.string.topic_create_input_title), ShadowToast.getTextOfLatestToast())

        // With a title but no assignee, the next publish stops at the assignee check.
        create.findViewById<YZLabelEditTextLayoutOrentation>(R.id.topic_edl_title_topic_create).setEditContent("Loose cladding panel, north face")
        publish.performClick()
        assertEquals(create.getString(R.string.topic_create_input_at_people), ShadowToast.getTextOfLatestToast())

        // The member picker answers with Bob.
        create.findViewById<View>(R.id.topic_label_at_people).performClick()
        val picker = shadowOf(create).nextStartedActivityForResult
        // The picker's answer is a JSON array of id and name objects under the "result" extra.
        shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("result", """[{"id":"u-1002","name":"Bob Li"}]"""))
        // This priority is the one the list row later shows as "High".
        create.findViewById<RadioButton>(R.id.topic_rb_priority_create_0).isChecked = true
        // Two forms are linked from the forms panel: one at the top, one in the Scaffolding group.
        val panel = create.fragmentManager.fragments.filterIsInstance<AssociateAddSheetFragment>().single()
        // The tap target is the right-hand view inside the panel's title label.
        panel.view!!.findViewById<View>(R.id.associate_label_sheet_title).findViewById<View>(R.id.ui_tv_label_right).performClick()
        // The panel starts the forms screen, and its request code is kept to route the answer back
        // to the panel.
        val started = shadowOf(create).nextStartedActivityForResult
        val forms = Robolectric.buildActivity(SheetsAssociateActivity::class.java, started.intent).setup().get()
        val all = forms.fragmentManager.fragments.single { it is AllSheetSelectFragment }.view!!.findViewById<RecyclerView>(R.id.sheet_rv_list_all)
        // "Scaffolding" is a group. Tapping it opens it, and the form inside is tapped next, so
        // only two forms end up linked.
        for (name in listOf("Site check level 3", "Scaffolding", "Scaffold check north face")) {
            // The list changes after the group opens, so each name is waited for before its row is
            // tapped.
            waitFor { rowsOf(all).any { row -> views(row).any { it is TextView && it.text.toString() == name } } }
            rowsOf(all).single { row -> views(row).any { it is TextView && it.text.toString() == name } }.performClick()
        }
        forms.findViewById<View>(R.id.base_screen_sure).performClick()
        // The forms screen's result code and intent are handed on with the request code the panel
        // used, so the panel takes them as its own answer.
        panel.onActivityResult(started.requestCode, shadowOf(forms).resultCode, shadowOf(forms).resultIntent)
        // The screen ignores a publish within a second of the clock's start, as of the last one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // This time title, assignee and priority are all set, so the publish goes through and the
        // screen finishes.
        publish.performClick()
        waitFor { create.isFinishing }
        assertEquals(create.getString(R.string.base_create_success), ShadowToast.getTextOfLatestToast())

        // The list turns to the issues alice created, the new one first, with its priority.
        waitFor { titles(unfinished) == listOf("Loose cladding panel, north face", "Cracked slab edge on level 12") }
        // The priority chosen on the create screen reads "High" on the new row, which is first.
        assertEquals("High", rowsOf(unfinished)[0].findViewById<TextView>(R.id.topic_tv_priority).text.toString())

        // Its detail shows the two forms by name, then its responses.
        rowsOf(unfinished)[0].performClick()
        // The list row opens the detail as an ordinary start from the issues activity.
        val detail = Robolectric.buildActivity(TopicDetailActivity::class.java, shadowOf(issues).nextStartedActivity).setup().get()
        // The response count appears only once the detail has loaded, so the test waits on it
        // before reading the linked forms.
        waitFor { detail.findViewById<TextView>(R.id.topic_yzlb_response_info).text.toString() == "Responses (0)" }
        val linked = rowsOf(detail.findViewById<RecyclerView>(R.id.topic_rv_detail_sheet))
        assertEquals(2, linked.size)
        // The forms are checked in the order they were picked. zip pairs each expected name with
        // the row at the same place.
        listOf("Site check level 3", "Scaffold check north face").zip(linked).forEach { (name, row) ->
            assertTrue(views(row).any { it is TextView && it.text.toString() == name })
        }
    }

    /**
     * Builds the create screen straight from its calling intent, without the lists, since only the
     * panel matters here.
     */
    @Test
    fun linkingFormsWithNoneTickedLeavesTheIssueWithoutForms() {
        val create = Robolectric.buildActivity(TopicCreateActivity::class.java,
                TopicCreateActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "default")).setup().get()
        val panel = create.fragmentManager.fragments.filterIsInstance<AssociateAddSheetFragment>().single()
        panel.view!!.findViewById<View>(R.id.associate_label_sheet_title).findViewById<View>(R.id.ui_tv_label_right).performClick()
        val started = shadowOf(create).nextStartedActivityForResult
        val forms = Robolectric.buildActivity(SheetsAssociateActivity::class.java, started.intent).setup().get()
        forms.findViewById<View>(R.id.base_screen_sure).performClick()
        // The activity hands the result of the screen its panel started back to the panel.
        panel.onActivityResult(started.requestCode, shadowOf(forms).resultCode, shadowOf(forms).resultIntent)
        // Confirming with nothing ticked leaves the panel's ids as an empty list rather than null.
        assertEquals(emptyList<String>(), panel.ids)
    }

    /**
     * Row 1 of the unfinished list is the cracked slab, the issue alice raised, which already has
     * one response.
     */
    @Test
    fun theDetailShowsResponsesTakesOneAndFinishesTheIssue() {
        val issues = openIssues()
        val unfinished = list<UnfinishedTopicsFragment>(issues)
        rowsOf(unfinished)[1].performClick()
        val detail = Robolectric.buildActivity(TopicDetailActivity::class.java, shadowOf(issues).nextStartedActivity).setup().get()
        val responses = detail.findViewById<TextView>(R.id.topic_yzlb_response_info)
        // The detail loads asynchronously. The count reading "(1)" shows the existing response is
        // in.
        waitFor { responses.text.toString() == "Responses (1)" }
        assertEquals("Cracked slab edge on level 12", detail.findViewById<TextView>(R.id.topic_iv_topic_title).text.toString())

        // Alice raised it, so she may respond.
        val respond = detail.findViewById<View>(R.id.topic_tv_topic_comment)
        assertEquals(View.VISIBLE, respond.visibility)
        respond.performClick()
        val response = Robolectric.buildActivity(TopicResponseActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        // Posting with no text is refused with a hint toast, and the screen stays open.
        val post = withText(response.window.decorView, response.getString(R.string.base_post))
        post.performClick()
        assertEquals(response.getString(R.string.topic_response_empty_hint), ShadowToast.getTextOfLatestToast())
        response.findViewById<EditText>(R.id.topic_response_et_content).setText("Repair booked for Monday.")
        // With a video from the camera: the recording it hands back, whose length and first frame the platform reads.
        shadowOf(response.application).grantPermissions(Manifest.permission.CAMERA)
        response.findViewById<View>(R.id.topic_iv_topic_photo).performClick()
        // The bytes are varied rather than all alike, so the byte-for-byte check against the
        // server's copy is meaningful.
        val video = File(response.cacheDir, "slab-edge.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        // The metadata shadow answers this file's duration as 6000 milliseconds, and the frame
        // shadow below answers a 32 by 24 bitmap at time 1. Together these are the length and
        // first frame the platform reads.
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "6000")
        ShadowMediaMetadataRetriever.addFrame(video.path, 1, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888))
        // The camera screen's answer carries the recorded file's path under the "path" extra.
        shadowOf(response).receiveResult(shadowOf(response).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("path", video.path))
        post.performClick()
        waitFor { response.isFinishing }
        // After posting, the detail's count goes from one to two responses.
        waitFor { responses.text.toString() == "Responses (2)" }
        // The response shows the video; the server holds the recording as taken and its first frame as the thumbnail.
        val comments = detail.findViewById<RecyclerView>(R.id.topic_rv_topic_comment)
        // A lambda, so the index is looked up again each time, after rows may have been rebound.
        val withVideo = { rowsOf(comments).indexOfFirst { it.findViewById<View>(R.id.topic_fl_topic_comment_video).visibility == View.VISIBLE } }
        waitFor { withVideo() >= 0 }
        // The media object behind the row with the video, read from the adapter rather than from
        // views.
        val media = (comments.adapter as TopicCommentAdapter).getObject(withVideo())!!.media!![0]
        rowsOf(comments)[withVideo()].findViewById<View>(R.id.topic_fl_topic_comment_video).performClick()
        // The player is started with the video's URL under "video_id", and that URL is fetched
        // below.
        val played = shadowOf(detail).nextStartedActivity.getStringExtra("video_id")!!
        // The server must return exactly the bytes written to the recorded file.
        assertTrue(video.readBytes().contentEquals(fetch(played)))
        // The thumbnail must exist, differ from the video's own file id, and be a file the server
        // serves.
        assertTrue(media.thumbnail != null && media.thumbnail != media.fileId && fetch(YZNetServer.getInstance().getFileUrl(media.thumbnail)).isNotEmpty())

        // Her own unfinished issue offers "finish" in the menu; finished, it takes no more responses.
        val more = menu(detail, R.drawable.ic_topic_nav_more)
        waitFor { more.visibility == View.VISIBLE }
        more.performClick()
        // choose taps the matching row in the bottom menu the more button opened.
        choose(detail.getString(R.string.topic_text_detail_finished_topic))
        waitFor { detail.findViewById<View>(R.id.topic_tv_topic_finished).visibility == View.VISIBLE }
        // Once the issue is finished, the respond button is hidden.
        assertEquals(View.GONE, respond.visibility)
        // The finished list had one issue. This one joins it to make two.
        waitFor { titles(issues.fragmentManager.fragments.filterIsInstance<FinishedTopicsFragment>().single().view!!
                .findViewById(R.id.topic_rv_list)).size == 2 }
    }

    /**
     * Checks that an @-ed member removed by picking again is not sent with the response.
     */
    @Test
    fun membersTakenOffAResponseAreNotPostedWithIt() {
        val issues = openIssues()
        rowsOf(list<UnfinishedTopicsFragment>(issues))[1].performClick()
        val detail = Robolectric.buildActivity(TopicDetailActivity::class.java, shadowOf(issues).nextStartedActivity).setup().get()
        val responses = detail.findViewById<TextView>(R.id.topic_yzlb_response_info)
        waitFor { responses.text.toString() == "Responses (1)" }
        detail.findViewById<View>(R.id.topic_tv_topic_comment).performClick()
        val response = Robolectric.buildActivity(TopicResponseActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        response.findViewById<EditText>(R.id.topic_response_et_content).setText("Repair booked for Monday.")
        // The member picker answers with Bob; opened again, with nobody.
        for (picked in listOf("""[{"id":"u-1002","name":"Bob Li"}]""", "[]")) {
            response.findViewById<View>(R.id.topic_iv_topic_select_user).performClick()
            shadowOf(response).receiveResult(shadowOf(response).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("result", picked))
        }
        withText(response.window.decorView, response.getString(R.string.base_post)).performClick()
        waitFor { response.isFinishing }
        waitFor { responses.text.toString() == "Responses (2)" }
        val comments = detail.findViewById<RecyclerView>(R.id.topic_rv_topic_comment)
        waitFor { rowsOf(comments).size == 2 }
        // Both the earlier response and the new one show no @-ed members.
        assertEquals(listOf(View.GONE, View.GONE), rowsOf(comments).map { it.findViewById<View>(R.id.topic_ll_comment_at_user).visibility })
    }

    /**
     * The download service is bound for this test only. The finally block unbinds it even when an
     * assertion fails.
     */
    @Test
    fun anIssueIsExportedAsAWordDocument() {
        bindFileDownloadService()
        try {
            val issues = openIssues()
            rowsOf(list<UnfinishedTopicsFragment>(issues))[1].performClick()
            val detail = Robolectric.buildActivity(TopicDetailActivity::class.java, shadowOf(issues).nextStartedActivity).setup().get()
            waitFor { detail.findViewById<TextView>(R.id.topic_iv_topic_title).text.toString() == "Cracked slab edge on level 12" }
            menu(detail, R.drawable.ic_topic_nav_more).performClick()
            choose(detail.getString(R.string.topic_text_detail_export_topic))
            waitFor { ShadowToast.getTextOfLatestToast() == detail.getString(R.string.topic_export_success) }
            // The export lands in the public Documents folder, named after the issue title. A
            // .docx is a zip archive, so it is opened as one.
            val word = ZipFile(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Cracked slab edge on level 12.docx"))
            // word/document.xml is the main body part of a Word document, where the title and
            // response text appear.
            val text = word.getInputStream(word.getEntry("word/document.xml")).reader().readText()
            assertTrue(text.contains("Cracked slab edge on level 12") && text.contains("Response: Marked out; repair crew booked."))
        } finally {
            unbindFileDownloadService()
        }
    }

    /**
     * Following and not following are two views that replace each other. Each tap must swap which
     * one is visible.
     */
    @Test
    fun followingIsToggledFromTheDetail() {
        val issues = openIssues()
        rowsOf(list<UnfinishedTopicsFragment>(issues))[1].performClick()
        val detail = Robolectric.buildActivity(TopicDetailActivity::class.java, shadowOf(issues).nextStartedActivity).setup().get()
        val following = detail.findViewById<View>(R.id.topic_ll_topic_observe)
        val follow = detail.findViewById<View>(R.id.topic_tv_topic_un_observe)
        waitFor { following.visibility == View.VISIBLE }
        following.performClick()
        waitFor { follow.visibility == View.VISIBLE && following.visibility == View.GONE }
        follow.performClick()
        waitFor { following.visibility == View.VISIBLE }
    }

    /**
     * Row 0 of the unfinished list is the guard-rail issue, raised by bob.
     */
    @Test
    fun anAdminDeletesAnotherMembersIssueAfterConfirming() {
        val issues = openIssues()
        rowsOf(list<UnfinishedTopicsFragment>(issues))[0].performClick()
        val detail = Robolectric.buildActivity(TopicDetailActivity::class.java, shadowOf(issues).nextStartedActivity).setup().get()
        val more = menu(detail, R.drawable.ic_topic_nav_more)
        // Bob raised it: alice is offered the menu only as an admin with the delete right.
        waitFor { more.visibility == View.VISIBLE }
        // The lists' reloads after the row and the detail marked it read are in before she deletes it.
        settle()
        more.performClick()
        choose(detail.getString(R.string.topic_text_detail_delete_topic))
        // Deleting asks for confirmation in a dialog, and the OK button is found there by its
        // text.
        withText(ShadowDialog.getLatestDialog().window!!.decorView, detail.getString(R.string.ui_sure)).performClick()
        waitFor { detail.isFinishing }
        val unfinished = list<UnfinishedTopicsFragment>(issues)
        // After the delete, only the cracked slab is left among the unfinished issues.
        waitFor { titles(unfinished) == listOf("Cracked slab edge on level 12") }
    }

    /**
     * Opens the detail the way a notification does, through the route and keys the function
     * provider gives, not from the list.
     */
    @Test
    fun aNotificationOpensItsIssueAndMarksItRead() {
        // The function is asked for by the "Issues" name and the "default" category.
        val function = (ARouter.getInstance().build("/topic/function").navigation() as IFunctionProvider)
                .getNotificationFunction("Issues", "default")
        // The issue id "tp-2" goes under the provider's navigation key, and the category under its
        // category key.
        ARouter.getInstance().build(function.getNavigationPath()).withString(function.getNavigationKey(), "tp-2")
                .withString(function.getNavigationCategoryKey(), "default").navigation()
        // The navigation is started from the application context, so the application's shadow
        // holds the started intent.
        val detail = Robolectric.buildActivity(TopicDetailActivity::class.java,
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val title = detail.findViewById<TextView>(R.id.topic_iv_topic_title)
        waitFor { title.text.isNotEmpty() }
        assertEquals("Missing guard rail at stair B", title.text.toString())
        // Bob raised it and @-ed alice: she may respond; the list no longer shows it unread.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.topic_tv_topic_comment).visibility)
        // The lists are opened after the detail was seen, so their first row, the guard-rail
        // issue, has no unread dot.
        val unfinished = list<UnfinishedTopicsFragment>(openIssues())
        assertEquals(View.GONE, rowsOf(unfinished)[0].findViewById<View>(R.id.topic_v_avatar_dot).visibility)
    }

    /**
     * The test also covers a failed save followed by a retry.
     */
    @Test
    fun theSettingsChangeTheIssuesTypeAndPriority() {
        val issues = openIssues()
        rowsOf(list<UnfinishedTopicsFragment>(issues))[1].performClick()
        val detail = Robolectric.buildActivity(TopicDetailActivity::class.java, shadowOf(issues).nextStartedActivity).setup().get()
        val more = menu(detail, R.drawable.ic_topic_nav_more)
        // Waits for both the menu and the loaded type, so the settings screen opens on real
        // values.
        waitFor { more.visibility == View.VISIBLE && detail.findViewById<TextView>(R.id.topic_tv_topic_type).text.isNotEmpty() }
        more.performClick()
        choose(detail.getString(R.string.topic_text_detail_edit_topic))
        val setting = Robolectric.buildActivity(TopicSettingActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        // The settings screen opens with the issue's current type.
        assertEquals("Quality", label(setting, R.id.topic_setting_label_topic_type))
        // Its deadline row opens the picker on the issue's deadline.
        assertShows(setting.findViewById<View>(R.id.topic_label_deadline).findViewById(R.id.ui_fl_content_view))
        // The deadline row is tapped to open its picker.
        setting.findViewById<View>(R.id.topic_label_deadline).performClick()

        setting.findViewById<View>(R.id.topic_setting_label_topic_type).performClick()
        val asked = shadowOf(setting).nextStartedActivityForResult
        // The type chooser is a for-result screen, and its answer is passed back to settings with
        // the original intent.
        val types = Robolectric.buildActivity(TopicSelectTypeActivity::class.java, asked.intent).setup().get()
        val typeList = types.findViewById<RecyclerView>(R.id.topic_rv_select)
        // The project has two issue types, and the test waits for both before picking one.
        waitFor { typeList.adapter!!.itemCount == 2 }
        rowsOf(typeList).single { it.findViewById<TextView>(R.id.topic_tv_type_name).text.toString() == "Safety" }.performClick()
        assertTrue(types.isFinishing)
        shadowOf(setting).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(types).resultIntent)
        assertEquals("Safety", label(setting, R.id.topic_setting_label_topic_type))
        // This priority is the one the detail later shows as "Low".
        setting.findViewById<RadioButton>(R.id.topic_rb_priority_2).isChecked = true
        // With the server out of reach the change fails, says so and stays to be sent again.
        server.stop()
        setting.findViewById<View>(R.id.topic_tv_setting_commit).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == setting.getString(R.string.base_update_error) }
        // After the failed save, the screen stays open with its edits, so the same commit can be
        // tapped again.
        assertFalse(setting.isFinishing)
        server.start()
        setting.findViewById<View>(R.id.topic_tv_setting_commit).performClick()
        waitFor { setting.isFinishing }

        val priority = detail.findViewById<TextView>(R.id.topic_tv_topic_priority)
        // The detail refreshes after the save and shows the new priority and type.
        waitFor { priority.text.toString() == "Low" }
        assertEquals("Safety", detail.findViewById<TextView>(R.id.topic_tv_topic_type).text.toString())
    }

    /**
     * The pinned-issues filter returns its choice as VoTopicScreenData, and that choice decides
     * which issues the sheet lists.
     */
    @Test
    fun theModelsPinnedIssuesFollowTheFilterScreen() {
        // Navigated by route with an empty filter, as the model viewer would open it.
        ARouter.getInstance().build("/topic/pushpin/screen/activity").withParcelable("key_screen_data", VoTopicScreenData()).navigation()
        val filter = Robolectric.buildActivity(TopicPushPinScreenActivity::class.java,
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // The thirty-day delay option must be on screen.
        assertShows(filter.findViewById(R.id.topic_cb_pushpin_screen_delay_thirty_out))
        filter.findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_finished).isChecked = true
        filter.findViewById<View>(R.id.topic_tv_pushpin_select_screen).performClick()
        // Ticking "finished" only and confirming puts the narrowed filter in the result under
        // "key_screen_data".
        val finishedOnly = shadowOf(filter).resultIntent.getParcelableExtra<VoTopicScreenData>("key_screen_data")!!

        // The viewer is a placeholder in this build: the sheet is shown over it as the viewer would.
        assertEquals(listOf("Cracked slab edge on level 12"), pinned(VoTopicScreenData()))
        // The model has no finished issue, so the finished-only filter leaves the sheet empty.
        assertEquals(emptyList<String>(), pinned(finishedOnly))
    }

    /**
     * An issue created with a model item attached must then be listed on that model's pinned
     * sheet.
     */
    @Test
    fun anIssueRaisedOnAModelItemIsPinnedOnThatModel() {
        // The way the model viewer raises an issue on the items picked in it.
        val model = VoModel("md-tower", "Riverside Tower structure", "", null, null, null, null, 0, "p-2001", 0, null)
        // Links the item "slab-7-west" of model md-tower, the same model the pinned helper asks
        // for.
        val item = VoLinkEntity("", "entity", "md-tower", "model", "Slab 7 west", listOf("slab-7-west"), model)
        val intent = TopicCreateActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "default")
                .putParcelableArrayListExtra("MODEL_CREATE_ASSOCIATE_ENTITY", arrayListOf(item))
        val create = Robolectric.buildActivity(TopicCreateActivity::class.java, intent).setup().get()
        waitFor { label(create, R.id.topic_label_type) == "Quality" }
        create.findViewById<YZLabelEditTextLayoutOrentation>(R.id.topic_edl_title_topic_create).setEditContent("Honeycombing on slab 7")
        create.findViewById<View>(R.id.topic_label_at_people).performClick()
        val picker = shadowOf(create).nextStartedActivityForResult
        shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("result", """[{"id":"u-1002","name":"Bob Li"}]"""))
        // The screen ignores a publish within a second of the clock's start, as of the last one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        withText(create.window.decorView, create.getString(R.string.base_release)).performClick()
        waitFor { create.isFinishing }
        // With no filter, the new issue is listed ahead of the existing cracked slab.
        assertEquals(listOf("Honeycombing on slab 7", "Cracked slab edge on level 12"), pinned(VoTopicScreenData()))
    }

    /**
     * Calls the issue module's providers by route, as other modules do, and checks what they
     * return.
     */
    @Test
    fun theProvidersOtherPartsCallCountAndLinkTheIssues() {
        val statistic = (ARouter.getInstance().build("/topic/provider").navigation() as ITopicProvider).getTopicStatistic("default")
        // The statistic arrives as a JSON string and is read back into VoStatisticTopic.
        val counts = JsonSerializer.getInstance().deserialize(statistic.toBlocking().first(), VoStatisticTopic::class.java)
        // The project board's bars by issue type, named from the type cache; the delayed one still open is counted.
        assertEquals(listOf("Quality", "Safety"), counts.getBarEntries().first)
        // Only the guard-rail issue is open and delayed, so the delay count is 1.
        assertEquals(1, counts.delayCount)
        val linked = (ARouter.getInstance().build("/topic/entity/provider").navigation() as IEntityBussinessProvider)
                .getEntityAssociateBussiness("slab-12-east", "default", false).toBlocking().first()
        assertTrue(linked.contains("Cracked slab edge on level 12") && !linked.contains("guard rail"))
    }

    /** A file the stand-in server holds, by its URL. */
    private fun fetch(url: String): ByteArray =
            YZNetServer.getInstance().okHttpClient.newCall(Request.Builder().url(url).build()).execute().use {
                // The URL is the failure message, so a failed fetch shows which file could not be
                // fetched.
                assertTrue(url, it.isSuccessful)
                // The body is read inside use, which closes the response once the bytes are in
                // hand.
                it.body()!!.bytes()
            }

    /** The pinned-issues sheet of the model md-tower over the viewer holding this filter. */
    private fun pinned(data: VoTopicScreenData): List<String> {
        // A bare viewer built with no intent, used only as the host that holds the filter fields
        // and the sheet.
        val viewer = Robolectric.buildActivity(ModelViewActivity::class.java).setup().get()
        // The filter fields are set on the viewer before the sheet is shown in it.
        viewer.topicScreen = VoTopicScreen()
        viewer.topicScreenData = data
        // The sheet comes from its route as a BottomSheetDialogFragment, and its arguments are set
        // before show.
        val sheet = ARouter.getInstance().build("/topic/pushpin/fragment").navigation() as BottomSheetDialogFragment
        sheet.arguments = android.os.Bundle().apply {
            putString("KEY_TOPIC_CATEGORY", "default")
            putStringArrayList("KEY_TOPIC_MODEL_IDS", arrayListOf("md-tower"))
        }
        sheet.show(viewer.supportFragmentManager, "topic")
        idle()
        val list = sheet.view!!.findViewById<RecyclerView>(R.id.topic_rv_list)
        // A plain two-second loop, not waitFor, because an empty sheet is a valid answer. When
        // nothing comes, the loop ends and returns the empty list.
        val end = System.currentTimeMillis() + 2_000
        // Each pass runs pending work and sleeps 20 ms, then checks again.
        while (System.currentTimeMillis() < end && list.adapter!!.itemCount == 0) { idle(); Thread.sleep(20) }
        return titles(list)
    }

    /**
     * Starts the main screen, picks the "Quality and safety" tab, taps its "Issues" tile, and
     * builds the issues activity from the intent that tap starts.
     */
    private fun openIssues(): TopicsActivity {
        val postcard = ARouter.getInstance().build("/app/main")
        // Resolves the route's destination class without navigating, so Robolectric can build that
        // class directly.
        LogisticsCenter.completion(postcard)
        val main = Robolectric.buildActivity(postcard.destination as Class<Activity>,
                Intent(RuntimeEnvironment.getApplication(), postcard.destination)).setup().get()
        // These views belong to the main app's layouts, so their ids come from that module's R
        // class.
        val tabs = main.findViewById<RecyclerView>(net.pelsator.sollavia.R.id.main_rv_tab)
        idle()
        rowsOf(tabs, 8000).single { it.findViewById<TextView>(net.pelsator.sollavia.R.id.tv_tab_name)?.text?.toString() == "Quality and safety" }
                .performClick()
        idle()
        // Only the group fragment of the chosen tab is visible, and that is the one whose tiles
        // are searched.
        val group = main.fragmentManager.fragments.single { it is FunctionGroupFragment && it.isVisible }
        val tiles = group.view!!.findViewById<RecyclerView>(net.pelsator.sollavia.R.id.rv_function)
        waitFor { tiles.adapter!!.itemCount > 0 }
        rowsOf(tiles, 8000).single { it.findViewById<TextView>(net.pelsator.sollavia.R.id.home_tv_card_module_name)?.text?.toString() == "Issues" }
                .performClick()
        // The tile starts TopicsActivity from the main screen, whose shadow holds the intent.
        return Robolectric.buildActivity(TopicsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * Takes the one list fragment of type F from the platform fragment manager. It waits until its
     * list has rows, so callers always get a filled list.
     */
    private inline fun <reified F> list(issues: Activity): RecyclerView {
        // The cast is to the platform Fragment, since these fragments are found through the
        // activity's fragmentManager.
        val fragment = issues.fragmentManager.fragments.filterIsInstance<F>().single() as android.app.Fragment
        val list = fragment.view!!.findViewById<RecyclerView>(R.id.topic_rv_list)
        // The adapter can be unset at first, hence the null check counting as zero.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        return list
    }

    private fun titles(list: RecyclerView) = texts(list, R.id.topic_tv_topic_title)

    /**
     * Rows without a view of this id are skipped rather than failing the test.
     */
    private fun texts(list: RecyclerView, id: Int) = rowsOf(list).mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }

    /**
     * A YZLabel shows its value in its right-hand text view, and that text is returned.
     */
    private fun label(activity: Activity, id: Int): String = activity.findViewById<YZLabel>(id).findViewById<TextView>(R.id.ui_tv_label_right).text.toString()

    /**
     * Picks the one ImageView whose drawable the shadow records as created from this resource.
     * single fails when there is no such view, or more than one.
     */
    private fun menu(activity: Activity, drawable: Int): View =
            views(activity.window.decorView).single { it is ImageView && it.drawable != null && shadowOf(it.drawable).createdFromResId == drawable }

    /**
     * Exactly one view under the root may carry this text, or single fails.
     */
    private fun withText(root: View, text: String): View = views(root).single { it is TextView && it.text.toString() == text }

    /** Taps the row of the open bottom menu that reads this text. */
    private fun choose(text: String) {
        // The bottom menu is taken as the one RecyclerView in the most recently shown dialog.
        val menu = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<RecyclerView>().single()
        rowsOf(menu).single { row -> views(row).any { it is TextView && it.text.toString() == text } }.performClick()
    }

    /**
     * Walks the tree depth-first, the view itself first, then each child's subtree in child order.
     */
    private fun views(view: View): List<View> =
            listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
