/*
 * Binds a list of approval records into rows of one layout, one row per record, with the list's
 * last record treated as the starting submission. The adapter reads each record's state, time,
 * creator, state name, remark and media. It fills or hides the matching row blocks, and for rows
 * with media it attaches a horizontal image list. The row title depends on the programme type set
 * through setType.
 */
package net.pelsator.module.programme.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.ui.photo.YZNetPhotoAdapter
import net.pelsator.module.programme.R
import net.pelsator.module.programme.model.entity.ProgrammeDepartmentEnum
import net.pelsator.module.programme.model.entity.ProgrammeEnum
import net.pelsator.module.programme.model.entity.VoProgrammeApproval

/**
 * Row content depends on both the record and its position. The last position shows only the
 * submitter block, while every other row shows the approver, a fixed success result, a remark and
 * images.
 */
class ProgrammeApprovalRecordAdapter(context: Context) : BaseRecyclerViewAdapter<VoProgrammeApproval, ProgrammeApprovalRecordAdapter.ProgrammeApprovalRecordViewHodler>(context) {
    /**
     * When this is null or not PROGRAMME_PLAN, a state-0 record falls through to the department
     * enum lookup like any other state.
     */
    private var type: ProgrammeEnum? = null
    /**
     * The new type is read only when rows are bound, so rows already on screen keep their title
     * until they are bound again.
     */
    fun setType(type: ProgrammeEnum) {
        this.type = type
    }

    /**
     * Each row inflates the same layout whatever the view type.
     */
    override fun createView(parent: ViewGroup?, viewType: Int): ProgrammeApprovalRecordViewHodler {
        return ProgrammeApprovalRecordViewHodler(layoutInflater.inflate(R.layout.prog_item_programme_approval_record, parent, false))
    }

    override fun bindView(hodler: ProgrammeApprovalRecordViewHodler?, position: Int) {
        // With no records there is nothing to index, so binding stops before objectList[position]
        // is read.
        if (objectList.isEmpty()) return
        val obj = objectList[position]
        // Numbering counts down from the top. With 3 records, positions 0, 1 and 2 show "3.", "2."
        // and "1.".
        val order = objectList.size - position
        hodler?.itemView!!.findViewById<TextView>(R.id.prog_tv_record_order).text = order.toString() + "."
        if (obj.currentState == 0) {
            //发起节点
            if (type == ProgrammeEnum.PROGRAMME_PLAN) {
                hodler.itemView.findViewById<TextView>(R.id.prog_tv_record_name).setText(R.string.prog_programmes_approval_record_create_programme_plan_result)
            } else {
                // currentState is used directly as an index into the enum's declared order, so
                // state 0 maps to the first constant.
                hodler.itemView.findViewById<TextView>(R.id.prog_tv_record_name).setText(ProgrammeDepartmentEnum.values()[obj.currentState].result)
            }
        } else {
            //其他节点
            hodler.itemView.findViewById<TextView>(R.id.prog_tv_record_name).setText(ProgrammeDepartmentEnum.values()[obj.currentState].result)
        }
        //时间
        if (!TextUtils.isEmpty(obj.createdAt)) {
            hodler.itemView.findViewById<LinearLayout>(R.id.prog_ll_reocord_time).visibility = View.VISIBLE
            hodler.itemView.findViewById<TextView>(R.id.prog_tv_record_time).text = YZDateUtils.formatGMTWithMinute(obj.createdAt)
        } else {
            hodler.itemView.findViewById<LinearLayout>(R.id.prog_ll_reocord_time).visibility = View.GONE
        }
        //人员
        val person = obj.createdBy?.name
        // When the name is empty, both person fields keep whatever text they had before and are
        // not cleared.
        if (!TextUtils.isEmpty(person)) {
            hodler.itemView.findViewById<TextView>(R.id.prog_tv_record_commit_people).text = person
            hodler.itemView.findViewById<TextView>(R.id.prog_tv_record_approval_people).text = person
        }
        // The last position gets the submitter line only. Approver and result are hidden there
        // because no approval result applies to that record.
        if (position == objectList.size - 1) {
            hodler.itemView.findViewById<LinearLayout>(R.id.prog_ll_reocord_commit_people).visibility = View.VISIBLE
            hodler.itemView.findViewById<LinearLayout>(R.id.prog_ll_reocord_approval_people).visibility = View.GONE
            hodler.itemView.findViewById<LinearLayout>(R.id.prog_ll_reocord_result).visibility = View.GONE
        } else {
            hodler.itemView.findViewById<LinearLayout>(R.id.prog_ll_reocord_result).visibility = View.VISIBLE
            hodler.itemView.findViewById<TextView>(R.id.prog_tv_record_result).setText(R.string.prog_programmes_approval_record_result_succes)
            hodler.itemView.findViewById<LinearLayout>(R.id.prog_ll_reocord_commit_people).visibility = View.GONE
            hodler.itemView.findViewById<LinearLayout>(R.id.prog_ll_reocord_approval_people).visibility = View.VISIBLE
        }
        //状态
        if (!TextUtils.isEmpty(obj.stateName)) {
            hodler.itemView.findViewById<LinearLayout>(R.id.prog_ll_reocord_state).visibility = View.VISIBLE
            hodler.itemView.findViewById<TextView>(R.id.prog_tv_record_state).text = obj.stateName
        } else {
            hodler.itemView.findViewById<LinearLayout>(R.id.prog_ll_reocord_state).visibility = View.GONE
        }
        // remark and images are shown for every node except the last one
        if (position != objectList.size - 1) {
            hodler.itemView.findViewById<LinearLayout>(R.id.prog_ll_reocord_remark).visibility = View.VISIBLE
            hodler.itemView.findViewById<LinearLayout>(R.id.prog_ll_reocord_image).visibility = View.VISIBLE
            // A remark of only spaces trims to empty and is shown as the shared empty-value
            // string.
            val remark = obj.remark.trim()
            hodler.itemView.findViewById<TextView>(R.id.prog_tv_record_remark).text = if (TextUtils.isEmpty(remark)) context.resources.getString(R.string.base_null) else remark
            val medias = obj.media
            if (medias.isNotEmpty()) {
                // A fresh image adapter and layout manager are built on every bind of a row with
                // media.
                val addImageAdapter = YZNetPhotoAdapter(context)
                hodler.itemView.findViewById<RecyclerView>(R.id.prog_rv_record_image).visibility = View.VISIBLE
                hodler.itemView.findViewById<RecyclerView>(R.id.prog_rv_record_image).layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
                hodler.itemView.findViewById<RecyclerView>(R.id.prog_rv_record_image).adapter = addImageAdapter
                val picList = ArrayList<String>()
                // Media entries whose fileId fails the null check are dropped, so two media with
                // one empty id give a one-item image list.
                medias.filter { !YZTextUtils.isNull(it.fileId) }.forEach { picList.add(it.fileId!!) }
                addImageAdapter.setObjectList(picList)
            } else {
                hodler.itemView.findViewById<RecyclerView>(R.id.prog_rv_record_image).visibility = View.GONE
            }
        }
        // Some branches leave views untouched, such as the person texts, the remark and image
        // blocks on the last row, and the image list when the rows above it are skipped. Marking
        // the holder non-recyclable keeps content bound for one position from being reused at
        // another.
        hodler.setIsRecyclable(false)
    }

    /**
     * The holder caches no child views, so every bind looks each one up through findViewById.
     */
    inner class ProgrammeApprovalRecordViewHodler constructor(itemView: View) : RecyclerView.ViewHolder(itemView)
}
