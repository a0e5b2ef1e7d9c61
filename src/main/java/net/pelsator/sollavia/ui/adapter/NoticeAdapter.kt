/*
 * Pages through announcements. setNoticeData inflates one view per announcement, showing its title
 * and its formatted creation time, and the pager then adds and removes these prebuilt views as
 * pages. getItemPosition always returns POSITION_NONE, so each notifyDataSetChanged makes the
 * pager drop its current pages and build them again from the new views.
 */
package net.pelsator.sollavia.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import net.pelsator.sollavia.R
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.module.announcement.model.entity.VoAnnces

class NoticeAdapter(private val context: Context): PagerAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The views are built ahead of time, and a page's position is its index in this list.
     */
    private val views = mutableListOf<View>()

    override fun isViewFromObject(view: View, ob: Any): Boolean {
        return view === ob
    }

    override fun getCount(): Int {
        return views.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position], ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return views[position]
    }

    fun setNoticeData(list: List<VoAnnces>) {
        // Clearing first makes each call replace the pages instead of adding to them.
        views.clear()
        for (vo: VoAnnces in list) {
            // Inflated without a parent; instantiateItem attaches it later with match-parent size.
            val itemView = inflater.inflate(R.layout.main_item_card_notice_item, null, false)
            itemView.findViewById<TextView>(R.id.content).text = vo.title
            itemView.findViewById<TextView>(R.id.time).text=YZDateUtils.formatGMTCustomTime(context,vo.createTime)
            views.add(itemView)
        }
        notifyDataSetChanged()
    }
}
