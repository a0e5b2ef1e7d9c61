/*
 * Specializes BaseMaterialApprovalActivity for the update step of a material workflow. It reports
 * type UPDATE and operate type "complete" and hides the node selection label. On success it shows
 * a message, posts WorkflowRefreshEvent, returns RESULT_OK and closes. Two launchers build its
 * intent: one takes lists of ids and node ids for a batch, and the other takes a single bill id
 * and node id.
 */
package net.pelsator.module.model.material.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.event.WorkflowRefreshEvent
import net.pelsator.lib.ui.YZLabel
import net.pelsator.module.model.R
import net.pelsator.module.model.material.type.MaterialOperationEnum
import net.pelsator.module.workflow.model.entity.process.CommentOperation
import org.greenrobot.eventbus.EventBus

/**
 * 材料处理界面
 * Material workflow activity
 *
 */
class MaterialHandleActivity : BaseMaterialApprovalActivity() {

    /**
     * Tells the base activity that this screen performs an update operation.
     */
    override fun getType() = MaterialOperationEnum.UPDATE

    override fun renderApprovalResultFailed() {
        showShort(R.string.model_update_fail)
    }

    override fun renderApprovalResult() {
        showShort(R.string.model_update_success)
        // Subscribers to WorkflowRefreshEvent hear of the update before this screen returns
        // RESULT_OK and closes.
        EventBus.getDefault().post(WorkflowRefreshEvent())
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun initTitle() {
        setTitle(R.string.base_state_update)
    }

    override fun initView() {
        super.initView()
        // The node selection label from the base layout is hidden for updates.
        findViewById<YZLabel>(R.id.model_label_material_select_node).visibility = View.GONE
    }

    /**
     * 获取操作方式
     *
     * @return 操作方式
     */
    override fun getOperateType(): String {
        return "complete"
    }

    companion object {

        fun getCallingIntent(context: Context, ids: List<String>, nodeIds: List<String?>, workflowAuth: List<CommentOperation>?, processTemplateId: String,  nextStatus: String): Intent {
            val intent = Intent(context, MaterialHandleActivity::class.java)
            // Workflow auth is added as JSON under WORKFLOW_COMMON_AUTH only when it is given.
            workflowAuth?.let { intent.putExtra("WORKFLOW_COMMON_AUTH", JsonSerializer.getInstance().serialize(workflowAuth)) }
            // ids and nodeIds must be ArrayList instances, or these casts throw
            // ClassCastException.
            intent.putStringArrayListExtra("MODEL_MATERIAL_ENTITY_ID_LIST_KEY", ids as ArrayList<String>)
            intent.putStringArrayListExtra("MODEL_MATERIAL_NODE_ID_LIST_KEY", nodeIds as ArrayList<String>)
            intent.putExtra("WORKFLOW_PROCESS_TEMPLATE_ID", processTemplateId)
            intent.putExtra("WORKFLOW_NEXT_STATUS", nextStatus)
            return intent
        }

        fun getCallingIntent(context: Context, id: String?, nodeId: String?, workflowAuth: List<CommentOperation>?, processTemplateId: String,  nextStatus: String): Intent {
            val intent = Intent(context, MaterialHandleActivity::class.java)
            workflowAuth?.let { intent.putExtra("WORKFLOW_COMMON_AUTH", JsonSerializer.getInstance().serialize(workflowAuth)) }
            // A null or empty id leaves out both the bill id and the node id, so only the workflow
            // extras are sent.
            if (!TextUtils.isEmpty(id)) {
                intent.putExtra("MODEL_MATERIAL_BILL_ID", id)
                intent.putExtra("MODEL_MATERIAL_NODE_ID", nodeId)
            }

            intent.putExtra("WORKFLOW_PROCESS_TEMPLATE_ID", processTemplateId)
            intent.putExtra("WORKFLOW_NEXT_STATUS", nextStatus)
            return intent
        }
    }
}
