package net.pelsator.sollavia.ui.adapter

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

class WorkStylePagerAdapter : PagerAdapter() {

    /**
     * getCount reads resIds while pages come from views. Both must be assigned before the pager
     * queries this adapter, and views needs at least resIds.size entries.
     */
    private lateinit var resIds: IntArray
    private lateinit var views: List<View>

    override fun isViewFromObject(view: View, ob: Any): Boolean {
        return view === ob
    }

    override fun getCount(): Int {
        return resIds.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(views[position])
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position], ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return views[position]
    }
}
