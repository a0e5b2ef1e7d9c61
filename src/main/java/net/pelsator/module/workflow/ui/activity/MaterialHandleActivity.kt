/*
 * Completes a material approval step on top of the shared approval base, reporting UPDATE and the
 * "complete" operate type and hiding the node picker. A failure only shows a toast. Success also
 * broadcasts a workflow refresh, returns RESULT_OK and closes. Two intent builders open it, one
 * keyed by material ids and one by a bill id.
 */
package net.pelsator.module.workflow.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.event.WorkflowRefreshEvent
import net.pelsator.lib.ui.YZLabel
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.MaterialConstant
import net.pelsator.module.model.material.activity.BaseMaterialApprovalActivity
import net.pelsator.module.model.material.type.MaterialOperationEnum
import net.pelsator.module.workflow.constant.WorkflowConstant
import net.pelsator.module.workflow.model.entity.process.CommentOperation

import org.greenrobot.eventbus.EventBus

/**
 * Function: 处理材料
 */
class MaterialHandleActivity : BaseMaterialApprovalActivity() {

    override fun getType(): MaterialOperationEnum {
        return MaterialOperationEnum.UPDATE
    }

    override fun renderApprovalResultFailed() {
        showShort(R.string.model_update_fail)
    }

    /**
     * The refresh event goes out on the default EventBus so subscribers can reload. The result is
     * set before finish() because a result set after finishing does not reach the caller.
     */
    override fun renderApprovalResult() {
        showShort(R.string.model_update_success)
        EventBus.getDefault().post(WorkflowRefreshEvent())
        this.setResult(Activity.RESULT_OK)
        finish()
    }

    override fun initTitle() {
        setTitle(R.string.base_state_update)
    }

    override fun initView() {
        super.initView()
        // Only rejections choose a target node, so this screen hides the label after the base
        // setup has run.
        val ylLabel = findViewById<View>(R.id.model_label_material_select_node) as YZLabel
        ylLabel.visibility = View.GONE
    }


    override fun getOperateType() = "complete"

    companion object {
        fun getCallingIntent(context: Context, ids: List<String>,
                             authList: List<CommentOperation>?): Intent {
            val callIntent = Intent(context, MaterialHandleActivity::class.java)
            // The auth list travels as one JSON string. The extra is omitted when the list is
            // null.
            if (authList != null) {
                callIntent.putExtra(WorkflowConstant.WORKFLOW_COMMON_AUTH,
                        JsonSerializer.getInstance().serialize(authList))
            }
            // The list is cast, not copied, so callers must pass an ArrayList.
            callIntent.putStringArrayListExtra(MaterialConstant.MODEL_MATERIAL_ENTITY_ID_KEY,
                    ids as ArrayList<String>?)
            return callIntent
        }

        fun getCallingIntent(context: Context, billId: String,
                             authList: List<CommentOperation>?): Intent {
            val callIntent = Intent(context, MaterialHandleActivity::class.java)
            if (authList != null) {
                callIntent.putExtra(WorkflowConstant.WORKFLOW_COMMON_AUTH,
                        JsonSerializer.getInstance().serialize(authList))
            }
            // An empty bill id adds no extra rather than a blank one.
            if (!TextUtils.isEmpty(billId)) {
                callIntent.putExtra(MaterialConstant.MODEL_MATERIAL_BILL_ID, billId)
            }
            return callIntent
        }
    }
}
