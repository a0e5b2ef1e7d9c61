/*
 * Binds each String item into the tv TextView of an inflated test_item_view row, using the
 * inherited getObject and layoutInflater.
 */
package net.pelsator.module.model.material.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.model.R

/**
 * 测试
 * Test
 *
 */
class ItemAdapter protected constructor() : BaseRecyclerViewAdapter<String, ItemAdapter.Viewholder>(null) {

    override fun createView(group: ViewGroup?, viewType: Int): Viewholder {
        // Passing false lets RecyclerView attach the row itself, and the group only supplies
        // layout params.
        val view = layoutInflater.inflate(R.layout.test_item_view, group, false)
        return Viewholder(view)
    }

    override fun bindView(viewholder: Viewholder?, position: Int) {
        val item = getObject(position)
        // A null holder throws here.
        val view = viewholder!!.itemView
        view.let {
            val textView = view.findViewById<TextView>(R.id.tv)
            textView.text = item
        }
    }

    class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
