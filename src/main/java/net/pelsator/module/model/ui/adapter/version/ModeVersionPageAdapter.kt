/*
 * Builds a two-page pager whose first page is a version-change fragment and second a
 * version-contrast fragment, both created once from the same bundle when the adapter is
 * constructed. getItem hands back these held instances, and titles come from string resources
 * chosen by position. The hosting screen must call this adapter's onActivityResult for results to
 * reach the pages.
 */
package net.pelsator.module.model.ui.adapter.version

import android.app.Fragment
import android.app.FragmentManager
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.legacy.app.FragmentPagerAdapter

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.module.model.R
import net.pelsator.module.model.ui.fragment.version.ModelVersionChangeFragment
import net.pelsator.module.model.ui.fragment.version.ModelVersionContrastFragment

class ModeVersionPageAdapter(private val context: Context, fm: FragmentManager, bundle: Bundle?) : FragmentPagerAdapter(fm) {
    /**
     * The order of adds sets page order: index 0 is the change page, index 1 the contrast page.
     */
    private val fragments = ArrayList<BaseFragment<*>>()

    init {
        fragments.add(ModelVersionChangeFragment.newInstance(bundle))
        fragments.add(ModelVersionContrastFragment.newInstance(bundle))
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> context.getString(R.string.model_version_check)
            1 -> context.getString(R.string.model_version_contrast)
            else -> context.getString(R.string.model_version_contrast)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (fragments.isEmpty()) {
            return
        }
        // Every page gets every result, so each fragment must check requestCode itself.
        for (baseFragment in fragments) {
            baseFragment.onActivityResult(requestCode, resultCode, data)
        }
    }

}
