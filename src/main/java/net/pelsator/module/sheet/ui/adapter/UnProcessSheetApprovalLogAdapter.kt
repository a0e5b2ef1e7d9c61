/*
 * Binds workflow process records into a list, one row per record. Each row shows the assignee, an
 * icon, an operation sentence and an optional date. The record's type string is matched against
 * OperationTypeEnum to pick the icon, the operation label and which sentence format to use. A
 * single caller-supplied string, set through setTypeResult, is inserted into every row's sentence.
 * It is read at bind time, so it should be set before rows are drawn. Rows bound earlier keep
 * their old text until they are rebound.
 */
package net.pelsator.module.sheet.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetProcessRecord
import net.pelsator.module.sheet.R

class UnProcessSheetApprovalLogAdapter : BaseRecyclerViewAdapter<VoSheetProcessRecord, UnProcessSheetApprovalLogAdapter.SheetUnProcessViewHolder> {
    constructor(context: Context) : super(context) {}

    /**
     * Starts empty, so rows bound before setTypeResult is called show an empty slot where this
     * text goes.
     */
    private var type: String? = ""
    override fun createView(parent: ViewGroup?, viewType: Int): SheetUnProcessViewHolder {
        val view = layoutInflater.inflate(R.layout.sheet_item_approval_log, parent, false)
        return SheetUnProcessViewHolder(view)
    }

    /**
     * Each branch sets visibility explicitly in both directions. Holders are recycled, so a row
     * reused after a CC record must get its assignee view shown again, and a row reused after a
     * dated record must have its date hidden again.
     */
    override fun bindView(holder: SheetUnProcessViewHolder?, position: Int) {
        val item = getObject(position)
        val operation = getOperation(item.type)
        if (item != null && holder != null) {
            holder.itemView.findViewById<TextView>(R.id.sheet_tv_handle_user).text = item.assigneeName
            holder.itemView.findViewById<ImageView>(R.id.sheet_iv_approval_operation).setImageResource(getOperationIcon(item.type, position))
            var result: String
            // CC rows hide the assignee. The sentence is built from the stored type string and the
            // record's toAssigneeName instead of the operation label.
            if (OperationTypeEnum.CC.type == item.type) {
                holder.itemView.findViewById<TextView>(R.id.sheet_tv_handle_user).visibility = View.GONE
                result = String.format(context.getString(R.string.sheet_no_process_cc_text), type, item.toAssigneeName)
            } else if (OperationTypeEnum.FINISH.type == item.type) {
                holder.itemView.findViewById<TextView>(R.id.sheet_tv_handle_user).visibility = View.VISIBLE
                // A record typed "complete" gets its operation label with the stored string
                // appended directly, with no format string and no separator.
                result = operation + type
            } else {
                holder.itemView.findViewById<TextView>(R.id.sheet_tv_handle_user).visibility = View.VISIBLE
                // Covers create, edit and any unmatched type. An unmatched type passes an empty
                // operation label into the format.
                result = String.format(context.getString(net.pelsator.module.workflow.R.string.workflow_approval_log_format), operation, type)
            }
            holder.itemView.findViewById<TextView>(R.id.sheet_tv_operation).text = result
            // The date view is cleared and hidden when time is null or empty. Otherwise the time
            // is formatted to minute precision.
            if (!TextUtils.isEmpty(item.time)) {
                holder.itemView.findViewById<TextView>(R.id.sheet_tv_date).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.sheet_tv_date).text = YZDateUtils.formatGMTWithMinute(item.time!!)
            } else {
                holder.itemView.findViewById<TextView>(R.id.sheet_tv_date).text = ""
                holder.itemView.findViewById<TextView>(R.id.sheet_tv_date).visibility = View.GONE
            }
        }
    }

    /**
     * 返回操作名称
     */
    private fun getOperation(type: String?): String {
        // Matching is by exact string equality with the enum's type field. A null or unknown type
        // returns an empty string.
        if (type == OperationTypeEnum.CREATE.type) {
            return context.getString(OperationTypeEnum.CREATE.stringRes)
        } else if (type == OperationTypeEnum.EDIT.type) {
            return context.getString(OperationTypeEnum.EDIT.stringRes)
        } else if (type == OperationTypeEnum.FINISH.type) {
            return context.getString(OperationTypeEnum.FINISH.stringRes)
        } else if (type == OperationTypeEnum.CC.type) {
            return context.getString(OperationTypeEnum.CC.stringRes)
        }
        return ""
    }

    /**
     * 返回操作相对应的icon
     */
    private fun getOperationIcon(type: String?, position: Int): Int {
        // Any null or unknown type falls back to the create icon, so every row gets an icon even
        // when its label is empty.
        if (type == OperationTypeEnum.CREATE.type) {
            return OperationTypeEnum.CREATE.icon
        } else if (type == OperationTypeEnum.EDIT.type) {
            return OperationTypeEnum.EDIT.icon
        } else if (type == OperationTypeEnum.FINISH.type) {
            return OperationTypeEnum.FINISH.icon
        } else if (type == OperationTypeEnum.CC.type) {
            return OperationTypeEnum.CC.icon
        }
        return OperationTypeEnum.CREATE.icon
    }

    /**
     * Not applied to rows already on screen until they are rebound.
     */
    fun setTypeResult(type: String?) {
        this.type = type
    }

    class SheetUnProcessViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Description:工作流操作类型
     */
    enum class OperationTypeEnum constructor(val type: String, val stringRes: Int, val icon: Int) {
        /**
         * Each constant's type must equal the record's type string exactly. FINISH matches
         * "complete", not "finish". Label and icon resources come from the workflow module's R or
         * this module's R, as written per constant.
         */
        CREATE("create", net.pelsator.module.workflow.R.string.workflow_approval_log_create, net.pelsator.module.workflow.R.drawable.workflow_approval_log_ic_add),
        EDIT("edit", net.pelsator.module.workflow.R.string.base_update, R.drawable.workflow_unprocess_ic_update),
        CC("cc", net.pelsator.module.workflow.R.string.base_cc, R.drawable.sheet_unprocess_ic_send),
        FINISH("complete", net.pelsator.module.workflow.R.string.workflow_approval_log_format_finish, net.pelsator.module.workflow.R.drawable.workflow_approval_log_ic_complete);

    }
}
