/*
 * Lists profession domains as rows that show only each domain's name.
 */
package net.pelsator.module.cost.base.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.ProfessionDomain

/**
 * <p>专业分类列表适配器</p>
 */
class ProfessionAdapter(context : Context) : BaseRecyclerViewAdapter<ProfessionDomain,ProfessionAdapter.ViewHolder>(context) {
    /**
     * The safe calls mean a null holder or an absent view id leaves the row unbound, without an
     * error.
     */
    override fun bindView(holder: ViewHolder?, position: Int) {
        val professionDomain = objectList[position]
        holder?.itemView?.findViewById<TextView>(R.id.cost_tv_profession_name)?.text = professionDomain.name
    }

    /**
     * Rows come from the profession item layout. They are inflated without attaching to the
     * parent, so RecyclerView can add them itself.
     */
    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view : View = layoutInflater.inflate(R.layout.cost_item_profession, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
