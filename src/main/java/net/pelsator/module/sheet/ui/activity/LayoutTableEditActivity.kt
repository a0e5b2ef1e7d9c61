/*
 * Lets a user fill in a layout-table form that a bundled HTML page draws inside a WebView, while
 * native dialogs, pickers and other screens do the actual editing. The sheet model and the result
 * callback are placed in static companion fields before launch, and the permission flags arrive
 * through the intent. Once the page has loaded, the model and a per-field visibility/editability
 * map are pushed into it through JavaScript calls. Taps in the page reach onMessage, which records
 * the current row and column and opens the editor for that field's type. Each editor's result goes
 * back to the page through updateWebValues and into the model's value list through updateDatas,
 * and finish() hands that list to the callback.
 */
package net.pelsator.module.sheet.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.OrientationEventListener
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.sheet_activity_layout_table_edit.*

import net.pelsator.lib.associate.loader.AssociateLoader
import net.pelsator.lib.associate.operation.AssociateDocumentOperation
import net.pelsator.lib.associate.operation.IAssociateOperation
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.ui.yzadater.PictureShowItem
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.lib.ui.yzdialog.YZInputDialog
import net.pelsator.lib.ui.yzpickerview.impl.YZCityPicker
import net.pelsator.lib.ui.yzpickerview.impl.YZSinglePicker
import net.pelsator.lib.ui.yzpickerview.impl.YZTimePicker
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.file.VoFileUpload
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.sheet.entity.SheetsCustomEnum
import net.pelsator.module.baseService.entity.sheet.entity.customdata.ChildSheetField
import net.pelsator.module.baseService.entity.sheet.entity.customdata.LayoutTableSheet
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetSignData
import net.pelsator.module.baseService.paint.SignCallBack
import net.pelsator.module.baseService.paint.SignEditCallBack
import net.pelsator.module.baseService.paint.SignOptions
import net.pelsator.module.baseService.utils.ImageSelectCallBacks
import net.pelsator.module.baseService.utils.YZImageSelectUtil
import net.pelsator.module.baseService.utils.YZNumberUtils
import net.pelsator.module.baseService.yzselectitemview.MultiSelectOptions
import net.pelsator.module.baseService.yzselectitemview.VoMultiSelectItem
import net.pelsator.module.baseService.yzselectitemview.callback.MultiSelectCallBack
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.ui.view.NumberPointerRangeFilter
import net.pelsator.module.sheet.util.SealOption
import net.pelsator.module.sheet.util.SheetsUtil

import org.json.JSONArray
import org.json.JSONObject

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher generates the moveToSelectPhotoWithPermissionCheck and
 * onRequestPermissionsResult helpers called below from the annotated camera methods of this class.
 */
@RuntimePermissions
class LayoutTableEditActivity : BaseActivity<ISheetContract.ILayoutTableEditPresenter>(), ISheetContract.ILayoutTableEditView {

    /**
     * Launch flags read by initIntent. initData uses them only to override each field's
     * isEditable. When processed is true and hasNode is false, editability becomes !isDetail. When
     * processed is false and isDetail is true, it becomes false if isFinish, otherwise
     * isUnprocessAssign. Every other combination keeps the field's own value.
     */
    private var isDetail = false
    private var isFinish = false
    private var hasNode = false
    private var isUnprocessAssign = false
    /**
     * Starts as true, the same default initIntent uses when the extra is absent.
     */
    private var processed = true

    /**
     * Applied as the screen title only when it is non-empty.
     */
    private var tableTitle: String? = null

    /**
     * Enabled by the landscape menu button and disabled once the device comes back upright, on
     * return to portrait, and in onDestroy.
     */
    private var orientationEventListener: OrientationEventListener? = null
    /**
     * One input dialog, created lazily by initInputDialog and reused by the text, text-area and
     * number editors.
     */
    internal var yzInputDialog: YZInputDialog? = null

    /**
     * Row and column of the cell being edited; -1 means none has been chosen. getCurrentField and
     * updateWebValues key on them, so every editor and result handler acts on whichever cell they
     * hold when it completes.
     */
    private var currentRow = -1
    private var currentColumn = -1

    /**
     * Set once the device has been tilted sideways after the landscape button was pressed; only
     * after that does holding it upright again restore portrait.
     */
    private var isChanged = false

    /**
     * Copies the flags built by getCallingIntent; with no extras every flag keeps its field
     * default.
     */
    override fun initIntent() {
        if (intent != null) {
            if (intent.extras != null) {
                tableTitle = intent.extras!!.getString(KEY_TITLE)
                processed = intent.extras!!.getBoolean(KEY_PROCESSED, true)
                isFinish = intent.extras!!.getBoolean(KEY_FINISH, false)
                isDetail = intent.extras!!.getBoolean(KEY_DETAIL, false)
                hasNode = intent.extras!!.getBoolean(KEY_NODE, false)
                isUnprocessAssign = intent.extras!!.getBoolean(KEY_UNPROCESS_ASSIGN, false)
            }
        }
    }

    /**
     * initData is not called here but from onPageFinished, because the page's layoutTable
     * functions can only be called once the page has loaded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.sheet_activity_layout_table_edit, "", true)
        lightStatusBar()
        if (!TextUtils.isEmpty(tableTitle)) {
            title = tableTitle!!
        }
        initNav()
        initView()
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    private fun initWebView() {
        val webSettings = sheet_wv_layout_table_content.settings
        webSettings.javaScriptEnabled = true
        webSettings.setSupportMultipleWindows(true)
        webSettings.defaultTextEncodingName = "UTF-8"// 设置编码格式
        webSettings.blockNetworkImage = false
        webSettings.builtInZoomControls = true
        webSettings.setSupportZoom(true)
        webSettings.displayZoomControls = false
        webSettings.useWideViewPort = true
        sheet_wv_layout_table_content.isHorizontalScrollBarEnabled = false
        sheet_wv_layout_table_content.isVerticalScrollBarEnabled = false
        sheet_wv_layout_table_content.webChromeClient = WebChromeClient()
        sheet_wv_layout_table_content.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showProgress()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                hideProgress()
                initData()
            }
        }
        sheet_wv_layout_table_content.loadUrl("file:///android_asset/layouttable/index.html")
        sheet_wv_layout_table_content.addJavascriptInterface(this, "Android")
        // Remote debugging of the page is switched on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
    }

    /**
     * Sends the sheet model, the scene and the API base address to the page, together with an auth
     * map built from field flags. It then focuses the first editable cell. Missing data, sheet or
     * sheet data shows an error and closes the screen.
     */
    private fun initData() {
        if (data == null) {
            showError("数据有误")
            finish()
            return
        }
        val jsonObject = JSONObject()
        // Serialised before the loop below, so the "data" sent to the page carries each field's
        // isEditable as received; the overrides reach the page only through "auth".
        val detail = JsonSerializer.getInstance().serialize(data!!)
        jsonObject.put("data", JSONObject(detail))
        jsonObject.put("scene", "input")
        jsonObject.put("server",  YZNetServer.getInstance().serverAddress + "/api/v1/")

        if (data!!.sheet == null) {
            showError("数据有误")
            finish()
            return
        }
        if (data!!.sheet!!.data == null) {
            showError("数据有误")
            finish()
            return
        }

        // Maps each field's _id to the ordinal of its SheetCustomAuthEnum entry.
        val tempMap = mutableMapOf<String, Int>()
        data!!.sheet!!.data!!.forEach {
            // A field with no value, or with a null isEditable or isVisible, is skipped and gets
            // no auth entry.
            if (it.value == null) {
                return@forEach
            }
            if (it.value!!.isEditable == null) {
                return@forEach
            }
            if (it.value!!.isVisible == null) {
                return@forEach
            }
            // The overrides are written into the model itself, so onMessage, editCellData and
            // moveToRightCell later see the overridden editability.
            if (processed){
                if(!hasNode){
                    it.value!!.isEditable = !isDetail
                }
            }else {
                if (isDetail){
                    if (isFinish){
                        it.value!!.isEditable =false
                    }else{
                        it.value!!.isEditable = isUnprocessAssign
                    }
                }
            }

            // Visible and editable gives VISIBLE_TRUE_EDITABLE_TRUE. Visible and read-only gives
            // VISIBLE_TRUE_EDITABLE_FALSE. Hidden and read-only gives
            // VISIBLE_FALSE_EDITABLE_FALSE. A hidden but editable field matches none of the three
            // and is left out of the map. Each case that adds an entry needs a non-null _id.
            if (it.value!!.isEditable!! && it.value!!.isVisible!!) {
                tempMap[it.value!!._id!!] = net.pelsator.module.baseService.entity.sheet.SheetCustomAuthEnum.VISIBLE_TRUE_EDITABLE_TRUE.ordinal
                return@forEach
            }
            if (it.value!!.isVisible!!) {
                tempMap[it.value!!._id!!] = net.pelsator.module.baseService.entity.sheet.SheetCustomAuthEnum.VISIBLE_TRUE_EDITABLE_FALSE.ordinal
                return@forEach
            }
            if (!it.value!!.isEditable!!) {
                tempMap[it.value!!._id!!] = net.pelsator.module.baseService.entity.sheet.SheetCustomAuthEnum.VISIBLE_FALSE_EDITABLE_FALSE.ordinal
                return@forEach
            }

        }
        val tempObject = JsonSerializer.getInstance().serialize(tempMap)
        jsonObject.put("auth", JSONObject(tempObject))
        // Both bridge calls are posted to the same view, so loadData reaches the page before the
        // getCellData focus request that moveToRightCell issues.
        loadLayoutTableJsBridge("loadData", jsonObject)
        moveToRightCell()

        // The bottom edit/delete bar is shown only when moveToRightCell found an editable cell.
        if (currentRow == -1 || currentColumn == -1) {
            return
        }
        sheet_ll_bottom_btn.visibility = View.VISIBLE
    }


    //定位单元格
    private fun focusCell(row: Int?, col: Int?) {

        // Sends only row and col, with no "type" key, which the page receives as a focus request;
        // updateWebValues adds "type":"value" to write a value.
        if ((row == null) || (col == null)) {
            return
        }
        val jsonObject = JSONObject()
        jsonObject.put("row", row)
        jsonObject.put("col", col)
        loadLayoutTableJsBridge("getCellData", jsonObject)

    }

    /**
     * Called by page script on a WebView background thread, not the main thread, so the editor is
     * opened through runOnUiThread. JSONObject throws JSONException on text that is not a JSON
     * object.
     */
    @JavascriptInterface
    fun onMessage(json: String?) {
        if (!TextUtils.isEmpty(json)) {
            val jsonObject = JSONObject(json)
            // The test runs on the whole raw text, so any message containing "click" is treated as
            // a click and must carry a "click" object with integer row and col; otherwise
            // getJSONObject or getInt throws.
            if (json!!.contains("click")) {
                val click = jsonObject.getJSONObject("click")
                val row = click.getInt("row")
                val col = click.getInt("col")

                if (data!!.sheet == null ||
                        data!!.sheet!!.data == null) {
                    return
                }

                // Only a cell whose field exists at that row and column and is editable becomes
                // current; taps on read-only or empty cells change nothing.
                data!!.sheet!!.data!!.forEach {
                    if (it.column != col) {
                        return@forEach
                    }
                    if (it.row != row) {
                        return@forEach
                    }
                    if (it.value?.isEditable != true) {
                        return@forEach
                    }
                    currentRow = row
                    currentColumn = col
                    // Sends the click object back unchanged so the page focuses the tapped cell.
                    loadLayoutTableJsBridge("getCellData", click)
                    runOnUiThread(Runnable {
                        editCellData()
                    })
                }
            }
        }
    }

    /**
     * Builds a "javascript:" URL that calls window.bimApp.layoutTable.<functionName> with the
     * parameters written in as their toString() text, separated by commas. A JSONObject argument
     * therefore arrives in the page as an object literal.
     */
    private fun loadLayoutTableJsBridge(functionName: String, vararg params: Any?) {
        var function = ""
        for (param in params) {
            if (YZTextUtils.isNull(function)) {
                function += "$param"
            } else {
                function += ",$param"
            }
        }
        // Posting to the view makes loadUrl run on the main thread even when called from the
        // JavaScript thread, and keeps calls in the order they were issued.
        sheet_wv_layout_table_content.post {
            sheet_wv_layout_table_content.loadUrl("javascript:window.bimApp.layoutTable.$functionName($function)")
        }
    }

    /**
     * Wires the exit-full-screen button, the orientation listener and the bottom buttons; the
     * listener is created here but only enabled by the landscape menu in initNav.
     */
    private fun initView() {

        // Undoes the full-screen menu action from initNav by bringing the toolbar back and hiding
        // this button.
        sheet_iv_table_exitfull.setOnClickListener {
            toolBar.visibility = View.VISIBLE
            sheet_iv_table_exitfull.visibility = View.GONE
        }

        orientationEventListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {


                // Angles 60–120 and 240–300 are the device held sideways. An unknown orientation
                // (-1, reported when the device lies flat) falls in neither range.
                if (orientation in 60..120) {
                    isChanged = true
                } else if (orientation in 240..300) {
                    isChanged = true
                }
                if (isChanged) {
                    // After a sideways tilt, an angle above 350 or from 0 to 9 means upright.
                    // Portrait is then forced and the listener switched off, so it acts once per
                    // landscape request.
                    if (orientation > 350 || orientation in 0..9) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        orientationEventListener?.disable()
                    }
                }
            }
        }

        //删除
        sheet_iv_delete.setOnClickListener {
            // Clears the current cell, as deleteCellData describes.
            deleteCellData()
        }
        // Reopens the editor for the current cell, which is the cell auto-focused by initData or
        // the one last tapped.
        sheet_button_write.setOnClickListener {
            editCellData()
        }
    }

    //编辑单元格
    private fun editCellData() {
        // Opens the editor matching the current field's type. With no current cell, no field, or
        // no value it does nothing. Missing sheet data closes the screen. isEditable must be
        // non-null here, and a read-only cell only shows an error.
        if (currentColumn == -1 || currentRow == -1) {
            return
        }
        if (data!!.sheet == null ||
                data!!.sheet!!.data == null) {
            showError("数据有误")
            finish()
            return
        }
        val currentField = getCurrentField() ?: return
        if (currentField.value == null) {
            return
        }
        if (!currentField.value!!.isEditable!!) {
            showError("当前单元格不可编辑")
            return
        }
        // There is no else branch, so a type not listed below opens nothing.
        when (currentField.value!!.type) {
        //文本
            SheetsCustomEnum.TEXT.type -> {
                editTextCell()
            }
        //文本域
            SheetsCustomEnum.TEXT_AREA.type -> {
                editTextAreaCell()
            }
        //日期
            SheetsCustomEnum.DATE_PICK.type -> {
                editDatePickCell()
            }
        //单选
            SheetsCustomEnum.RADIO_BOX.type -> {
                editRadioBoxCell()
            }
        //复选
            SheetsCustomEnum.CHECK_BOX.type -> {
                editCheckBoxCell()
            }
        //输入框
            SheetsCustomEnum.NUMBER.type -> {
                editNumberCell()
            }
        //图片
            SheetsCustomEnum.IMAGE.type -> {
                editImageCell()
            }
            net.pelsator.module.baseService.entity.sheet.entity.SheetsCustomEnum.SIGNATURE.type -> {
                editSignatureCell()
            }
        //地址
            SheetsCustomEnum.ADDRESS.type -> {
                editAddressCell()
            }
        //用户
            SheetsCustomEnum.USER_CHECK_BOX.type -> {
                editUserCheckBoxCell()
            }
        //结构
            SheetsCustomEnum.STRUCTURE_CHECK_BOX.type -> {
                editStructureCheckBoxCell()
            }
            net.pelsator.module.baseService.entity.sheet.entity.SheetsCustomEnum.ATTACHMENT.type -> {
                editAttachmentCell()
            }
        //印章
            net.pelsator.module.baseService.entity.sheet.entity.SheetsCustomEnum.SEAL.type -> {
                editSealCell()
            }
        }
    }

    /**
     * Returns the first field in list order whose row and column equal the current cell, or null
     * when there is none or the sheet data is missing.
     */
    private fun getCurrentField(): ChildSheetField? {
        if (data!!.sheet == null ||
                data!!.sheet!!.data == null) {
            return null
        }
        data!!.sheet!!.data!!.forEach {
            if (it.row != currentRow) {
                return@forEach
            }
            if (it.column != currentColumn) {
                return@forEach
            }
            return it
        }
        return null
    }


    /**
     * Writes result into the model's value list. Each entry is a mutable map with "referId" and
     * "value", and every entry whose referId equals the current field's _id is updated. This is
     * the copy finish() returns to the caller, so each editor must call it besides
     * updateWebValues. It needs a current field with a non-null value and _id.
     */
    internal fun updateDatas(result: Any?) {
        if (data!!.sheet!!.data == null) {
            return
        }
        val sheetField = getCurrentField() ?: return
        if (sheetField.value == null || sheetField.value!!._id == null) {
            return
        }
        if (data!!.value == null) {
            return
        }
        (data!!.value as MutableList<MutableMap<String, Any?>>).forEach {
            if (it["referId"] == sheetField.value!!._id) {
                it["value"] = result
            }
        }
    }

    /**
     * Single-line text editor. It prefills the stored string, caps the length at the field's
     * maxLength and sends confirmed text to both the page and the model.
     */
    private fun editTextCell() {
        val sheetField = getCurrentField()!!.value!!
        initInputDialog()
        yzInputDialog!!.setInputType(InputType.TYPE_CLASS_TEXT)
        yzInputDialog!!.setCanChangeLine(false)
        // The dialog is shared with editNumberCell, which installs a numeric filter, so text
        // editors clear filters before use.
        yzInputDialog!!.clearFilter()
        yzInputDialog!!.setMaxLength(sheetField.maxLength)
        if (data!!.value != null) {
            val list = data!!.value as List<MutableMap<String, Any?>>
            list.forEach {
                if (sheetField._id != it["referId"]) {
                    return@forEach
                }
                if (it["value"] == null || it["value"] == JSONObject.NULL) {
                    return@forEach
                }
                // If several entries share the referId, the last non-null one wins; the stored
                // value must be a String or the cast throws.
                yzInputDialog!!.setText(it["value"] as String)
            }
        }
        yzInputDialog!!.setCallBack(object : YZInputDialog.CallBack {
            override fun confirmInput(text: String?) {
                updateWebValues(text)
                updateDatas(text)
            }
        })
        yzInputDialog!!.show()
    }

    /**
     * Same as editTextCell except that setCanChangeLine(true) lets the text span several lines.
     */
    private fun editTextAreaCell() {
        val sheetField = getCurrentField()!!.value!!
        initInputDialog()
        yzInputDialog!!.setInputType(InputType.TYPE_CLASS_TEXT)
        yzInputDialog!!.setCanChangeLine(true)
        yzInputDialog!!.clearFilter()
        yzInputDialog!!.setMaxLength(sheetField.maxLength)
        if (data!!.value != null) {
            val list = data!!.value as List<MutableMap<String, Any?>>
            list.forEach {
                if (sheetField._id != it["referId"]) {
                    return@forEach
                }
                if (it["value"] == null || it["value"] == JSONObject.NULL) {
                    return@forEach
                }
                yzInputDialog!!.setText(it["value"] as String)
            }
        }
        yzInputDialog!!.setCallBack(object : YZInputDialog.CallBack {
            override fun confirmInput(text: String?) {
                updateWebValues(text)
                updateDatas(text)
            }
        })
        yzInputDialog!!.show()
    }

    /**
     * Opens a time picker configured from the field's timearrays and stores the picked time after
     * GMT formatting. Fields without timearrays get the default columns and DATE_FORMAT_1.
     */
    private fun editDatePickCell() {
        val sheetField = getCurrentField()!!.value!!
        var timeArray = booleanArrayOf(true, true, true, false, false, false)

        var pickType = net.pelsator.module.baseService.entity.sheet.SheetCustomDateEnum.DATE_FORMAT_1.ordinal
        // first is the picker type ordinal, second is the boolean list handed to the picker.
        if (sheetField.timearrays != null) {
            timeArray = sheetField.timearrays!!.second.toBooleanArray()
            pickType = sheetField.timearrays!!.first
        }

        // The third argument is true only for DATE_FORMAT_2, the format whose results are parsed
        // with the ZH parsers below.
        YZTimePicker.getInstance().show(this, timeArray,
                pickType == net.pelsator.module.baseService.entity.sheet.SheetCustomDateEnum.DATE_FORMAT_2.ordinal,
                object : YZTimePicker.TimePickCallBack {
                    override fun timePick(content: String) {
                        // Index 3 of timeArray picks day or minute precision. For example, with
                        // DATE_FORMAT_2 and timeArray[3] false, the text goes through
                        // parseGMTWithDayZH; with DATE_FORMAT_1 and timeArray[3] true, it goes
                        // through parseGMTWithMinute. The parsed result is then passed through
                        // formatToGMT.
                        val format = YZDateUtils.formatToGMT(if (pickType == net.pelsator.module.baseService.entity.sheet.SheetCustomDateEnum.DATE_FORMAT_2.ordinal) {
                            if (!timeArray[3]) {
                                YZDateUtils.parseGMTWithDayZH(content)
                            } else {
                                YZDateUtils.parseGMTWithMinuteZH(content)
                            }
                        } else {
                            if (!timeArray[3]) {
                                YZDateUtils.parseGMTWithDay(content)
                            } else {
                                YZDateUtils.parseGMTWithMinute(content)
                            }
                        })
                        updateWebValues(format)
                        updateDatas(format)
                    }
                })
    }

    /**
     * Single-choice editor. It opens with no preselection and does nothing when the field has no
     * options.
     */
    private fun editRadioBoxCell() {
        val sheetField = getCurrentField()!!.value!!
        val pickDatas = sheetField.getPickDatas()
        if (pickDatas.isEmpty()) {
            return
        }
        YZSinglePicker.getInstance().show(this, pickDatas, "", object : YZSinglePicker.SinglePickCallBack {
            override fun singPick(item: String?) {
                if (item == null) {
                    return
                }
                // The model and page store the option key, not the text shown in the picker.
                val pickDataKey = sheetField.getPickDataKey(item)
                updateWebValues(pickDataKey)
                updateDatas(pickDataKey)
            }
        })
    }

    /**
     * Multi-choice editor. It marks the stored choices as selected, shows the multi-select dialog
     * and stores the keys of the chosen items.
     */
    private fun editCheckBoxCell() {
        val sheetField = getCurrentField()!!.value!!
        val pickDatas = sheetField.getPickDatas()
        if (pickDatas.isEmpty()) {
            return
        }
        val allPickDatas = ArrayList<VoMultiSelectItem>()
        for (i in pickDatas.indices) {
            allPickDatas.add(VoMultiSelectItem(pickDatas[i], false))
        }
        if (data!!.value != null) {
            val list = data!!.value as List<MutableMap<String, Any?>>
            list.forEach {
                if (sheetField._id != it["referId"]) {
                    return@forEach
                }
                if (it["value"] == null || it["value"] == JSONObject.NULL) {
                    return@forEach
                }
                // An empty JSONArray is what deleteCellData stores for a cleared check box, so the
                // dialog then opens with nothing selected.
                if (it["value"] is JSONArray) {
                    allPickDatas.forEach { item ->
                        item.select = false
                    }
                    return@forEach
                }
                // Stored values are option keys; getPickDatasValue turns them back into display
                // names so they can be matched against itemName.
                val value = it["value"] as List<String>
                val selectedDatas = sheetField.getPickDatasValue(value)

                allPickDatas.forEach { item ->
                    item.select = selectedDatas.contains(item.itemName)
                }
            }
        }
        MultiSelectOptions.getInstance().moveToMultiSelectDialog(this, allPickDatas, object : MultiSelectCallBack {
            override fun onResult(items: List<VoMultiSelectItem>?) {
                if (items == null) {
                    return
                }
                // The dialog's returned list decides the selection; the names are then turned back
                // into keys before storing.
                allPickDatas.forEach { item ->
                    item.select = items.contains(item)
                }
                val selectNames = VoMultiSelectItem.getSelectNames(allPickDatas)
                val pickDatasKeys = sheetField.getPickDatasKey(selectNames)
                updateWebValues(pickDatasKeys)
                updateDatas(pickDatasKeys)
            }
        })
    }

    /**
     * Numeric editor. limitFloat must be non-null: 0 allows only signed integers, anything else
     * also allows decimals. The upper bound is range.second, or Double.MAX_VALUE when the field
     * has no range.
     */
    private fun editNumberCell() {
        initInputDialog()
        val sheetField = getCurrentField()!!.value!!
        val limitFloat = sheetField.limitFloat!!
        var maxRange = Double.MAX_VALUE
        if (sheetField.range != null) {
            maxRange = sheetField.range!!.second
        }
        if (limitFloat == 0) {
            yzInputDialog!!.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
        } else {
            yzInputDialog!!.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED)
        }
        yzInputDialog!!.setCanChangeLine(false)
        yzInputDialog!!.setMaxLength(sheetField.maxLength)
        // NumberPointerRangeFilter receives the allowed decimals and the upper bound and filters
        // typed input.
        yzInputDialog!!.setInputFilter(arrayOf<InputFilter>(NumberPointerRangeFilter(limitFloat, maxRange)))
        if (data!!.value != null) {
            val list = data!!.value as List<MutableMap<String, Any?>>
            list.forEach {
                if (sheetField._id != it["referId"]) {
                    return@forEach
                }
                if (it["value"] == null || it["value"] == JSONObject.NULL) {
                    return@forEach
                }
                // The stored number must be a Double; trimZero shapes its text before prefill.
                val double = it["value"] as Double?
                yzInputDialog!!.setText(YZNumberUtils.trimZero(double?.toString()))
            }
        }
        yzInputDialog!!.setCallBack(object : YZInputDialog.CallBack {
            override fun confirmInput(text: String?) {
                // Non-empty text that does not parse is dropped. Otherwise the page gets the raw
                // text and the model gets the parsed Double, or the empty or null text itself. For
                // example, "12.50" sends "12.50" to the page and 12.5 to the model.
                val number = text?.toDoubleOrNull()
                if (!TextUtils.isEmpty(text) && number == null) {
                    return
                }
                updateWebValues(text)
                if (TextUtils.isEmpty(text)) {
                    updateDatas(text)
                } else {
                    updateDatas(number)
                }
            }
        })
        yzInputDialog!!.show()
    }


    //添图片
    private fun editImageCell() {
        // Asks for only as many new images as the field still allows. Nothing happens unless an
        // entry in the value list matches the field's _id.
        val sheetField = getCurrentField()!!.value!!
        if (data!!.value != null) {
            val list = data!!.value as List<MutableMap<String, Any?>>
            list.forEach {
                if (sheetField._id != it["referId"]) {
                    return@forEach
                }
                if (it["value"] == null || it["value"] == JSONObject.NULL) {
                    moveToSelectPhotoWithPermissionCheck(sheetField.maxImg, this)
                    return@forEach
                }
                val items = it["value"] as List<*>
                // With maxImg 9 and 3 stored images, up to 6 more may be picked; with 9 stored,
                // only the limit message is shown.
                if (sheetField.maxImg - items.size > 0) {
                    moveToSelectPhotoWithPermissionCheck(sheetField.maxImg - items.size, this)
                } else {
                    showError("添加图片已经达到最大数量")
                }
            }
        }

    }

    /**
     * Shown before the permission prompt: the positive button continues the request and the
     * negative button cancels it.
     */
    @SuppressLint("NoCorrespondingNeedsPermission")
    @OnShowRationale
    fun showRationaleForCamera(request: PermissionRequest) {
        showAlert(R.string.base_permission_title, R.string.base_permission_camera_rationale,
                YZDialogBuilder.OnPositiveClickListener { request.proceed() },
                YZDialogBuilder.OnNegativeClickListener { request.cancel() })
    }

    /**
     * Called when the permission is refused; it only shows a short notice.
     */
    @OnPermissionDenied
    internal fun showDeniedForCamera() {
        showShort(R.string.base_permission_camera_denied)
    }

    /**
     * Reached through the generated moveToSelectPhotoWithPermissionCheck.
     * MoveToSelectPhotoCallBacks receives the remaining count, and picked media return through
     * onActivityResult into updateImages.
     */
    @NeedsPermission
    fun moveToSelectPhoto(maxImg: Int, activity: Activity) {
        YZImageSelectUtil.alertSelectMediaDialog(this, MoveToSelectPhotoCallBacks(this, maxImg, activity))
    }

    /**
     * Forwards the result to the PermissionsDispatcher-generated handler so the pending
     * moveToSelectPhoto call can run or fail.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Appends new media to the stored list and pushes the whole list to page and model. A single
     * photo takes precedence over photos. Each new item uses its path as its thumbnail. When both
     * are absent, or the single photo yields no media, nothing is sent.
     */
    internal fun updateImages(photo: String?, photos: List<String>?, isVideo: Boolean) {
        val items = ArrayList<Any>()
        val sheetField = getCurrentField()!!.value!!
        if (data!!.value != null) {
            val list = data!!.value as List<MutableMap<String, Any?>>
            list.forEach {
                if (sheetField._id != it["referId"]) {
                    return@forEach
                }
                if (it["value"] == null || it["value"] == JSONObject.NULL) {
                    return@forEach
                }
                // Stored values are expected to be VoMedia lists; they are kept ahead of the newly
                // added items.
                val values = it["value"] as List<VoMedia>
                items.addAll(values)
            }
        }
        if (!TextUtils.isEmpty(photo)) {
            val newMedia = VoMedia.fromItem(PictureShowItem.valueOf(photo!!, isVideo))
            if (newMedia != null) {
                newMedia.thumbnail = newMedia.path
                items.add(newMedia)
                updateWebValues(JSONArray(JsonSerializer.getInstance().serialize(items)))
                updateDatas(items)
            }
        } else {
            if (photos != null) {
                for (path in photos) {
                    val media = VoMedia.fromItem(PictureShowItem.valueOf(path, isVideo))
                    if (media != null) {
                        media.thumbnail = media.path
                        items.add(media)
                    }
                }
                updateWebValues(JSONArray(JsonSerializer.getInstance().serialize(items)))
                updateDatas(items)
            }
        }
    }

    /**
     * With a signature cached in AppBaseCache, a preview is opened whose portrait or landscape
     * variant matches the current orientation. Without one, the signature editor is opened. Either
     * result goes through updateSign.
     */
    private fun editSignatureCell() {
        val sheetField = getCurrentField()!!.value!!
        if (data!!.value != null) {
            val list = data!!.value as List<MutableMap<String, Any?>>
            list.forEach {
                if (sheetField._id != it["referId"]) {
                    return@forEach
                }
                if (!TextUtils.isEmpty(AppBaseCache.getInstance().userSignature)) {

                    if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        SignOptions.getInstance().moveToSignPreview(context(), object : SignCallBack {
                            override fun onResult(items: String) {
                                updateSign(items)
                            }
                        })
                    } else {
                        SignOptions.getInstance().moveToLandscapeSignPreview(context(), object : SignCallBack {
                            override fun onResult(items: String) {
                                updateSign(items)
                            }
                        })
                    }

                } else {
                    SignOptions.getInstance().moveToSignEdit(context(), object : SignEditCallBack {
                        override fun onResult(photo: String) {
                            updateSign(photo)
                        }

                    })
                }
            }
        }
    }

    /**
     * VoSheetSignData.toMap shapes the signature result; the page receives it as a JSON object and
     * the model as the map.
     */
    private fun updateSign(result: String) {
        val map = VoSheetSignData.toMap(result)
        updateWebValues(JSONObject(JsonSerializer.getInstance().serialize(map)))
        updateDatas(map)
    }

    private fun editAddressCell() {
        val sheetField = getCurrentField()!!.value!!
        if (data!!.value != null) {
            val list = data!!.value as List<MutableMap<String, Any?>>
            list.forEach {
                if (sheetField._id != it["referId"]) {
                    return@forEach
                }
                // Read from the stored address map before the picker opens and captured by the
                // callback below; a missing value leaves it empty.
                var address: String? = ""
                if (it["value"] != null && it["value"] != JSONObject.NULL) {
                    address = (it["value"] as Map<String, String?>)["detail"]

                }
                YZCityPicker.getInstance().show(context(),
                        object : YZCityPicker.CityPickCallBack {
                            override fun cityPick(province: String, city: String, area: String) {
                                val addressMap = HashMap<String, String?>()
                                addressMap["province"] = province
                                addressMap["city"] = city
                                addressMap["area"] = area
                                // the picker gives no detail: the previous one is kept
                                addressMap["detail"] = address
                                updateWebValues(JSONObject(JsonSerializer.getInstance().serialize(addressMap)))
                                updateDatas(addressMap)
                            }

                        })
            }
        }
    }


    /**
     * Opens the "/user/select" route for people (select type 1, request code 1), single or
     * multiple according to isUserOnlyRadio. The choice returns through onActivityResult.
     */
    private fun editUserCheckBoxCell() {
        val sheetField = getCurrentField()!!.value!!
        if (data!!.value != null) {
            val list = data!!.value as List<MutableMap<String, Any?>>
            list.forEach {
                if (sheetField._id != it["referId"]) {
                    return@forEach
                }
                if (it["value"] == null || it["value"] == JSONObject.NULL) {
                    // With no stored value the selector opens empty; otherwise the stored list is
                    // passed as the current selection.
                    ARouter.getInstance().build("/user/select")
                            .withInt("user_select_type", 1)
                            .withBoolean("user_select_single", sheetField.isUserOnlyRadio)
                            .navigation(this@LayoutTableEditActivity, 1)
                    return@forEach
                }
                ARouter.getInstance().build("/user/select")
                        .withInt("user_select_type", 1)
                        .withBoolean("user_select_single", sheetField.isUserOnlyRadio)
                        .withString("user_select_list", JsonSerializer.getInstance().serialize(getSelectNode(it["value"]!!)))

                        .navigation(this@LayoutTableEditActivity, 1)
            }
        }
    }

    /**
     * Same flow as editUserCheckBoxCell, but with select type 2 and request code 2.
     */
    private fun editStructureCheckBoxCell() {
        val sheetField = getCurrentField()!!.value!!
        if (data!!.value != null) {
            val list = data!!.value as List<MutableMap<String, Any?>>
            list.forEach {
                if (sheetField._id != it["referId"]) {
                    return@forEach
                }
                if (it["value"] == null || it["value"] == JSONObject.NULL) {
                    ARouter.getInstance().build("/user/select")
                            .withInt("user_select_type", 2)
                            .withBoolean("user_select_single", sheetField.isUserOnlyRadio)
                            .navigation(this@LayoutTableEditActivity, 2)
                    return@forEach
                }
                ARouter.getInstance().build("/user/select")
                        .withInt("user_select_type", 2)
                        .withBoolean("user_select_single", sheetField.isUserOnlyRadio)
                        .withString("user_select_list", JsonSerializer.getInstance().serialize(getSelectNode(it["value"]!!)))

                        .navigation(this@LayoutTableEditActivity, 2)
            }
        }
    }

    /**
     * Turns stored selection maps into VoSelectNode items for the selector. Entries whose JSON
     * contains "nickName" become type 2, with avatar and name refreshed from the user provider by
     * id. All others become type 1. The stored value must be a list of string maps.
     */
    private fun getSelectNode(node: Any): List<VoSelectNode> {
        val node = node as List<Map<String, String>>
        val list = java.util.ArrayList<VoSelectNode>()
        node.forEach {
            val str = JsonSerializer.getInstance().gson.toJson(it)
            val selectNode = JsonSerializer.getInstance().deserialize(str, VoSelectNode::class.java)
            if (TextUtils.isEmpty(str)) {
                return@forEach
            }
            val provider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
            if (str.contains("nickName")) {
                selectNode.type = 2
                selectNode.avatar = provider.getUserAvator(selectNode.id)
                selectNode.name = provider.getUserShowName(selectNode.id)
            } else {
                selectNode.type = 1
            }
            list.add(selectNode)
        }
        return list
    }

    /**
     * Reverses getSelectNode for results. A type 2 node becomes {_id, nickName = node name, name =
     * provider user name or ""}; any other node becomes {_id, name}. A null or empty list gives an
     * empty list.
     */
    private fun toUserMaps(nodes: List<VoSelectNode>?): List<HashMap<String, String>> {
        val provider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
        val mapList = ArrayList<HashMap<String, String>>()
        if (nodes == null || nodes.isEmpty()) {
            return mapList
        }
        nodes.forEach {
            val nodeId = it.id
            val nodeName = it.name
            val map = HashMap<String, String>()
            map["_id"] = nodeId
            if (it.type == 2) {
                val name = if (TextUtils.isEmpty(provider.getUserName(it.id))) "" else provider.getUserName(it.id)
                map["nickName"] = nodeName
                map["name"] = name!!
            } else {
                map["name"] = nodeName
            }
            mapList.add(map)
        }
        return mapList
    }

    /**
     * Attachment editor. The field's maxLength is the file limit, and -1 means no limit. Existing
     * files are copied into a new list and handed to the document-association screen, whose
     * selection returns in onActivityResult.
     */
    private fun editAttachmentCell() {
        val sheetField = getCurrentField()!!.value!!
        if (data!!.value != null) {
            val list = data!!.value as List<MutableMap<String, Any?>>
            list.forEach {
                if (sheetField._id != it["referId"]) {
                    return@forEach
                }
                val maxFile = sheetField.maxLength
                val files = if (it["value"] == null || it["value"] == JSONObject.NULL) {
                    java.util.ArrayList<VoFile>()
                } else {
                    JsonSerializer.getInstance().fromJsonList(JsonSerializer.getInstance().serialize(it["value"]!!), VoFile::class.java)
                }
                // For example, with maxLength 5 and 5 stored files, only the limit hint is shown;
                // with 4 files the picker opens.
                if (maxFile != -1 && files.size >= maxFile) {
                    showShort(net.pelsator.lib.associate.R.string.base_file_max_hint)
                    return@forEach
                }
                val fileList = java.util.ArrayList<VoFile>()
                fileList.addAll(files)

                val option = AssociateDocumentOperation(fileList, maxFile)
                AssociateLoader.getInstance().operation(this, option as IAssociateOperation).associate()
            }
        }
    }

    //印章
    private fun editSealCell() {
        // Seal editor. Nothing opens when the field has no options; otherwise the options are
        // passed to the seal selector as a list of strings.
        val sheetField = getCurrentField()!!.value!!
        if (sheetField.options == null || sheetField.options!!.isEmpty()) {
            return
        }
        SealOption.getInstance().moveToSealSelect(context(), sheetField.options!! as List<String>, false, object : SealOption.SealCallBack {
            override fun forResult(items: String) {
                val map = HashMap<String, String>()
                // An empty result stores an empty map, which leaves no fileId for the cell.
                if (!TextUtils.isEmpty(items)) {
                    map["fileId"] = items
                }
                updateWebValues(JSONObject(JsonSerializer.getInstance().serialize(map)))
                updateDatas(map)
            }

        })
    }

    /**
     * Ignores cancelled results and results without an Intent. Every branch writes into the
     * current cell, so currentRow and currentColumn must still point at the cell that started the
     * request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (data == null) {
            return
        }
        when (requestCode) {
            3333 -> {
                val fileUrl = data.getStringExtra("IMAGE_EDIT_RESULT_PICPATH")
                val isVideo = data.getBooleanExtra("IMAGE_EDIT_COMPRESS", false)
                if (!TextUtils.isEmpty(fileUrl)) {
                    updateImages(fileUrl, null, isVideo)
                }
            }
            152 -> {
                val fileUrl = data.getStringExtra("path")
                updateImages(fileUrl, null, false)
            }

            38 -> {
                val fileUrl = data.getStringExtra("path")
                updateImages(fileUrl, null, false)
            }
            // Codes 1 and 2 come from the people and structure selectors; both convert the
            // returned VoSelectNode JSON with toUserMaps.
            1 -> {
                val result = data.getStringExtra("result")
                val maps = toUserMaps(JsonSerializer.getInstance().fromJsonList(result, VoSelectNode::class.java))
                updateWebValues(JSONArray(JsonSerializer.getInstance().serialize(maps)))
                updateDatas(maps)
            }
            2 -> {
                val result = data.getStringExtra("result")
                val maps = toUserMaps(JsonSerializer.getInstance().fromJsonList(result, VoSelectNode::class.java))
                updateWebValues(JSONArray(JsonSerializer.getInstance().serialize(maps)))
                updateDatas(maps)
            }
            // The page receives VoFileUpload entries built from the selected files, while the
            // model keeps the VoFile list itself.
            17 -> {
                val selectedFiles = data.getParcelableArrayListExtra<VoFile>("KEY_SELECT_FILE")
                val responses = VoFileUpload.fromFile(selectedFiles)
                updateWebValues(JSONArray(JsonSerializer.getInstance().serialize(responses)))
                updateDatas(selectedFiles)
            }

        }
    }

    /**
     * Creates the shared dialog on first use and otherwise clears it, so each editor starts from
     * an empty dialog.
     */
    internal fun initInputDialog() {
        if (yzInputDialog == null) {
            yzInputDialog = YZInputDialog(this)
        } else {
            yzInputDialog!!.clear()
        }
    }


    /**
     * Clears the current cell. Radio cells refuse with a message, and check boxes get an empty
     * JSONArray so editCheckBoxCell can recognise them. Every other type is set to null in the
     * model and sent to the page without a value key.
     */
    private fun deleteCellData() {
        if (currentRow == -1 || currentColumn == -1) {
            return
        }
        if (data!!.sheet == null ||
                data!!.sheet!!.data == null) {
            showError("数据有误")
            finish()
            return
        }

        val sheetField = getCurrentField() ?: return
        if (sheetField.value == null) {
            return
        }

        when (sheetField.value!!.type) {
        //单选
            SheetsCustomEnum.RADIO_BOX.type -> {
                showError("单选框无法删除")
                return
            }
        //复选
            SheetsCustomEnum.CHECK_BOX.type -> {
                updateWebValues(JSONArray())
                updateDatas(JSONArray())
                return
            }
        }

        updateWebValues(null)
        updateDatas(null)

    }

    /**
     * Sends {row, col, value, type:"value"} for the current cell to the page's getCellData. A null
     * result leaves "value" out, which is how cleared cells reach the page.
     */
    internal fun updateWebValues(result: Any?) {
        val tempObject = JSONObject()

        tempObject.put("row", currentRow)
        tempObject.put("col", currentColumn)
        if (result != null) {
            tempObject.put("value", result)
        }
        tempObject.put("type", "value")
        loadLayoutTableJsBridge("getCellData", tempObject)
    }

    /**
     * Moves to the next editable field after the current cell: either further right in the same
     * row or on any later row. Fields are scanned in list order, not sorted by position. Starting
     * from -1/-1, the first editable field with a row of 0 or more is chosen. When none qualifies,
     * the current cell stays unchanged.
     */
    private fun moveToRightCell() {
        if (data!!.sheet == null ||
                data!!.sheet!!.data == null) {
            showError("数据有误")
            finish()
            return
        }

        val childSheetFields = data!!.sheet!!.data
        for (index in 0 until childSheetFields!!.size) {

            if (childSheetFields[index].value?.isEditable != true) {
                continue
            }

            // For example, from cell (2,1) a field at (2,3) or (4,0) qualifies, while (2,0) and
            // (1,5) do not.
            if ((childSheetFields[index].column!! > currentColumn && childSheetFields[index].row == currentRow) ||
                    childSheetFields[index].row!! > currentRow) {
                currentRow = childSheetFields[index].row!!
                currentColumn = childSheetFields[index].column!!

                focusCell(childSheetFields[index].row, childSheetFields[index].column)
                return
            }
        }

    }


    /**
     * Adds two toolbar icons. The first hides the toolbar and shows the exit-full-screen button.
     * The second forces landscape and arms the orientation listener.
     */
    private fun initNav() {
        addImageMenu(R.drawable.sheet_ic_table_qp, View.OnClickListener {
            toolBar.visibility = View.GONE
            sheet_iv_table_exitfull.visibility = View.VISIBLE
        })
        addImageMenu(R.drawable.sheet_ic_table_hp, View.OnClickListener {
            //横屏
            isChanged = false
            orientationEventListener?.enable()
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // In landscape the toolbar and exit button are hidden and the system status bar is covered
        // by the full-screen flag. Back in portrait the toolbar returns, the flag is cleared and
        // the listener stops.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolBar.visibility = View.GONE
            sheet_iv_table_exitfull.visibility = View.GONE
            //隐藏系统的状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        } else {
            orientationEventListener?.disable()
            toolBar.visibility = View.VISIBLE
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    override fun onDestroy() {
        // Stops orientation callbacks so the listener does not outlive the activity.
        orientationEventListener?.disable()
        super.onDestroy()
    }

    /**
     * Hands the edited value list to the registered callback once, then clears both static
     * references; the next launch must call setData and setCallBack again. Without data or a value
     * list, the callback is not called.
     */
    override fun finish() {

        if (callBack != null && data != null && data!!.value != null) {
            callBack!!.renderValues(data!!.value!!)
            callBack = null
            data = null
        }
        super.finish()
    }

    /**
     * This screen has no presenter.
     */
    override fun createPresenter(): ISheetContract.ILayoutTableEditPresenter? {
        return null
    }


    /**
     * Receives the model's value list from finish() when the screen closes.
     */
    interface CallBack {
        fun renderValues(value: Any)
    }

    /**
     * State kept here is shared by every instance of the screen and must be set with setData and
     * setCallBack before the Intent from getCallingIntent is started.
     */
    companion object {

        private var callBack: CallBack? = null
        private val KEY_TITLE = "TITLE"
        private val KEY_PROCESSED = "KEY_PROCESSED"
        private val KEY_DETAIL = "KEY_DETAIL"
        private val KEY_FINISH = "KEY_FINISH"
        private val KEY_NODE = "KEY_NODE"
        private val KEY_UNPROCESS_ASSIGN = "KEY_UNPROCESS_ASSIGN"
        /**
         * The sheet being edited. initData closes the screen with an error when it is null.
         */
        private var data: LayoutTableSheet? = null

        fun setData(data: LayoutTableSheet?) {
            Companion.data = data
        }

        fun setCallBack(callBack: CallBack?) {
            Companion.callBack = callBack
        }


        /**
         * Packs the title and the permission flags read back by initIntent; the model and callback
         * are passed separately through setData and setCallBack.
         */
        fun getCallingIntent(context: Context, title: String?, processed: Boolean, isFinish: Boolean, isDetail: Boolean, hasNode: Boolean, isUnprocessAssign: Boolean): Intent {
            val intent = Intent(context, LayoutTableEditActivity::class.java)
            intent.putExtra(KEY_TITLE, title)
            intent.putExtra(KEY_PROCESSED, processed)
            intent.putExtra(KEY_FINISH, isFinish)
            intent.putExtra(KEY_DETAIL, isDetail)
            intent.putExtra(KEY_NODE, hasNode)
            intent.putExtra(KEY_UNPROCESS_ASSIGN, isUnprocessAssign)
            return intent
        }
    }
}
