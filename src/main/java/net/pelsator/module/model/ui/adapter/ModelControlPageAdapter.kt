/*
 * Backs a pager with model-control fragments and their titles. The floor and system fragments are
 * always present. An encoding fragment for the given node is added only when that node is
 * non-null, so the pager has either two or three pages.
 */
package net.pelsator.module.model.ui.adapter

import android.app.Fragment
import android.app.FragmentManager
import android.content.Context

import androidx.legacy.app.FragmentPagerAdapter

import net.sollavia.layer.BIMTreeNode
import net.pelsator.module.model.R
import net.pelsator.module.model.ui.fragment.BaseModelControlFragment
import net.pelsator.module.model.ui.fragment.EncodingModelControlFragment
import net.pelsator.module.model.ui.fragment.FloorModelControlFragment
import net.pelsator.module.model.ui.fragment.SystemModelControlFragment

class ModelControlPageAdapter (context:Context, fm: FragmentManager, node: BIMTreeNode?) : FragmentPagerAdapter(fm){
    private var  fragments = mutableListOf<BaseModelControlFragment>()
    private var context: Context? = context


    /**
     * The order in which the fragments are added must match the position-to-title mapping in
     * getPageTitle.
     */
    init {
        fragments.add(FloorModelControlFragment())
        fragments.add(SystemModelControlFragment())
        node?.let{
            fragments.add(EncodingModelControlFragment.newInstance(node))
        }
    }


    override fun getItem(position: Int): Fragment {
        return fragments.get(position)
    }

    override fun getCount(): Int {
       return fragments.size
    }

    /**
     * getCount is never above three, so the else branch is only a fallback; it returns the floor
     * title for any position other than 1 or 2.
     */
    override fun getPageTitle(position: Int): CharSequence {
        when (position) {
            0 ->  return context!!.getString(R.string.model_floor)
            1 -> return context!!.getString(R.string.model_type)
            2 -> return context!!.getString(R.string.model_encoding)
            else -> return context!!.getString(R.string.model_floor)
        }

    }
}
