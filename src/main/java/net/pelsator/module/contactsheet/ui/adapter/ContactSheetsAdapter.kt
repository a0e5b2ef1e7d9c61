/*
 * Binds contact sheet summaries to list rows, showing the title, a person's name, a formatted time
 * and a status label. The page type, which is THIS_PAGE unless setPageType changes it, decides
 * which person is shown. THIS_PAGE shows the poster and an unread marker, and SEND_PAGE shows the
 * recipient with a "received people" label. Any other page value leaves those views as they were.
 * The title goes through the overridable bindName so that subclasses can restyle it.
 */
package net.pelsator.module.contactsheet.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.contactsheet.R
import net.pelsator.module.contactsheet.model.entity.VoContactSheetInfo

open class ContactSheetsAdapter(context: Context): BaseRecyclerViewAdapter<VoContactSheetInfo, ContactSheetsAdapter.ViewHolder>(context) {

    override fun createView(group: ViewGroup?, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.contactsheet_item_list, group, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    /**
     * The constants are private, so callers of setPageType have to pass 999 or 998 as raw numbers
     * to select a mode.
     */
    private var page = THIS_PAGE

    fun setPageType(page: Int) {
        this.page = page
    }

    /**
     * This is a hook used by the search adapter to add highlighting. The default sets the title as
     * plain text, and a null title shows nothing.
     */
    protected open fun bindName(holder: ViewHolder, s: String?) {
        val tvName = holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_title)
        tvName.text = s
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        val vo = objectList[position]
        if (holder != null) {
            bindName(holder, vo.title)
        }
        // On this page the received-people label is hidden. The poster's name falls back to the
        // base_none string when the poster is missing or has an empty name.
        if (page == THIS_PAGE) {
            holder!!.itemView.findViewById<TextView>(R.id.contactsheet_tv_received_people).visibility = View.GONE
            if (vo.posted == null) {
                holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_name).text = context.resources.getString(R.string.base_none)
            } else if (TextUtils.isEmpty(vo.posted!!.name)) {
                holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_name).text = context.resources.getString(R.string.base_none)
            } else {
                holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_name).text = vo.posted!!.name
            }
            // The read marker is set in both branches so that recycled rows do not keep the
            // previous item's visibility.
            if (vo.unRead) {
                holder.itemView.findViewById<ImageView>(R.id.contactsheet_iv_read_item).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<ImageView>(R.id.contactsheet_iv_read_item).visibility = View.GONE
            }
        } else {
            // Sent items show the received-people label and the recipient's name, with the same
            // base_none fallback as the poster name.
            if (page == SEND_PAGE) {
                holder!!.itemView.findViewById<TextView>(R.id.contactsheet_tv_received_people).visibility = View.VISIBLE
                if (vo.recevied == null) {
                    holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_name).text = context.resources.getString(R.string.base_none)
                } else if (TextUtils.isEmpty(vo.recevied!!.name)) {
                    holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_name).text = context.resources.getString(R.string.base_none)
                } else {
                    holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_name).text = vo.recevied!!.name
                }
            }
        }

        // The time is formatted through YZDateUtils using the context.
        holder!!.itemView.findViewById<TextView>(R.id.contactsheet_tv_time).text = YZDateUtils.formatGMTCustomTime(context, vo.time)

        // The state's key is used as a string resource id. A null state clears the text so that
        // recycled rows do not show an old status.
        if (vo.state != null) {
            holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_state).text = context.resources.getString(vo.state!!.key)
        } else {
            holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_state).text = ""
        }
    }

    companion object {

        private const val THIS_PAGE = 999

        private const val SEND_PAGE = 998

    }
}
