/*
 * Shows the approval log of a standing record as a list, one row per record, with the assignee
 * name, an operation icon, an operation label and the record time. The record's type string is
 * matched against the nested enum, which supplies both the label resource and the icon. The
 * operation word and the adapter-wide type value set through setType are placed into one shared
 * format string on every bind. setType does not refresh the list, so it should be called before
 * data is shown.
 */
package net.pelsator.module.standingbook.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.standingbook.R
import net.pelsator.module.standingbook.model.entity.VoStandingRecord

class StandingApprovalLogAdapter(context: Context) : BaseRecyclerViewAdapter<VoStandingRecord, StandingApprovalLogAdapter.SheetUnProcessViewHolder>(context) {


    /**
     * Second argument of the approval log format string, shared by every row rather than taken
     * from each record; it is empty until setType is called.
     */
    private var type: String?
    init {
        this.type = ""
    }

    /**
     * Only stores the value; rows already on screen keep their old text until they are bound
     * again.
     */
    fun setType(type: String?) {
        this.type = type
    }

    override fun createView(group: ViewGroup?, viewType: Int): SheetUnProcessViewHolder {
        val view: View = layoutInflater.inflate(R.layout.standing_item_record, group, false)
        return SheetUnProcessViewHolder(view)
    }

    override fun bindView(holder: SheetUnProcessViewHolder?, position: Int) {
        val record: VoStandingRecord = getObject(position)
        // This runs before the null check; a null record gives a null type, which matches no enum
        // entry and so yields an empty label.
        val operation = getOperation(record?.type)
        if (record != null && holder != null) {
            holder.itemView.findViewById<TextView>(R.id.standing_tv_handle_user).text = record.assigneeName
            holder.itemView.findViewById<ImageView>(R.id.standing_iv_approval_operation)
                .setImageResource(getOperationIcon(record.type, position))
            val text = holder.itemView.findViewById<TextView>(R.id.standing_tv_handle_user)
            text.visibility = View.VISIBLE
            /**
             * For example, an "edit" record passes the standing_edit string as the first argument
             * and this.type as the second.
             */
            val operationStr = String.format(
                context.getString(R.string.workflow_approval_log_format),
                operation, this.type
            )
            holder.itemView.findViewById<TextView>(R.id.standing_tv_operation).text = operationStr
            /**
             * A null or empty time hides the date view and clears its text, so a reused row never
             * shows the previous record's date; otherwise the time goes through
             * formatGMTWithMinute.
             */
            if (!TextUtils.isEmpty(record.time)) {
                holder.itemView.findViewById<TextView>(R.id.standing_tv_date).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.standing_tv_date).text = YZDateUtils.formatGMTWithMinute(record.time!!)
            } else {
                holder.itemView.findViewById<TextView>(R.id.standing_tv_date).text = ""
                holder.itemView.findViewById<TextView>(R.id.standing_tv_date).visibility = View.GONE
            }
        }
    }

    /**
     * Compares the type string with each enum entry in turn using plain equality, so matching is
     * case-sensitive; unmatched or null types give an empty string.
     */
    private fun getOperation(type: String?): String {
        var operation = ""
        if (type == OperationTypeEnum.CREATE.getType()) {
            operation = context.getString(OperationTypeEnum.CREATE.getStringRes())
        } else if (type == OperationTypeEnum.EDIT.getType()) {
            operation = context.getString(OperationTypeEnum.EDIT.getStringRes())
        } else if (type == OperationTypeEnum.REVERT.getType()) {
            operation = context.getString(OperationTypeEnum.REVERT.getStringRes())
        } else if (type == OperationTypeEnum.DELETE.getType()) {
            operation = context.getString(OperationTypeEnum.DELETE.getStringRes())
        }
        return operation
    }

    // Unknown operation types fall back to the create icon
    private fun getOperationIcon(type: String?, position: Int): Int {
        return if (type == OperationTypeEnum.CREATE.getType()) {
            OperationTypeEnum.CREATE.getIcon()
        } else if (type == OperationTypeEnum.EDIT.getType()) {
            OperationTypeEnum.EDIT.getIcon()
        } else if (type == OperationTypeEnum.REVERT.getType()) {
            OperationTypeEnum.REVERT.getIcon()
        } else if (type == OperationTypeEnum.DELETE.getType()) {
            OperationTypeEnum.DELETE.getIcon()
        } else {
            OperationTypeEnum.CREATE.getIcon()
        }
    }

    class SheetUnProcessViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Each entry pairs the type string stored on a record with a label resource and an icon
     * resource; the revert and delete labels come from the sheet module's resources.
     */
    enum class OperationTypeEnum(private val type: String, private val stringRes: Int, private val icon: Int) {
        CREATE("create", R.string.standing_write, R.drawable.workflow_approval_log_ic_add),
        EDIT("edit", R.string.standing_edit, R.drawable.workflow_approval_log_ic_edit),
        REVERT("revert", net.pelsator.module.sheet.R.string.base_revert, R.drawable.standing_ic_recovery),
        DELETE("delete", net.pelsator.module.sheet.R.string.base_delete, R.drawable.standing_ic_delete);

        fun getType(): String {
            return type
        }

        fun getStringRes(): Int {
            return stringRes
        }

        fun getIcon(): Int {
            return icon
        }
    }

}
