package net.pelsator.module.model.material.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.model_item_entity_trace_process.view.*

import net.pelsator.lib.ui.YZRecyclerViewDashDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.model.VoForm
import net.pelsator.module.model.R
import net.pelsator.module.model.material.activity.MaterialCustomSuiteActivity
import net.pelsator.module.model.material.activity.MaterialSheetsActivity
import net.pelsator.module.model.material.entity.VoMaterialTrace
import net.pelsator.module.model.material.type.MaterialOperationEnum
import net.pelsator.module.workflow.model.entity.template.NetElement

/**
 * Shows each VoMaterialTrace as one step in a vertical timeline. Each row gets connector lines, a
 * status dot and styling chosen by handle, a nested list of trace details, and two optional links
 * to sheet and custom-suite screens. The setters only store state that bindView reads. Only
 * setElements refreshes the list, so values passed to setForms, setId or setMaterialBillId appear
 * on rows bound after the call.
 */
class MaterialTraceProcessAdapter : BaseRecyclerViewAdapter<VoMaterialTrace, MaterialTraceProcessAdapter.MaterialsTraceViewholder> {

    /**
     * Matched to rows by index: the form at index i backs the sheet link of row i.
     */
    private var forms: MutableList<VoForm> = mutableListOf()
    /**
     * Used only as the first argument of the custom-suite intent. A null or empty value keeps that
     * link hidden on every row.
     */
    private var id: String? = ""

    /**
     * Workflow nodes searched by nodeId against each row's status to find the operation whose
     * custom suite may be offered.
     */
    private var elements: MutableList<NetElement> = mutableListOf()

    /**
     * Copies the items into the held list rather than keeping the caller's list; null or empty
     * input leaves it empty. No refresh is triggered.
     */
    fun setForms(forms: List<VoForm>?) {
        this.forms.clear()
        if (forms != null && !forms.isEmpty()) {
            this.forms.addAll(forms)
        }
    }

    fun setId(id: String?) {
        this.id = id
    }

    fun setMaterialBillId(materialBillId: String?) {
        this.materialBillId = materialBillId
    }

    /**
     * While null or empty, no row shows the associated-sheet link, even when a form id exists for
     * that row.
     */
    private var materialBillId: String? = null

    fun setElements(elements: List<NetElement>?) {
        this.elements.clear()
        if (elements != null && !elements.isEmpty()) {
            this.elements.addAll(elements)
        }
        // Rebinds every row so the custom-suite links reflect the new elements.
        notifyDataSetChanged()
    }

    constructor(context: Context) : super(context)


    override fun createView(parent: ViewGroup?, viewType: Int): MaterialsTraceViewholder {
        val itemView = layoutInflater.inflate(R.layout.model_item_entity_trace_process, parent, false)
        return MaterialsTraceViewholder(itemView)
    }

    override fun bindView(holder: MaterialsTraceViewholder?, position: Int) {
        val entityTrace = getObject(position)
        if (holder == null || entityTrace == null) return

        // Hides the part of the connector that would run past the ends of the timeline: the first
        // row has no top line, the last has no bottom line, and a lone row has neither. With 3
        // rows, row 0 shows only the bottom line, row 1 shows both and row 2 shows only the top.
        if (position == 0) {
            if (position == 0 && position == objectList.size - 1) {
                holder.itemView.model_v_line_top.visibility = View.INVISIBLE
                holder.itemView.model_v_line_bottom.visibility = View.INVISIBLE
            } else {
                holder.itemView.model_v_line_top.visibility = View.INVISIBLE
                holder.itemView.model_v_line_bottom.visibility = View.VISIBLE
            }

        } else if (position == objectList.size - 1) {
            holder.itemView.model_v_line_top.visibility = View.VISIBLE
            holder.itemView.model_v_line_bottom.visibility = View.INVISIBLE
        } else {
            holder.itemView.model_v_line_top.visibility = View.VISIBLE
            holder.itemView.model_v_line_bottom.visibility = View.VISIBLE
        }

        holder.itemView.model_tv_entity_status.text = entityTrace.statuName

        // A fresh inner adapter is made on every bind, so a recycled row never keeps the detail
        // entries of the trace it showed before.
        val traceProcessInfoAdapter = MaterialTraceProcessInfoAdapter(context)
        holder.itemView.model_rv_material_process_info.adapter = traceProcessInfoAdapter
        holder.itemView.model_rv_material_process_info.layoutManager = LinearLayoutManager(context)
        holder.itemView.model_rv_material_process_info.isNestedScrollingEnabled = false
        // The holder and its nested RecyclerView are reused, so the divider is added only once;
        // without this check, dividers would pile up on each rebind.
        if (holder.itemView.model_rv_material_process_info.itemDecorationCount == 0) {
            holder.itemView.model_rv_material_process_info.addItemDecoration(YZRecyclerViewDashDivider.create())
        }

        // Without child traces, the trace itself becomes the single entry of the inner list.
        val childTrace = entityTrace.childTrace
        if (childTrace != null && !childTrace.isEmpty()) {
            traceProcessInfoAdapter.setObjectList(childTrace)
        } else {
            traceProcessInfoAdapter.setObjectList(arrayListOf(entityTrace))
        }

        // Picks the dot icon and styling from handle. Any value not listed, including null, gets
        // the finished icon and normal styling.
        when (entityTrace.handle) {
            MaterialOperationEnum.NOT_TRACE.type -> {
                holder.itemView.model_iv_dot.setImageResource(R.drawable.bg_common_gray_dot)
                checkToNotTrace(holder)
            }
            MaterialOperationEnum.REJECT_LAST.type,
            MaterialOperationEnum.REJECT_START.type -> {
                holder.itemView.model_iv_dot.setImageResource(R.drawable.ic_flow_reject)
                checkToNormal(holder, traceProcessInfoAdapter)
            }
            MaterialOperationEnum.WAIT_TRACE.type -> {
                holder.itemView.model_iv_dot.setImageResource(R.drawable.model_bg_dot_color_green_transparent)
                checkToNormal(holder, traceProcessInfoAdapter)
            }
            MaterialOperationEnum.REJECTED.type -> {
                holder.itemView.model_iv_dot.setImageResource(R.drawable.ic_flow_rejected)
                checkToReject(holder, traceProcessInfoAdapter)
            }
            else -> {
                holder.itemView.model_iv_dot.setImageResource(R.drawable.ic_flow_finish)
                checkToNormal(holder, traceProcessInfoAdapter)
            }
        }
        // The form is looked up by row index with a bounds check. With 2 forms, rows 0 and 1 can
        // get a link, while row 2 gets null and the link is hidden.
        val formId = if (forms.size >= position + 1) forms[position].formId else null
        if (formId != null && !TextUtils.isEmpty(materialBillId)) {
            holder.itemView.model_ll_trace_associate_sheet.visibility = View.VISIBLE
            holder.itemView.model_ll_trace_associate_sheet.setOnClickListener({
                context.startActivity(MaterialSheetsActivity.getCallingIntent(context, materialBillId!!, formId))
            })
        } else {
            holder.itemView.model_ll_trace_associate_sheet.visibility = View.GONE
        }

        // Hidden first so a recycled row drops any link from its earlier bind. It is shown again
        // only if the scan below finds an enabled suite.
        holder.itemView.model_ll_trace_custom_suite.visibility = View.GONE
        var isEnable: Boolean? = null
        // Scans the elements whose nodeId equals the row's status, and within them the handle
        // operations, for the first operation type contained in childHandle. That first match
        // alone decides the link. If nothing matches, the link stays hidden.
        for (element in elements) {
            if (element.nodeId == entityTrace.status) {
                val handleOperations = element.handleOperations
                if (handleOperations != null && !handleOperations.isEmpty()) {
                    for (operation in handleOperations) {
                        // For example, childHandle containing "a" and "b" matches an operation of
                        // type "b".
                        if (entityTrace.childHandle != null && operation.type != null && entityTrace.childHandle!!.contains(operation.type!!)) {
                            isEnable = operation.customSuite?.enable
                            // A null customSuite counts as not enabled, so the link stays hidden.
                            if (isEnable == true && !TextUtils.isEmpty(id)) {
                                holder.itemView.model_ll_trace_custom_suite.visibility = View.VISIBLE
                                holder.itemView.model_ll_trace_custom_suite.setOnClickListener({
                                    // The element and operation of the match are captured by the
                                    // listener, while id is read from the field when the link is
                                    // clicked.
                                    context.startActivity(MaterialCustomSuiteActivity.getCallingIntent(context, id!!, element.id!!, operation.type!!))
                                })
                            } else {
                                holder.itemView.model_ll_trace_custom_suite.visibility = View.GONE
                            }
                            // Leaves bindView at the first match, so later elements and operations
                            // are never checked; nothing follows the loop, so no other binding
                            // step is skipped.
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Style for untraced steps: the detail list is hidden, the status shows as white text on a
     * gray rounded tag, and the info block has no background. All three style helpers set the same
     * three properties and the list visibility, so a recycled row never keeps styling from a
     * different handle.
     */
    private fun checkToNotTrace(holder: MaterialsTraceViewholder) {
        holder.itemView.model_rv_material_process_info.visibility = View.GONE

        holder.itemView.model_tv_entity_status.background = context.resources.getDrawable(R.drawable.bg_common_tag_gray_radiu_10)
        holder.itemView.model_tv_entity_status.setTextColor(context.resources.getColor(R.color.common_white))
        holder.itemView.model_ll_trace_info.background = null
    }

    /**
     * Rejected steps keep the detail list and the rounded info background, but show the status in
     * gray text with no tag.
     */
    private fun checkToReject(holder: MaterialsTraceViewholder, traceProcessInfoAdapter: MaterialTraceProcessInfoAdapter) {
        holder.itemView.model_rv_material_process_info.visibility = View.VISIBLE

        holder.itemView.model_tv_entity_status.background = null
        holder.itemView.model_tv_entity_status.setTextColor(context.resources.getColor(R.color.common_text_color_gray_5))
        holder.itemView.model_ll_trace_info.background = context.resources.getDrawable(R.drawable.bg_common_radius_8)
    }

    /**
     * Default style for start- or last-rejection, waiting and finished steps: the detail list is
     * shown, the status is in black text with no tag, and the info block has a rounded background.
     */
    private fun checkToNormal(holder: MaterialsTraceViewholder, traceProcessInfoAdapter: MaterialTraceProcessInfoAdapter) {
        holder.itemView.model_rv_material_process_info.visibility = View.VISIBLE

        holder.itemView.model_tv_entity_status.background = null
        holder.itemView.model_tv_entity_status.setTextColor(context.resources.getColor(R.color.common_text_color_black_2))
        holder.itemView.model_ll_trace_info.background = context.resources.getDrawable(R.drawable.bg_common_radius_8)
    }

    /**
     * A plain holder; bindView reaches the row's views through itemView.
     */
    class MaterialsTraceViewholder : RecyclerView.ViewHolder {
        constructor(itemView: View) : super(itemView)
    }
}
