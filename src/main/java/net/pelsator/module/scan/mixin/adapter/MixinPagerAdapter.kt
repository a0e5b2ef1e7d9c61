/*
 * Supplies the mixin detail pages, one for each entry of MixinTypeEnum.getFuncValues(). It creates
 * each page's fragment on first request and reuses it afterwards. Property pages come from
 * MixinPropertiesFragment and document pages from an ARouter route, and both get the same mixin
 * id.
 */
package net.pelsator.module.scan.mixin.adapter

import android.app.FragmentManager
import android.content.Context

import androidx.legacy.app.FragmentPagerAdapter

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.module.scan.mixin.activity.MixinActivity
import net.pelsator.module.scan.mixin.fragment.MixinPropertiesFragment
import net.pelsator.module.scan.mixin.type.MixinTypeEnum

class MixinPagerAdapter(private val context: Context,fm: FragmentManager,private val mixinId: String): FragmentPagerAdapter(fm) {
    private var fragments: Array<BaseFragment<*>?>? = null
    private var pageSize = MixinTypeEnum.getFuncValues().size
    override fun getItem(i: Int): BaseFragment<*>? {
        // The cache array is allocated lazily, with one slot per page.
        if(fragments==null) fragments= arrayOfNulls<BaseFragment<*>>(pageSize)
        when(MixinTypeEnum.getFuncValues()[i]){
            MixinTypeEnum.PROPERTY->return fragments!![i] ?: run {
                fragments!![i] = MixinPropertiesFragment.newInstance(mixinId)
                fragments!![i]
            }
            MixinTypeEnum.DOCUMENT->return fragments!![i] ?: run {
                // The cast is to a nullable type, so a null navigation result passes through. The
                // slot then stays empty and is tried again on the next call.
                fragments!![i] = ARouter.getInstance().build("/document/mixin").withString(MixinActivity.KEY_MIXIN_ID,mixinId).navigation() as BaseFragment<*>?
                fragments!![i]
            }
            else -> {
            }
        }
        // Types other than PROPERTY and DOCUMENT get no page.
        return null
    }
    override fun getCount(): Int  = pageSize

    override fun getPageTitle(position: Int): CharSequence? {
        return context.getString(MixinTypeEnum.values()[position].getValue())
    }
}
