/*
 * Robolectric tests that drive the forms module's spreadsheet, multi-sheet and layout-table
 * screens end to end against the server that StandInServerRule provides. Each test opens the forms
 * list and reaches a template through template(). It then builds every next screen from the intent
 * the previous one started and hands results back with receiveResult, so the tests follow the
 * app's own chain of activities. Because the WebView runs no script, the tests read the last URL
 * loaded or script evaluated on the page and reply through the screen's onMessage or the evaluate
 * callback. Forms go out through submit(), and reload() plus names() confirm the server's list,
 * while the two link tests set SheetPreviewActivity's static fields before building it.
 */
package net.pelsator.module.sheet

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog
import net.pelsator.module.baseService.entity.sheet.entity.BaseField
import net.pelsator.module.baseService.entity.sheet.entity.FieldLink
import net.pelsator.module.baseService.entity.sheet.entity.From
import net.pelsator.module.baseService.entity.sheet.entity.multidata.FileListBean
import net.pelsator.module.baseService.paint.YZSignEditActivity
import net.pelsator.module.baseService.paint.YZSignInputView
import net.pelsator.module.baseService.paint.YZSignView
import net.pelsator.module.sheet.ui.activity.AssociateSystemFieldActivity
import net.pelsator.module.sheet.ui.activity.ChosseDataTypeActivity
import net.pelsator.module.sheet.ui.activity.ChosseSystemSystemFieldActivity
import net.pelsator.module.sheet.ui.activity.CommonSheetCreateActivity
import net.pelsator.module.sheet.ui.activity.CustomSheetCreateActivity
import net.pelsator.module.sheet.ui.activity.LayoutTableEditActivity
import net.pelsator.module.sheet.ui.activity.MultiSheetCreateActivity
import net.pelsator.module.sheet.ui.activity.MultiSheetEditActivity
import net.pelsator.module.sheet.ui.fragment.DraftSheetFragment
import net.pelsator.module.sheet.ui.activity.SheetDetailActivity
import net.pelsator.module.sheet.ui.activity.SheetPreviewActivity
import net.pelsator.module.sheet.ui.fragment.SheetLinkedListFragment
import net.pelsator.module.sheet.ui.activity.SheetsActivity
import net.pelsator.module.sheet.ui.activity.SheetsTemplateSelectActivity
import net.pelsator.module.sheet.ui.fragment.BaseSheetDetailFragment
import net.pelsator.module.sheet.ui.fragment.MyCreatedSheetFragment
import net.pelsator.module.sheet.ui.fragment.RelatedMeSheetFragment
import net.pelsator.module.sheet.ui.view.YZSheetPictureInputView
import net.pelsator.module.sheet.ui.view.YZSheetTextInputView
import net.pelsator.module.workflow.ui.activity.WorkflowProcessActivity
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.assertShows
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.drawStroke
import net.pelsator.testing.idle
import net.pelsator.testing.openQualityTile
import net.pelsator.testing.rowsOf
import net.pelsator.testing.textMenu
import net.pelsator.testing.viewsUnder
import net.pelsator.testing.waitFor
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowWebView
import java.io.File

/**
 * The forms' spreadsheet screens against the stand-in server, from the "Forms" tile (alice, Riverside Tower): the
 * "Spreadsheets" template group holds a spreadsheet, a multi-sheet and a layout-table template. Robolectric's WebView
 * runs no script, so each test plays the page's part: it reads what the screen hands the page
 * (assets/spreadsheet/index.html, assets/layouttable/index.html) and answers as the page does.
 */
@RunWith(RobolectricTestRunner::class)
class SheetSpreadsheetJobsTest {

    /**
     * JUnit builds a new test instance, and so a new rule, for every test method.
     */
    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signIn() {
        // Runs before every test, so each screen built below starts with the user signed in.
        aliceInRiversideTower("/user/sync")
    }

    /**
     * The spreadsheet round trip: the form is created, edited in the preview page, saved back and
     * submitted, and the kept workbook is then reopened read-only from the detail.
     */
    @Test
    fun aSpreadsheetFormIsFilledInItsPageSubmittedAndPreviewedFromItsDetail() {
        val forms = openForms()
        val create = Robolectric.buildActivity(CommonSheetCreateActivity::class.java, template(forms, "Site diary")).setup().get()
        // The image that opens the page is checked only once the template's workbook has arrived
        // in sheetData.
        waitFor { create.sheetData != null }
        assertShows(create.findViewById(R.id.sheet_iv_common_sheet_img))
        create.findViewById<View>(R.id.sheet_iv_common_sheet_img).performClick()
        // The preview is started for a result, which is how its saved workbook later reaches the
        // create screen through receiveResult.
        val opened = shadowOf(create).nextStartedActivityForResult
        val preview = Robolectric.buildActivity(SheetPreviewActivity::class.java, opened.intent).setup().get()
        val page = page(preview, R.id.sheet_wv_sheet_content)
        assertEquals("file:///android_asset/spreadsheet/index.html", page.lastLoadedUrl)
        // Finishing the load is what makes the screen push the workbook, so the loadData check
        // below holds only after this call.
        loaded(preview, R.id.sheet_wv_sheet_content)
        // Once loaded, the page gets the template's workbook.
        assertTrue(page.lastEvaluatedJavascript.startsWith("javascript:window.bimApp.spreadsheet.loadData(") && page.lastEvaluatedJavascript.contains("Weather"))
        // The page reports a selected cell; what is typed into the bottom menu goes into it.
        preview.onMessage("""{"cellSelected":{"row":0,"col":1,"sheetIndex":0,"text":""}}""")
        idle()
        preview.findViewById<EditText>(R.id.sheet_et_bottom_edit_view).setText("Sunny")
        // Typing is forwarded at once through loadUrl, so the check reads lastLoadedUrl; getData
        // goes through evaluateJavascript instead, because the screen needs the page's reply.
        assertEquals("javascript:window.bimApp.spreadsheet.updateText('Sunny')", page.lastLoadedUrl)
        // Back saves: the screen asks the page for its workbook and hands it to the create screen.
        preview.onBackPressed()
        assertEquals("javascript:window.bimApp.spreadsheet.getData()", page.lastEvaluatedJavascript)
        val edited = """{"sheets":[{"name":"Diary","cells":{"0,0":{"text":"Weather","bold":true},"0,1":{"text":"Sunny"}},"pictures":[]}]}"""
        // evaluateJavascript hands its callback the result as a JSON value, so a string from the
        // page arrives quoted. JSONObject.quote mimics that, and the equality check after
        // receiveResult shows that the screen unquotes it before passing it on.
        page.lastEvaluatedJavascriptCallback.onReceiveValue(JSONObject.quote(edited))
        // Delivers the preview's result code and intent to the create screen as onActivityResult
        // would, and that is where sheetData is replaced.
        shadowOf(create).receiveResult(opened.intent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        assertEquals(edited, create.sheetData)

        submit(create, "Site diary Monday")
        reload(forms)
        waitFor { names(forms).firstOrNull() == "Site diary Monday" }
        // The form's detail previews the kept workbook in the page, read-only.
        rowsOf(list(forms))[0].performClick()
        val detail = Robolectric.buildActivity(SheetDetailActivity::class.java, shadowOf(forms).nextStartedActivity).setup().get()
        // The detail loads asynchronously, so the wait needs both the fragment's voSheet and an
        // inflated view that holds the image; before that, findViewById would find no image to
        // click.
        waitFor { detail.fragmentManager.fragments.any { it is BaseSheetDetailFragment<*> && it.voSheet != null && it.view?.findViewById<View>(R.id.sheet_iv_common_detail_img) != null } }
        val image = detail.fragmentManager.fragments.first { it.view?.findViewById<View>(R.id.sheet_iv_common_detail_img) != null }
                .view!!.findViewById<View>(R.id.sheet_iv_common_detail_img)
        assertShows(image)
        image.performClick()
        val shown = Robolectric.buildActivity(SheetPreviewActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup().get()
        val shownPage = page(shown, R.id.sheet_wv_sheet_content)
        loaded(shown, R.id.sheet_wv_sheet_content)
        assertTrue(shownPage.lastEvaluatedJavascript.contains("Sunny"))
        // A hidden bottom operation bar is what marks this preview as read-only.
        assertEquals(View.GONE, shown.findViewById<View>(R.id.sheet_layout_bottom_operation).visibility)
    }

    @Test
    fun aMultiSheetFormImportsItsWorkbookThroughThePageAndIsSubmitted() {
        val forms = openForms()
        val create = Robolectric.buildActivity(MultiSheetCreateActivity::class.java, template(forms, "Drawing register")).setup().get()
        // A non-null voSheetTemplate means the template has loaded, and only then is the page URL
        // checked.
        waitFor { create.voSheetTemplate != null }
        val page = page(create, R.id.sheet_wv)
        assertEquals("file:///android_asset/spreadsheet/index.html", page.lastLoadedUrl)
        // The template takes workbooks one by one: the file picker gives back an .xlsx file.
        val workbook = File(create.cacheDir, "levels.xlsx").apply { writeBytes(byteArrayOf(80, 75, 5, 6) + ByteArray(18)) }
        assertShows(create.findViewById(R.id.sheet_iv_upload_sheet))
        create.findViewById<View>(R.id.sheet_iv_upload_sheet).performClick()
        val pick = shadowOf(create).nextStartedActivityForResult
        // The picker's answer carries the file path under the "PATH" extra.
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("PATH", workbook.path))
        // The import goes through loadUrl as a data URI with the spreadsheet MIME type. The
        // expected text uses Base64.NO_WRAP, so it matches only if the screen encodes the whole
        // file without line breaks.
        waitFor { page.lastLoadedUrl.contains("importBase64Data(\"data:application/vnd.openxmlformats-officedocument.spreadsheetml.sheet;base64,"
                + Base64.encodeToString(workbook.readBytes(), Base64.NO_WRAP) + "\")") }
        // However long the page takes to import it, the workbook is read back only once the page tells it is imported.
        Thread.sleep(1500)
        idle()
        assertEquals(null, page.lastEvaluatedJavascript)
        create.onMessage("imported")
        waitFor { page.lastEvaluatedJavascript == "javascript:window.bimApp.spreadsheet.getData()" }
        val read = """{"sheets":[{"name":"Levels","cells":{"0,0":{"text":"Level 1"}},"pictures":[]}]}"""
        page.lastEvaluatedJavascriptCallback.onReceiveValue(JSONObject.quote(read))
        // The quoted reply is parsed into the template's multiSheetData, so a non-empty sheets
        // list shows that the callback was handled.
        waitFor { create.voSheetTemplate!!.multiSheetData!!.sheets!!.isNotEmpty() }
        // A second workbook, read by the page, then deleted from its row: the form keeps the one listed.
        val first = page.lastEvaluatedJavascriptCallback
        create.findViewById<View>(R.id.sheet_iv_upload_sheet).performClick()
        val second = shadowOf(create).nextStartedActivityForResult
        shadowOf(create).receiveResult(second.intent, Activity.RESULT_OK, Intent().putExtra("PATH", File(workbook.parent, "plans.xlsx").apply { writeBytes(workbook.readBytes()) }.path))
        // The message is sent inside the wait's condition, so it is repeated on each poll until
        // the screen issues a fresh getData, whose callback then differs from the first.
        waitFor { create.onMessage("imported"); page.lastEvaluatedJavascriptCallback !== first }
        page.lastEvaluatedJavascriptCallback.onReceiveValue(JSONObject.quote(read.replace("Levels", "Plans")))
        waitFor { create.voSheetTemplate!!.multiSheetData!!.sheets!!.size == 2 }
        // Row 1 is the second workbook, plans.xlsx; its delete asks for confirmation, and only the
        // positive button removes it.
        rowsOf(create.findViewById(R.id.sheet_rv_sheet))[1].findViewById<View>(R.id.iv_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_hint_tv_positive).performClick()
        waitFor { create.voSheetTemplate!!.multiSheetData!!.sheets!!.size == 1 }
        // sheetRows flattens every non-empty text in each row, so this also checks that the
        // remaining row shows nothing but its file name.
        assertEquals(listOf("levels.xlsx"), sheetRows(create.findViewById(R.id.sheet_rv_sheet)))

        submit(create, "Drawing register tower")
        reload(forms)
        waitFor { names(forms).firstOrNull() == "Drawing register tower" }
        // The server's record, as its detail lists it.
        rowsOf(list(forms))[0].performClick()
        val detail = Robolectric.buildActivity(SheetDetailActivity::class.java, shadowOf(forms).nextStartedActivity).setup().get()
        // Declared outside the wait so that the recycler found inside the condition can be used
        // after it.
        var rows: RecyclerView? = null
        // The detail's fragments load later, so each poll looks again for a fragment holding the
        // sheet list and waits until that list has rows.
        waitFor { rows = detail.fragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<RecyclerView>(R.id.sheet_rv_sheet) }; (rows?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("levels.xlsx"), sheetRows(rows!!))
    }

    /**
     * A multi-sheet saved as a draft, reopened from Drafts in its edit screen and submitted, must
     * no longer appear among the drafts.
     */
    @Test
    fun aMultiSheetDraftSubmittedFromItsEditScreenLeavesDraftsAsTheOneForm() {
        val forms = openForms()
        val create = Robolectric.buildActivity(MultiSheetCreateActivity::class.java, template(forms, "Drawing register")).setup().get()
        waitFor { create.voSheetTemplate != null }
        create.findViewById<YZSheetTextInputView>(R.id.sheet_ltv_sheet_name).setContent("Drawing register draft")
        create.findViewById<View>(R.id.sheet_tv_save_draft).performClick()
        // The wait ends once saving has finished the create screen.
        waitFor { create.isFinishing }
        reload(forms)
        // The Drafts fragment may sit directly in the activity or as a child of another fragment,
        // so both levels are searched; single() fails if there is none or there are several.
        val drafts = forms.fragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .single { it is DraftSheetFragment }.view!!.findViewById<RecyclerView>(R.id.sheet_rv_list)
        // A hidden draft list counts as empty, so the polls below never read rows from a list that
        // is not shown.
        fun drafts() = if (drafts.visibility != View.VISIBLE) emptyList() else rowsOf(drafts).map { it.findViewById<TextView>(R.id.sheet_tv_name).text.toString() }
        waitFor { "Drawing register draft" in drafts() }
        // The row is tapped at the index its name has in drafts(), which holds because both come
        // from the same rowsOf order.
        rowsOf(drafts)[drafts().indexOf("Drawing register draft")].performClick()
        val edit = Robolectric.buildActivity(MultiSheetEditActivity::class.java, shadowOf(forms).nextStartedActivity).setup().get()
        waitFor { edit.vosheet != null }
        submit(edit, "Drawing register issued")
        reload(forms)
        // The draft became the form: it left Drafts.
        waitFor { names(forms).firstOrNull() == "Drawing register issued" && drafts() == listOf("Site check roof") }
    }

    /**
     * A row may add several entries, one per non-empty TextView under it, in the order that
     * viewsUnder gives.
     */
    private fun sheetRows(list: RecyclerView): List<String> = rowsOf(list).flatMap { row ->
        viewsUnder(row).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() } }

    /**
     * A layout-table field edited through its page, where text, signature and photo cells each
     * open something different.
     */
    @Test
    fun aLayoutTableCellIsFilledThroughItsPageAndTheFormIsSubmitted() {
        val forms = openForms()
        val create = Robolectric.buildActivity(CustomSheetCreateActivity::class.java, template(forms, "Concrete pour")).setup().get()
        val fields = create.findViewById<RecyclerView>(R.id.sheet_rv_custom_sheet)
        // The "Concrete pour" template gives three fields: the layout table at row 0, a picture
        // field at row 1 and a signature field at row 2.
        waitFor { (fields.adapter?.itemCount ?: 0) == 3 }
        assertShows(rowsOf(fields)[0].findViewById(R.id.sheet_item_iv_layout_table))
        rowsOf(fields)[0].findViewById<ImageView>(R.id.sheet_item_iv_layout_table).performClick()
        val edit = Robolectric.buildActivity(LayoutTableEditActivity::class.java, shadowOf(create).nextStartedActivity).setup().get()
        val page = page(edit, R.id.sheet_wv_layout_table_content)
        assertEquals("file:///android_asset/layouttable/index.html", page.lastLoadedUrl)
        loaded(edit, R.id.sheet_wv_layout_table_content)
        // Once loaded, the page gets the table, then the focus on its first editable cell.
        idle()
        // After the load, the last URL asks the page for cell row 0, col 1, the first editable
        // cell.
        assertEquals("""javascript:window.bimApp.layoutTable.getCellData({"row":0,"col":1})""", page.lastLoadedUrl)
        // The page reports a tap on the slump cell: its text input opens, and the value goes to the page and the form.
        edit.onMessage("""{"click":{"row":0,"col":1}}""")
        idle()
        // The tap opens a text input dialog, and the latest dialog is the one just shown.
        val input = ShadowDialog.getLatestDialog()
        input.findViewById<EditText>(R.id.ui_et_input).setText("75")
        input.findViewById<View>(R.id.ui_iv_confirm).performClick()
        idle()
        // The confirmed value goes to the page in the same getCellData call, which now also
        // carries the value and "type":"value".
        assertEquals("""javascript:window.bimApp.layoutTable.getCellData({"row":0,"col":1,"value":"75","type":"value"})""", page.lastLoadedUrl)
        // A tap on the signature cell opens the signature editor.
        edit.onMessage("""{"click":{"row":2,"col":1}}""")
        idle()
        // Only the started activity's class is checked; the signature editor itself is not built
        // here.
        assertEquals(YZSignEditActivity::class.java.name, shadowOf(edit).nextStartedActivity.component!!.className)
        // A tap on the photo cell asks for the camera; once granted, the picture source choice opens.
        edit.onMessage("""{"click":{"row":3,"col":1}}""")
        idle()
        // The photo cell first asks for permission, and answering with the request code the screen
        // used is what routes the grant back to it.
        val asked = shadowOf(edit).lastRequestedPermission
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(ShadowDialog.getLatestDialog() is YZSelectBottomDialog)
        edit.finish()
        idle()
        val table = rowsOf(fields)[0].findViewById<RecyclerView>(R.id.sheet_item_rv_table)
        // Once the editor has finished, row 0 of the form's own nested table shows "75", the value
        // entered in the page's cell.
        assertEquals("75", rowsOf(table)[0].findViewById<YZSheetTextInputView>(R.id.sheet_single_text).content)

        submit(create, "Concrete pour slab 4")
        reload(forms)
        waitFor { names(forms).firstOrNull() == "Concrete pour slab 4" }
    }

    @Test
    fun aFormsSignatureFieldTakesASignatureDrawnAndUploadedBesideItsPictureField() {
        val forms = openForms()
        val create = Robolectric.buildActivity(CustomSheetCreateActivity::class.java, template(forms, "Concrete pour")).setup().get()
        val fields = create.findViewById<RecyclerView>(R.id.sheet_rv_custom_sheet)
        waitFor { (fields.adapter?.itemCount ?: 0) == 3 }
        val picture = rowsOf(fields)[1].findViewById<YZSheetPictureInputView>(R.id.sheet_image_select)
        // Its pictures keep the field's margins.
        val content = picture.getChildAt(0)
        // The picture view's first child, plus its right margin, ends exactly at the field's
        // width; for example, a field 300 px wide with a 16 px right margin needs the child's
        // right edge at 284.
        assertEquals(picture.width, content.right + (content.layoutParams as ViewGroup.MarginLayoutParams).rightMargin)
        val field = rowsOf(fields)[2].findViewById<YZSignInputView>(R.id.sheet_sign)
        // The first clickable FrameLayout under the signature field, in viewsUnder order, is its
        // tap target.
        viewsUnder(field).first { it is FrameLayout && it.hasOnClickListeners() }.performClick()
        val sign = Robolectric.buildActivity(YZSignEditActivity::class.java, shadowOf(create).nextStartedActivity).setup().get()
        val pad = sign.findViewById<YZSignView>(R.id.base_sv_sign_edit)
        // drawStroke gives the pad a stroke, so confirming has a drawing to upload.
        drawStroke(pad)
        textMenu(sign, sign.getString(R.string.ui_sure)).performClick()
        // The drawing is uploaded and the field holds the uploaded picture.
        waitFor { field.signPicture?.startsWith("file-") == true }
    }

    @Test
    fun aSelectedCellIsLinkedToASystemFieldWithItsDataRange() {
        // As the cost screens open the spreadsheet: editable, with their system fields to link.
        SheetPreviewActivity.sheetData = """{"sheets":[{"name":"Bill","cells":{"0,0":{"text":"Item"}},"pictures":[]},{"name":"Extras","cells":{},"pictures":[]}]}"""
        // Static fields on SheetPreviewActivity are set before the screen is built, and as static
        // state they outlive this test.
        SheetPreviewActivity.domainFields = listOf(BaseField("amount", "Amount"), BaseField("total", "Total"))
        // An empty mutable list, so the links made here are the only ones and the size checks
        // below count them exactly.
        SheetPreviewActivity.fieldLinks = mutableListOf()
        val preview = Robolectric.buildActivity(SheetPreviewActivity::class.java,
                SheetPreviewActivity.getCallingIntent(RuntimeEnvironment.getApplication(), true, true)).setup().get()
        loaded(preview, R.id.sheet_wv_sheet_content)
        // The first cell, selected first, shows its text in the bottom menu.
        preview.onMessage("""{"cellSelected":{"row":0,"col":0,"sheetIndex":0,"text":"Item"}}""")
        idle()
        // The text reported with the selection is copied into the bottom edit box.
        assertEquals("Item", preview.findViewById<EditText>(R.id.sheet_et_bottom_edit_view).text.toString())
        // D3 of the second sheet, then D3 of the first: the link goes to the first.
        preview.onMessage("""{"cellSelected":{"row":2,"col":3,"sheetIndex":1,"text":""}}""")
        // The later selection wins: the link uses row 2, col 3 of sheet 0, which shows as D3,
        // since column index 3 is D when A is 0 and row index 2 is row 3.
        preview.onMessage("""{"cellSelected":{"row":2,"col":3,"sheetIndex":0,"text":"120"}}""")
        idle()
        preview.findViewById<View>(R.id.sheet_iv_sheet_menu_add).performClick()
        preview.findViewById<View>(R.id.sheet_bg_menu_associate_system).performClick()
        val opened = shadowOf(preview).nextStartedActivityForResult
        val associate = Robolectric.buildActivity(AssociateSystemFieldActivity::class.java, opened.intent).setup().get()
        associate.findViewById<View>(R.id.cost_tlv_choose_system_field).performClick()
        pick(associate, ChosseSystemSystemFieldActivity::class.java, "Total")
        associate.findViewById<View>(R.id.user_tlv_use_data).performClick()
        // The data-range row is chosen by its shown text, and the saved link's type then reads
        // "row".
        pick(associate, ChosseDataTypeActivity::class.java, "当前行数据")
        textMenu(associate, associate.getString(R.string.ui_sure)).performClick()
        // The associate screen's answer goes back to the preview, which then tells the page to
        // mark the cell.
        shadowOf(preview).receiveResult(opened.intent, shadowOf(associate).resultCode, shadowOf(associate).resultIntent)
        // The page marks the linked cell; back gives the links with the workbook.
        assertEquals("""javascript:window.bimApp.spreadsheet.isLocateRelationCell({"locate":true,"row":2,"col":3,"index":0})""", page(preview, R.id.sheet_wv_sheet_content).lastLoadedUrl)
        preview.onBackPressed()
        // Back waits on getData; answering it, here with an empty workbook, is what lets the
        // screen set its result with the links.
        page(preview, R.id.sheet_wv_sheet_content).lastEvaluatedJavascriptCallback.onReceiveValue(JSONObject.quote("{}"))
        val links = JSONArray(shadowOf(preview).resultIntent.getStringExtra("KEK_SHEET_LINKED_FIELD"))
        assertEquals(1, links.length())
        // The link keeps zero-based indices: colIndex "3" and rowIndex "2" for D3, key "total"
        // from the chosen BaseField, and type "row" from the data-range choice.
        assertEquals(listOf("total", "row", "3", "2"), links.getJSONObject(0).let { listOf(it.getString("key"), it.getString("type"),
                it.getJSONObject("from").getString("colIndex"), it.getJSONObject("from").getString("rowIndex")) })
        // The links menu lists the link by its cell and field; its cancel removes it.
        val row = linkedRow(preview)
        assertEquals(listOf("D3", "Total"), listOf(R.id.sheet_linded_loacl_num, R.id.sheet_linded_name).map { row.findViewById<TextView>(it).text.toString() })
        row.findViewById<View>(R.id.sheet_linded_cancel_associate).performClick()
        // The cancel removes the link from the static fieldLinks list itself, not just from the
        // menu.
        assertEquals(0, SheetPreviewActivity.fieldLinks!!.size)
    }

    @Test
    fun aCostWorkbookOpenedFromTheFileListKeepsItsLinksMenu() {
        // There is no inline workbook here; instead there are two entries in the file list, with
        // selectPosition at the first.
        SheetPreviewActivity.sheetData = null
        SheetPreviewActivity.fileListBeanList.apply { clear(); for (name in listOf("Bill", "Extras")) add(FileListBean(name, null, false, false, 1, name, name, "{}", emptyList())) }
        SheetPreviewActivity.selectPosition = 0
        SheetPreviewActivity.domainFields = listOf(BaseField("total", "Total"))
        // One existing link to "total" of type "col", so the next screen's links menu has exactly
        // one row.
        SheetPreviewActivity.fieldLinks = mutableListOf(FieldLink(From(3, 2, 0, "col"), key = "total", type = "col"))
        val preview = Robolectric.buildActivity(SheetPreviewActivity::class.java,
                SheetPreviewActivity.getCallingIntent(RuntimeEnvironment.getApplication(), true, true)).setup().get()
        loaded(preview, R.id.sheet_wv_sheet_content)
        // The file menu's second workbook opens in a new screen, still with the links menu.
        preview.findViewById<View>(R.id.sheet_ll_menu).performClick()
        // The file menu dialog holds a single RecyclerView, and single() fails if it shows none or
        // several.
        val files = viewsUnder(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<RecyclerView>().single()
        rowsOf(files)[1].findViewById<View>(R.id.ll_content).performClick()
        val next = Robolectric.buildActivity(SheetPreviewActivity::class.java, shadowOf(preview).nextStartedActivity).setup().get()
        val row = linkedRow(next)
        // The second workbook's screen still lists the earlier link, with its field name and type
        // text, from the same static fieldLinks.
        assertEquals(listOf("Total", "当前列"), listOf(R.id.sheet_linded_name, R.id.sheet_linded_type).map { row.findViewById<TextView>(it).text.toString() })
        // selectPosition is static, so the test sets it to -1 at the end rather than leaving the 0
        // it set.
        SheetPreviewActivity.selectPosition = -1
    }

    /** The single row of the links menu, opened from the screen's links button. */
    private fun linkedRow(preview: SheetPreviewActivity): View {
        // The links button is found by its drawable resource, and single() requires exactly one
        // such image.
        viewsUnder(preview.window.decorView).single { it is ImageView && it.drawable != null &&
                shadowOf(it.drawable).createdFromResId == R.drawable.sheet_ic_nav_linked_fields }.performClick()
        idle()
        // The links menu is a SheetLinkedListFragment under the tag "selectUser"; requireView
        // fails if that fragment has no view yet, and the idle before this lets it be created.
        val linked = (preview.supportFragmentManager.findFragmentByTag("selectUser") as SheetLinkedListFragment).requireView()
        // Because of single(), every caller also checks that exactly one link is listed.
        return rowsOf(linked.findViewById(R.id.sheet_rv_linked_list)).single()
    }

    /** The picker the screen started, the row of this name tapped, and its answer given back. */
    private fun pick(from: Activity, picker: Class<out Activity>, name: String) {
        // The picker is the next activity the screen started for a result, so calls must follow
        // the order in which the screen starts them.
        val started = shadowOf(from).nextStartedActivityForResult
        val list = Robolectric.buildActivity(picker, started.intent).setup().get()
        // The row is found by a TextView whose text equals the name exactly.
        rowsOf(list.findViewById(R.id.base_rv_select)).single { row -> viewsUnder(row).any { it is TextView && it.text.toString() == name } }.performClick()
        shadowOf(from).receiveResult(started.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
    }

    /**
     * The WebView's shadow, which records the last URL loaded, the last script evaluated and that
     * script's callback.
     */
    private fun page(activity: Activity, id: Int): ShadowWebView = shadowOf(activity.findViewById<WebView>(id))

    /** What the WebView does once its page is loaded: it tells the screen's client. */
    private fun loaded(activity: Activity, id: Int) {
        val view = activity.findViewById<WebView>(id)
        // Calls the screen's WebViewClient with the last loaded URL, as a real page would on
        // finishing, which triggers the screen's post-load work.
        shadowOf(view).webViewClient.onPageFinished(view, shadowOf(view).lastLoadedUrl)
    }

    /** Named and sent on through the workflow's process screen (Start, Check, Approve, End). */
    private fun submit(create: Activity, name: String) {
        create.findViewById<YZSheetTextInputView>(R.id.sheet_ltv_sheet_name).setContent(name)
        create.findViewById<View>(R.id.sheet_button_next).performClick()
        // The next button starts the workflow process screen for a result, and its intent builds
        // that screen.
        val process = Robolectric.buildActivity(WorkflowProcessActivity::class.java, shadowOf(create).nextStartedActivityForResult.intent).setup().get()
        // The process screen loads its four steps before its create button is pressed.
        waitFor { process.findViewById<RecyclerView>(net.pelsator.module.workflow.R.id.workflow_rv_process_set).adapter!!.itemCount == 4 }
        process.findViewById<View>(net.pelsator.module.workflow.R.id.workflow_ll_bottom_button_create).performClick()
        // The process screen finishing marks the form as sent.
        waitFor { process.isFinishing }
    }

    /** The list's add button, the "Spreadsheets" group and the template of this name: the create screen's intent. */
    private fun template(forms: SheetsActivity, name: String): Intent {
        // The add button is found by its base_nav_add drawable, and single() requires exactly one
        // such image.
        viewsUnder(forms.window.decorView).single { it is ImageView && it.drawable != null &&
                shadowOf(it.drawable).createdFromResId == R.drawable.base_nav_add }.performClick()
        val select = Robolectric.buildActivity(SheetsTemplateSelectActivity::class.java, shadowOf(forms).nextStartedActivity).setup().get()
        val groups = select.findViewById<RecyclerView>(R.id.sheet_rv_list_select_tempalte)
        // The first list shows three template groups once loaded, and the wait polls until then.
        waitFor { (groups.adapter?.itemCount ?: 0) == 3 }
        rowsOf(groups).single { it.findViewById<TextView>(R.id.base_tv_dir_name).text.toString() == "Spreadsheets" }.performClick()
        // Picking a group opens the same select activity again, this time listing that group's
        // templates.
        val group = Robolectric.buildActivity(SheetsTemplateSelectActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
        val templates = group.findViewById<RecyclerView>(R.id.sheet_rv_list_select_tempalte)
        waitFor { (templates.adapter?.itemCount ?: 0) == 3 }
        rowsOf(templates).single { it.findViewById<TextView>(R.id.base_tv_dir_name).text.toString() == name }.performClick()
        // The intent is returned unbuilt, so each test chooses which create activity to build with
        // it.
        return shadowOf(group).nextStartedActivity
    }

    /**
     * Asks the RelatedMeSheetFragment to load again; callers then wait for the expected names
     * rather than assume the load is done.
     */
    private fun reload(forms: SheetsActivity) =
            forms.fragmentManager.fragments.filterIsInstance<RelatedMeSheetFragment>().single().loadData()

    private fun openForms(): SheetsActivity =
            Robolectric.buildActivity(SheetsActivity::class.java, openQualityTile("Forms")).setup().get()

    /** The "created by me" list. */
    private fun list(forms: SheetsActivity): RecyclerView = forms.fragmentManager.fragments
            .flatMap { listOf(it) + it.childFragmentManager.fragments }.single { it is MyCreatedSheetFragment }.view!!.findViewById(R.id.sheet_rv_list)

    private fun names(forms: SheetsActivity): List<String> {
        val list = list(forms)
        // An adapter with no items gives an empty list at once, so a poll before the first load
        // just sees no names.
        if ((list.adapter?.itemCount ?: 0) == 0) return emptyList()
        return rowsOf(list).map { it.findViewById<TextView>(R.id.sheet_tv_name).text.toString() }
    }
}
