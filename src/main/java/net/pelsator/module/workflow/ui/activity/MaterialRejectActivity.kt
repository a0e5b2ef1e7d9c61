/*
 * Sends a material approval back on top of the shared approval base, with the "reject" operate
 * type. node holds the chosen return target. initView seeds it with the previous-node option and
 * wires the label to a bottom dialog that offers previous node or start. Each pick goes through
 * updateNodeName. getType reads node when it is called, so it always reflects the latest choice.
 * Success only toasts and closes, and two intent builders open the screen by material ids or by
 * bill id.
 */
package net.pelsator.module.workflow.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog
import net.pelsator.module.baseService.utils.DialogSelectCallBacks
import net.pelsator.module.baseService.utils.YZBottomDialogUtils
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.MaterialConstant
import net.pelsator.module.model.material.activity.BaseMaterialApprovalActivity
import net.pelsator.module.model.material.type.MaterialOperationEnum
import net.pelsator.module.workflow.constant.WorkflowConstant
import net.pelsator.module.workflow.model.entity.process.CommentOperation

class MaterialRejectActivity : BaseMaterialApprovalActivity() {
    /**
     * This is null only before initView runs, and in that case getType falls back to REJECT_START.
     */
    private var node: BaseSelectItem? = null
    /**
     * 选择退回的节点Id
     */
    private var targetId: String? = ""

    override fun getType(): MaterialOperationEnum {
        // For example, right after initView node.id equals REJECT_LAST.type, so the result is
        // REJECT_LAST. After the user picks the start option the ids differ and REJECT_START is
        // returned.
        return if (null != node && node!!.id == MaterialOperationEnum.REJECT_LAST.type) {
            MaterialOperationEnum.REJECT_LAST
        } else {
            MaterialOperationEnum.REJECT_START
        }
    }

    override fun renderApprovalResultFailed() {
        showShort(R.string.model_reject_fail)
    }

    /**
     * Unlike the complete screen, success here sets no activity result and posts no refresh event.
     */
    override fun renderApprovalResult() {
        showShort(R.string.model_reject_success)
        finish()
    }

    override fun initTitle() {
        setTitle(R.string.base_back)
    }

    override fun initView() {
        super.initView()
        node = BaseSelectItem(MaterialOperationEnum.REJECT_LAST.type, getString(R.string.model_reject_last_node))
        updateNodeName(node as YZSelectItem)
        // The dialog lists the preselected node instance first and the start option second.
        val selectItems = ArrayList<BaseSelectItem>()
        selectItems.add(node!!)
        val startNode = BaseSelectItem(MaterialOperationEnum.REJECT_START.type, getString(R.string.model_reject_start))
        selectItems.add(startNode)
        val ylLabel = findViewById<View>(R.id.model_label_material_select_node) as YZLabel
        ylLabel.setOnClickListener { YZBottomDialogUtils.showDialog(this@MaterialRejectActivity, selectItems, object : DialogSelectCallBacks {
            override fun onDialogItemSelect(selectItem: YZSelectItem, dialog: YZSelectBottomDialog) {
                dialog.dismiss()
                updateNodeName(selectItem)
            }
        }) }
    }

    /**
     * The item must be a BaseSelectItem, because the cast fails for null or any other
     * YZSelectItem. The label text comes from the stored node, so the label and getType stay in
     * step.
     */
    fun updateNodeName(selectItem: YZSelectItem?) {
        this.node = selectItem as BaseSelectItem
        val ylLabel = findViewById<View>(R.id.model_label_material_select_node) as YZLabel
        ylLabel.setRight(node!!.name)
    }

    override fun getOperateType() = "reject"

    companion object {

        fun getCallingIntent(context: Context, ids: List<String>,
                             authList: List<CommentOperation>?): Intent {
            val callIntent = Intent(context, MaterialRejectActivity::class.java)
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
            val callIntent = Intent(context, MaterialRejectActivity::class.java)
            if (authList != null) {
                callIntent.putExtra(WorkflowConstant.WORKFLOW_COMMON_AUTH,
                        JsonSerializer.getInstance().serialize(authList))
            }
            // An empty bill id sends no extra.
            if (!TextUtils.isEmpty(billId)) {
                callIntent.putExtra(MaterialConstant.MODEL_MATERIAL_BILL_ID, billId)
            }
            return callIntent
        }
    }
}
