/*
 * Builds a multi-sheet record screen: the user picks a root folder or single Excel workbooks, the
 * picked files are listed in an ExcelListAdapter, and each workbook is parsed by a spreadsheet
 * page loaded in a local WebView. After every change to the list, resetMultiSheetDetail walks the
 * adapter's items on a worker thread and rebuilds the folders and sheets of multiSheetData, which
 * createSheet and saveDraft then pass to the presenter. The worker thread drives the WebView by
 * posting calls to the UI thread and polling flags that the page and its callbacks set. Preview
 * and edits go through SheetPreviewActivity's static fields and EventBus events, which arrive only
 * while this screen is resumed.
 */
package net.pelsator.module.sheet.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.io.File
import java.io.Serializable
import java.util.ArrayList

import net.pelsator.lib.common.util.MD5Util
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.sheet.FileOpenEvent
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplate
import net.pelsator.module.baseService.entity.sheet.entity.multidata.FileListBean
import net.pelsator.module.baseService.entity.sheet.entity.multidata.Folder
import net.pelsator.module.baseService.entity.sheet.entity.multidata.MultiDataChangeEvent
import net.pelsator.module.baseService.entity.sheet.entity.multidata.MultiSheetData
import net.pelsator.module.baseService.entity.sheet.entity.multidata.Sheet
import net.pelsator.module.baseService.ui.pickfolder.PickFileActivity
import net.pelsator.module.baseService.utils.YZBase64Utils
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.presenter.MultiSheetCreatePresenter
import net.pelsator.module.sheet.ui.adapter.ExcelListAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observable

/**
 * Description：多sheet创建页面
 */
@SuppressLint("SetJavaScriptEnabled")
open class MultiSheetCreateActivity : BaseCreateSheetActivity<ISheetContract.IMultiSheetCreatePresenter>(), ISheetContract.IMultiSheetCreateView {

    /**
     * Chooses the picker used by the upload button. When true, the picker is limited to xlsx and
     * xls files under request code 2457. When false, the general picker opens under 2456. Only
     * buildTemplateView sets it, from the template's multiSheetData.
     */
    protected var tabulate: Boolean
        private set

    /**
     * Holds the picked files, and its objectList is the input that resetMultiSheetDetail turns
     * into folders and sheets. It is created in initMultiView, so it must not be used before
     * initView runs.
     */
    protected lateinit var mAdapter: ExcelListAdapter

    /**
     * Comes from the template in buildTemplateView. resetMultiSheetDetail overwrites its folders
     * and sheets and asserts that it is non-null.
     */
    protected var multiSheetData: MultiSheetData? = null

    /**
     * Root folder picked under request code 2456. When set, resetMultiSheetDetail appends it as
     * the last Folder. The delete-all dialog clears it.
     */
    internal var topFileListBean: FileListBean? = null

    companion object {

        /**
         * The bundle's extras are copied first, so the template id and process flag written after
         * them replace any entries with the same keys. A null process is stored as a null
         * Serializable extra.
         */
        fun getCallingIntent(context: Context, templateId: String, process: Boolean?, bundle: Bundle?): Intent {
            val intent = Intent(context, MultiSheetCreateActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            intent.putExtra("KEK_SHEETS_TEMPLATE_ID", templateId)
            intent.putExtra("KEK_SHEET_PROCESS", process as Serializable?)
            return intent
        }
    }

    init {
        tabulate = false
    }

    /**
     * Sends multiSheetData as the last resetMultiSheetDetail left it. category must be non-null
     * here, or the !! throws.
     */
    override fun createSheet(title: String, date: String, links: List<VoLink>, docIds: List<String>, isSubmit: Boolean, isLocked: Boolean): Observable<String> {
        return presenter.createMultiSheet(title, date, links, docIds, multiSheetData, false, category!!, isSubmit, VoSelectNode.getNodeIds(selectedProcessAssignee))
    }

    /**
     * Takes the same inputs as createSheet, but has no Observable to hand back, so the presenter
     * call's result is not returned.
     */
    override fun saveDraft(title: String, date: String, links: List<VoLink>, docIds: List<String>, isSubmit: Boolean) {
        presenter.createDraftMultiSheet(title, date, links, docIds, multiSheetData, category!!, isSubmit, VoSelectNode.getNodeIds(selectedProcessAssignee))
    }

    /**
     * Without multiSheetData the screen cannot build sheets, so it shows a short message and
     * finishes. Otherwise tabulate is copied, and a null tabulate inside the data throws on the
     * !!.
     */
    override fun buildTemplateView(voSheetTemplate: VoSheetTemplate) {
        multiSheetData = voSheetTemplate.multiSheetData
        if (multiSheetData != null) {
            tabulate = multiSheetData!!.tabulate!!
        } else {
            showShort("数据加载异常")
            finish()
        }
    }

    override fun initView() {
        super.initView()
        initMultiView()
        // Hides the inherited preview view, since previews here go through onOpenEvent and
        // SheetPreviewActivity.
        tvPreview?.visibility = View.GONE
    }

    // Set by the page, through onMessage, once a workbook import has finished.
    @Volatile
    private var imported = false

    /**
     * The page calls this on a JavaScript bridge thread, not the UI thread. Only the exact string
     * imported sets the flag; anything else is just logged.
     */
    @JavascriptInterface
    public fun onMessage(result: String) {
        Log.d("TAG", "onMessage: $result")
        if (result == "imported") imported = true
    }

    /**
     * Sets up the spreadsheet WebView, which serves only to parse workbooks, then the file list
     * and its delete-all and upload buttons.
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initMultiView() {
        val webSettings = findViewById<WebView>(R.id.sheet_wv).settings
        webSettings.javaScriptEnabled = true
        webSettings.setSupportMultipleWindows(true)
        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.blockNetworkImage = false
        val chromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress is shown on every progress tick and on page start, and is hidden once
                // onPageFinished fires.
                showProgress()
            }
        }
        findViewById<WebView>(R.id.sheet_wv).webChromeClient = chromeClient
        val client = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showProgress()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideProgress()
            }
        }
        findViewById<WebView>(R.id.sheet_wv).webViewClient = client
        findViewById<WebView>(R.id.sheet_wv).loadUrl("file:///android_asset/spreadsheet/index.html")
        // Exposes this activity under the name Android, which the import scripts call to report
        // back through onMessage.
        findViewById<WebView>(R.id.sheet_wv).addJavascriptInterface(this, "Android")
        // Remote debugging of WebView content is turned on only for debuggable builds, as read
        // from the application's flags.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

        findViewById<LinearLayout>(R.id.sheet_ll_multi_sheet).visibility = View.VISIBLE
        mAdapter = ExcelListAdapter(context())
        mAdapter.setCanDelete(true)
        // Removing an item rebuilds multiSheetData so that it matches the list.
        mAdapter.onDeleted = { resetMultiSheetDetail() }
        findViewById<RecyclerView>(R.id.sheet_rv_sheet).layoutManager = LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.sheet_rv_sheet).adapter = mAdapter
        // Nested scrolling and focus are turned off, so the list scrolls with its parent and does
        // not take focus.
        findViewById<RecyclerView>(R.id.sheet_rv_sheet).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.sheet_rv_sheet).isFocusable = false
        findViewById<RecyclerView>(R.id.sheet_rv_sheet).isFocusableInTouchMode = false
        findViewById<ImageView>(R.id.sheet_iv_delete_sheet).setOnClickListener {
            YZDialogBuilder.create(context())
                    .withContent(R.string.base_sure_delete_all_file)
                    .withPositive(R.string.ui_sure) {
                        it.dismiss()
                        // Restores the initial state: upload shown, delete hidden, no root, and
                        // multiSheetData rebuilt from the emptied list.
                        findViewById<TextView>(R.id.sheet_tv_folder_name).text = ""
                        findViewById<TextView>(R.id.sheet_tv_folder_name).visibility = View.GONE
                        findViewById<ImageView>(R.id.sheet_iv_delete_sheet).visibility = View.GONE
                        findViewById<ImageView>(R.id.sheet_iv_upload_sheet).visibility = View.VISIBLE
                        topFileListBean = null
                        mAdapter.clearData()
                        resetMultiSheetDetail()
                    }
                    .withNegative(R.string.ui_cancel) {
                        it.dismiss()
                    }
                    .buildAlert().show()
        }
        findViewById<ImageView>(R.id.sheet_iv_upload_sheet).setOnClickListener {
            if (tabulate) {
                // The request code decides which branch of onActivityResult handles the chosen
                // path.
                startActivityForResult(PickFileActivity.getCallingIntent(context(), "xlsx", "xls"), 2457)
            } else {
                startActivityForResult(PickFileActivity.getCallingIntent(context()), 2456)
            }
        }
    }

    override fun createPresenter(): ISheetContract.IMultiSheetCreatePresenter {
        return MultiSheetCreatePresenter()
    }

    override fun initIntent() {
        super.initIntent()
        if (intent != null) {
            if (intent.extras != null) {
                // Each list is null when its key is absent.
                links = intent.extras!!.getParcelableArrayList("MODEL_CREATE_ASSOCIATE_ENTITY")
                viewPorts = intent.extras!!.getParcelableArrayList("MODEL_CREATE_ASSOCIATE_VIEWPORT")
                selectionSets = intent.extras!!.getParcelableArrayList("MODEL_CREATE_ASSOCIATE_SELECTIONSET")
            }
        }
    }

    override fun previewSheet(title: String, date: String, links: List<VoLink>, docIds: List<String>) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled picks and results without data are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                if (requestCode == 2456) {
                    val path = intent.getStringExtra("PATH")
                    val file = File(path)
                    findViewById<TextView>(R.id.sheet_tv_folder_name).text = file.name
                    findViewById<TextView>(R.id.sheet_tv_folder_name).visibility = View.VISIBLE
                    // The root's id is computed by MD5Util from its absolute path. The root starts
                    // at level 0 with an empty child list.
                    topFileListBean = FileListBean(MD5Util.getStringMD5String(file.absolutePath), null, false, true, 0, file.absolutePath, file.name, null, ArrayList())
                    // The presenter is given the root with 1 and null, and the root's child list
                    // is then handed to the adapter.
                    presenter.addData(topFileListBean!!, 1, null)
                    mAdapter.checkLevelAndSetData(topFileListBean!!.child)
                    findViewById<ImageView>(R.id.sheet_iv_upload_sheet).visibility = View.GONE
                    findViewById<ImageView>(R.id.sheet_iv_delete_sheet).visibility = View.VISIBLE
                    resetMultiSheetDetail()
                } else if (requestCode == 2457) {
                    val path = intent.getStringExtra("PATH")
                    val file = File(path)
                    // A workbook picked this way gets an empty id and is added to the list
                    // directly, with no root folder and no folder name shown.
                    val newFile = FileListBean("", null, false, false, 0, file.absolutePath, file.name, null, ArrayList())
                    mAdapter.addData(newFile)

                    findViewById<ImageView>(R.id.sheet_iv_delete_sheet).visibility = View.VISIBLE
                    resetMultiSheetDetail()
                }
            }

        }
    }

    /**
     * The walk runs on a new thread because setSheetAndFolder sleeps while it waits for work
     * posted to the UI thread. On the UI thread those posts could never run, and the wait loops
     * would never end.
     */
    private fun resetMultiSheetDetail() {
        showProgress(R.string.sheet_sheet_decode)
        Thread {
            val folders = ArrayList<Folder>()
            val sheets = ArrayList<Sheet>()
            val data = mAdapter.objectList
            setSheetAndFolder(folders, sheets, data)
            if (topFileListBean != null) {
                // The root is added after the walk, so it is always last in folders.
                folders.add(Folder(topFileListBean!!.name, topFileListBean!!.id, topFileListBean!!.parentId, topFileListBean!!.level))
            }
            // Folders and sheets are replaced as a whole, so removed items drop out.
            multiSheetData!!.folders = folders
            multiSheetData!!.sheets = sheets
            hideProgress()
        }.start()
    }

    /**
     * Walks the list depth first. A folder adds a Folder, and its children are walked only when
     * isExpand is false. A file with cached data adds a Sheet at once. Otherwise, an xlsx file is
     * parsed in the WebView and an xls file is uploaded first, and the result is stored in
     * bean.data so later walks reuse it. Other file types add nothing. Example: folder A, not
     * expanded, with child b.xlsx whose data is null, followed by c.txt, gives folders [A] and one
     * Sheet for b.xlsx after one import.
     */
    private fun setSheetAndFolder(folders: ArrayList<Folder>, sheets: ArrayList<Sheet>, data: List<FileListBean>) {
        for (bean in data) {
            if (bean.isFolder) {
                folders.add(Folder(bean.name, bean.id, bean.parentId, bean.level))
                if (!bean.isExpand) {
                    setSheetAndFolder(folders, sheets, bean.child)
                }
            } else {
                if (bean.data != null) {
                    sheets.add(Sheet(bean.data, bean.name, bean.parentId))
                } else {
                    if (bean.name.endsWith("xlsx")) {
                        val base64 = YZBase64Utils.fileToBase64(bean.path)
                        // WebView calls must be made on the UI thread, so the import is posted.
                        // The page tells onMessage once the import is done or has failed, and only
                        // then is getData read.
                        imported = false
                        findViewById<WebView>(R.id.sheet_wv).post {
                            findViewById<WebView>(R.id.sheet_wv).loadUrl("javascript:Promise.resolve().then(function () { return window.bimApp.spreadsheet.importBase64Data(\"data:application/vnd.openxmlformats-officedocument.spreadsheetml.sheet;base64," + base64 + "\") }).finally(function () { Android.onMessage('imported') })")
                        }
                        while (!imported) {
                            Thread.sleep(50)
                        }
                        // The evaluateJavascript callback runs on the UI thread with getData's
                        // result and clears isParsing. Until then the loop below blocks the
                        // worker, so sheets are added in list order.
                        var isParsing = true
                        findViewById<WebView>(R.id.sheet_wv).post {
                            findViewById<WebView>(R.id.sheet_wv).evaluateJavascript("javascript:window.bimApp.spreadsheet.getData()") { value ->
                                bean.data = value
                                sheets.add(Sheet(bean.data, bean.name, bean.parentId))
                                isParsing = false
                            }
                        }
                        while (isParsing) {
                            Thread.sleep(50)
                        }
                    } else if (bean.name.endsWith("xls")) {
                        var isUploading = true
                        // The upload result arrives through this callback while the worker waits
                        // on isUploading below. Both callback methods clear the flag, so the wait
                        // ends on success and on failure.
                        presenter.uploadExcel(bean.path, object : MultiSheetCreatePresenter.CallBack {
                            override fun uploadSuccess(path: String) {
                                // The file at the returned path is imported the same way as an
                                // xlsx and is deleted once its data has been read.
                                val base64 = YZBase64Utils.fileToBase64(path)
                                imported = false
                                findViewById<WebView>(R.id.sheet_wv).post {
                                    findViewById<WebView>(R.id.sheet_wv).loadUrl("javascript:Promise.resolve().then(function () { return window.bimApp.spreadsheet.importBase64Data(\"data:application/vnd.openxmlformats-officedocument.spreadsheetml.sheet;base64," + base64 + "\") }).finally(function () { Android.onMessage('imported') })")
                                }
                                // Same wait for the page to finish the import before getData is
                                // called.
                                while (!imported) {
                                    Thread.sleep(50)
                                }
                                var isParsing = true
                                findViewById<WebView>(R.id.sheet_wv).post {
                                    findViewById<WebView>(R.id.sheet_wv).evaluateJavascript("javascript:window.bimApp.spreadsheet.getData()") { value ->
                                        bean.data = value
                                        sheets.add(Sheet(bean.data, bean.name, bean.parentId))
                                        isParsing = false
                                    }
                                }
                                while (isParsing) {
                                    Thread.sleep(50)
                                }
                                val file = File(path)
                                if (file.exists() && file.isFile) {
                                    file.delete()
                                }
                                isUploading = false
                            }

                            override fun uploadFail() {
                                // On failure bean.data stays null, so no Sheet is added and the
                                // next rebuild tries the upload again.
                                showError(bean.name + resources.getString(R.string.sheet_decode_fail))
                                isUploading = false
                            }
                        })
                        while (isUploading) {
                            Thread.sleep(50)
                        }
                    }
                }
            }
        }
    }

    /**
     * Hands the list to SheetPreviewActivity through its static fields before starting it. Any
     * earlier sheetData is cleared, the items are copied into its fileListBeanList, and the tapped
     * position and root name are set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenEvent(event: FileOpenEvent) {
        SheetPreviewActivity.sheetData = null
        SheetPreviewActivity.fileListBeanList.clear()
        SheetPreviewActivity.fileListBeanList.addAll(mAdapter.objectList)
        SheetPreviewActivity.selectPosition = event.position
        SheetPreviewActivity.rootName = findViewById<TextView>(R.id.sheet_tv_folder_name).text.toString()
        startActivity(SheetPreviewActivity.getCallingIntent(this, true))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeEvent(event: MultiDataChangeEvent) {
        // Takes back the list that SheetPreviewActivity holds, which it may have edited, then
        // rebuilds multiSheetData from it.
        mAdapter.resetData(SheetPreviewActivity.fileListBeanList)
        resetMultiSheetDetail()
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause means events reach this screen only while
        // it is resumed.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }
}
