/*
 * Hosts a spreadsheet editor that runs as a local HTML page inside a WebView. The activity drives
 * it through JavaScript calls on window.bimApp.spreadsheet, and the page reports back through
 * onMessage, which is exposed as "Android". Callers set the companion-object statics before
 * launch: either sheetData, or fileListBeanList with selectPosition. Once the page finishes
 * loading, initData pushes that data in. Menu, camera, gallery, signature and seal actions become
 * bridge calls, while the page's messages update the toolbar and bottom menu. Saving reads the
 * sheet JSON back, snapshots the WebView to an image and returns the image path plus the
 * serialized field links.
 */
package net.pelsator.module.sheet.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import java.io.File
import java.text.NumberFormat
import kotlinx.android.synthetic.main.sheet_activity_sheet_preview.*
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZClickUtils
import net.pelsator.lib.common.util.YZFileUtils
import net.pelsator.lib.common.util.YZImageBase64Utils
import net.pelsator.lib.common.util.YZImageCompressUtils
import net.pelsator.lib.common.util.YZImageUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.common.util.YzBitmapUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.ui.yzcamera.view.YZCameraView
import net.pelsator.lib.yzcomponet.imageselect.ImageSelectCallBack
import net.pelsator.lib.yzcomponet.imageselect.ImageSelectorOption
import net.pelsator.lib.yzcomponet.imageselect.YZImageSelector
import net.pelsator.module.baseService.entity.sheet.FileOpenEvent
import net.pelsator.module.baseService.entity.sheet.entity.BaseField
import net.pelsator.module.baseService.entity.sheet.entity.FieldLink
import net.pelsator.module.baseService.entity.sheet.entity.From
import net.pelsator.module.baseService.entity.sheet.entity.multidata.FileListBean
import net.pelsator.module.baseService.entity.sheet.entity.multidata.MultiDataChangeEvent
import net.pelsator.module.baseService.paint.SignCallBack
import net.pelsator.module.baseService.paint.SignOptions
import net.pelsator.module.baseService.ui.video.CameraActivity
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.ui.fragment.SheetLinkedListFragment
import net.pelsator.module.sheet.ui.view.FileListDialog
import net.pelsator.module.sheet.ui.view.YZSheetBottomMenu
import net.pelsator.module.sheet.util.SealOption
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * Marked for PermissionsDispatcher, so moveToSelectPhoto is reached through
 * moveToSelectPhotoWithPermissionCheck, and permission results are routed back in
 * onRequestPermissionsResult.
 */
@RuntimePermissions
class SheetPreviewActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    /**
     * Read in initIntent. When false, the bottom operation bar and the undo/redo icons are hidden,
     * onMessage drops every page message, and back finishes without saving.
     */
    private var isCanEdit = false

    /**
     * Created by addImageMenu in initNav. initView reads ivUndo, ivRedo and ivSave, so initNav
     * must run before it, as onCreate orders it.
     */
    private lateinit var ivRedo: ImageView
    private lateinit var ivSave: ImageView
    private lateinit var ivUndo: ImageView
    /**
     * Assigned only when isFromCost is true, so reading it in any other case throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivLinks: ImageView

    /**
     * Becomes true on the first cellSelected message from the page. onLinkPick refuses to open the
     * field-association screen until then.
     */
    var isCellSelected = false
    /**
     * Row, column and sheet index of the last selected cell, with -1 meaning none yet. They filter
     * out repeated selection messages and become the From location of a field link in
     * onActivityResult.
     */
    private var selectRaw = -1
    private var selectCol = -1
    private var selectSheetIndex = 0
    /**
     * The entry of fileListBeanList currently shown. Its data is overwritten with the page's sheet
     * JSON before switching files and on save, so edits stay in the shared list.
     */
    var fileListBean:FileListBean?=null

    /**
     * 是否是成本中的电子表格预览
     */
    private var isFromCost = true

    /**
     * Static state shared by the caller and every instance. It persists across launches, which
     * onOpenEvent relies on when it relaunches the activity with another file.
     */
    companion object {
        /**
         * Takes priority over the file list in initData. After a save or a file switch it holds
         * the page's latest sheet JSON, unwrapped from the JavaScript string result.
         */
        var sheetData: String? = null
        /**
         * The files offered in FileListDialog. selectPosition indexes into this list, and -1 means
         * no file is chosen.
         */
        val fileListBeanList = mutableListOf<FileListBean>()
        var selectPosition = -1
        /**
         * Reset to empty in onDestroy.
         */
        var rootName: String = ""
        /**
         * System fields that can be linked to cells. Their names are copied onto fieldLinks
         * entries with the same key when the links list opens.
         */
        var domainFields: List<BaseField>? = mutableListOf()
        /**
         * Cell-to-field links. They are added or updated in onActivityResult, removed through the
         * links fragment, and returned serialized under KEK_SHEET_LINKED_FIELD.
         */
        var fieldLinks: MutableList<FieldLink>? = mutableListOf()


        /**
         * Carries both flags, so onOpenEvent can relaunch with the same edit and cost settings.
         */
        fun getCallingIntent(context: Context, canEdit: Boolean, isFromCost: Boolean): Intent {
            val intent = Intent(context, SheetPreviewActivity::class.java)
            intent.putExtra("KEK_SHEET_CAN_EDIT_COMMON", canEdit)
            intent.putExtra("KEK_SHEET_IS_FROM_COST", isFromCost)
            return intent
        }


        /**
         * Omits the cost extra, so initIntent reads isFromCost as false even though the field
         * starts out true.
         */
        fun getCallingIntent(context: Context, canEdit: Boolean): Intent {
            val intent = Intent(context, SheetPreviewActivity::class.java)
            intent.putExtra("KEK_SHEET_CAN_EDIT_COMMON", canEdit)
            return intent
        }
    }

    /**
     * Order matters here. initWebView installs the clients and starts loading the page, and
     * initNav must create the toolbar icons before initView sets their visibility. Sheet data is
     * not loaded here; it waits for onPageFinished.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.sheet_activity_sheet_preview, "", true)
        lightStatusBar()
        initWebView()
        initNav()
        initView()
        EventBus.getDefault().register(this)
    }

    /**
     * Missing extras default to false. A launch without KEK_SHEET_IS_FROM_COST therefore turns the
     * linked-fields icon and cost mode off.
     */
    override fun initIntent() {
        if (intent != null) {
            isCanEdit = intent.getBooleanExtra("KEK_SHEET_CAN_EDIT_COMMON", false)
            isFromCost = intent.getBooleanExtra("KEK_SHEET_IS_FROM_COST", false)
        }
    }

    /**
     * Called from onPageFinished so the page's bridge functions exist before data is pushed. A
     * non-empty sheetData wins; otherwise the file at selectPosition is loaded if the index is in
     * range. Example: with 3 files, selectPosition 2 loads the third and selectPosition 3 loads
     * nothing. The hideScrollBar call runs in every case.
     */
    private fun initData() {
        if (sheetData != null&&!TextUtils.isEmpty(sheetData)) {
            loadSpreedSheetData("loadData", sheetData)
        } else if(selectPosition!=-1&&fileListBeanList.isNotEmpty()&&fileListBeanList.size>selectPosition){
            if(fileListBeanList[selectPosition].data != null){
                fileListBean=fileListBeanList[selectPosition]
                loadSpreedSheetData("loadData", fileListBean!!.data)
                // The file-switch menu is hidden only for a single entry that is not a folder. Any
                // folder or a second entry shows it.
                if(fileListBeanList.size == 1&&!fileListBeanList[0].isFolder){
                    sheet_ll_menu.visibility = View.GONE
                }else{
                    sheet_ll_menu.visibility = View.VISIBLE
                    // Pulls the current sheet from the page into fileListBean before another file
                    // can be chosen. The getData callback arrives later on the UI thread, after
                    // the dialog below is already shown.
                    sheet_ll_menu.setOnClickListener {
                        showProgress()
                        loadSpreedSheetJsBridgeWithResult("getData", ValueCallback { data ->
                            hideProgress()
                            // evaluateJavascript returns its result JSON-encoded, so a JavaScript
                            // string arrives quoted and escaped. Deserializing it as String yields
                            // the raw sheet JSON.
                            sheetData = JsonSerializer.getInstance().deserialize(data, String::class.java)
                            fileListBean!!.data = sheetData
                        })
                        val fileListDialog = FileListDialog(this)
                        fileListDialog.show()
                        fileListDialog.mAdapter!!.setCanDelete(false)
                        fileListDialog.mAdapter!!.setListWithSameData(fileListBeanList)
                    }
                }
            }
        }
        // The single argument yields the call hideScrollBar(false).
        loadSpreedSheetJsBridge("hideScrollBar",false)
    }

    /**
     * Adds toolbar icons in this order: linked fields (cost mode only), undo, redo, save.
     */
    private fun initNav() {
        toolBar.setMenuMargin(24)
        if(isFromCost){
            ivLinks = addImageMenu(R.drawable.sheet_ic_nav_linked_fields, (object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Copies each system field's current name onto every link with the same key,
                    // so the fragment shows up-to-date names. Links with no matching field keep
                    // their stored name.
                    for (systemField in domainFields!!) {
                        for (fieldLink in fieldLinks!!) {
                            if (systemField.key == fieldLink.key) {
                                fieldLink.name = systemField.name
                            }
                        }
                    }
                    val fragment = SheetLinkedListFragment()
                    val bundle = Bundle()
                    val mGson = JsonSerializer.getInstance()
                    // The fragment receives a serialized copy built in fieldLinks order. Removals
                    // come back only as positions in that order.
                    bundle.putString("KEY_LINKED_LIST", mGson.serialize(fieldLinks))
                    fragment.arguments = bundle
                    fragment.show(supportFragmentManager, "selectUser")
                    fragment.setOnLinkedListOperateListener(object : SheetLinkedListFragment.OnLinkedListOperateListener {
                        override fun onCancelAssociateClick(position: Int) {
                            if(fieldLinks!=null)
                                fieldLinks!!.remove(fieldLinks!![position])
                        }
                    })
                }
            }))
        }

        ivUndo = addImageMenu(R.drawable.sheet_ic_nav_undo, (object : View.OnClickListener {
            override fun onClick(v: View?) {
                loadSpreedSheetJsBridge("undo")
            }
        }))
        // Stays disabled until an undoStatus message from the page enables it. The same applies to
        // redo.
        ivUndo!!.isEnabled =false
        ivRedo = addImageMenu(R.drawable.sheet_ic_nav_redo, (object : View.OnClickListener {
            override fun onClick(v: View?) {
                loadSpreedSheetJsBridge("redo")
            }
        }))
        ivRedo!!.isEnabled =false
        // initView hides this icon in both edit modes, so in edit mode saving happens through
        // onBackPressed.
        ivSave = addImageMenu(R.drawable.sheet_ic_nav_save, (object : View.OnClickListener {
            override fun onClick(v: View?) {
                saveAndExist()
            }
        }))
    }

    /**
     * Shows progress, asks the page for its sheet JSON, and in the callback draws the WebView into
     * a bitmap saved as a file. It then returns the file path and the data through backWithData.
     */
    private fun saveAndExist() {
        showProgress()
        loadSpreedSheetJsBridgeWithResult("getData", ValueCallback { data ->
            hideProgress()
            backWithData(YZFileUtils.saveBitmap(YZImageUtils.getBitmapByCanvas(sheet_wv_sheet_content)), data)
        })
    }


    /**
     * Edit mode shows the bottom operation bar and the undo/redo icons. Read-only mode hides them;
     * save is hidden either way.
     */
    private fun initView() {
        sheet_sb_menu.setIsFromCost(isFromCost)
        if (isCanEdit) {
            sheet_layout_bottom_operation!!.visibility = View.VISIBLE
            ivUndo!!.visibility = View.VISIBLE
            ivRedo!!.visibility = View.VISIBLE
            ivSave!!.visibility = View.GONE
        } else {
            sheet_layout_bottom_operation!!.visibility = View.GONE
            ivUndo!!.visibility = View.GONE
            ivRedo!!.visibility = View.GONE
            ivSave!!.visibility = View.GONE
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface", "ClickableViewAccessibility")
    private fun initWebView() {
        val settings = sheet_wv_sheet_content.settings
        settings.javaScriptEnabled = true
        settings.setSupportMultipleWindows(true)
        settings.defaultTextEncodingName = "UTF-8"
        settings.blockNetworkImage = false
        // Progress is shown on every loading step and hidden once the page finishes.
        // onPageFinished is the only place initData runs, so data reaches the page only after a
        // completed load.
        sheet_wv_sheet_content.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                showProgress()
            }
        }
        sheet_wv_sheet_content.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                hideProgress()
                initData()
            }
        }
        // Returning true consumes the event before the WebView sees it. Only ACTION_DOWN can be
        // consumed; every other action returns false and passes through.
        sheet_wv_sheet_content.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // swallow rapid repeated touches
                return event.action == MotionEvent.ACTION_DOWN && !YZClickUtils.isNotFastClick()
            }
        })
        sheet_wv_sheet_content.loadUrl("file:///android_asset/spreadsheet/index.html")
        // Makes this activity reachable from page JavaScript as window.Android. Only methods
        // marked @JavascriptInterface, here onMessage, are callable.
        sheet_wv_sheet_content.addJavascriptInterface(this, "Android")
        // Remote WebView debugging is turned on only when the app's manifest flags it as
        // debuggable.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        sheet_sb_menu.setSheetMenuCallBack(object : YZSheetBottomMenu.SheetMenuCallBack {
            override fun updateText(content: String?) {
                // Backslashes are doubled first, so the backslashes added for quotes and newlines
                // are not doubled again. Example: the text a'b becomes the argument 'a\'b' inside
                // the JavaScript call.
                val escaped = content?.replace("\\", "\\\\")?.replace("'", "\\'")?.replace("\n", "\\n")
                loadSpreedSheetJsBridge("updateText", "'" + escaped + "'")
            }

            override fun onFontSizePick(fontSize: Int) {
                // The size is sent as a quoted string, e.g. 14 becomes fontSize('14').
                loadSpreedSheetJsBridge("fontSize", "'" + fontSize.toString() + "'")
            }

            override fun onFontColorPick(fontColor: String?) {
                loadSpreedSheetJsBridge("foreColor", "'" + fontColor + "'")
            }

            override fun onSolidColorPick(solidColor: String?) {
                loadSpreedSheetJsBridge("backColor", "'" + solidColor + "'")
            }

            override fun onHAlignPick(hAlignEnum: YZSheetBottomMenu.HAlignEnum?) {
                // The else branch also covers a null pick, which sends nothing to the page.
                when (hAlignEnum) {
                    YZSheetBottomMenu.HAlignEnum.HAlign_Left -> {
                        loadSpreedSheetJsBridge("horizontalAlignLeft")
                    }
                    YZSheetBottomMenu.HAlignEnum.HAlign_Middle -> {
                        loadSpreedSheetJsBridge("horizontalAlignCenter")
                    }
                    YZSheetBottomMenu.HAlignEnum.HAlign_Right -> {
                        loadSpreedSheetJsBridge("horizontalAlignRight")
                    }
                    else -> {}
                }
            }

            override fun onVAlignPick(vAlignEnum: YZSheetBottomMenu.VAlignEnum?) {
                when (vAlignEnum) {
                    YZSheetBottomMenu.VAlignEnum.VAlign_Top -> {
                        loadSpreedSheetJsBridge("verticalAlignTop")
                    }
                    YZSheetBottomMenu.VAlignEnum.VAlign_Center -> {
                        loadSpreedSheetJsBridge("verticalAlignCenter")
                    }
                    YZSheetBottomMenu.VAlignEnum.VAlign_Bottom -> {
                        loadSpreedSheetJsBridge("verticalAlignBottom")
                    }
                    else -> {}
                }
            }

            override fun onTextBold(bold: Boolean) {
                // Booleans are sent unquoted, e.g. bold(true). The same holds for underline and
                // wordWrap.
                loadSpreedSheetJsBridge("bold", bold.toString())
            }

            override fun onUnderLinePick(underline: Boolean) {
                loadSpreedSheetJsBridge("underline", underline.toString())
            }

            override fun onWrapPick(wrap: Boolean) {
                loadSpreedSheetJsBridge("wordWrap", wrap.toString())
            }

            override fun onTakeShoot() {
                // Requests the camera and storage permissions first. On grant, moveToSelectPhoto
                // opens the camera with request code 19.
                this@SheetPreviewActivity.moveToSelectPhotoWithPermissionCheck()
            }

            override fun onGetSysytemPhoto() {
                // Limits the pick to one image. Only the first returned path is inserted, and an
                // empty list inserts nothing.
                YZImageSelector.getInstance().selectImage(ImageSelectorOption().from(this@SheetPreviewActivity)
                        .choose(ImageSelectorOption.MediaType.OFIMAGE)
                        .showSingleMediaType(true).countable(false).max(1)
                        .singleVideo(true)
                        .forResult(object : ImageSelectCallBack {
                            override fun getPaths(paths: MutableList<String>?, isOriginal: Boolean) {
                                if (paths!!.isEmpty()) return
                                insertPicture(paths.first())
                            }
                        }))
            }

            override fun onSign() {
                // The returned value is passed to insertSign, which resolves it into a download
                // URL through YZNetServer.getPicUrl.
                SignOptions.getInstance().moveToSignPreview(context(), object : SignCallBack {
                    override fun onResult(imagePath: String?) {
                        insertSign(imagePath)
                    }

                })
            }

            override fun onSeal() {
                SealOption.getInstance().moveToSealSelect(context(), mutableListOf<String>(), true, object : SealOption.SealCallBack {
                    override fun forResult(resultPaths: String) {
                        insertSeal(resultPaths)
                    }
                })
            }

            // Needs a selected cell and at least one system field. The chosen field comes back in
            // onActivityResult under request code 20.
            override fun onLinkPick() {
                if(isCellSelected){
                    if(domainFields!=null&&domainFields!!.isNotEmpty()){
                        startActivityForResult(AssociateSystemFieldActivity.getCallingIntent(context(),JsonSerializer.getInstance().serialize(domainFields)),20)
                    }else{
                        Toast.makeText(context(),"无可关联系统值",Toast.LENGTH_LONG).show()
                    }
                }else{
                    Toast.makeText(context(),"请选中单元格",Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    //region jsbridge
    @JavascriptInterface
    fun onMessage(result: String) {
        // The page calls this on the WebView's JavaScript bridge thread, not the UI thread. In
        // read-only mode every message is ignored.
        if (isCanEdit) {
            parseActions(result)
        }
    }

    /**
     * Keys are tested in a fixed order and only the first match is handled. A message with both
     * cellSelected and undoStatus therefore updates only the selection. The literal text
     * "undefined" is dropped like an empty message.
     */
    private fun parseActions(result: String) {
        if (TextUtils.isEmpty(result) || "undefined" == result) {
            return
        }
        try {
            // Parsing and all view updates run on the UI thread, because onMessage arrives on
            // another thread.
            runOnUiThread {
                val callBackObject = JSONObject(result)
                Log.i("sheetdev","callBackObject:$callBackObject")
                if (callBackObject.has("cellSelected")) {
                    isCellSelected = true
                    updateSelectCell(callBackObject)//单元格选中
                } else if (callBackObject.has("undoStatus")) {
                    updateSheetUndoState(callBackObject.getJSONObject("undoStatus"))//更新撤销重做状态
                } else if (callBackObject.has("CellStyle")) {
                    updateSheetCellState(callBackObject.getJSONObject("CellStyle"))//更新单元格样式
                } else if (callBackObject.has("EditorStatus")) {//更新编辑状态
                } else if (callBackObject.has("Zooming")) {//缩放大小
                    updateZoomingScale(callBackObject)
                } else if (callBackObject.has("PictureSelection")) {//选中图片
                    showPopupWindow()
                    showPopupWindow()
                }
            }
        } catch (exception: Exception) {
        }
    }

    /**
     * Expects a cellSelected object holding row, col, sheetIndex and text. A missing field throws
     * and is ignored, so the stored selection is unchanged. Example: after (2,3,0), another
     * (2,3,0) does nothing, while (2,4,0) stores the new position and reopens the menu keyboard
     * with that cell's text.
     */
    private fun updateSelectCell(callBackObject: JSONObject) {
        try {
            val cellSelected = callBackObject.get("cellSelected") as JSONObject
            val row = cellSelected.getInt("row")
            val col = cellSelected.getInt("col")
            val index = cellSelected.getInt("sheetIndex")
            // Selecting the cell already selected leaves the menu unchanged.
            if (row != selectRaw || col != selectCol || index != selectSheetIndex) {
                selectRaw = row
                selectCol = col
                selectSheetIndex = index
                sheet_sb_menu.showMenuKeyBoard()
                sheet_sb_menu.setDefaultText(cellSelected.getString("text"))
            }
        } catch (ignore: Exception) {
        }

    }

    /**
     * Each absent key counts as false, so a style message without bold switches the bold toggle
     * off. The page's key for wrapping is lowercase wordwrap.
     */
    private fun updateSheetCellState(callBackObject: JSONObject) {
        try {
            val bold = if (callBackObject.has("bold")) callBackObject.getBoolean("bold") else false
            val underline = if (callBackObject.has("underline")) callBackObject.getBoolean("underline") else false
            val wordWrap = if (callBackObject.has("wordwrap")) callBackObject.getBoolean("wordwrap") else false
            sheet_sb_menu.setMenuBold(bold)
            sheet_sb_menu.setMenuUnderline(underline)
            sheet_sb_menu.setMenuWrap(wordWrap)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The page sends the zoom as a fraction. Percent formatting in the default locale turns 1.5
     * into 150%.
     */
    private fun updateZoomingScale(callBackObject: JSONObject) {
        try {
            val zooming = callBackObject.getDouble("Zooming")
            showShort(NumberFormat.getPercentInstance().format(zooming).toString())
        } catch (ignore: Exception) {

        }

    }

    /**
     * Both keys are read before either icon changes. If canRedo is missing, the exception leaves
     * both icons as they were.
     */
    private fun updateSheetUndoState(callBackObject: JSONObject) {
        try {
            val undo = callBackObject.getBoolean("canUndo")
            val redo = callBackObject.getBoolean("canRedo")
            ivUndo?.isEnabled = undo
            ivRedo?.isEnabled = redo
        } catch (ignora: Exception) {
        }

    }

    /**
     * Joins the arguments with commas into one JavaScript call fired through loadUrl, with no
     * result. String arguments must already carry their own quotes. Example: insertPicture with
     * 'abc' and 'false' becomes javascript:window.bimApp.spreadsheet.insertPicture('abc','false').
     */
    fun loadSpreedSheetJsBridge(functionName: String, vararg functionValue: Any?) {
        var value = ""
        for (item in functionValue) {
            value = if (YZTextUtils.isNull(value)) {
                value + item
            } else {
                value + "," + item
            }
        }
        sheet_wv_sheet_content.loadUrl("javascript:window.bimApp.spreadsheet.$functionName($value)")
    }

    /**
     * Joins the arguments the same way but runs them through evaluateJavascript and ignores the
     * result. The sheet JSON is inserted unquoted, so the page receives it as an object literal,
     * not a string.
     */
    private fun loadSpreedSheetData(functionName: String, vararg functionValue: Any?) {
        var value = ""
        for (item in functionValue) {
            value = if (YZTextUtils.isNull(value)) {
                value + item
            } else {
                value + "," + item
            }
        }
        sheet_wv_sheet_content.evaluateJavascript("javascript:window.bimApp.spreadsheet.$functionName($value)", object : ValueCallback<String> {
            override fun onReceiveValue(value: String?) {
            }
        })
    }

    /**
     * A call with only a function name resolves to this overload rather than the vararg one,
     * producing e.g. undo().
     */
    fun loadSpreedSheetJsBridge(functionName: String) {
        sheet_wv_sheet_content.loadUrl("javascript:window.bimApp.spreadsheet.$functionName()")
    }

    /**
     * The callback runs on the UI thread with a JSON-encoded result. This is why callers
     * deserialize it as String.
     */
    internal fun loadSpreedSheetJsBridgeWithResult(functionName: String, callback: ValueCallback<String>) {
        sheet_wv_sheet_content.evaluateJavascript("javascript:window.bimApp.spreadsheet.$functionName()", callback)
    }
    //endregion

    //region 图片
    internal fun insertPicture(path: String?) {
        // Compresses the image with setMaxSize(5), then Base64-encodes the compressed file on an
        // IO thread. It returns to the UI thread for the bridge call, whose second argument is the
        // quoted string 'false'.
        if (path == null || TextUtils.isEmpty(path)) return
        Thread(object : Runnable {
            override fun run() {
                YZImageCompressUtils.compress(context(), File(path))
                        .setMaxSize(5).asObservable().subscribeOn(Schedulers.io()).
                        observeOn(Schedulers.io()).subscribe(object : Action1<File> {
                    override fun call(file: File) {
                        val url = YZImageBase64Utils.imagePathToBase64(file.absolutePath)
                        runOnUiThread {
                            loadSpreedSheetJsBridge("insertPicture", "'" + url + "'", "'" + false + "'")
                        }
                    }
                })
            }
        }).start()
    }

    /**
     * Downloads the image on a new thread, because the network fetch cannot run on the UI thread.
     * It then converts the bitmap to Base64 and inserts it like a picture.
     */
    internal fun insertSign(fileId: String?) {
        Thread(object : Runnable {
            override fun run() {
                val bitmap = YzBitmapUtils.returnBitmap(YZNetServer.getInstance().getPicUrl(fileId))
                val url = YZImageBase64Utils.bitmapToBase64(bitmap)
                runOnUiThread {
                    loadSpreedSheetJsBridge("insertPicture", "'" + url + "'", "'" + false + "'")
                }
            }
        }).start()
    }

    /**
     * Same path as insertSign: download by id, Base64-encode, insert through insertPicture.
     */
    internal fun insertSeal(fileId: String?) {
        Thread(object : Runnable {
            override fun run() {
                val bitmap = YzBitmapUtils.returnBitmap(YZNetServer.getInstance().getPicUrl(fileId))
                val url = YZImageBase64Utils.bitmapToBase64(bitmap)
                runOnUiThread {
                    loadSpreedSheetJsBridge("insertPicture", "'" + url + "'", "'" + false + "'")
                }
            }
        }).start()
    }

    @NeedsPermission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * Opens the camera in capture-only mode. The result's path extra is inserted in
     * onActivityResult under request code 19.
     */
    fun moveToSelectPhoto() {
        startActivityForResult(CameraActivity.getCallingIntent(context(), YZCameraView.BUTTON_STATE_ONLY_CAPTURE), 19)
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to PermissionsDispatcher's handler, which calls moveToSelectPhoto once
        // the permissions are granted.
        onRequestPermissionsResult(requestCode, grantResults)
    }
    //endregion

    //region 保存数据
    /**
     * 关联系统返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result without data is ignored for both request codes. Code 19 does not check
        // resultCode; insertPicture returns early when the path is null or empty.
        super.onActivityResult(requestCode, resultCode, data)
        if(data!=null){
            if (requestCode == 19) {
                val url = data.getStringExtra("path")
                insertPicture(url)
            }else if(requestCode == 20 &&resultCode == Activity.RESULT_OK) {
                // Links are matched by key. An existing link is moved to the currently selected
                // cell; otherwise a new link is appended. Example: key k1 already linked, with
                // cell row 4, column 2 selected, gets From(2, 4, index, "sheet"), column first.
                val fieldLink = data.getSerializableExtra("SHEET_FIELD_LINK") as FieldLink
                val key = fieldLink.key //接受fieldLink
                var isExit = false
                for (link in fieldLinks!!) {
                    if (key == link.key) {
                        isExit = true
                        link.key = fieldLink.key
                        link.included = fieldLink.included
                        link.type = fieldLink.type
                        link.from = From(selectCol, selectRaw, selectSheetIndex, "sheet")
                        break
                    }
                }
                if (!isExit) {
                    val fl = FieldLink()
                    fl.from = From(selectCol, selectRaw, selectSheetIndex, "sheet")
                    fl.key = fieldLink.key
                    fl.included = fieldLink.included
                    fl.type = fieldLink.type
                    fieldLinks!!.add(fl)

                    // Only a newly added link asks the page to mark its cell. The JSON is passed
                    // unquoted, e.g. {"locate":true,"row":4,"col":2,"index":0}. A relinked key
                    // only changes its From locally.
                    val json = JSONObject()
                    json.put("locate", true)
                    json.put("row", selectRaw)
                    json.put("col", selectCol)
                    json.put("index", selectSheetIndex)
                    loadSpreedSheetJsBridge("isLocateRelationCell",json.toString())
                }
            }
        }
    }

    /**
     * The result intent carries only the image path and the links JSON. The sheet data itself goes
     * back through the static sheetData and through fileListBean when one is open, before
     * RESULT_OK is set.
     */
    private fun backWithData(imgPath: String?, sheetDataJson: String?) {
        val intent = Intent()
        intent.putExtra("KEK_SHEET_COMMON_IMAGE_PATH", imgPath)
        intent.putExtra("KEK_SHEET_LINKED_FIELD", JsonSerializer.getInstance().serialize(fieldLinks))
        sheetData = JsonSerializer.getInstance().deserialize(sheetDataJson, String::class.java)
        if(fileListBean!=null){
            fileListBean!!.data = sheetData
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * In edit mode back always saves and returns RESULT_OK. In read-only mode it finishes without
     * setting a result.
     */
    override fun onBackPressed() {
        if (isCanEdit) {
            saveAndExist()
        } else {
            finish()
        }
    }
    //endregion

    override fun onDestroy() {
        // Unregisters before posting MultiDataChangeEvent, so other subscribers can react to
        // changes in the shared file list. The WebView is destroyed last.
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().post(MultiDataChangeEvent())
        super.onDestroy()
        rootName = ""
        sheet_wv_sheet_content.destroy()
    }

    /**
     * Created on first use and reused for every later picture selection.
     */
    private var popupWindow: PopupWindow? = null

    @SuppressLint("InflateParams", "ClickableViewAccessibility")
    private fun showPopupWindow() {
        // The popup is built once. It does not take focus, outside touches dismiss it, and the
        // interceptor returns false so touches are handled normally.
        if (popupWindow == null) {
            val contentView = LayoutInflater.from(this).inflate(
                    R.layout.sheet_pic_select_menu, null)
            popupWindow = PopupWindow(contentView,
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
            popupWindow!!.isTouchable = true
            popupWindow!!.isFocusable = false
            popupWindow!!.isOutsideTouchable = true
            popupWindow!!.setTouchInterceptor(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    return false
                }
            })
            popupWindow!!.setBackgroundDrawable(getResourceDrawable(R.drawable.sheet_white))
            popupWindow!!.animationStyle = R.style.PopupAnimation
            contentView.findViewById<TextView>(R.id.sheet_pic_menu_delete).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    loadSpreedSheetJsBridge("removePicture")
                    popupWindow!!.dismiss()
                }
            })
        }
        // Centered on the WebView and shifted 400 pixels up.
        popupWindow!!.showAtLocation(sheet_wv_sheet_content, Gravity.CENTER, 0, -400)
    }

    /**
     * Clears sheetData so that the relaunched initData falls through to fileListBeanList at the
     * new position. It then starts a fresh instance with the same flags and finishes this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenEvent(fileOpenEvent: FileOpenEvent) {
        sheetData = null
        selectPosition = fileOpenEvent.position
        startActivity(SheetPreviewActivity.getCallingIntent(context(), isCanEdit, isFromCost))
        finish()
    }

    /**
     * This screen has no presenter.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? = null

    override fun hideKeyBoardOutSide(ev: MotionEvent): Boolean {
        return true
    }
}
