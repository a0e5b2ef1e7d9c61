/*
 * Shows the detail screen for one sheet. It reads a sheet id and category from the launching
 * intent and asks the presenter for the sheet. When the sheet arrives through renderSheet, the
 * screen stores its flags, requests permissions and, on the first load only, builds a tabbed pager
 * and a bottom operation area. Sheets under a workflow process get a workflow operation fragment,
 * an approval log, an optional process graph and comments; unprocessed sheets get a local
 * operation fragment and their own log. A "more" menu built from the sheet flags and permission
 * results dispatches share, preview, recall, close, comment, delete and office export, and
 * refreshes go through getData.
 */
package net.pelsator.module.sheet.ui.activity

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader

import java.io.File

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.util.YZListUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.common.util.YZToastManager
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.router.callback.ResultCallBack
import net.pelsator.lib.router.event.WorkflowRefreshEvent
import net.pelsator.lib.router.provider.IFunctionProvider
import net.pelsator.lib.router.provider.IWorkflowProvider
import net.pelsator.lib.share.ShareType
import net.pelsator.lib.share.ShareUtils
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.lib.ui.yzdialog.YZProgressDialog
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.auth.event.AuthEvent
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.sheet.SheetsCategoryEnum
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet
import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.module.baseService.ui.CommonPreviewActivity
import net.pelsator.module.baseService.utils.DialogSelectCallBacks
import net.pelsator.module.baseService.utils.YZBottomDialogUtils
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.presenter.SheetDetailOperationPresenter
import net.pelsator.module.sheet.ui.fragment.BaseSheetDetailFragment
import net.pelsator.module.sheet.ui.fragment.CommonSheetDetailFragment
import net.pelsator.module.sheet.ui.fragment.CustomSheetDetailFragment
import net.pelsator.module.sheet.ui.fragment.MultiSheetDetailFragment
import net.pelsator.module.sheet.ui.fragment.NoProcessSheetOperationFragment
import net.pelsator.module.sheet.ui.fragment.SheetCommentFragment
import net.pelsator.module.sheet.ui.fragment.UnProcessSheetApprovalLogFragment
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowEnum
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowResourceEnum
import net.pelsator.module.workflow.ui.fragment.WorkFlowFragment
import net.pelsator.module.workflow.ui.fragment.WorkflowOperationFragment
import net.pelsator.tab.tablayout.SlidingTabLayout
import net.pelsator.tab.tablayout.listener.OnTabSelectListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observable

/**
 * Reachable by the router path "/form/detail" as well as by getCallingIntent; either way the
 * extras must use the same keys that initIntent reads.
 */
@Route(path = "/form/detail")
class SheetDetailActivity :BaseActivity<ISheetContract.ISheetDetailOperationPresenter>(),ISheetContract.ISheetDetailOperationView {

    companion object {
        /**
         * Builds the launch intent; the two extra keys written here are the ones initIntent reads
         * back, so renaming one side alone would leave sheetId or category unset.
         */
        fun getCallingIntent(context : Context, sheetId : String, category : String) : Intent{
            var intent = Intent(context,SheetDetailActivity::class.java)
            intent.putExtra("KEK_SHEET_ID", sheetId)
            intent.putExtra("KEK_SHEET_CATEGORY",category)
            return intent
        }

    }


    /**
     * Both are set by initIntent; sheetId is later used with !! in getData, initView and the menu
     * actions, so it must be non-null by the time onCreate calls getData.
     */
    var sheetId: String? = ""
        private set
    var category: String? = ""
        private set
    /**
     * Both come from the loaded sheet; initView adds the process graph tab only when both are
     * present, and recall and close need a non-empty processId.
     */
    private var processTemplateId: String? = null
    private var processId: String? = null
    /**
     * Starts true and is overwritten by renderSheet; it decides between the workflow path
     * (approval log, comments, workflow operation fragment) and the unprocessed path.
     */
    private var processed: Boolean = true
    /**
     * Also serves as the "already built" marker: renderSheet calls initView only while this is
     * null, so later reloads update fields and menus but keep the existing tabs.
     */
    private var pageAdapter: CommonFragmentAdapter? = null
    private var tabLayout: SlidingTabLayout? = null
    /**
     * 根据不同的sheet显示不同的fragment
     */
    var contentFragment: BaseSheetDetailFragment<*>? = null
        private set
    /**
     * Kept in a field so getData and onActivityResult can reach the router-built approval log.
     */
    private var approvalLogFragment: BaseFragment<*>? = null
    private var workFlowProvider: IWorkflowProvider? = null
    /**
     * Only the one of workflowOperation and operationFragment that matches processed is created;
     * the other stays null and the null-safe calls in getData and onActivityResult skip it.
     */
    private var workflowOperation: WorkflowOperationFragment? = null
    private var operationFragment: NoProcessSheetOperationFragment? = null
    /**
     * Sheet type from the server, compared with SheetsCategoryEnum values to pick the content
     * fragment and to decide whether preview is offered.
     */
    private var type: String? = ""
    /**
     * A single progress dialog, reused by showProgress and setProgress and dismissed by
     * hideProgress.
     */
    private var currentDialog: YZProgressDialog? = null
    private var voMedia: VoMedia? = null
    private var sheetName: String? = null
    /**
     * Passed to the comment activity by selectedUsers; starts as an empty string and is replaced
     * from the sheet.
     */
    private var currentActivityId: String? = ""
    /**
     * Compared against "excel" and "word"; it picks the export file extension and gates the
     * preview and export menu items.
     */
    private var sheetPrinter: String? = null
    /**
     * Derived in renderSheet from the current user; together with isFinish these flags are handed
     * to NoProcessSheetOperationFragment.
     */
    private var isUnprocessAssignee: Boolean = false
    private var isCreateBy: Boolean = false
    private var isFinish: Boolean = false

    /**
     * Permissions carried on the sheet itself; each one can add an entry in showAuthList.
     */
    private var canRecall: Boolean = false
    private var canClose: Boolean = false
    private var canComment: Boolean = false

    //权限
    private lateinit var ivNav: ImageView
    /**
     * hasOwnAuth, hasDeleteAuth and hasShareDownloadAuth are filled by onAuthEvent after initAuth,
     * and all start false until the matching event arrives; isCreate comes from the sheet.
     */
    private var hasOwnAuth: Boolean = false
    private var isCreate: Boolean = false
    private var hasDeleteAuth: Boolean = false
    private var hasShareDownloadAuth: Boolean = false


    override fun createPresenter(): ISheetContract.ISheetDetailOperationPresenter = SheetDetailOperationPresenter()


    /**
     * View callback for a failed share link; it shows the same error text as a failed doShare.
     */
    override fun shareFail() {
        showShort(net.pelsator.module.sheet.R.string.base_url_copy_error)
    }

    /**
     * Hands the link to ShareUtils with the cached nick name and belongtoName; the share dialog is
     * hidden only when ShareUtils reports success, otherwise it stays open with an error toast.
     */
    override fun doShare(url: String, shareType: ShareType) {
        if (!ShareUtils.shareFile(context(), url, shareType,
                AppBaseCache.getInstance()!!.nickName,R.string.base_title_share_sheet,AppBaseCache.getInstance().belongtoName)) {
            showShort(net.pelsator.module.sheet.R.string.base_url_copy_error)
        } else {
            ShareUtils.hideDialog()
        }
    }

    /**
     * An empty path is ignored; otherwise the preview screen opens titled with sheetName, which
     * must already be set by renderSheet because of the !!.
     */
    override fun renderPreviewSheet(path: String) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        startActivity(CommonPreviewActivity.enter(context(), path, sheetName!!))
    }

    /**
     * Runs on every sheet load, first and repeated. It copies the sheet's state into fields,
     * requests permissions, toggles the bottom area, and builds the pager only on the first call.
     * processed and assignees must be non-null, since both are forced with !!. Example: assignees
     * ["u1","u2"], current user "u2", createdBy "u1" gives isUnprocessAssignee true and isCreateBy
     * false; a finishedAt timestamp makes isFinish true.
     */
    override fun renderSheet(sheet: VoSheet) {
        type = sheet.type
        this.processTemplateId = sheet.processTemplateId
        this.processId = sheet.processId
        this.processed = sheet.processed!!
        this.voMedia = sheet.processImage
        this.sheetName = sheet.name
        this.sheetPrinter = sheet.printer
        this.isCreate = sheet.isCreate
        this.canRecall = sheet.canRecall
        this.canClose = sheet.canClose
        this.canComment = sheet.canComment
        this.currentActivityId = sheet.currentActivityId
        val assignees = sheet.assignees
        val userId = AppBaseCache.getInstance().userId
        isUnprocessAssignee = assignees?.contains(userId)!!
        isCreateBy = sheet.createdBy == userId
        isFinish = !YZTextUtils.isNull(sheet.finishedAt)
        // Runs on every load, so permissions are requested again after each refresh; the answers
        // come back through onAuthEvent.
        initAuth()
        changeBottomOperation(sheet.canReEdit)
        if (pageAdapter == null) {
            initView()
        }
    }

    /**
     * Handles the delete outcome: success shows a toast and closes the activity, and any other
     * result shows the failure text and keeps the screen open.
     */
    override fun renderResult(result: ResultEnum) {
        if (result == ResultEnum.SUCCESS) {
            showShort(net.pelsator.module.sheet.R.string.base_delete_success)
            finish()
        } else {
            showShort(net.pelsator.module.sheet.R.string.base_delete_fail)
        }
    }

    /**
     * The layout is created first because renderSheet, changeBottomOperation and initView look up
     * its views. EventBus registration here is balanced by the unregister call in onDestroy, and
     * initNav adds the menu icon last.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        createView(R.layout.sheet_activity_detail, 0, true, true)
        lightStatusBar()
        EventBus.getDefault().register(this)
        getData()
        initProvider()
        initNav()
    }

    /**
     * Reads the two extras written by getCallingIntent; a missing or empty category falls back to
     * "default", so later category!! calls get a value.
     */
    override fun initIntent() {
        if (intent != null) {
            sheetId= intent.getStringExtra("KEK_SHEET_ID")
            category= intent.getStringExtra("KEK_SHEET_CATEGORY")
            if (TextUtils.isEmpty(category)) {
                category ="default"
            }
        }
    }

    /**
     * Adds pages in the same order as their tab titles, so adapter index i matches title i.
     * Example: a processed sheet with a template and process id gets four pages (content, approval
     * log, process graph, comments) with titles 0 to 3. An unprocessed sheet without a process
     * gets two pages, content and the unprocessed log, with titles 0 and 1.
     */
    private fun initView() {
        val strs = ArrayList<String>()
        pageAdapter = CommonFragmentAdapter(fragmentManager)
        tabLayout = findViewById(net.pelsator.module.sheet.R.id.tab_container)
        // Thanks to the null checks the content fragment is created only once; all three variants
        // receive the full intent extras, and any other type leaves contentFragment null.
        if (type == SheetsCategoryEnum.SHEET.value) {
            if (contentFragment == null) {
                contentFragment = CommonSheetDetailFragment.newInstance(intent.extras!!)
            }
        } else if (type == SheetsCategoryEnum.CUSTOM.value) {
            if (contentFragment == null) {
                contentFragment = CustomSheetDetailFragment.newInstance(intent.extras!!)
            }
        } else if (type ==  SheetsCategoryEnum.MULTI_SHEET.value) {
            if (contentFragment == null) {
                contentFragment = MultiSheetDetailFragment.newInstance(intent.extras!!)
            }
        }

        pageAdapter?.addFragment(contentFragment)

        // Fetched by router path and cast, so this is null if nothing is registered for that path.
        approvalLogFragment = ARouter.getInstance().build("/workflow/approval/log")
                .withString("WORKFLOW_RESOURCE_ID", sheetId)
                .withString("WORKFLOW_RESOURCE_TYPE", WorkflowResourceEnum.SHEET.value)
                .withString("WORKFLOW_RESOURCE_CATEGORY",getFunctionName())
                .navigation(this) as BaseFragment<*>?
        val unProcessSheetApprovalLogFragment = UnProcessSheetApprovalLogFragment.newInstance(sheetId!!,getFunctionName())
        // A processed sheet uses the workflow approval log and an unprocessed one uses the local
        // log; either way it fills page 1.
        if (processed) {
            pageAdapter?.addFragment(approvalLogFragment)
        } else {
            pageAdapter?.addFragment(unProcessSheetApprovalLogFragment)
        }
        // Titles 0 and 1 are always added, matching the content page and the log page.
        strs.add(resources.getStringArray(net.pelsator.module.sheet.R.array.sheet_detail_array)[0])
        strs.add(resources.getStringArray(net.pelsator.module.sheet.R.array.sheet_detail_array)[1])
        findViewById<ViewPager>(R.id.sheet_vp_container_detail).adapter = pageAdapter
        //工作流图
        if (processTemplateId != null && !YZTextUtils.isNull(processId)) {
            // Without the graph tab, the comments tab, if present, sits at page 2 while still
            // using title index 3.
            pageAdapter?.addFragment(WorkFlowFragment.newInstance(processTemplateId!!, sheetId))
            strs.add(resources.getStringArray(net.pelsator.module.sheet.R.array.sheet_detail_array)[2])
        }
        //sheet评论
        if (processed) {
            // Comments exist only for processed sheets; missing ids are passed as empty strings
            // rather than null.
            pageAdapter?.addFragment(SheetCommentFragment.newInstance((sheetId ?: ""), (processId ?: "")))
            strs.add(resources.getStringArray(net.pelsator.module.sheet.R.array.sheet_detail_array)[3])
        }
        tabLayout!!.setViewPager(findViewById<ViewPager>(R.id.sheet_vp_container_detail), strs.toTypedArray())
        // Keeping every page in the off-screen limit means no page fragment is destroyed when the
        // user switches tabs.
        findViewById<ViewPager>(R.id.sheet_vp_container_detail).offscreenPageLimit = (pageAdapter?.count ?: 0)
        tabLayout!!.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {

            }

            override fun onTabReselect(position: Int) {

            }
        })
        //处理重新编辑事件
        findViewById<LinearLayout>(R.id.sheet_ll_reedit).setOnClickListener{
            // The re-edit bar delegates to the content fragment; changeBottomOperation decides
            // whether the bar is visible.
            contentFragment?.reEdit()
        }
        // The bottom area and title depend on processed and category, so they run after
        // renderSheet has stored them.
        initBottomOperation()
        initTitle()
    }

    private fun initTitle() {
        val title= String.format(getString(net.pelsator.module.sheet.R.string.sheet_detail_title),getFunctionName())
        setTitle(title)
    }

    /**
     * Looks the provider up on each call. A non-empty category is mapped to its module name,
     * otherwise the generic form name is used; the result labels the title and both log fragments.
     */
    private fun getFunctionName():String{
        val functionProvider = ARouter.getInstance().build("/form/function").navigation() as IFunctionProvider
        return if(!YZTextUtils.isNull(category)){
           functionProvider.getModuleNameByCategory(category!!)
        }
        else{
            getString(R.string.sheet_func_name_form)
        }

    }

    /**
     * Each tap opens a bottom list built fresh from showAuthList, so it reflects the latest flags
     * and permissions. Selections are matched by their displayed text, so each comparison here
     * must use the same string resource as the item it targets in showAuthList.
     */
    private fun initNav() {
        ivNav = addImageMenu(R.drawable.base_ic_nav_more, View.OnClickListener {
            YZBottomDialogUtils.showDialog(this@SheetDetailActivity, showAuthList(),
                    object : DialogSelectCallBacks {
                        override fun onDialogItemSelect(item: YZSelectItem, dialog: YZSelectBottomDialog) {
                            dialog.dismiss()
                            val name = item.name
                            if (name == resources.getString(net.pelsator.module.sheet.R.string.base_share)) {
                                createShareFile()
                            } else if (name == resources.getString(net.pelsator.module.sheet.R.string.base_preview)) {
                                previewSheet()
                            } else if (name == resources.getString(WorkflowEnum.DELETE.value)) {
                                // Delete and close both ask for confirmation first; recall runs
                                // without one.
                                deleteSheet()
                            } else if (name == resources.getString(WorkflowEnum.CLOSE.value)) {
                                closeSheet()
                            } else if (name == resources.getString(WorkflowEnum.RECALL.value)) {
                                //撤回
                                recallSheet()
                            } else if (name == resources.getString(net.pelsator.module.sheet.R.string.base_comment)) {
                                //评论@人
                                selectedUsers()
                            } else if (name == resources.getString(R.string.sheet_import)) {
                                importSheet()
                            }
                        }
                    })
        })
    }

    /**
     * Opens the comment screen for mentioning users; both sheetId and currentActivityId must be
     * non-null.
     */
    fun selectedUsers() {
        startActivity(SheetCommentActivity.getCallingIntent(context(), sheetId!!, currentActivityId!!))
    }

    /**
     * Exports the sheet in office format to the public Documents folder. The file name is the
     * sheet name with every dot removed plus an extension taken from sheetPrinter: "Q1.plan" with
     * "excel" becomes "Q1plan.xlsx", and any other printer value adds no extension. The request
     * carries the cookie from YZNetServer.
     */
    fun importSheet(){
        showProgress()

        val parseName = (sheetName ?: "").replace(".","")
        val extensionName =  when(sheetPrinter){
            "excel" -> ".xlsx"
            "word" -> ".docx"
            else -> ""
        }
        FileDownloader.getImpl().create(YZNetServer.getInstance().serverAddress + "/api/v1/form-service/forms/" + sheetId + "?format=office")
                .addHeader("Cookie",YZNetServer.getInstance().cookie)
                .setPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath + File.separator +  parseName + extensionName, false)
                .setListener(object : FileDownloadListener() {
                    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    }

                    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                        Log.e("yansu", "progress")
                    }

                    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                        Log.e("yansu", "paused")
                    }

                    // On success the progress is closed and a media scan is requested for the new
                    // file. The file is also registered with DownloadManager under its own name as
                    // title and description, scannable and without a notification. The MIME type
                    // comes from the file extension, falling back to application/octet-stream when
                    // none is found, for example for a file saved without an extension.
                    override fun completed(task: BaseDownloadTask?) {
                        hideProgress()
                        YZToastManager.getInstance().showShort(context().getString(R.string.base_export_success))
                        val file = File(task?.targetFilePath)
                        context().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
                        val extension = MimeTypeMap.getFileExtensionFromUrl(task?.targetFilePath)
                        val mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                        val dm = context().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        dm.addCompletedDownload(file.name, file.name, true,
                                if (YZTextUtils.isNull(mimeString)) "application/octet-stream" else mimeString, file.absolutePath,
                                file.length(), false)
                    }

                    // A download error hides the progress and shows the export error toast; no
                    // retry is made.
                    override fun error(task: BaseDownloadTask?, e: Throwable?) {
                        hideProgress()
                        YZToastManager.getInstance().showShort(getString(R.string.base_export_error))

                    }

                    override fun warn(task: BaseDownloadTask?) {
                    }
                }).start()
    }

    /**
     * The share sheet receives hasShareDownloadAuth. The chosen validity time, password flag and
     * share type go to the presenter, and doShare and shareFail are this view's callbacks for the
     * outcome.
     */
    fun createShareFile() {
        ShareUtils.showSheetShare(this, hasShareDownloadAuth, object : ShareUtils.ShareCallBack {
            override fun onShare(dialog: BottomSheetDialog?, type: ShareType?, time: Int, password: Boolean) {
                presenter.createShareUrl(sheetId!!, time, password,type!!)
            }
        })
    }

    /**
     * Preview is left to the content fragment; with no content fragment the menu item does
     * nothing.
     */
    fun previewSheet() {
        if (contentFragment != null) {
            contentFragment?.previewSheet()

        }
    }

    /**
     * Exactly one of the re-edit bar and the operation container is visible at a time, so a sheet
     * that can be re-edited hides the normal operation buttons.
     */
    fun changeBottomOperation(canReEdit: Boolean) {
        if (canReEdit) {
            findViewById<LinearLayout>(R.id.sheet_ll_reedit).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.sheet_fl_operation_container).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.sheet_ll_reedit).visibility = View.GONE
            findViewById<FrameLayout>(R.id.sheet_fl_operation_container).visibility = View.VISIBLE
        }

    }

    /**
     * Both branches place their fragment in the same operation container.
     */
    private fun initBottomOperation() {

        if (processed) {
            initWorkflowBottomOperation()
        } else {
            initUnProcessBottomOperation()
        }
    }

    private fun initUnProcessBottomOperation() {
        // The first argument is false; the other flags come from renderSheet, so this must run
        // after it.
        operationFragment = NoProcessSheetOperationFragment.newInstance(false, isCreateBy, isUnprocessAssignee, isFinish, sheetId!!)
        addFragment(R.id.sheet_fl_operation_container, operationFragment)
        if (operationFragment != null) {
            operationFragment?.setOnOperationClickCallBack(object : NoProcessSheetOperationFragment.OnOperationClickCallBack {
                // Calls updateSheet with false as its first argument, unlike the workflow
                // callbacks. The Observable is returned only when the pair's first value is true,
                // otherwise null. contentFragment must exist, since the pair is forced with !!.
                override fun onOperationClickCallBack(isSubmit: Boolean, isNotify: Boolean): Observable<String>? {
                    val pair = contentFragment?.updateSheet(false, isNotify)
                    return if (pair!!.first) pair.second else null
                }

                // Returns whether the selected assignees equal the initial ones, together with the
                // selected node ids.
                override fun onOperationCheckAssigness(): Pair<Boolean, List<String>> {
                    val list = contentFragment?.selectedAssigness
                    return Pair(YZListUtils.isListEqual(list, contentFragment?.initAssigness), VoSelectNode.getNodeIds(list));
                }
            })

        }
    }

    /**
     * Fetched by router path; if nothing is registered it is null and the operation container
     * stays empty. Both callbacks call updateSheet with true first and differ only in the second
     * flag: true for update, false for handle. Without a content fragment both report false.
     */
    private fun initWorkflowBottomOperation() {
        workflowOperation = ARouter.getInstance().build("/workflow/operation")
                .withString("WORKFLOW_PROCESS_ID", processId)
                .withString("WORKFLOW_RESOURCE_TYPE", WorkflowResourceEnum.SHEET.value)
                .navigation(this) as WorkflowOperationFragment?
        if (workflowOperation != null) {
            addFragment(R.id.sheet_fl_operation_container, workflowOperation)
            workflowOperation?.setOnHandleClickCallBack(object : WorkflowOperationFragment.OnHandleClickCallBack {
                override fun onUpdateClickCallBack(): Pair<Boolean, Observable<String>> {
                    return contentFragment?.updateSheet(true, true) ?: Pair(false, Observable.just(""))
                }

                override fun onHandleClickCallBack(): Pair<Boolean, Observable<String>> {
                    return contentFragment?.updateSheet(true, false) ?: Pair(false, Observable.just(""))
                }

            })
        }
    }

    /**
     * Forwards every result to each child fragment that exists; null ones are skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (contentFragment != null) {
            contentFragment?.onActivityResult(requestCode, resultCode, data)
        }
        if (approvalLogFragment != null) {
            approvalLogFragment?.onActivityResult(requestCode, resultCode, data)
        }
        if (workflowOperation != null) {
            workflowOperation?.onActivityResult(requestCode, resultCode, data)
        }
        operationFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Reloads the sheet through the presenter, then every child fragment that already exists. On
     * the first call from onCreate none exist yet, so only the sheet is requested. Later calls,
     * after recall, close or a WorkflowRefreshEvent, refresh them too.
     */
    fun getData() {
        presenter.getSheet(sheetId!!)
        if (contentFragment != null) {
            contentFragment?.getData()
        }
        if (approvalLogFragment != null) {
            (approvalLogFragment as BaseFragment<*>).loadData()
        }
        if (workflowOperation != null) {
            workflowOperation?.loadData()
        }
    }

    /**
     * Needs the workflow provider and a non-empty process id; otherwise nothing happens and no
     * progress is shown. The progress is hidden either way, and the screen reloads only when the
     * recall succeeds.
     */
    fun recallSheet() {
        if (workFlowProvider != null && !TextUtils.isEmpty(processId)) {
            showProgress()
            workFlowProvider?.recallTask(processId!!, WorkflowResourceEnum.SHEET.value, object : ResultCallBack {
                override fun forResult(result: Boolean) {
                    hideProgress()
                    if (result) {
                        getData()
                    }
                }
            })
        }
    }

    /**
     * Follows the same flow as recallSheet but closes the process; it is reached from closeSheet's
     * confirmation.
     */
    fun close() {
        if (workFlowProvider != null && !TextUtils.isEmpty(processId)) {
            showProgress()
            workFlowProvider?.closeProcess(processId!!, WorkflowResourceEnum.SHEET.value, object : ResultCallBack {
                override fun forResult(result: Boolean) {
                    hideProgress()
                    if (result) {
                        getData()
                    }
                }
            })
        }
    }

    /**
     * The router may return null for this path, in which case recall and close do nothing.
     */
    private fun initProvider() {
        val provider = ARouter.getInstance().build("/workflow/provider").navigation()
        if (provider != null) workFlowProvider = provider as IWorkflowProvider
    }


    /**
     * Reacts only to permission events for the "form" module and this sheet's category, which are
     * the values initAuth asked for. Each event sets one flag and other enum values are ignored.
     * The nav button visibility is then recomputed from showAuthList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(authEvent: AuthEvent) {
        if ("form" != authEvent.moduleKey) {
            return
        }
        if(category != authEvent.category){
            return
        }
        when (authEvent.authEnum) {
            AuthEnum.AUTH_DELETE -> hasDeleteAuth = authEvent.value
            AuthEnum.AUTH_OWN -> hasOwnAuth = authEvent.value
            AuthEnum.AUTH_EXPORT -> hasShareDownloadAuth = authEvent.value
            else -> {
            }
        }
        //刷新nav按钮
        if (showAuthList().isNotEmpty()) {
            ivNav.visibility = View.VISIBLE
        } else {
            ivNav.visibility = View.GONE
        }
    }


    /**
     * Asks for delete, own and export permissions for this category; the results arrive one by one
     * as AuthEvents. category is forced with !!, so initIntent must have set it.
     */
    private fun initAuth(){
        AuthControlCenter.requestModuleAuth("form","/api/v1/","form-service/",category!!,
                AuthEnum.AUTH_DELETE,AuthEnum.AUTH_OWN,AuthEnum.AUTH_EXPORT)
    }

    /**
     * Builds the menu in a fixed order, with share always first. Preview appears for non-SHEET
     * types printed as excel or word. Recall, close and comment follow the sheet flags; close and
     * comment are limited to processed sheets, and comment also to unfinished ones. Delete binds
     * && before ||: hasDeleteAuth alone is enough, otherwise hasOwnAuth and isCreate are both
     * needed, so false, true, true shows it.
     */
    fun showAuthList(): List<BaseSelectItem> {
        val list = ArrayList<BaseSelectItem>()
        list.add(BaseSelectItem(resources.getString(net.pelsator.module.sheet.R.string.base_share), net.pelsator.module.sheet.R.color.common_text_color_black_2))

        if (SheetsCategoryEnum.SHEET.value != type
                && ("excel" == sheetPrinter || "word" == sheetPrinter)) {
            list.add(BaseSelectItem(resources.getString(net.pelsator.module.sheet.R.string.base_preview), net.pelsator.module.sheet.R.color.common_text_color_black_2))
        }
        if (canRecall) {
            list.add(BaseSelectItem(resources.getString(WorkflowEnum.RECALL.value), net.pelsator.module.sheet.R.color.common_text_color_black_2))
        }
        if (canClose && processed) {
            list.add(BaseSelectItem(resources.getString(WorkflowEnum.CLOSE.value), net.pelsator.module.sheet.R.color.common_text_color_black_2))
        }
        if (processed && !isFinish && canComment) {
            list.add(BaseSelectItem(resources.getString(net.pelsator.module.sheet.R.string.base_comment), net.pelsator.module.sheet.R.color.common_text_color_black_2))
        }
        if (hasDeleteAuth || hasOwnAuth && isCreate) {
            list.add(BaseSelectItem(resources.getString(WorkflowEnum.DELETE.value), net.pelsator.module.sheet.R.color.common_text_color_red))
        }
        // Export needs only an excel or word printer, whatever the type.
        if ("excel" == sheetPrinter || "word" == sheetPrinter){
            list.add(BaseSelectItem(resources.getString(R.string.sheet_import), net.pelsator.module.sheet.R.color.common_text_color_black_2))
        }
        return list
    }

    /**
     * 关闭单据
     */
    fun closeSheet() {
        // Confirming runs close(), which goes through the workflow provider; cancelling only
        // dismisses the dialog.
        YZDialogBuilder.create(this)
                .withTitle(net.pelsator.lib.base.R.string.ui_attention)
                .withContent(net.pelsator.module.sheet.R.string.sheet_close_content)
                .withPositive(R.string.ui_sure) { close() }
                .withNegative(R.string.ui_cancel) { dialog -> dialog.dismiss() }.buildAlert()
                .show()
    }

    /**
     * 删除单据
     */
    fun deleteSheet() {
        // Confirming asks the presenter to delete; the outcome arrives in renderResult.
        YZDialogBuilder.create(this)
                .withTitle(net.pelsator.lib.base.R.string.ui_attention)
                .withContent(net.pelsator.module.sheet.R.string.sheet_delete_content)
                .withPositive(R.string.ui_sure,{ presenter.deleteSheet(sheetId!!)})
                .withNegative(R.string.ui_cancel) { dialog -> dialog.dismiss() }.buildAlert()
                .show()
    }

    override fun onDestroy() {
        // Unregisters before super so no further event is delivered to this instance; this
        // balances the register call in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWorkflowEvent(event : WorkflowRefreshEvent?){
        getData()
    }


    /**
     * Reuses one lazily created dialog and resets its title and cancel listener on each call. With
     * setCancelable(false) the back key cannot cancel it, so halfwayStop runs only if cancel() is
     * called on the dialog itself.
     */
    override fun showProgress(sequence: CharSequence?) {
        if (currentDialog == null) {
            currentDialog = YZDialogBuilder.create(this).buildProgress()
        }
        currentDialog?.setTitle(sequence)
        currentDialog?.setCancelable(false)
        currentDialog?.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface) {
                halfwayStop()
            }
        })
        currentDialog?.show()
    }

    /**
     * Creates the dialog on demand and shows it if it is hidden, so progress updates work even
     * without an earlier showProgress call.
     */
    override fun setProgress(progress: Float) {
        if (currentDialog == null) {
            currentDialog = YZDialogBuilder.create(this).buildProgress()
        }
        currentDialog?.setProgress(progress)
        if (currentDialog?.isShowing == false) {
            currentDialog?.show()
        }
    }

    /**
     * Lets the base class hide its own indicator first, then dismisses this dialog only if it is
     * showing.
     */
    override fun hideProgress() {
        super.hideProgress()
        if ((currentDialog != null) && (currentDialog?.isShowing() ?: false)) {
            currentDialog?.dismiss()
        }
    }
}
