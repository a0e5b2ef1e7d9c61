/*
 * Renders announcement rows: creation time formatted by YZDateUtils, creator name with a fallback
 * string, title and an unread dot. bindView fills the fixed fields, then hands the title and dot
 * to the open bindName and bindUnRead hooks that the search and received subclasses override. The
 * type field, set through setType, decides whether the unread state is shown at all.
 */
package net.pelsator.module.announcement.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.announcement.R
import net.pelsator.module.announcement.model.entity.VoAnnces

open class AnncesAdapter(context: Context) : BaseRecyclerViewAdapter<VoAnnces, AnncesAdapter.ViewHolder>(context) {

    /**
     * Empty by default, so rows show the unread state until setType passes ANNCES_SENT.
     */
    private var type: String = ""

    /**
     * Only stores the value; rows already bound keep their dot until they are bound again.
     */
    fun setType(type: String) {
        this.type = type
    }

    override fun createView(parent: ViewGroup, i: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.annc_item_annc,parent,false))
    }

    override fun bindView(holder: ViewHolder, i: Int) {
        // Assumes every position holds a non-null item; a null would throw here.
        val voAnnces = getObject(i)!!
        holder.tvCreateTime.text = YZDateUtils.formatGMTCustomTime(context,voAnnces.createTime)
        holder.tvCreator.text = if (TextUtils.isEmpty(voAnnces.userName)) context.getString(R.string.base_none) else voAnnces.userName
        // A null stick counts as not pinned; pinned titles get a fixed prefix before going to
        // bindName.
        if (voAnnces.stick != null && voAnnces.stick!!) {
            bindName(holder,"(置顶)" + voAnnces.title)
        } else {
            bindName(holder,voAnnces.title)
        }
        // Sent announcements never show the unread marker
        if ("ANNCES_SENT" == type) {
            bindUnRead(holder,false)
        } else {
            bindUnRead(holder,voAnnces.isUnRead)
        }
    }

    protected open fun bindName(holder: ViewHolder, title: String?) {
        holder.tvAnncName.text = title
    }

    protected open fun bindUnRead(holder: ViewHolder, isUnRead: Boolean) {
        if (!isUnRead) {
            holder.ivUnreadDot.visibility = View.GONE
        } else {
            holder.ivUnreadDot.visibility = View.VISIBLE
        }
    }

    class ViewHolder(itemView : View): RecyclerView.ViewHolder(itemView) {
        internal val tvAnncName : AppCompatTextView = itemView.findViewById(R.id.annc_tv_annc_name)
        internal val tvCreator : AppCompatTextView = itemView.findViewById(R.id.annc_tv_creator)
        internal val tvCreateTime : AppCompatTextView = itemView.findViewById(R.id.annc_tv_create_time)
        internal val ivUnreadDot : AppCompatImageView = itemView.findViewById(R.id.annc_iv_unread_dot)
    }
}
