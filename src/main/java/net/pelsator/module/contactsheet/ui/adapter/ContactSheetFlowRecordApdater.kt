/*
 * Binds each flow record into one row of a vertical timeline: avatar, name, unit, formatted time,
 * a state label, and a state icon with connector lines above and below it. The top connector is
 * hidden on row 0 and the bottom connector on the current record, so the drawn line runs from the
 * first step to the current one. User fields fall back to null when voUser is missing, and an
 * empty name shows the base_none text instead.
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
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.contactsheet.R
import net.pelsator.module.contactsheet.model.entity.VoContactSheetFlowRecord
import net.pelsator.module.contactsheet.model.entity.sheetenum.ContactSheetStateEnum

/**
 * Rows are read from objectList by adapter position.
 */
class ContactSheetFlowRecordApdater(context: Context) : BaseRecyclerViewAdapter<VoContactSheetFlowRecord, ContactSheetFlowRecordApdater.ViewHolder>(context) {

    /**
     * Caches no child views, so each bind calls findViewById again for every field.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun createView(group: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.contactsheet_item_flow_record, group, false))
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        val flowRecord = objectList[position]
        // Row 0 has nothing above it, so its upward connector is INVISIBLE, which keeps its space
        // so icons stay aligned. Other rows must set it back to VISIBLE because holders are
        // recycled.
        if (0 == position) {
            holder!!.itemView.findViewById<View>(R.id.contactsheet_v_top_line).visibility = View.INVISIBLE
        } else {
            holder!!.itemView.findViewById<View>(R.id.contactsheet_v_top_line).visibility = View.VISIBLE
        }
        val user = flowRecord.voUser
        var avatar: String? = null
        var name: String? = null
        var unit: String? = null
        var time: String? = null
        // A null voUser leaves all four values null, so loadAvatar gets a null avatar and
        // formatGMTCustomTime gets a null time.
        if (null != user) {
            avatar = user.avatar
            name = user.name
            unit = user.unit
            time = user.time
        }
        val state = flowRecord.flowState
        YZImageLoader.loadAvatar(avatar, holder.itemView.findViewById<ImageView>(R.id.contactsheet_iv_flow_record_avatar))
        var nameTxt: CharSequence? = name
        // Null or "" becomes the base_none string. Unit has no such fallback and may show blank.
        if (TextUtils.isEmpty(nameTxt)) nameTxt = context.resources.getString(R.string.base_none)
        holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_flow_record_name).text = nameTxt
        holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_flow_record_unit).text = unit
        holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_flow_record_time).text = YZDateUtils.formatGMTCustomTime(context, time)
        // A step not yet replied hides its time with INVISIBLE, which keeps the row height. Every
        // other state shows it again, since the view may be recycled.
        if (ContactSheetStateEnum.NOT_REPLY == state) {
            holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_flow_record_time).visibility = View.INVISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_flow_record_time).visibility = View.VISIBLE
        }
        if (null != state) {
            holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_flow_record_state).visibility = View.VISIBLE
            when (state) {
                ContactSheetStateEnum.REPLIED -> holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_flow_record_state).text = context.resources.getString(ContactSheetStateEnum.REPLIED.key)
                ContactSheetStateEnum.NOT_REPLY -> holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_flow_record_state).text = context.resources.getString(ContactSheetStateEnum.NOT_REPLY.key)
                ContactSheetStateEnum.CC -> holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_flow_record_state).text = context.resources.getString(ContactSheetStateEnum.CC.key)
                ContactSheetStateEnum.FLOW -> holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_flow_record_state).text = context.resources.getString(ContactSheetStateEnum.FLOW.key)
                ContactSheetStateEnum.COMMIT -> holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_flow_record_state).text = context.resources.getString(ContactSheetStateEnum.COMMIT.key)
                ContactSheetStateEnum.RECEIVE -> holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_flow_record_state).text = context.resources.getString(ContactSheetStateEnum.RECEIVE.key)
                else -> holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_flow_record_state).visibility = View.GONE
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_flow_record_state).visibility = View.GONE
        }
        // The current step gets its own icon and no downward connector. Both branches set the icon
        // and the line, so a recycled row does not keep the old state.
        if (flowRecord.isCurrent) {
            holder.itemView.findViewById<ImageView>(R.id.contactsheet_iv_state).setImageResource(R.drawable.contactsheet_ic_flow_current_state)
            holder.itemView.findViewById<View>(R.id.contactsheet_v_bottom_line).visibility = View.INVISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.contactsheet_iv_state).setImageResource(R.drawable.contactsheet_ic_flow_old_state)
            holder.itemView.findViewById<View>(R.id.contactsheet_v_bottom_line).visibility = View.VISIBLE
        }
    }
}
