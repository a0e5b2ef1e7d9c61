/*
 * Binds a list of VoBaseEnterprise items to RecyclerView rows, inflating one row layout per holder
 * and filling its single name field on each bind.
 */
package net.pelsator.module.user.project.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.user.R
import net.pelsator.module.user.project.model.entity.VoBaseEnterprise

/**
 * 企业列表适配器
 */
class EnterprisesAdapter(context: Context) : BaseRecyclerViewAdapter<VoBaseEnterprise, EnterprisesAdapter.ViewHolder>(context) {

    override fun createView(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.user_item_enterprises, parent, false))
    }

    override fun bindView(holder: ViewHolder, position: Int) {
        val enterprise = getObject(position)
        // A position whose object is null leaves the row's text as it was last bound.
        if (enterprise != null) {
            val name = holder.itemView.findViewById<AppCompatTextView> (R.id.user_tv_enterprise_name_item)
            // Shows sortName unless YZTextUtils.isNull flags it, in which case name is shown
            // instead.
            name.text = if(YZTextUtils.isNull(enterprise.sortName)) enterprise.name else  enterprise.sortName
        }
    }

    /**
     * Holds no view references, so bindView looks up the text view on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
