/*
 * Lets the user reject a workflow task, back to the start or to an earlier node, and send the
 * rejection. The presenter's node reply reaches renderTargetInfo, which fills nodeList and picks a
 * default node. Tapping the node label opens WorkflowRejectNodeSelectActivity, and its JSON result
 * replaces selectNode. updateNodeName keeps targetId in step with the label. commit() reads
 * targetId together with the form content.
 */
package net.pelsator.module.workflow.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.event.WorkflowRefreshEvent
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.paint.YZSignInputView
import net.pelsator.module.workflow.R
import net.pelsator.module.workflow.contract.IWorkflowContract
import net.pelsator.module.workflow.model.entity.VoOperaionTask
import net.pelsator.module.workflow.model.entity.process.CommentOperation
import net.pelsator.module.workflow.presenter.RejectTaskPresenter

import org.greenrobot.eventbus.EventBus

/**
 * @Description 驳回
 */
class WorkflowRejectActivity : BaseWorkflowApprovalActivity<IWorkflowContract.IApprovalRejectPresenter>() {

    /**
     * Node now shown on the label. Its display name is also how commit() and onActivityResult tell
     * a reject-to-start choice apart.
     */
    var selectNode: VoOperaionTask? = null
        private set
    /**
     * Options handed to the node selector. It stays empty until renderTargetInfo runs.
     */
    var nodeList: MutableList<VoOperaionTask>? = ArrayList()
        private set
    /**
     * Target id sent by commit(). An empty string stands for rejecting to the start.
     */
    private var targetId: String? = ""
    protected var processId: String? = null
        private set

    /**
     * Three cases. With no infos, a reject-to-start option is the only choice and is selected.
     * With one info, that node is renamed "reject to previous" and selected, and a reject-to-start
     * option follows it. With more infos, reject-to-start comes first and then all the infos, and
     * the last info is selected under its own name. For example, 3 infos give 4 options, and the
     * third info is selected.
     */
    override fun renderTargetInfo(infos: List<VoOperaionTask>) {
        if (infos.isEmpty()) {
            val voOperaionTask = VoOperaionTask()
            voOperaionTask.name = getString(WorkflowRejectNodeSelectActivity.RejectEnum.REJECT_TO_START.value)
            nodeList?.add(voOperaionTask)
            selectNode = voOperaionTask

            updateNodeName(selectNode!!.name!!, "")
        } else if (infos.size == 1) {
            val info = infos.first()
            info.name = getString(WorkflowRejectNodeSelectActivity.RejectEnum.REJECT_TO_PREVIOUS.value)
            nodeList?.add(info)
            selectNode = info

            // The target is the node's first task id. taskIds must be non-empty here, or first()
            // throws.
            updateNodeName(getString(WorkflowRejectNodeSelectActivity.RejectEnum.REJECT_TO_PREVIOUS.value), info.taskIds!!.first())

            val rejectToStart = VoOperaionTask()
            rejectToStart.name = getString(WorkflowRejectNodeSelectActivity.RejectEnum.REJECT_TO_START.value)
            nodeList?.add(rejectToStart)
        } else {
            val voOperaionTask = VoOperaionTask()
            voOperaionTask.name = getString(WorkflowRejectNodeSelectActivity.RejectEnum.REJECT_TO_START.value)
            nodeList?.add(voOperaionTask)

            val info = infos.last()
            selectNode = info

            nodeList?.addAll(infos)

            updateNodeName(info.name!!, info.taskIds!!.first())
        }
    }

    override fun commit() {
        // The choice is found by comparing the display name with the localized reject-to-start
        // string.
        val nodeName = if (selectNode != null) selectNode!!.name!! else ""
        if (nodeName == getString(WorkflowRejectNodeSelectActivity.RejectEnum.REJECT_TO_START.value)) {
            targetId = ""
        }
        // Every argument is force-unwrapped, so the task id, targetId, resourceType and both
        // fragments must be set before the user commits.
        presenter.rejectTask(
                getTaskId_2()!!,
                targetId!!,
                resourceType!!,
                findViewById<YZLabelEditTextLayout>(R.id.task_edtl_approval_task).text.toString(),
                associateCreateShowMediaFragment!!.getImagesLocalMedia(),
                associateCreateShowMediaFragment!!.getVideoPaths(),
                findViewById<YZSignInputView>(R.id.worklflow_sign).signPicture,
                docFragment!!.data,
                VoSelectNode.getNodeIds(voAtPeople))
    }

    override fun renderApprovalResultFaid() {
        showShort(R.string.base_deal_failure)
    }

    override fun createPresenter(): IWorkflowContract.IApprovalRejectPresenter {
        return RejectTaskPresenter()
    }

    override fun renderApprovalResult() {
        showShort(R.string.base_deal_success)
        // Posts a refresh event so subscribers can reload before this screen closes.
        EventBus.getDefault().post(WorkflowRefreshEvent())
        finish()
    }

    override fun initTitle() {
        setTitle(R.string.base_reject)
    }

    override fun initIntent() {
        super.initIntent()
        if (intent != null) {
            // Reads the value that getCallingIntent stored. initView needs it for the selector and
            // for the presenter call.
            processId = intent.extras!!.getString("WORKFLOW_PROCESS_ID")
        }
    }

    override fun initView() {
        super.initView()
        findViewById<YZLabelEditTextLayout>(R.id.task_edtl_approval_task).setEditHint(resources.getString(R.string.workflow_reject_content_hint))
        findViewById<YZLabel>(R.id.workflow_label_select_node).visibility = View.VISIBLE
        findViewById<YZLabel>(R.id.workflow_label_select_node).setOnClickListener {
            // Request code 0x08 is matched again in onActivityResult. If nodeList is still empty,
            // getCallingIntent leaves the list extra out.
            startActivityForResult(WorkflowRejectNodeSelectActivity.getCallingIntent(context(), processId!!, selectNode, nodeList), 0x08)
        }

        // Asks the presenter for the rejectable nodes of this process.
        presenter.getTargetId(processId!!, resourceType!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0x08 && data != null) {
            val result = data.getStringExtra("result")

            if (!TextUtils.isEmpty(result)) {
                // An empty result keeps the previous selection.
                selectNode = JsonSerializer.getInstance().deserialize(result, VoOperaionTask::class.java)
            }
            if (selectNode != null) {
                // Reject-to-start gets an empty target id. Any other node targets its first task
                // id.
                updateNodeName(selectNode!!.name!!, if (selectNode!!.name == getString(WorkflowRejectNodeSelectActivity.RejectEnum.REJECT_TO_START.value)) "" else selectNode!!.taskIds!!.first())
            }
        }
    }

    /**
     * Both the stored target id and the label text are set in one place, so the two do not drift
     * apart.
     */
    private fun updateNodeName(name: String, targetId: String) {
        this.targetId = targetId
        findViewById<YZLabel>(R.id.workflow_label_select_node).setRight(name)
    }

    companion object {

        /**
         * Only WORKFLOW_PROCESS_ID is read back in this class. auths goes in as JSON, and only
         * when it is non-null.
         */
        fun getCallingIntent(context: Context, taskId: String, processId: String,
                             type: String, auths: List<CommentOperation>?): Intent {
            val intent = Intent(context, WorkflowRejectActivity::class.java)
            intent.putExtra("WORKFLOW_TASK_ID", taskId)
            intent.putExtra("WORKFLOW_PROCESS_ID", processId)
            intent.putExtra("WORKFLOW_PROCESS_TYPE", type)
            auths?.let {
                intent.putExtra("WORKFLOW_COMMON_AUTH", JsonSerializer.getInstance().serialize(auths))
            }
            return intent
        }
    }
}
