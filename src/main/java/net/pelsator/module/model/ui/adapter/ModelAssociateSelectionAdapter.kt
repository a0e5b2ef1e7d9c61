/*
 * Inflates model_item_associate_selection rows for a list of untyped items. bindView writes
 * nothing, so each row shows the layout as inflated.
 */
package net.pelsator.module.model.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.model.R

class ModelAssociateSelectionAdapter protected constructor() : BaseRecyclerViewAdapter<Any, ModelAssociateSelectionAdapter.ViewHolder>(null) {


    override fun createView(group: ViewGroup?, i: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.model_item_associate_selection, group, false)
        return ViewHolder(view)
    }

    override fun bindView(holder: ViewHolder?, i: Int) {

    }


    /**
     * Looks up the name text and the back image once for each inflated view and keeps both
     * private, so no code outside the holder sets them.
     */
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val tvName = v.findViewById<View>(R.id.model_tv_tree_node_name) as TextView?
        private val ivBack = v.findViewById<View>(R.id.model_iv_tree_node_back) as ImageView?
    }

}
