/*
 * Binds violation records into list rows. Each row shows the person, a description built from a
 * string template, the submission date to the minute, and who created the record. Each holder
 * caches its four text views when constructed, so bindView only fills them.
 */
package net.pelsator.module.staff.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.staff.R
import net.pelsator.module.staff.model.entity.VoViolationRecord

class ViolationManagementAdapter(context: Context?) : BaseRecyclerViewAdapter<VoViolationRecord, ViolationManagementAdapter.ViolationViewHolder>(context) {

    override fun createView(parent: ViewGroup?, viewType: Int): ViolationManagementAdapter.ViolationViewHolder {
        val layoutView = layoutInflater.inflate(R.layout.staff_item_violations, parent, false)
        return ViolationViewHolder(layoutView)
    }

    override fun bindView(holder: ViolationManagementAdapter.ViolationViewHolder?, position: Int) {
        val vo = getObject(position)
        // The holder and each cached view are forced non-null with !!, so a layout missing one of
        // these ids throws here.
        holder!!.tvtName!!.text = vo.name
        val content = vo.content
        // The content is inserted into the staff_violation_introduction template with
        // String.format, so the template must hold one matching placeholder.
        holder.tvtIntro!!.text = String.format(getString(R.string.staff_violation_introduction), content)
        // A record with a null date throws at the !!.
        holder.tvtDate!!.text = YZDateUtils.formatGMTWithMinute(vo.date!!)
        holder.tvtCommit!!.text = vo.createdBy
    }

    class ViolationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvtName: TextView? = itemView.findViewById(R.id.staff_tv_violation_people) as TextView?
            private set
        var tvtCommit: TextView? = itemView.findViewById(R.id.staff_tv_commit_people) as TextView?
            private set
        var tvtDate: TextView? = itemView.findViewById(R.id.staff_tv_commit_date) as TextView?
            private set
        var tvtIntro: TextView? = itemView.findViewById(R.id.staff_tv_violation_introduction) as TextView?
            private set

    }


}
