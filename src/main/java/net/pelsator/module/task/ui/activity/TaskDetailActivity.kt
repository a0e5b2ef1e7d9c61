/*
 * Shows one task in a tabbed detail screen with a workflow action bar underneath, and runs delete,
 * close, recall and export from an overflow menu. onCreate registers for EventBus events, asks the
 * presenter for the task by the id from the intent, and looks up the workflow provider. Each
 * renderTask callback stores the task's flags, requests permissions again and refreshes the bottom
 * bar. Permission results come back through onAuthEvent, and together with canRecall, canClose and
 * isCreate they decide what showAuthList offers. Refresh events and successful recall or close
 * calls go through getData, which reloads the task and each child fragment that exists.
 */
package net.pelsator.module.task.ui.activity

import android.app.DownloadManager
import android.content.Context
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

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader

import java.io.File
import java.util.ArrayList

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.common.util.YZToastManager
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.router.callback.ResultCallBack
import net.pelsator.lib.router.provider.IWorkflowProvider
import net.pelsator.lib.ui.YZNoScrollViewPager
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.auth.event.AuthEvent
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.module.baseService.utils.DialogSelectCallBacks
import net.pelsator.module.baseService.utils.YZBottomDialogUtils
import net.pelsator.module.task.R
import net.pelsator.module.task.constant.TaskConstant
import net.pelsator.module.task.contract.ITaskContract
import net.pelsator.module.task.event.TaskDetailRefreshEvent
import net.pelsator.module.task.event.TasksRefreshEvent
import net.pelsator.module.task.model.entity.VoTask
import net.pelsator.module.task.model.entity.VoTaskBottomItem
import net.pelsator.module.task.presenter.TaskOperationPresenter
import net.pelsator.module.task.ui.fragment.TaskDetailFragment
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowEnum
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowResourceEnum
import net.pelsator.tab.tablayout.SlidingTabLayout
import net.pelsator.lib.base.R as UIR

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * taskId must be filled from the intent before onCreate reaches presenter.getTask, because
 * taskId!! throws when the extra is absent.
 */
@Route(path = "/task/detail")
class TaskDetailActivity : BaseActivity<ITaskContract.ITaskDetailActivityPresenter>()
        , ITaskContract.ITaskDetailActivityView {
    /**
     * Runs on every task load. The tabs are built only the first time, while permissions, the
     * bottom bar and the detail page are refreshed each time.
     */
    override fun renderTask(task: VoTask) {
        this.task = task
        this.canRecall = task.canRecall
        this.canClose = task.canClose
        isCreate = task.isCreate
        // The flags are stored before permissions are requested, so the menu list that onAuthEvent
        // rebuilds uses this load's canRecall, canClose and isCreate.
        initAuth()
        // A null adapter marks the first load, and initView builds the detail fragment from this
        // task; later loads only hand the new task to the existing fragment.
        if (pageAdapter == null) {
            initView()
        } else {
            taskDetailFragment?.renderTask(task)
        }
        initBottomOperation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.task_activityt_detail, R.string.task_detail, true, true)
        lightStatusBar()
        // initNav runs before EventBus registration, so ivNav is assigned before onAuthEvent can
        // read it; reading a lateinit property before assignment throws.
        initNav()
        EventBus.getDefault().register(this)
        presenter.getTask(taskId!!)
        // The provider is resolved after the task request is sent; recall and close check it for
        // null.
        initProvider()
    }

    private fun initProvider() {
        val provider = ARouter.getInstance().build("/workflow/provider").navigation()
        // If the router yields nothing, workFlowProvider stays null and recallTask and close do
        // nothing.
        if (provider != null) {
            this.workFlowProvider = provider as IWorkflowProvider
        }
    }

    override fun initIntent() {
        if (intent != null) {
            // Missing extras give null; a null or empty name makes initView fall back to the
            // default title.
            name = intent.getStringExtra(TaskConstant.KEY_TASK_NAME)
            taskId = intent.getStringExtra(TaskConstant.KEY_TASK_ID)
        }
    }

    private fun initNav() {
        ivNav = addImageMenu(R.drawable.base_ic_nav_more, View.OnClickListener {
            // The list is rebuilt from showAuthList on every tap, so it reflects the current
            // flags.
            YZBottomDialogUtils.showDialog(this, showAuthList(), DialogSelectCallBacks { item, dialog ->
                dialog.dismiss()
                // Items are matched by their displayed text, so these strings must stay identical
                // to the ones showAuthList uses to build the items.
                when (item.name) {
                    resources.getString(WorkflowEnum.DELETE.value) ->
                        deleteTask()
                    resources.getString(WorkflowEnum.CLOSE.value) ->
                        closeTask()
                    resources.getString(WorkflowEnum.RECALL.value) ->
                        recallTask()
                    resources.getString(R.string.task_export_task) ->
                        getExportTopic(mTaskTitle,taskId)
                }
            })
        })
    }


    /**
     * Asks for confirmation; only the positive button goes on to close(), which needs the provider
     * and a process id.
     */
    fun closeTask() {
        YZDialogBuilder.create(this)
                .withTitle(UIR.string.ui_attention)
                .withContent(R.string.task_close_content)
                .withPositive(R.string.ui_sure, YZDialogBuilder.OnPositiveClickListener {
                    close() })
                .withNegative(R.string.ui_cancel, YZDialogBuilder.OnNegativeClickListener {
                    dialog -> dialog.dismiss() }
                ).buildAlert()
                .show()
    }

    // Requests delete and own permissions for the task module; results arrive via onAuthEvent
    private fun initAuth() {
        AuthControlCenter.requestModuleAuth("task", "/api/v1/", "task-service/", "default",
                AuthEnum.AUTH_DELETE, AuthEnum.AUTH_OWN)
    }

    private lateinit var ivNav: ImageView
    fun deleteTask() {
        // After confirmation the presenter deletes the task, and the outcome arrives in
        // renderResult, which closes this screen.
        YZDialogBuilder.create(this)
                .withTitle(UIR.string.ui_attention)
                .withContent(R.string.task_delete_content)
                .withPositive(R.string.ui_sure, YZDialogBuilder.OnPositiveClickListener { presenter.deleteTask(taskId!!) })
                .withNegative(R.string.ui_cancel, YZDialogBuilder.OnNegativeClickListener { dialog -> dialog.dismiss() })
                .buildAlert()
                .show()
    }

    /**
     * Runs once per activity, on the first renderTask. The detail fragment is always the first
     * page; the approval log becomes the second page only when the router resolves it for this
     * task id and resource type.
     */
    private fun initView() {
        val tabContainer = findViewById(R.id.tab_container) as SlidingTabLayout
        pageAdapter = CommonFragmentAdapter(fragmentManager)
        taskDetailFragment = TaskDetailFragment.newInstance(task)
        pageAdapter!!.addFragment(taskDetailFragment)
        val approvalLog = ARouter.getInstance().build("/workflow/approval/log")
                .withString("WORKFLOW_RESOURCE_ID", taskId)
                .withString("WORKFLOW_RESOURCE_TYPE", WorkflowResourceEnum.TASk.value)
                .navigation(this)
        if (approvalLog != null) {
            approvalLogFragment = approvalLog as BaseFragment<*>
            pageAdapter!!.addFragment(approvalLogFragment)
        }
        (findViewById(R.id.task_vp_detail_container) as YZNoScrollViewPager).adapter = pageAdapter
        (findViewById(R.id.task_vp_detail_container) as YZNoScrollViewPager).offscreenPageLimit = pageAdapter!!.count
        tabContainer.setViewPager(findViewById(R.id.task_vp_detail_container) as YZNoScrollViewPager,
                context().resources.getStringArray(R.array.task_detail_tab))
        if (TextUtils.isEmpty(name)) {
            setTitle(R.string.task_detail)
        } else {
            setTitle(name)
        }
        (findViewById(R.id.task_ll_reedit) as LinearLayout).setOnClickListener({
            if (taskDetailFragment != null) {
                taskDetailFragment!!.reEdit();
            }
        })
    }

    var taskId: String? = null
    private var name: String? = null
    private var pageAdapter: CommonFragmentAdapter? = null
    var taskDetailFragment: TaskDetailFragment? = null
    private var approvalLogFragment: BaseFragment<*>? = null
    /**
     * Null until setTaskTitle is called.
     */
    var mTaskTitle: String?=null
    override fun createPresenter(): ITaskContract.ITaskDetailActivityPresenter? = TaskOperationPresenter()

    /**
     * Only the delete request reports here. The screen finishes on success and on failure alike,
     * and posts TasksRefreshEvent so that task lists can reload.
     */
    override fun renderResult(resultEnum: ResultEnum) {
        if (resultEnum === ResultEnum.SUCCESS) {
            showShort(R.string.task_detail_delete_success)
        } else {
            showShort(R.string.task_detail_delete_faild)
        }
        finish()
        EventBus.getDefault().post(TasksRefreshEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskDetailEvent(event: TaskDetailRefreshEvent?) {
        // A null event is ignored; any other event triggers a full reload.
        if (event != null) {
            getData()
        }
    }

    /**
     * The presenter reload comes back through renderTask, which rebuilds permissions and the
     * bottom bar. The child fragments reload their own data in parallel, and any that were never
     * created are skipped.
     */
    fun getData() {
        presenter.getTask(taskId!!)
        if (taskDetailFragment != null) {
            taskDetailFragment!!.getData()
        }
        if (workflowOperation != null) {
            workflowOperation!!.loadData()
        }
        if (approvalLogFragment != null) {
            approvalLogFragment!!.loadData()
        }
    }

    /**
     * Results go to the detail fragment and the operation bar; the approval log fragment does not
     * receive them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        taskDetailFragment?.onActivityResult(requestCode, resultCode, data)
        workflowOperation?.onActivityResult(requestCode, resultCode, data)
    }

    fun changeBottomOperation(canReEdit: Boolean) {
        // Exactly one of the re-edit button and the operation container is visible at a time.
        if (canReEdit) {
            (findViewById(R.id.task_ll_reedit) as LinearLayout).visibility = View.VISIBLE
            (findViewById(R.id.task_fl_operation_container) as FrameLayout).visibility = View.GONE
        } else {
            (findViewById(R.id.task_ll_reedit) as LinearLayout).visibility = View.GONE
            (findViewById(R.id.task_fl_operation_container) as FrameLayout).visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        // Unregistering before super keeps events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private var task: VoTask? = null
    private fun initBottomOperation() {
        // A reload keeps the bar of the same process; a task started again under a new process
        // gets that process's bar in place of the old one.
        if (workflowOperation == null || workflowOperation!!.arguments?.getString("WORKFLOW_PROCESS_ID") != task!!.processId) {
            val operation = ARouter.getInstance().build("/workflow/operation")
                    .withString("WORKFLOW_PROCESS_ID", (task!!.processId))
                    .withString("WORKFLOW_RESOURCE_TYPE", WorkflowResourceEnum.TASk.value)
                    .navigation(this)
            // The old bar is removed only after the new one resolves, so a failed lookup leaves
            // the previous bar in place.
            if (operation != null) {
                workflowOperation?.let { fragmentManager.beginTransaction().remove(it).commit() }
                workflowOperation = operation as BaseFragment<*>
                addFragment(R.id.task_fl_operation_container, workflowOperation!!)
            }
        }
        // Called on every load, so the bottom area follows the latest canReEdit value.
        changeBottomOperation(task!!.canReEdit)
    }

    private var workflowOperation: BaseFragment<*>? = null
    private var workFlowProvider: IWorkflowProvider? = null
    /**
     * Returns silently when there is no provider, no task or an empty processId. Only a successful
     * recall reloads the screen; a failure changes nothing here.
     */
    fun recallTask() {
        if (workFlowProvider != null && task != null) {
            if (!TextUtils.isEmpty(task!!.processId)) {
                workFlowProvider!!.recallTask(task!!.processId!!, WorkflowResourceEnum.TASk.value, ResultCallBack {
                    isSuccess -> if (isSuccess) {
                        getData()
                    }
                })
            }
        }
    }

    /**
     * Follows the same guards as recallTask; a successful close triggers getData so the flags and
     * the bottom bar reflect the closed process.
     */
    fun close() {
        if (workFlowProvider != null && task != null) {
            if (!TextUtils.isEmpty(task!!.processId)) {
                workFlowProvider!!.closeProcess(task!!.processId!!, WorkflowResourceEnum.TASk.value, ResultCallBack { isSuccess ->
                    if (isSuccess) {
                        getData()
                    }
                })
            }
        }
    }

    /**
     * Delete permission from the auth service, starting false until onAuthEvent reports it.
     */
    private var hasDeleteAuth: Boolean = false
    /**
     * Own-item permission; it allows delete only when isCreate is also true.
     */
    private var hasOwnAuth: Boolean = false
    private var canRecall: Boolean = false
    private var canClose: Boolean = false
    private var isCreate: Boolean = false
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(authEvent: AuthEvent) {
        // Only events for the "task" module and "default" category, the same keys initAuth uses,
        // update these flags.
        if ("task" != authEvent.moduleKey) {
            return
        }
        if ("default" != authEvent.category) {
            return
        }
        if (authEvent.authEnum === AuthEnum.AUTH_DELETE) {
            this.hasDeleteAuth = authEvent.value;
        } else if (authEvent.authEnum === AuthEnum.AUTH_OWN) {
            this.hasOwnAuth = authEvent.value;
        }
        // Show the menu button only when there is at least one available action
        val list = showAuthList()
        // The list is rebuilt after each permission result, so the button's visibility follows
        // whichever of the two results has arrived.
        if (list.isNotEmpty()) {
            ivNav.visibility = View.VISIBLE
        } else {
            ivNav.visibility = View.GONE
        }
    }

    /**
     * Export is always added first. Recall and close follow the task's own flags, and delete needs
     * either delete permission or own permission on a task this user created. For example, with
     * hasDeleteAuth false, hasOwnAuth true and isCreate false, no delete item is shown.
     */
    fun showAuthList(): List<VoTaskBottomItem> {
        val dataList: MutableList<VoTaskBottomItem> = ArrayList()
        dataList.add(VoTaskBottomItem(resources.getString(R.string.task_export_task), R.color.common_text_color_black_2))
        if (canRecall) {
            dataList.add(VoTaskBottomItem(resources.getString(WorkflowEnum.RECALL.value), R.color.common_text_color_black_2))
        }
        if (canClose) {
            dataList.add(VoTaskBottomItem(resources.getString(WorkflowEnum.CLOSE.value), R.color.common_text_color_black_2))
        }
        if (hasDeleteAuth || (hasOwnAuth && isCreate)) {
            dataList.add(VoTaskBottomItem(resources.getString(WorkflowEnum.DELETE.value), R.color.common_text_color_red))
        }
        return dataList
    }

    /**
     * Sets the name used for the exported file.
     */
    fun setTaskTitle(mTaskTitle: String?) {
        this.mTaskTitle = mTaskTitle
    }

    fun getExportTopic(fileName: String?, exportTaskId: String?) {
        // The progress indicator shown here is hidden only in completed or error.
        showProgress()
        // Downloads the task with the export query from the configured server, sending the session
        // cookie so the request is authenticated as the current user.
        FileDownloader.getImpl().create(YZNetServer.getInstance().serverAddress + "/api/v1/task-service/tasks/"+exportTaskId+"?export=true")
                .addHeader("Cookie",YZNetServer.getInstance().cookie)
                .setPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath+File.separator+fileName+".docx"
                        , false)
                .setAutoRetryTimes(1)
                .setCallbackProgressTimes(300)
                .setCallbackProgressMinInterval(500)
                .setTag("task")
                .setListener(object : FileDownloadListener() {
                    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                        Log.i("exporter","pending  soFarBytes:"+soFarBytes+"  totalBytes:"+totalBytes)
                    }

                    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                        Log.i("exporter","totalBytes:"+totalBytes+"   soFarBytes:"+soFarBytes)
                    }

                    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}

                    // Runs once the file is fully written. The media-scan broadcast makes the file
                    // visible to other apps, and addCompletedDownload lists it in the system
                    // downloads with no notification. The MIME type is looked up from the file
                    // extension, and application/octet-stream is used when there is none.
                    override fun completed(task: BaseDownloadTask?) {
                        hideProgress()
                            Log.i("exporter","task?.targetFilePath"+task?.targetFilePath)
                            Log.i("exporter","task?.isPathAsDirectory"+task?.isPathAsDirectory)
                            YZToastManager.getInstance().showShort(context().getString(R.string.task_export_success))
                        val file = File(task?.targetFilePath)
                        context().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
                        var mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                                MimeTypeMap.getFileExtensionFromUrl(task?.targetFilePath))
                        val downloadManager = context().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        downloadManager.addCompletedDownload(file.name, file.name, true,
                                if (YZTextUtils.isNull(mimeType)) "application/octet-stream" else mimeType,
                                file.absolutePath, file.length(), false)
                    }

                    // A failed download hides progress and shows an error toast; the exception is
                    // only logged, and nothing is retried beyond the single automatic retry set
                    // above.
                    override fun error(task: BaseDownloadTask?, e: Throwable?) {
                        hideProgress()
                        YZToastManager.getInstance().showShort(getString(R.string.task_export_error))
                        Log.i("exporter","error:"+e)
                    }

                    override fun warn(task: BaseDownloadTask?) {}
                }).start()
    }
    companion object {

        /**
         * Builds an explicit intent carrying the task id and process id but no name, so a screen
         * opened this way shows the default title.
         */
        fun getCallingIntent(context: Context, taskId: String, processId: String): Intent {

            val intent = Intent(context, TaskDetailActivity::class.java)
            intent.putExtra(TaskConstant.KEY_TASK_ID, taskId)
            intent.putExtra(TaskConstant.KEY_TASK_PROCESS_ID, processId)
            return intent
        }
    }
}
