/*
 * Pages through three fixed previews of work styles. One ImageView per drawable is made once in
 * init, and the same view is added for a position in instantiateItem and removed again in
 * destroyItem.
 */
package net.pelsator.sollavia.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter
import net.pelsator.sollavia.R

class WorkStylePagerAdapter(context: Context) : PagerAdapter() {

    /**
     * Both fields are assigned in init before any pager call can read them.
     */
    private lateinit var resIds: IntArray
    private lateinit var views: List<View>

    init {
        // One preview a style, in the order of the style codes: vertical, horizontal, none.
        resIds = intArrayOf(R.drawable.main_work_style_vertical, R.drawable.main_work_style_horizontal, R.drawable.main_work_style_none)
        views = resIds.map { ImageView(context).apply { setImageResource(it) } }
    }

    override fun isViewFromObject(view: View, ob: Any): Boolean {
        return view === ob
    }

    override fun getCount(): Int {
        // The page count follows the number of drawables, so adding a drawable in init adds a
        // page.
        return resIds.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The view is looked up by position, which is the same object instantiateItem returned for
        // that position.
        container.removeView(views[position])
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position], ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return views[position]
    }
}
