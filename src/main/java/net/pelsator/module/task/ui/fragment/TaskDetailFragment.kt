/*
 * Shows one task's details: its header fields, attachments, linked models and a list of feedback
 * responses loaded by the presenter. The task arrives as a parcelable argument from newInstance.
 * It is read in initIntent, drawn once the view exists, and its responses are then requested by
 * id; renderTask can replace the task later. The response list reloads on a swipe, on return from
 * the edit or feedback screens, after a response is deleted, and on a TaskDetailRefreshEvent. The
 * EventBus subscription lasts from onCreate to onDestroy, and the host activity must be a
 * TaskDetailActivity because the title and bottom buttons are pushed to it.
 */
package net.pelsator.module.task.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.task_fragment_detail.*

import net.pelsator.lib.associate.operation.AssociateEntityOperation
import net.pelsator.lib.associate.ui.adapter.ModelAssociateAdapter
import net.pelsator.lib.associate.ui.adapter.ModelAssociateShowAdapter
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.module.baseService.document.DocumentDownloadUtils
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.ui.CommonFileAdapter
import net.pelsator.module.task.R
import net.pelsator.module.task.constant.TaskConstant
import net.pelsator.module.task.contract.ITaskContract
import net.pelsator.module.task.event.TaskDetailRefreshEvent
import net.pelsator.module.task.model.entity.VoTask
import net.pelsator.module.task.model.entity.VoTaskResponse
import net.pelsator.module.task.presenter.TaskDetailPresenter
import net.pelsator.module.task.ui.activity.TaskDetailActivity
import net.pelsator.module.task.ui.activity.TaskEditActivity
import net.pelsator.module.task.ui.activity.TaskFeedBackActivity
import net.pelsator.module.task.ui.adapter.TasksHandleFeedBackAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The presenter answers through renderTaskResponse and renderDeleteTaskResponse. showProgress and
 * hideProgress only toggle the swipe-refresh spinner.
 */
class TaskDetailFragment : BaseFragment<ITaskContract.ITaskDetailFragmentPresenter>(), ITaskContract.ITaskDetailFragmentView {
    /**
     * Readable from outside, but getData and the feedback launcher dereference it with !!, so it
     * must be set before the view is created.
     */
    var taskId: String? = null
        private set
    private var processId: String? = null
    private var task: VoTask? = null
    /**
     * The three adapters are built in initView and initLinks, and initTaskDetail writes into them,
     * so initView must run first.
     */
    private var fileAdapter: CommonFileAdapter? = null
    private var adapter: TasksHandleFeedBackAdapter? = null
    private var modelAdapter: ModelAssociateShowAdapter? = null


    override fun createPresenter(): ITaskContract.ITaskDetailFragmentPresenter? {
        return TaskDetailPresenter()
    }

    /**
     * The synthetic ids used throughout this class resolve against the task_fragment_detail layout
     * inflated here.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.task_fragment_detail)
    }

    /**
     * taskId and processId are set only here, and task is replaced only by renderTask. When
     * KEY_TASK is absent they stay null.
     */
    override fun initIntent() {
        if (arguments != null) {
            task = arguments.getParcelable(TaskConstant.KEY_TASK)
            if (task == null) {
                return
            }
            task = task
            taskId = task!!.id
            processId = task!!.processId
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so registration stays paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView comes first because it creates the adapters that initTaskDetail fills; the
        // responses are only requested after the task itself is shown.
        initView()
        initTaskDetail(task!!)
        getData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Every reload in this fragment goes through here: swipe, activity results, the refresh event
     * and a successful delete.
     */
    fun getData() {
        presenter.getTaskResponse(taskId!!)
    }

    private fun initView() {
        adapter = TasksHandleFeedBackAdapter(context())
        task_rv_feedback.layoutManager = LinearLayoutManager(context());
        task_rv_feedback.adapter = adapter
        task_label_detail_feedback.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Pre-fills the feedback screen with the percentage of the first response in the
                // list, or 0 when there are none; for example, if the first entry holds 40, the
                // feedback screen opens at 40.
                var percentage: Int = 0
                if (!adapter!!.objectList.isEmpty()) {
                    percentage = adapter!!.objectList[0]!!.percentage
                }
                startActivityForResult(TaskFeedBackActivity.getCallingIntent(context(), taskId!!, percentage), TaskConstant.REQUEST_TASK_FEEDBACK_ACTIVITY)
            }

        })
        fileAdapter = CommonFileAdapter(context())
        fileAdapter!!.setOnAttachItemClickListener(object : CommonFileAdapter.OnAttachItemClickListener {
            override fun onItemRemoved() {

            }

            override fun onItemClick(file: VoFile, position: Int) {
                // The request code brings the result back to the REQUEST_TASK_DOWNLOAD_FILE branch
                // of onActivityResult, which rechecks download state.
                DocumentDownloadUtils.moveToDocumentDownload(context(), file, TaskConstant.REQUEST_TASK_DOWNLOAD_FILE)
            }

        })
        task_rv_detail_files.layoutManager = LinearLayoutManager(context(), RecyclerView.VERTICAL, false);
        task_rv_detail_files.adapter = fileAdapter
        task_sr_refresh_detail.setOnRefreshListener {
            getData()
        }
        // initLinks creates modelAdapter, which initModel later dereferences.
        initLinks()
    }

    override fun showProgress() {
        task_sr_refresh_detail.isRefreshing = true
    }

    override fun hideProgress() {
        task_sr_refresh_detail.isRefreshing = false
    }

    /**
     * Takes the task as the detail screen reloaded it, so header, files, models and a later re-edit
     * follow an edit.
     */
    fun renderTask(voTask: VoTask) {
        task = voTask
        initTaskDetail(voTask)
    }

    /**
     * Runs on first display and again from renderTask, so every step overwrites what the previous
     * task set, including the host activity's title.
     */
    private fun initTaskDetail(voTask: VoTask) {
        checkFeedback(voTask)
        initHead(voTask)
        initAssociate(voTask)
        initOperation(voTask)
        (activity as TaskDetailActivity).setTaskTitle(voTask!!.name)

    }

    private fun checkFeedback(voTask: VoTask) {
        // When canHandel is false the label is disabled, so the click listener set in initView
        // cannot open the feedback screen.
        if (voTask.canHandel) {
            task_label_detail_feedback.setRight(R.string.common_add)
            task_label_detail_feedback.setShowRight(true)
            task_label_detail_feedback.isEnabled = true;
        } else {
            task_label_detail_feedback.setRight("")
            task_label_detail_feedback.setShowRight(false)
            task_label_detail_feedback.isEnabled = false;
        }
    }

    /**
     * 初始化底部操作按钮
     */
    private fun initOperation(voTask: VoTask) {
        initHandleOperation(voTask)
    }

    /**
     * 负责人处理任务操作项
     */
    private fun initHandleOperation(voTask: VoTask) {
        // canReEdit decides which bottom actions the host shows; the type check skips this step
        // when the fragment sits in any other activity.
        val canReedit = voTask.canReEdit
        if (activity != null && activity is TaskDetailActivity) {
            (activity as TaskDetailActivity).changeBottomOperation(canReedit)
        }
    }

    override fun renderTaskResponse(taskResponse: List<VoTaskResponse>) {
        // On an empty result the adapter list is cleared and hidden behind the empty view.
        if (taskResponse.isEmpty()) {
            task_ev_feedback.visibility = View.VISIBLE;
            task_rv_feedback.visibility = View.GONE
            // The adapter receives the list in both branches, so the first-entry percentage read
            // by the feedback click always comes from the latest load.
            adapter!!.setObjectList(taskResponse)
        } else {
            task_ev_feedback.visibility = View.GONE
            task_rv_feedback.visibility = View.VISIBLE
            adapter!!.setObjectList(taskResponse)
        }

    }

    /**
     * 初始化关联项：文件，模型
     */
    private fun initAssociate(voTask: VoTask) {
        initDocument(voTask)
        initModel(voTask)
    }

    private fun initDocument(voTask: VoTask) {
        // The header and list are hidden when files is null or empty, yet the adapter list is
        // still replaced, so a reload that drops every file also clears old rows.
        val attachs = voTask.files
        if (attachs != null && !attachs.isEmpty()) {
            task_label_detail_doc.visibility = View.VISIBLE
            task_rv_detail_files.visibility = View.VISIBLE
        } else {
            task_label_detail_doc.visibility = View.GONE
            task_rv_detail_files.visibility = View.GONE
        }
        fileAdapter!!.objectList = voTask.files
    }

    private fun initModel(voTask: VoTask) {
        // Unlike files, an empty or null entities list only hides the container; the adapter keeps
        // the rows from the previous task.
        val links = voTask.entities
        if (links != null && !links.isEmpty()) {
            task_ll_detail_model.visibility = View.VISIBLE;
            modelAdapter!!.objectList = voTask.entities
        } else {
            task_ll_detail_model.visibility = View.GONE;
        }

    }


    private fun initLinks() {
        modelAdapter = ModelAssociateShowAdapter(context())
        // Delete mode is off, so the rows are read-only; tapping a row opens the linked entity
        // through AssociateEntityOperation.
        modelAdapter!!.setDeleteMode(false)
        task_rv_detail_models.layoutManager = LinearLayoutManager(context())
        task_rv_detail_models.adapter = modelAdapter
        modelAdapter!!.setOnModelItemClickListener(object : ModelAssociateAdapter.OnZoomItemClickListener {
            override fun onItemClick(modle: VoLink?, position: Int) {
                AssociateEntityOperation.showAssociate(modle)
            }

            override fun onItemRemoved() {

            }

        });
    }

    /**
     * 初始化头部
     */
    private fun initHead(voTask: VoTask) {
        task_tv_detatil_name.text = voTask.name
        task_tv_detatil_plan.text = voTask.planId
        // Both dates go through YZDateUtils.formatGMTWithDay, and planId is shown as the plan text
        // as it stands.
        task_tv_detatil_start_date.text = YZDateUtils.formatGMTWithDay(voTask.startDate)
        task_tv_detatil_end_date.text = YZDateUtils.formatGMTWithDay(voTask.finishDate)
        task_tv_detatil_content.text = voTask.detatil
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from edit or feedback reloads the responses whatever resultCode is; the task
        // header itself changes only through renderTask.
        if (requestCode == TaskConstant.REQUEST_TASK_EDIT_ACTIVITY) {
            getData()
        } else if (requestCode == TaskConstant.REQUEST_TASK_FEEDBACK_ACTIVITY) {
            getData()

        } else if (requestCode == TaskConstant.REQUEST_TASK_DOWNLOAD_FILE) {
            //文件附件下载
            fileAdapter!!.checkDownload()

        } else if (requestCode == TaskConstant.REQUEST_TASK_DOWNLOAD_FILE) {
            //文件附件下载
            fileAdapter!!.checkDownload()
        }
    }

    /**
     * Delivered on the main thread, so getData may touch views; any non-null event triggers a
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskFinishEvent(event: TaskDetailRefreshEvent?) {
        if (event != null) {
            //刷新本页面
            getData()
        }
    }

    fun reEdit() {
        // Editing starts from the task last shown: the arguments' one or the latest reload.
        var intent = TaskEditActivity.getCallingIntent(this.context(), task!!);
        // The edit result comes back to onActivityResult under REQUEST_TASK_EDIT_ACTIVITY, which
        // reloads the response list.
        startActivityForResult(intent, TaskConstant.REQUEST_TASK_EDIT_ACTIVITY);
    }

    /**
     * Returns null until initView has run.
     */
    fun getAdapter(): TasksHandleFeedBackAdapter? {
        return adapter
    }

    override fun renderDeleteTaskResponse(resultEnum: ResultEnum) {
        // On success the list reloads before the toast; on failure it keeps its current rows.
        if (resultEnum == ResultEnum.SUCCESS) {
            getData()
            showShort(R.string.task_delete_taskresponse_success)
        } else {
            showShort(R.string.task_delete_taskresponse_fail)
        }
    }

    companion object {
        /**
         * With a null task the bundle has no KEY_TASK, so initIntent returns early and task stays
         * null; callers must pass a task for the view to be built.
         */
        fun newInstance(task: VoTask?): TaskDetailFragment {
            val detailFragment = TaskDetailFragment()
            val bundle = Bundle()
            // Fragment keeps a reference to this Bundle, so the parcelable put into it afterwards
            // is still visible in initIntent.
            detailFragment.arguments = bundle;
            if (task != null) {
                bundle.putParcelable(TaskConstant.KEY_TASK, task)
            }
            return detailFragment

        }

    }
}
