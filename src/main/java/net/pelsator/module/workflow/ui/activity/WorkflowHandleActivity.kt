/*
 * Lets the user handle a workflow task by entering text, media, a signature and documents and
 * submitting them through HandleTaskPresenter. The form comes from BaseWorkflowApprovalActivity.
 * This class sets the title and hint, hides the node selector and supplies the commit call. On
 * success it broadcasts a refresh event, returns RESULT_OK and closes; on failure it only shows a
 * message.
 */
package net.pelsator.module.workflow.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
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
import net.pelsator.module.workflow.presenter.HandleTaskPresenter

import org.greenrobot.eventbus.EventBus

/**
 * 描述：流程任务处理界面
 */
class WorkflowHandleActivity : BaseWorkflowApprovalActivity<IWorkflowContract.IApprovalHandlePresenter>() {

    companion object {
        /**
         * The task id and type are always added; commentOperations is stored as a JSON string only
         * when it is non-null.
         */
        fun getCallingIntent(context: Context, taskId: String, type: String, commentOperations: List<CommentOperation>?): Intent {
            val intent = Intent(context, WorkflowHandleActivity::class.java)
            intent.putExtra("WORKFLOW_TASK_ID", taskId)
            intent.putExtra("WORKFLOW_PROCESS_TYPE", type)
            if (commentOperations != null) {
                intent.putExtra("WORKFLOW_COMMON_AUTH", JsonSerializer.getInstance().serialize(commentOperations))
            }
            return intent
        }
    }

    /**
     * Failure only shows a message; the activity stays open so the user can submit again.
     */
    override fun renderApprovalResultFaid() {
        showShort(R.string.base_deal_failure)
    }

    override fun commit() {
        // Each !! throws NullPointerException when the task id, resourceType, media fragment or
        // doc fragment is null, so these must be set before commit runs; the entered text, images,
        // video paths, signature picture, document data and the node ids from voAtPeople go to the
        // presenter in one call.
        presenter.handleTask(getTaskId_2()!!, resourceType!!, findViewById<YZLabelEditTextLayout>(R.id.task_edtl_approval_task).text.toString()
                , associateCreateShowMediaFragment!!.getImagesLocalMedia()
                , associateCreateShowMediaFragment!!.getVideoPaths()
                , findViewById<YZSignInputView>(R.id.worklflow_sign).signPicture
                , docFragment!!.data
                , VoSelectNode.getNodeIds(voAtPeople))
    }

    override fun renderApprovalResult() {
        showShort(R.string.base_deal_success)
        // The refresh event is posted before finishing, so subscribers can reload while RESULT_OK
        // reports success to the launching screen.
        EventBus.getDefault().post(WorkflowRefreshEvent())
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun initTitle() {
        setTitle(R.string.base_deal)
    }

    override fun initView() {
        super.initView()
        findViewById<YZLabelEditTextLayout>(R.id.task_edtl_approval_task).setEditHint(resources.getString(R.string.workflow_handle_content_hint))
        // Handling a task offers no node selection, so the inherited label is hidden.
        findViewById<YZLabel>(R.id.workflow_label_select_node).visibility = View.GONE
    }

    override fun createPresenter(): IWorkflowContract.IApprovalHandlePresenter {
        return HandleTaskPresenter()
    }

    /**
     * Target info is not used on this screen.
     */
    override fun renderTargetInfo(infos: List<VoOperaionTask>) {
    }

}
