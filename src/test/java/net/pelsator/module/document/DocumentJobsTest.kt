/*
 * Drives the document and attachment screens under Robolectric against the server from the rule.
 * alice is signed in and the download service is bound before each test. Most tests enter through
 * openDocuments, which opens the Documents tile from the all-functions screen. Screens started by
 * a tap are built from the previous screen's next-started intent, and results are fed back with
 * receiveResult. Uploads and downloads from an earlier run are simulated by posting their events,
 * through EventBus or YZUploadEventManager, before the recent tab is opened. File picks skip the
 * picker screen by calling FilePickerBuilder's select callback directly with a path. The list
 * helpers wait for an expected row count before reading names.
 */
package net.pelsator.module.document

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.download.DownloadEvent
import net.pelsator.lib.download.DownloadState
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZFileUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.router.provider.IShareProvider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.upload.UploadState
import net.pelsator.module.baseService.upload.YZUploadEventManager
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.baseService.entity.document.VoDocumentAssociate
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.attachment.ui.activity.FilePreviewActivity
import net.pelsator.module.attachment.ui.fragment.TextFragment
import net.pelsator.module.document.constant.DocumentConstant
import net.pelsator.module.document.model.manager.DocumentManager
import net.pelsator.module.document.ui.activity.AllDocumentSearchActivity
import net.pelsator.module.document.ui.activity.AllDocumentsChildActivity
import net.pelsator.module.document.ui.activity.DocumentDirActivity
import net.pelsator.module.document.ui.activity.DocumentHistoryActivity
import net.pelsator.module.document.ui.activity.DocumentDownloadActivity
import net.pelsator.module.document.ui.activity.DocumentsActivity
import net.pelsator.module.document.ui.fragment.AllDocumentFragment
import net.pelsator.module.document.ui.fragment.OftenDocumentFragment
import net.pelsator.module.document.ui.fragment.RecentCheckFragment
import net.pelsator.module.document.ui.fragment.DownloadDocumentsFragment
import net.pelsator.module.document.ui.fragment.UploadDocumentsFragment
import net.pelsator.sollavia.ui.activity.AllModuleFunctionActivity
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.assertShows
import net.pelsator.testing.bindFileDownloadService
import net.pelsator.testing.idle
import net.pelsator.testing.rowsOf
import net.pelsator.testing.tapText
import net.pelsator.testing.unbindFileDownloadService
import net.pelsator.testing.waitFor
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.junit.After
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
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The document and attachment jobs against the stand-in server, behind the project picker: alice
 * logged in, Riverside Tower (p-2001) in the app's cache and synced, as the picker leaves it.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentJobsTest {

    /**
     * The rule's server is stopped and restarted in one test, and its store is locked in another.
     */
    @get:Rule
    val server = StandInServerRule()
    /**
     * The Robolectric application, used as context and for strings, the cache directory and
     * shadowed popups.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // Bound before sign-in, so the download screens find the service when they start.
        bindFileDownloadService()
        aliceInRiversideTower("/project/sync")
    }

    /**
     * Unbinds the service bound in signIn after each test.
     */
    @After
    fun stop() = unbindFileDownloadService()

    @Test
    fun theDocumentsTileListsTheProjectsFilesWhoseFoldersOpenAndWhichSearchFinds() {
        val documents = openDocuments()
        val all = documents.fragmentManager.fragments.filterIsInstance<AllDocumentFragment>().single()
        // The root lists folders first, then files, each group by name.
        assertEquals(listOf("Drawings", "Contracts", "Safety rules.txt", "Schedule.xlsx"), names(list(all.view!!), 4))

        rowsOf(list(all.view!!))[0].performClick()
        val folder = Robolectric.buildActivity(AllDocumentsChildActivity::class.java, shadowOf(documents).nextStartedActivity).setup().get()
        // The Drawings folder holds two files.
        assertEquals(listOf("Floor 1.dwg", "Site plan.txt"), names(list(folder.window.decorView), 2))

        all.view!!.findViewById<View>(R.id.document_sv_documents).findViewById<EditText>(R.id.ui_search_edit_text).performClick()
        val search = Robolectric.buildActivity(AllDocumentSearchActivity::class.java, shadowOf(documents).nextStartedActivity).setup().get()
        val edit = search.findViewById<EditText>(R.id.ui_search_edit_text)
        // Upper-case PLAN still finds "Site plan.txt", so the search ignores case.
        edit.setText("PLAN")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf("Site plan.txt"), names(search.findViewById(R.id.document_rv_search_document), 1))

        // The often-used tab: alice's favourite.
        assertShows(documents.findViewById(R.id.document_rb_nav_often))
        documents.findViewById<View>(R.id.document_rb_nav_often).performClick()
        idle()
        val often = documents.fragmentManager.fragments.filterIsInstance<OftenDocumentFragment>().single()
        // The often tab shows alice's one favourite.
        assertEquals(listOf("Site plan.txt"), names(list(often.view!!), 1))
    }

    @Test
    fun aSearchOpenedFromAnotherCategoryFindsThatCategorysFoldersAndOpensThemInIt() {
        val manager = DocumentManager()
        // createDir returns the created folder. Its id is the parent of Level 2, so Level 2 sits
        // inside Old plans in the "plans" category.
        val plans = manager.createDir("Old plans", 0, "", "plans").toBlocking().first()
        manager.createDir("Level 2", 0, plans.id!!, "plans").toBlocking().first()
        // The documents of a "plans" function, as its tile opens them.
        val documents = Robolectric.buildActivity(DocumentsActivity::class.java, DocumentsActivity.getCallingIntent(app, "Plans", "plans")).setup().get()
        val all = documents.fragmentManager.fragments.filterIsInstance<AllDocumentFragment>().single()
        assertEquals(listOf("Old plans"), names(list(all.view!!), 1))
        all.view!!.findViewById<View>(R.id.document_sv_documents).findViewById<EditText>(R.id.ui_search_edit_text).performClick()
        val search = Robolectric.buildActivity(AllDocumentSearchActivity::class.java, shadowOf(documents).nextStartedActivity).setup().get()
        val edit = search.findViewById<EditText>(R.id.ui_search_edit_text)
        edit.setText("plan")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = search.findViewById<RecyclerView>(R.id.document_rv_search_document)
        // "Site plan.txt" of the default category also contains "plan" but is not found, so the
        // search keeps to the category it was opened from.
        assertEquals(listOf("Old plans"), names(results, 1))
        // The word is marked in the name.
        val name = rowsOf(results)[0].findViewById<TextView>(R.id.document_tv_file_name).text as Spanned
        // Exactly one colour span is expected. In "Old plans" it covers indices 4 to 8, the
        // matched word.
        val mark = name.getSpans(0, name.length, ForegroundColorSpan::class.java).single()
        assertEquals("plan", name.subSequence(name.getSpanStart(mark), name.getSpanEnd(mark)).toString())
        rowsOf(results)[0].performClick()
        val folder = Robolectric.buildActivity(AllDocumentsChildActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        // The folder opens in the "plans" category and shows its child, Level 2.
        assertEquals(listOf("Level 2"), names(list(folder.window.decorView), 1))
    }

    @Test
    fun aPullOnTheSearchBeforeAnythingIsTypedListsTheWholeCategory() {
        // Opened with an empty search word in the default category.
        val search = Robolectric.buildActivity(AllDocumentSearchActivity::class.java, AllDocumentSearchActivity.getCallingIntent(app, "", "default")).setup().get()
        val pull = search.findViewById<SwipeRefreshLayout>(R.id.document_sw_search_document)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(pull) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val results = search.findViewById<RecyclerView>(R.id.document_rv_search_document)
        // Six rows, more than the four the root lists, so the pull lists entries from inside
        // folders too.
        waitFor { (results.adapter?.itemCount ?: 0) == 6 }
    }

    @Test
    fun openingADocumentShowsItsVersions() {
        val documents = openDocuments()
        val all = documents.fragmentManager.fragments.filterIsInstance<AllDocumentFragment>().single()
        // Row 2 is Safety rules.txt in the root's folders-then-files order.
        rowsOf(list(all.view!!))[2].performClick()
        val download = Robolectric.buildActivity(DocumentDownloadActivity::class.java, shadowOf(documents).nextStartedActivity).setup().get()
        assertEquals("Safety rules.txt", download.findViewById<TextView>(R.id.document_tv_file_name).text.toString())
        // Downloading it through the app's download manager brings the current version's bytes.
        download.findViewById<View>(R.id.document_tv_download).performClick()
        // The download screen's intent carries the local path the file is saved to.
        val local = File(download.intent.getStringExtra("filePath")!!)
        // The current version's text is 51 characters, so the saved file must reach exactly 51
        // bytes.
        waitFor { local.exists() && local.length() == 51L }
        assertEquals("Helmets and boots on site. No lifting in high wind.", local.readText())
        // Opened again, the downloaded text shows in place.
        val again = Robolectric.buildActivity(DocumentDownloadActivity::class.java, download.intent).setup().get()
        waitFor { again.findViewById<View>(R.id.document_fl_preview).isShown }

        download.findViewById<View>(R.id.document_tv_download_history).performClick()
        val history = Robolectric.buildActivity(DocumentHistoryActivity::class.java, shadowOf(download).nextStartedActivity).setup().get()
        val versions = history.findViewById<RecyclerView>(R.id.document_rv_file_history)
        // The history lists one version.
        waitFor { (versions.adapter?.itemCount ?: 0) == 1 }
    }

    @Test
    fun aDocumentJustOpenedIsListedUnderTodayInTheRecentTab() {
        val documents = openDocuments()
        val all = documents.fragmentManager.fragments.filterIsInstance<AllDocumentFragment>().single()
        // Safety rules.txt was last changed weeks ago; alice opens it now: it downloads and shows in place.
        rowsOf(list(all.view!!))[2].performClick()
        val download = Robolectric.buildActivity(DocumentDownloadActivity::class.java, shadowOf(documents).nextStartedActivity).setup().get()
        // The download content area hides once the file shows in place.
        waitFor { !download.findViewById<View>(R.id.document_ll_download_content).isShown }
        // The screen sends the view's record as it shows the file; the recent tab is opened once the server holds it.
        waitFor { DocumentManager().getRecentCheckDocuments("default").toBlocking().first().any { it.name == "Safety rules.txt" } }
        assertShows(documents.findViewById(R.id.document_rb_nav_recent))
        documents.findViewById<View>(R.id.document_rb_nav_recent).performClick()
        var page: View? = null
        // The recent page is a child fragment of a top-level fragment, so child fragment managers
        // are searched. The lambda also stores the page for later use.
        waitFor { page = documents.fragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<RecentCheckFragment>().singleOrNull()?.view; page != null }
        val viewed = list(page!!)
        waitFor { (viewed.adapter?.itemCount ?: 0) >= 2 }
        // Row 0 is a date header with today's label, and row 1 is the file under it, hence the
        // wait for at least two rows.
        assertEquals(app.getString(R.string.common_today_date), rowsOf(viewed)[0].findViewById<TextView>(R.id.documnent_tv_recent_check_title).text.toString())
        assertEquals("Safety rules.txt", rowsOf(viewed)[1].findViewById<TextView>(R.id.document_tv_file_name).text.toString())
    }

    @Test
    fun theDownloadQueueListsACutOffDownloadAsPausedAndTheFinishedOnesWhoseDeleteRemovesTheFile() {
        val documents = openDocuments()
        val all = documents.fragmentManager.fragments.filterIsInstance<AllDocumentFragment>().single()
        // Called only to wait until the root shows its four rows.
        names(list(all.view!!), 4)
        // Taps a row and returns the intent the tap started. That intent carries the fileId and
        // filePath extras that reported reuses.
        fun open(row: Int) = rowsOf(list(all.view!!))[row].let { it.performClick(); shadowOf(documents).nextStartedActivity }
        // As the downloader reported them in an earlier run: Safety rules.txt finished, Schedule.xlsx cut off halfway.
        fun reported(intent: Intent, hostId: String, state: DownloadState, soFar: Long, total: Long) = EventBus.getDefault().post(DownloadEvent().apply {
            // Each event carries the host id, the file id and path from the intent, and the
            // document download tag.
            this.hostId = hostId; fileId = intent.getStringExtra("fileId"); filePath = intent.getStringExtra("filePath")
            tag = DocumentConstant.DOWNLOAD_TAG; this.state = state; soFarBytes = soFar; totalBytes = total })
        val safety = open(2)
        // The file the finished download would have written is created by hand. Its parent folder
        // is made first, as it may not exist yet.
        val local = File(safety.getStringExtra("filePath")!!).apply { parentFile!!.mkdirs(); writeText("Wear a helmet.") }
        // Reported complete at 14 of 14 bytes, the length of the text just written.
        reported(safety, "doc-safety", DownloadState.COMPLETE, local.length(), local.length())
        // Schedule.xlsx is reported at 5 of its 11 bytes.
        reported(open(3), "doc-schedule", DownloadState.PROGRESS, 5, 11)
        // Then Safety rules.txt gets a new version: a file of its name picked for upload, and Replace.
        imageMenus(documents.window.decorView).single { it.drawable != null && it.isShown && shadowOf(it.drawable).createdFromResId == R.drawable.document_ic_nav_upload }.performClick()
        textViews(shadowOf(app).latestPopupWindow!!.contentView).single { it.text.toString() == documents.getString(R.string.document_upload_local_file) }.performClick()
        val newer = File(app.cacheDir, "Safety rules.txt").apply { writeText("Helmets, boots and harnesses on site.") }
        // The select callback is given the path directly, standing in for a choice on the picker
        // screen.
        net.pelsator.lib.associate.filepicker.core.FilePickerBuilder.getInstance().selectCallBack!!.getData(listOf(newer.path))
        idle()
        rowsOf(ShadowDialog.getLatestDialog().findViewById(net.pelsator.lib.ui.R.id.yz_rv_bottom))
        // The picked file has the name of an existing document, so a dialog offers Replace.
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, documents.getString(R.string.base_replace))
        // The new text is 37 characters, so a row showing 37B means the new version replaced the
        // old one.
        waitFor { rowsOf(list(all.view!!)).any { it.findViewById<TextView>(R.id.document_tv_file_byte)?.text.toString() == "37B" } }

        // The recent tab's downloads page: the cut-off one waits paused (resume offered), the finished one is listed.
        documents.findViewById<View>(R.id.document_rb_nav_recent).performClick()
        var page: View? = null
        waitFor { page = documents.fragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<DownloadDocumentsFragment>().singleOrNull()?.view; page != null }
        val running = page!!.findViewById<RecyclerView>(R.id.document_rv_download)
        val finished = page!!.findViewById<RecyclerView>(R.id.document_rv_downloaded)
        assertEquals(listOf("Schedule.xlsx"), downloads(running, 1))
        assertEquals(listOf("Safety rules.txt"), downloads(finished, 1))
        // The paused state icon is visible on the cut-off download, offering resume.
        assertEquals(View.VISIBLE, rowsOf(running)[0].findViewById<View>(R.id.document_iv_download_state_pause).visibility)

        // A finished one's delete, confirmed, takes it off the list and deletes its file.
        rowsOf(finished).single().findViewById<View>(R.id.swipe_item_delete_tv).performClick()
        // The confirm dialog's positive button carries out the delete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_hint_tv_positive).performClick()
        assertEquals(listOf<String>(), downloads(finished, 0))
        // The local file written earlier is gone after the delete.
        assertFalse(local.exists())
    }

    @Test
    fun aDocumentsShareLinkComesFromTheServer() {
        // The share provider comes from the router by its path.
        val provider = ARouter.getInstance().build("/share/provider").navigation() as IShareProvider
        // Asks for a share link to doc-safety in project p-2001, with the other two arguments as
        // shown.
        val link = provider.createShareFileUrl("p-2001", "doc-safety", 7, true).toBlocking().first()
        // The link is the assertion message, so a failure shows the link that was received.
        assertTrue(link, link.startsWith("http://127.0.0.1:18080/share/"))
    }

    @Test
    fun aTextAttachmentIsPreviewedAsText() {
        val file = File(app.cacheDir, "notes.txt").apply { writeText("Pour at 7am.") }
        // The preview reads the suffix, path and name extras. The suffix txt selects the text
        // fragment.
        val extras = Bundle().apply { putString("suffix", "txt"); putString("path", file.path); putString("name", "notes.txt") }
        val preview = Robolectric.buildActivity(FilePreviewActivity::class.java, Intent(app, FilePreviewActivity::class.java).putExtras(extras)).setup().get()
        idle()
        val text = preview.fragmentManager.fragments.filterIsInstance<TextFragment>().single()
        assertEquals("Pour at 7am.", text.view!!.findViewById<TextView>(R.id.attach_tv_text).text.toString())
    }

    @Test
    fun aLocalFileUploadedIntoAFolderIsListedThereAndAmongTheUploads() {
        val documents = openDocuments()
        val all = documents.fragmentManager.fragments.filterIsInstance<AllDocumentFragment>().single()
        names(list(all.view!!), 4)
        // Row 0 is the Drawings folder.
        rowsOf(list(all.view!!))[0].performClick()
        val folder = Robolectric.buildActivity(AllDocumentsChildActivity::class.java, shadowOf(documents).nextStartedActivity).setup().get()
        val rows = list(folder.window.decorView)
        names(rows, 2)
        // The folder's upload menu, then "Upload a file": the file picker opens, and hands back what is picked.
        val upload = folder.window.decorView.let { root -> imageMenus(root).single { it.drawable != null && shadowOf(it.drawable).createdFromResId == R.drawable.document_ic_nav_upload } }
        upload.performClick()
        val popup = shadowOf(app).latestPopupWindow!!
        textViews(popup.contentView).single { it.text.toString() == folder.getString(R.string.document_upload_local_file) }.performClick()
        // The local-file entry starts FilePickerActivity. The pick itself is then made through the
        // callback.
        assertEquals(net.pelsator.lib.associate.filepicker.ui.activity.FilePickerActivity::class.java.name,
                shadowOf(folder).nextStartedActivity.component!!.className)
        val file = File(app.cacheDir, "Pour log.txt").apply { writeText("Level 13 poured.") }
        net.pelsator.lib.associate.filepicker.core.FilePickerBuilder.getInstance().selectCallBack!!.getData(listOf(file.path))
        // The folder grows from two rows to three.
        waitFor { (rows.adapter?.itemCount ?: 0) == 3 }
        // The new file sorts by name between the existing two.
        assertEquals(listOf("Floor 1.dwg", "Pour log.txt", "Site plan.txt"), names(rows, 3))

        // The recent tab's uploads page lists what alice uploaded, this file among them.
        documents.findViewById<View>(R.id.document_rb_nav_recent).performClick()
        var uploaded: RecyclerView? = null
        waitFor {
            uploaded = documents.fragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<UploadDocumentsFragment>().singleOrNull()?.view?.findViewById(R.id.document_rv_uploaded)
            // The uploaded list holds the new file and Safety rules.txt, already uploaded by alice
            // in the seed.
            uploaded != null && (uploaded!!.adapter?.itemCount ?: 0) == 2
        }
        assertEquals(listOf("Pour log.txt", "Safety rules.txt"), names(uploaded!!, 2))
    }

    @Test
    fun aFileOfWholeChunksIsUploadedWhole() {
        val documents = openDocuments()
        val all = documents.fragmentManager.fragments.filterIsInstance<AllDocumentFragment>().single()
        names(list(all.view!!), 4)
        rowsOf(list(all.view!!))[0].performClick()
        val folder = Robolectric.buildActivity(AllDocumentsChildActivity::class.java, shadowOf(documents).nextStartedActivity).setup().get()
        val rows = list(folder.window.decorView)
        names(rows, 2)
        imageMenus(folder.window.decorView).single { it.drawable != null && shadowOf(it.drawable).createdFromResId == R.drawable.document_ic_nav_upload }.performClick()
        textViews(shadowOf(app).latestPopupWindow!!.contentView).single { it.text.toString() == folder.getString(R.string.document_upload_local_file) }.performClick()
        // Twice the 4 MB chunk: it goes in chunks, the second one ending the file.
        val file = File(app.cacheDir, "Survey.txt").apply { writeBytes(ByteArray(8 shl 20) { 'x'.code.toByte() }) }
        net.pelsator.lib.associate.filepicker.core.FilePickerBuilder.getInstance().selectCallBack!!.getData(listOf(file.path))
        // No wait is needed; names waits for three rows itself.
        assertEquals(listOf("Floor 1.dwg", "Site plan.txt", "Survey.txt"), names(rows, 3))

        // The stand-in keeps every byte of it.
        val kept = (rows.adapter as BaseRecyclerViewAdapter<*, *>).objectList[2] as VoDocument
        val net = YZNetServer.getInstance()
        // Downloads the stored file over the app's own client and compares its size with the
        // original's.
        net.okHttpClient.newCall(Request.Builder().url(net.getFileUrl(kept.voFile!!.fileId)).build()).execute().use {
            assertEquals(file.length(), it.body()!!.bytes().size.toLong())
        }
    }

    /**
     * Opens the first folder, with the recent tab's uploads page open behind it, and its upload menu's local file
     * picker.
     */
    private fun openTheFirstFoldersLocalFilePickerWithTheUploadsPageOpen() {
        // Follows the same path as the upload test up to the picker, for the two failure tests
        // that follow.
        val documents = openDocuments()
        val all = documents.fragmentManager.fragments.filterIsInstance<AllDocumentFragment>().single()
        names(list(all.view!!), 4)
        rowsOf(list(all.view!!))[0].performClick()
        val folder = Robolectric.buildActivity(AllDocumentsChildActivity::class.java, shadowOf(documents).nextStartedActivity).setup().get()
        names(list(folder.window.decorView), 2)
        documents.findViewById<View>(R.id.document_rb_nav_recent).performClick()
        // The uploads page must exist before the pick, so the upload's state has a page to report
        // to.
        waitFor { documents.fragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<UploadDocumentsFragment>().singleOrNull()?.view != null }
        imageMenus(folder.window.decorView).single { it.drawable != null && shadowOf(it.drawable).createdFromResId == R.drawable.document_ic_nav_upload }.performClick()
        textViews(shadowOf(app).latestPopupWindow!!.contentView).single { it.text.toString() == folder.getString(R.string.document_upload_local_file) }.performClick()
    }

    @Test
    fun aLargeFilePickedWhileTheServerCannotBeReachedIsReportedAsFailed() {
        openTheFirstFoldersLocalFilePickerWithTheUploadsPageOpen()
        // Over the 4 MB chunk, so the server is asked what it holds of it first; it can't be reached.
        val file = File(app.cacheDir, "Survey.txt").apply { writeBytes(ByteArray(5 shl 20) { 'x'.code.toByte() }) }
        // Stopped just before the pick, so the upload starts with no server. It is started again
        // once the failure toast appears.
        server.stop()
        net.pelsator.lib.associate.filepicker.core.FilePickerBuilder.getInstance().selectCallBack!!.getData(listOf(file.path))
        waitFor { ShadowToast.showedToast(app.getString(R.string.doc_upload_faild_hint)) }
        server.start()
    }

    @Test
    fun anUploadRefusedAsTheSessionEndedIsReportedAsFailed() {
        openTheFirstFoldersLocalFilePickerWithTheUploadsPageOpen()
        // alice's session ends (signed out elsewhere) before she picks the file: the server refuses it.
        val netServer = YZNetServer.getInstance()
        // Calls logout on the server directly and closes the response, ending the session the app
        // still holds.
        netServer.okHttpClient.newCall(Request.Builder().url(netServer.serverAddress + "/api/v1/account-service/logout").build()).execute().close()
        val file = File(app.cacheDir, "Pour log.txt").apply { writeText("Level 13 poured.") }
        net.pelsator.lib.associate.filepicker.core.FilePickerBuilder.getInstance().selectCallBack!!.getData(listOf(file.path))
        waitFor { ShadowToast.showedToast(app.getString(R.string.doc_upload_faild_hint)) }
    }

    @Test
    fun anUploadCutOffInAnEarlierRunWaitsPausedAndResumesIntoItsFolder() {
        val documents = openDocuments()
        val file = File(app.cacheDir, "Crane log.txt").apply { writeText("Crane inspected.") }
        // As the upload client reported it before the app stopped: halfway into the Drawings folder.
        YZUploadEventManager.postEvent("p-2001", file.path, YZFileUtils.getPathMD5(file.path), "0B", 8, file.length(),
                UploadState.PROGRESS, "default", "doc-drawings", false, "", "")
        documents.findViewById<View>(R.id.document_rb_nav_recent).performClick()
        var page: View? = null
        waitFor { page = documents.fragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<UploadDocumentsFragment>().singleOrNull()?.view; page != null }
        val running = page!!.findViewById<RecyclerView>(R.id.document_rv_upload)
        val uploaded = page!!.findViewById<RecyclerView>(R.id.document_rv_uploaded)
        // One upload is waiting, and one row is already in the uploaded list from the seed.
        waitFor { (running.adapter?.itemCount ?: 0) == 1 && (uploaded.adapter?.itemCount ?: 0) == 1 }
        val resume = rowsOf(running)[0].findViewById<View>(R.id.document_iv_upload_state_pause)
        // The paused icon is visible, showing the resumed-from-earlier upload as paused.
        assertEquals(View.VISIBLE, resume.visibility)
        // Paused with Pause all while it uploads on its own thread (the server held busy meanwhile), then sent again
        // with Upload all.
        val pauseAll = page!!.findViewById<View>(R.id.document_tv_pause_all_upload)
        // Resume and Pause all are both clicked while the store's lock is held, so the upload
        // cannot finish before it is paused.
        synchronized(server.store) {
            resume.performClick()
            waitFor { pauseAll.isShown }
            assertShows(pauseAll)
            pauseAll.performClick()
        }
        val uploadAll = page!!.findViewById<View>(R.id.document_tv_upload_all)
        // Upload all shows once the pause has taken effect.
        waitFor { uploadAll.isShown }
        uploadAll.performClick()
        waitFor { (uploaded.adapter?.itemCount ?: 0) == 2 }
        idle()
        // The uploaded list shows the new upload on top as the window lays it out.
        assertEquals("Crane log.txt", uploaded.getChildAt(0)?.findViewById<TextView>(R.id.document_tv_file_name)?.text?.toString())
        assertEquals(listOf("Crane log.txt", "Safety rules.txt"), names(uploaded, 2))
        // With nothing left uploading, the uploading section is hidden.
        assertEquals(View.GONE, page!!.findViewById<View>(R.id.document_ll_upload).visibility)
    }

    @Test
    fun aReplacementCutOffInAnEarlierRunResumesAsTheDocumentsNewVersion() {
        val documents = openDocuments()
        val all = documents.fragmentManager.fragments.filterIsInstance<AllDocumentFragment>().single()
        names(list(all.view!!), 4)
        // Index 2 is Safety rules.txt. The document is serialized into the event, with the replace
        // flag true, so the resumed upload becomes its new version.
        val safety = (list(all.view!!).adapter as BaseRecyclerViewAdapter<*, *>).objectList[2] as VoDocument
        val file = File(app.cacheDir, "Safety rules.txt").apply { writeText("Helmets, boots and harnesses on site.") }
        // As the upload client reported it before the app stopped: halfway into replacing Safety rules.txt.
        YZUploadEventManager.postEvent("p-2001", file.path, YZFileUtils.getPathMD5(file.path), "0B", 8, file.length(),
                UploadState.PROGRESS, "default", "", true, JsonSerializer.getInstance().serialize(safety), "")
        documents.findViewById<View>(R.id.document_rb_nav_recent).performClick()
        var running: RecyclerView? = null
        waitFor {
            running = documents.fragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<UploadDocumentsFragment>().singleOrNull()?.view?.findViewById(R.id.document_rv_upload)
            (running?.adapter?.itemCount ?: 0) == 1
        }
        // Tapping the paused icon resumes the replacement.
        rowsOf(running!!)[0].findViewById<View>(R.id.document_iv_upload_state_pause).performClick()
        // 37B is the length of the new text, so the document's row now reflects the new version.
        waitFor { rowsOf(list(all.view!!)).any { it.findViewById<TextView>(R.id.document_tv_file_byte)?.text.toString() == "37B" } }
    }

    @Test
    fun deletingOneOfTwoWaitingUploadsLeavesTheOtherListed() {
        val documents = openDocuments()
        for (name in listOf("Crane log.txt", "Pour log.txt")) {
            // Each file's text is its own name, so the two files differ and get different path
            // hashes.
            val file = File(app.cacheDir, name).apply { writeText(name) }
            YZUploadEventManager.postEvent("p-2001", file.path, YZFileUtils.getPathMD5(file.path), "0B", 3, file.length(),
                    UploadState.PROGRESS, "default", "doc-drawings", false, "", "")
        }
        documents.findViewById<View>(R.id.document_rb_nav_recent).performClick()
        var running: RecyclerView? = null
        waitFor {
            running = documents.fragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<UploadDocumentsFragment>().singleOrNull()?.view?.findViewById(R.id.document_rv_upload)
            (running?.adapter?.itemCount ?: 0) == 2
        }
        fun shown() = rowsOf(running!!).map { it.findViewById<TextView>(R.id.document_tv_upload_name).text.toString() }
        // The row kept is whichever one shows second; the posting order is not relied on.
        val kept = shown()[1]
        rowsOf(running!!)[0].findViewById<View>(R.id.swipe_item_delete_tv).performClick()
        // The row leaves the list as soon as delete is tapped, before the dialog is confirmed.
        assertEquals(listOf(kept), shown())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_hint_tv_positive).performClick()
        waitFor { (running!!.adapter?.itemCount ?: 0) == 1 }
        // Confirming keeps the other upload listed.
        assertEquals(listOf(kept), shown())
    }

    @Test
    fun aPickerForAnotherRecordReturnsTheChosenDocuments() {
        val postcard = ARouter.getInstance().build("/document/select").withString("KEY_DOCUMENT_CATEGORY", "default")
                .withParcelableArrayList("KEY_SELECT_FILE", ArrayList<VoFile>())
        // Resolves the route's destination class, so Robolectric can build the activity without
        // navigating.
        LogisticsCenter.completion(postcard)
        val select = Robolectric.buildActivity(postcard.destination as Class<Activity>,
                Intent(app, postcard.destination).putExtras(postcard.extras)).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.document_rv_documents_select)
        // The picker lists files before folders, the reverse of the root's order.
        assertEquals(listOf("Safety rules.txt", "Schedule.xlsx", "Contracts", "Drawings"), names(list, 4))
        // Row 0 is Safety rules.txt, whose document id is returned below.
        rowsOf(list)[0].performClick()
        val ensure = select.findViewById<View>(R.id.document_bt_document_select_ensure)
        assertShows(ensure)
        ensure.performClick()
        assertTrue(select.isFinishing)
        // Confirming finishes the picker with RESULT_OK and the chosen files in KEY_SELECT_FILE.
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        val chosen = shadowOf(select).resultIntent.getParcelableArrayListExtra<VoFile>("KEY_SELECT_FILE")!!
        assertEquals(listOf("doc-safety"), chosen.map { it.documentId })
    }

    @Test
    fun aFolderOfThePickerKeepsItsLimitAndHandsBackWhatWasUnchosenThere() {
        // Site plan.txt is passed in as already chosen.
        val sitePlan = VoFile("file-site-plan", "Site plan.txt", 77, "txt", "", "", "", false, "doc-site-plan", "file", "default")
        val postcard = ARouter.getInstance().build("/document/select").withString("KEY_DOCUMENT_CATEGORY", "default")
                .withParcelableArrayList("KEY_SELECT_FILE", arrayListOf(sitePlan)).withInt("KEY_DOCUMENT_MAXLENGH", 1)
        LogisticsCenter.completion(postcard)
        val select = Robolectric.buildActivity(postcard.destination as Class<Activity>,
                Intent(app, postcard.destination).putExtras(postcard.extras)).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.document_rv_documents_select)
        // The folder's row is found by name, because here folders come after files.
        val drawings = names(list, 4).indexOf("Drawings")
        rowsOf(list)[drawings].performClick()
        val opened = shadowOf(select).nextStartedActivityForResult
        // The folder opens as another instance of the picker, started for a result.
        val folder = Robolectric.buildActivity(postcard.destination as Class<Activity>, opened.intent).setup().get()
        val rows = folder.findViewById<RecyclerView>(R.id.document_rv_documents_select)
        val shown = names(rows, 2)
        // Site plan.txt, chosen already, fills the limit of one, so Floor 1.dwg stays out; then it is unchosen and the folder confirmed.
        rowsOf(rows)[shown.indexOf("Floor 1.dwg")].performClick()
        rowsOf(rows)[shown.indexOf("Site plan.txt")].performClick()
        folder.findViewById<View>(R.id.document_bt_document_select_ensure).performClick()
        // The folder's result goes back to the first picker, which then finishes with the combined
        // result.
        shadowOf(select).receiveResult(opened.intent, shadowOf(folder).resultCode, shadowOf(folder).resultIntent)
        assertTrue(select.isFinishing)
        val result = shadowOf(select).resultIntent
        // Nothing new was chosen, and Site plan.txt, unchosen in the folder, comes back in
        // KEY_REMOVE_FILE.
        assertEquals(emptyList<String>(), result.getParcelableArrayListExtra<VoFile>("KEY_SELECT_FILE")!!.map { it.documentId })
        assertEquals(listOf("doc-site-plan"), result.getParcelableArrayListExtra<VoFile>("KEY_REMOVE_FILE")!!.map { it.documentId })
    }

    @Test
    fun theDocumentsOfAModelEntityAndOfAComponentProperty() {
        // The route gives a fragment, hosted here to load the documents of entity ent-101 in model
        // m-101.
        val entity = host(ARouter.getInstance().build("/document/entity").withString("DOCUMENT_RESOURCE_ID", "ent-101")
                .withString("DOCUMENT_MODEL_ID", "m-101").navigation() as android.app.Fragment)
        assertEquals(listOf("Safety rules.txt"), names(entity.view!!.findViewById(R.id.document_rv_mixin_documents), 1))
        // The mixin route gives a fragment for component property mix-301.
        val mixin = host(ARouter.getInstance().build("/document/mixin").withString("mixinId", "mix-301").navigation() as android.app.Fragment)
        assertEquals(listOf("Site plan.txt"), names(mixin.view!!.findViewById(R.id.document_rv_mixin_documents), 1))
    }

    @Test
    fun anAttachmentOfTheListOpensInTheDownloadScreen() {
        // The attachment list is given one VoFile of 11 bytes.
        val file = VoFile("file-schedule", "Schedule.xlsx", 11, "xlsx", "", "", "", false, "doc-schedule", "file", "default")
        val files = Robolectric.buildActivity(net.pelsator.module.attachment.ui.activity.FilesActivity::class.java,
                Intent(app, net.pelsator.module.attachment.ui.activity.FilesActivity::class.java).putParcelableArrayListExtra("files", arrayListOf(file))).setup().get()
        val list = files.findViewById<View>(R.id.attach_rv_list) as RecyclerView
        waitFor { (list.adapter?.itemCount ?: 0) == 1 }
        rowsOf(list)[0].performClick()
        val opened = shadowOf(files).nextStartedActivityForResult
        // A tap on an attachment starts the download screen for a result.
        assertEquals(DocumentDownloadActivity::class.java.name, opened.intent.component!!.className)
        val download = Robolectric.buildActivity(DocumentDownloadActivity::class.java, opened.intent).setup().get()
        assertEquals("Schedule.xlsx", download.findViewById<TextView>(R.id.document_tv_file_name).text.toString())
    }

    @Test
    fun aLinkedFolderOpensInTheFolderScreen() {
        // One folder and one file are linked, each described by a VoDocumentAssociate.
        val linked = arrayListOf(VoDocumentAssociate("doc-drawings", "Drawings", 0, "", "default", "dir", "u-1001", "", "", false),
                VoDocumentAssociate("doc-safety", "Safety rules.txt", 51, "txt", "default", "file", "u-1001", "", "", false))
        val postcard = ARouter.getInstance().build("/document/associate/list").withParcelableArrayList("KEY_ASSOCIATE_FILES", linked)
        LogisticsCenter.completion(postcard)
        val associates = Robolectric.buildActivity(postcard.destination as Class<Activity>,
                Intent(app, postcard.destination).putExtras(postcard.extras)).setup().get()
        val list = associates.findViewById<RecyclerView>(R.id.document_rv_associate_list)
        assertEquals(listOf("Drawings", "Safety rules.txt"), names(list, 2))
        rowsOf(list)[0].performClick()
        // A linked folder opens in DocumentDirActivity, not in the folder screen used by the all
        // tab.
        val folder = Robolectric.buildActivity(DocumentDirActivity::class.java, shadowOf(associates).nextStartedActivity).setup().get()
        assertEquals(listOf("Floor 1.dwg", "Site plan.txt"), names(folder.findViewById(R.id.document_rv_dir), 2))
    }

    @Test
    fun theSortMenuOrdersTheFilesByNameBackwardsAndBack() {
        val documents = openDocuments()
        val all = documents.fragmentManager.fragments.filterIsInstance<AllDocumentFragment>().single()
        val rows = list(all.view!!)
        names(rows, 4)
        // Only a shown sort icon outside list rows and with a click listener counts, so the icon
        // must match exactly one view.
        val sort = imageMenus(documents.window.decorView).single { it.drawable != null && it.isShown && shadowOf(it.drawable).createdFromResId == R.drawable.document_ic_nav_sort && it.parent !is RecyclerView && it.hasOnClickListeners() }
        sort.performClick()
        // The popup's click listener sits on the text's parent row, so the parent is clicked.
        textViews(shadowOf(app).latestPopupWindow!!.contentView).single { it.text.toString() == documents.getString(R.string.document_sort_name_invent) }.let { (it.parent as View).performClick() }
        waitFor { rowsOf(rows).first().findViewById<TextView>(R.id.document_tv_file_name).text.toString() == "Schedule.xlsx" }
        // Reverse by name sorts files and folders together, from Schedule.xlsx down to Contracts.
        assertEquals(listOf("Schedule.xlsx", "Safety rules.txt", "Drawings", "Contracts"), names(rows, 4))
        // The same choice again goes back to the default order: folders first.
        sort.performClick()
        textViews(shadowOf(app).latestPopupWindow!!.contentView).single { it.text.toString() == documents.getString(R.string.document_sort_name_invent) }.let { (it.parent as View).performClick() }
        waitFor { rowsOf(rows).first().findViewById<TextView>(R.id.document_tv_file_name).text.toString() == "Drawings" }
        assertEquals(listOf("Drawings", "Contracts", "Safety rules.txt", "Schedule.xlsx"), names(rows, 4))
    }

    @Test
    fun newestFirstPutsTheLastUpdatedFileOnTop() {
        val documents = openDocuments()
        val rows = list(documents.fragmentManager.fragments.filterIsInstance<AllDocumentFragment>().single().view!!)
        names(rows, 4)
        imageMenus(documents.window.decorView).single { it.drawable != null && it.isShown && shadowOf(it.drawable).createdFromResId == R.drawable.document_ic_nav_sort && it.parent !is RecyclerView && it.hasOnClickListeners() }.performClick()
        // Matches the option by its literal label rather than a string resource.
        textViews(shadowOf(app).latestPopupWindow!!.contentView).single { it.text.toString() == "Newest first" }.let { (it.parent as View).performClick() }
        waitFor { rowsOf(rows).first().findViewById<TextView>(R.id.document_tv_file_name).text.toString() == "Safety rules.txt" }
        // Safety rules.txt was updated last, so it comes first.
        assertEquals(listOf("Safety rules.txt", "Schedule.xlsx", "Contracts", "Drawings"), names(rows, 4))
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The home tab's "all" entry opens the screen of every function by group (AllModuleFunctionActivity); its
     * "Documents" tile opens the documents.
     */
    private fun openDocuments(): Activity {
        // Built from its own calling intent; the test does not go through the home tab.
        val functions = Robolectric.buildActivity(AllModuleFunctionActivity::class.java, AllModuleFunctionActivity.getCallingIntent(app)).setup().get()
        val groups = functions.findViewById<RecyclerView>(R.id.main_rv_module_group)
        // Waits until the group rows are bound and one of them shows the Documents tile.
        waitFor { rowsOf(groups, 8000).isNotEmpty() && textViews(groups).any { it.text.toString() == "Documents" } }
        val tile = textViews(groups).first { it.text.toString() == "Documents" }
        var row: View = tile
        // Climbs from the tile's text to its ancestor directly inside the RecyclerView, the item
        // view that handles the tap.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        // The tile may start the documents screen from the activity or from the application
        // context, so both shadows are checked.
        val intent = shadowOf(functions).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(DocumentsActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(DocumentsActivity::class.java, intent).setup().get()
    }

    /**
     * Collects every TextView in the tree, depth-first, the root included.
     */
    private fun textViews(view: View): List<TextView> =
            (if (view is TextView) listOf(view) else emptyList()) +
                    if (view is ViewGroup) (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) } else emptyList()

    /** Hosts a fragment that a route gives in a plain activity with the app's theme. */
    private fun host(fragment: android.app.Fragment): android.app.Fragment {
        // A plain Activity, only created, is enough to host a fragment once a theme and a content
        // view are set.
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        activity.setTheme(R.style.AppTheme)
        // A generated id gives the fragment transaction a container to add into.
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        // commitNow attaches the fragment at once, so its view exists when this returns.
        activity.fragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        idle()
        return fragment
    }

    /**
     * Collects every ImageView in the tree, depth-first, the root included.
     */
    private fun imageMenus(view: View): List<android.widget.ImageView> =
            (if (view is android.widget.ImageView) listOf(view) else emptyList()) +
                    if (view is ViewGroup) (0 until view.childCount).flatMap { imageMenus(view.getChildAt(it)) } else emptyList()

    /**
     * Finds the documents list that the all, often, recent and folder screens each use, under the
     * given root.
     */
    private fun list(root: View): RecyclerView = root.findViewById(R.id.document_rv_documents)

    private fun downloads(list: RecyclerView, count: Int): List<String> {
        // Waits for the exact count, so a list that keeps growing past it fails the wait.
        waitFor { (list.adapter?.itemCount ?: 0) == count }
        return rowsOf(list).map { it.findViewById<TextView>(R.id.document_tv_download_name).text.toString() }
    }

    /** The names a list shows once it holds the given count of rows. */
    private fun names(list: RecyclerView, count: Int): List<String> {
        // Doubles as a wait: calls whose result is ignored only make sure the list has loaded.
        waitFor { (list.adapter?.itemCount ?: 0) == count }
        return rowsOf(list).map { it.findViewById<TextView>(R.id.document_tv_file_name).text.toString() }
    }
}
