/*
 * Lists VoCostTemple items by name only. createView inflates cost_item_temples, and bindView
 * writes each name into cost_tv_temple_name.
 */
package net.pelsator.module.cost.base.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.VoCostTemple

class TemplesAdapter(context: Context) : BaseRecyclerViewAdapter<VoCostTemple, TemplesAdapter.ViewHolder>(context) {

    override fun bindView(holder: ViewHolder?, i: Int) {
        val temple = objectList[i]
        // A null or empty name is replaced by a fixed fallback label; a null holder leaves the row
        // untouched.
        holder?.itemView?.findViewById<TextView>(R.id.cost_tv_temple_name)?.text = if (!TextUtils.isEmpty(temple.name)) temple.name else "未知模板名称"
    }

    override fun createView(group: ViewGroup?, i: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.cost_item_temples, group, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
