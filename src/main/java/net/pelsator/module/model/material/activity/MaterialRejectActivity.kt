/*
 * Collects a reject target for a material approval and reports the outcome of the reject call.
 * initView preselects the previous-node option and wires a bottom dialog that offers the previous
 * node or the start. Every pick goes through updateNodeName, which stores it in node and shows its
 * name on the label. getType and getOperateType then report that choice and the fixed operation
 * name to the base approval flow, which calls back renderApprovalResult or
 * renderApprovalResultFailed. The companion builders pack either a batch of ids or a single bill
 * id into the launch intent.
 */
package net.pelsator.module.model.material.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.event.WorkflowRefreshEvent
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog
import net.pelsator.module.baseService.utils.DialogSelectCallBacks
import net.pelsator.module.baseService.utils.YZBottomDialogUtils
import net.pelsator.module.model.R
import net.pelsator.module.model.material.type.MaterialOperationEnum
import net.pelsator.module.model.material.type.MaterialOperationEnum.REJECT_LAST
import net.pelsator.module.model.material.type.MaterialOperationEnum.REJECT_START
import net.pelsator.module.workflow.model.entity.process.CommentOperation

import org.greenrobot.eventbus.EventBus

class MaterialRejectActivity : BaseMaterialApprovalActivity() {

    /**
     * Holds the currently chosen reject target; it is set in initView and replaced on each dialog
     * pick.
     */
    private var node: BaseSelectItem? = null

    /**
     * Maps the chosen item back to an operation. Only an id equal to REJECT_LAST.type gives
     * REJECT_LAST, so a null node or any other id falls through to REJECT_START.
     */
    override fun getType(): MaterialOperationEnum {
        if(node?.id == REJECT_LAST.type){
            return REJECT_LAST
        }
        return REJECT_START
    }

    override fun renderApprovalResultFailed() {
        showShort(R.string.model_reject_fail)
    }

    override fun renderApprovalResult() {
        showShort(R.string.model_reject_success)
        // Posts a refresh event so workflow screens can reload, then returns RESULT_OK to the
        // caller before closing.
        EventBus.getDefault().post(WorkflowRefreshEvent())
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun initTitle() {
        setTitle(R.string.base_back)
    }

    override fun initView() {
        super.initView()
        // The default selection is the previous node, and this same object is the first option in
        // the dialog list.
        node = BaseSelectItem(REJECT_LAST.type, getString(R.string.model_reject_last_node))
        updateNodeName(node!!)
        val nodeArray = arrayListOf<BaseSelectItem>()
        nodeArray.add(node!!)
        nodeArray.add(BaseSelectItem(REJECT_START.type, getString(R.string.model_reject_start)))
        findViewById<YZLabel>(R.id.model_label_material_select_node).setOnClickListener {
            YZBottomDialogUtils.showDialog(this@MaterialRejectActivity,
                    nodeArray,
                    object : DialogSelectCallBacks {
                        override fun onDialogItemSelect(item: YZSelectItem, dialog: YZSelectBottomDialog) {
                            dialog.dismiss()
                            updateNodeName(item)
                        }
                    })
        }
    }


    /**
     * The cast assumes each item passed in is a BaseSelectItem, which holds for every entry built
     * into nodeArray.
     */
    fun updateNodeName(item: YZSelectItem){
        node= item as BaseSelectItem?
        findViewById<YZLabel>(R.id.model_label_material_select_node).setRight(node!!.name)
    }


    override fun getOperateType(): String {
        return "reject"
    }

    companion object {
        fun getCallingIntent(context: Context, ids: List<String>, nodeIds: List<String?>,
                             commentOperations: List<CommentOperation>?, processTemplateId: String, nextStatus: String): Intent {
            val intent = Intent(context, MaterialRejectActivity::class.java)
            if (commentOperations != null) {
                intent.putExtra("WORKFLOW_COMMON_AUTH", JsonSerializer.getInstance().serialize(commentOperations))
            }
            // The lists are cast rather than copied, so callers must pass ArrayList instances.
            intent.putStringArrayListExtra("MODEL_MATERIAL_ENTITY_ID_LIST_KEY", ids as ArrayList<String>)
            intent.putStringArrayListExtra("MODEL_MATERIAL_NODE_ID_LIST_KEY", nodeIds as ArrayList<String>)
            intent.putExtra("WORKFLOW_PROCESS_TEMPLATE_ID", processTemplateId)
            intent.putExtra("WORKFLOW_NEXT_STATUS", nextStatus)
            return intent
        }


        fun getCallingIntent(context: Context, billId: String, nodeID: String?, commentOperations: List<CommentOperation>?,
                             processTemplateId: String, nextStatus: String): Intent {
            val intent = Intent(context, MaterialRejectActivity::class.java)
            if (commentOperations != null) {
                intent.putExtra("WORKFLOW_COMMON_AUTH", JsonSerializer.getInstance().serialize(commentOperations))
            }
            // Bill id and node id are written only for a non-empty billId, while template id and
            // next status are written in every case.
            if (!TextUtils.isEmpty(billId)) {
                intent.putExtra("MODEL_MATERIAL_BILL_ID", billId)
                intent.putExtra("MODEL_MATERIAL_NODE_ID", nodeID)
            }
            intent.putExtra("WORKFLOW_PROCESS_TEMPLATE_ID", processTemplateId)
            intent.putExtra("WORKFLOW_NEXT_STATUS", nextStatus)
            return intent
        }
    }
}
