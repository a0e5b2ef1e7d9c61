/*
 * Keeps a single-choice list of screening states for a RecyclerView, drawing each row's name as
 * checked or unchecked and selecting by status when a row is tapped. A status stored through
 * setSelectStatus is reapplied each time setObjectList loads a list, so it must be set before the
 * list arrives to apply to that load. getSelectedStatus reads the choice back, and resetData
 * selects the entries named like the "all" string.
 */
package net.pelsator.module.user.project.ui.adapter

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.user.R
import net.pelsator.module.user.project.model.entity.VoProjectScreenSelect

class ProjectScreenAdapter(context: Context) : BaseRecyclerViewAdapter<VoProjectScreenSelect,ProjectScreenAdapter.ViewHolder>(context) {

    private var selectStatus: Int? = 0

    fun setSelectStatus(status: Int?) {
        selectStatus = status
    }


    override fun createView(group: ViewGroup?, viewType: Int): ProjectScreenAdapter.ViewHolder {
        val view = layoutInflater.inflate(R.layout.user_item_select_state, group, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun bindView(holder: ProjectScreenAdapter.ViewHolder?, position: Int) {
        val voUserSelect = objectList[position]
        holder ?: return

        holder.itemView.findViewById<TextView>(R.id.user_tv_screen_item_state).setOnClickListener {
            // Selection goes by status, so rows that share a status become selected together.
            clearOther(voUserSelect.status)
        }

        if (voUserSelect.isSelected) {
            holder.itemView.findViewById<TextView>(R.id.user_tv_screen_item_state).setBackgroundResource(R.drawable.ui_bg_tag_screen_checked)
            holder.itemView.findViewById<TextView>(R.id.user_tv_screen_item_state).setTextColor(context.resources.getColor(R.color.color_accent))
        } else {
            holder.itemView.findViewById<TextView>(R.id.user_tv_screen_item_state).setBackgroundResource(R.drawable.ui_bg_tag_screen_unchecked)
            holder.itemView.findViewById<TextView>(R.id.user_tv_screen_item_state).setTextColor(context.resources.getColor(R.color.common_text_color_black_3))
        }

        holder.itemView.findViewById<TextView>(R.id.user_tv_screen_item_state).text = voUserSelect.name
    }

    fun resetData() {
        for (voUserSelect in objectList) {
            // The match is by display text, not status, so it depends on the resource string for
            // the current locale.
            voUserSelect.isSelected = voUserSelect.name == context.resources.getString(R.string.base_all)
        }
        notifyDataSetChanged()
    }

    override fun setObjectList(list: List<VoProjectScreenSelect>?) {
        super.setObjectList(list)
        // Runs after super so the new list is in place; with the default 0, only entries whose
        // status is 0 become selected.
        clearOther(selectStatus)
    }

    fun getSelectedStatus(): Int {
        for (voUserSelect in objectList) {
            if (voUserSelect.isSelected) {
                // The first selected entry in list order wins; a null status here throws. The
                // method returns -1 when nothing matched.
                return voUserSelect.status!!
            }
        }
        return -1
    }

    private fun clearOther(status: Int?) {
        val handler = Handler()
        for (voUserSelect in objectList) {
            voUserSelect.isSelected = voUserSelect.status == status
        }
        // The refresh is posted to the Handler's looper instead of running at once, so it runs
        // after the current click or bind call returns.
        handler.post { notifyDataSetChanged() }
    }
}
