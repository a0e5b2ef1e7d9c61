/*
 * RecyclerView adapter of name buttons in which at most one name is chosen. Setting selected,
 * whether by a click or by reset, redraws every row, and a row shows as chosen when its name
 * equals selected. A click also passes the name to the registered callback.
 */
package net.pelsator.module.baseService.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.R

/**
 * A grid of filter buttons of which one at most is chosen; the chosen name is [selected].
 */
class CommonButtonScreenAdapter(context: Context) : BaseRecyclerViewAdapter<String, CommonButtonScreenAdapter.ViewHolder>(context) {

    /**
     * Rows are matched by name equality, so two rows with the same name both show as chosen.
     */
    var selected: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var onItemClickCallback: OnItemClickCallback? = null

    /**
     * Passing null removes the callback.
     */
    fun setOnItemClickCallBack(onItemClickCallback: OnItemClickCallback?) {
        this.onItemClickCallback = onItemClickCallback
    }

    /** Clears the choice. */
    fun reset() {
        // Goes through the setter, so all rows redraw as not chosen.
        selected = null
    }

    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.base_item_button_screen, parent, false))
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        val name = objectList[position]
        val textView = holder!!.itemView.findViewById<TextView>(R.id.base_tv_button_screen)
        textView.text = name
        // The TextView's selected state drives the drawable state that marks the chosen button.
        textView.isSelected = name == selected
        // Tapping the chosen row again keeps it chosen; only reset clears it. selected is set
        // before the callback runs, so the callback already sees the new choice.
        holder.itemView.setOnClickListener {
            selected = name
            onItemClickCallback?.clickCallback(name)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickCallback {
        fun clickCallback(name: String)
    }
}
