/*
 * Supplies the four guide pages to a ViewPager, each page being the guide layout showing one
 * drawable. All page views are inflated once in init and reused. instantiateItem adds a page's
 * view to the container, and destroyItem removes it again. The page count equals the number of
 * drawables.
 */
package net.pelsator.sollavia.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import net.pelsator.sollavia.R

class GuidePagerAdapter(context: Context) :PagerAdapter() {
    private val resIds = intArrayOf(R.drawable.main_splash_page_1, R.drawable.main_splash_page_2,
            R.drawable.main_splash_page_3, R.drawable.main_splash_page_4)
    private val views = mutableListOf<View>()

    init {
        val inflater = LayoutInflater.from(context)
        for (i in 0..resIds.size - 1) {
            // Inflated with no parent because instantiateItem attaches the view to the pager's
            // container later.
            val view = inflater.inflate(R.layout.main_item_fragment_guid, null, false)
            view.findViewById<ImageView>(R.id.main_iv_item_guid).setImageResource(resIds[i])
            views.add(view)
        }
    }

    /**
     * The page view itself is returned as the key object, which is why isViewFromObject only
     * compares identity.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position], ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return views[position]
    }

    /**
     * Only detaches the view and keeps it in views, so the same instance is reused when the page
     * returns.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(views[position])
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun getCount(): Int {
        return resIds.size
    }
}
