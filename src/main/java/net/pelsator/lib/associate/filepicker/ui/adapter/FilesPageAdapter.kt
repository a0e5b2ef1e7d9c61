/*
 * Provides the ViewPager pages of the file picker, one per FileTypeEnum constant in declaration
 * order. getItem maps position i to values()[i] and builds the matching BaseDocFragment subclass
 * the first time, then keeps it in fragments so later calls return the same instance. getPageTitle
 * reads the title string resource from the same constant. reset and notifyData pass through to
 * every page created so far, so pages the pager has not asked for yet are left out.
 */
package net.pelsator.lib.associate.filepicker.ui.adapter

import android.app.FragmentManager
import android.content.Context

import androidx.legacy.app.FragmentPagerAdapter

import net.pelsator.lib.associate.filepicker.models.FileTypeEnum
import net.pelsator.lib.associate.filepicker.ui.fragments.AllDocFragment
import net.pelsator.lib.associate.filepicker.ui.fragments.BaseDocFragment
import net.pelsator.lib.associate.filepicker.ui.fragments.DocFragment
import net.pelsator.lib.associate.filepicker.ui.fragments.InstallFragment
import net.pelsator.lib.associate.filepicker.ui.fragments.PdfFragment
import net.pelsator.lib.associate.filepicker.ui.fragments.PptFragment
import net.pelsator.lib.associate.filepicker.ui.fragments.XlsFragment
import net.pelsator.lib.associate.filepicker.ui.fragments.ZipFragment

/**
 * 文档ViewPager适配器

 */

class FilesPageAdapter(private val context: Context, fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * Set once from the enum size, so fragments has one slot per page and slot i belongs to
     * FileTypeEnum.values()[i].
     */
    private var pageSize = FileTypeEnum.values().size
    /**
     * Per-position cache of created pages, with null until getItem fills a slot; only this adapter
     * can replace the array.
     */
    var fragments: Array<BaseDocFragment?>? = null
        private set

    init {
        if (fragments == null) {
            fragments = arrayOfNulls(pageSize)
        }
    }


    /**
     * Read from the enum on each call, so it matches pageSize and the cache length.
     */
    override fun getCount(): Int {
        return FileTypeEnum.values().size
    }

    /**
     * Each branch returns the cached fragment for slot i, or creates and stores it if the slot is
     * null, so reset and notifyData reach the same instances the pager shows; for example, i = 1
     * resolves values()[1] and fills only fragments[1]; an i outside the enum range throws from
     * the array index.
     */
    override fun getItem(i: Int): BaseDocFragment? {
        var fragment: BaseDocFragment?
        val fte = FileTypeEnum.values()[i]
        when (fte) {
            FileTypeEnum.ALL -> if (fragments!![i] == null) {
                fragment = AllDocFragment()
                fragments!![i] = fragment
            } else {
                fragment = fragments!![i]
            }
            FileTypeEnum.PDF -> if (fragments!![i]== null) {
                fragment = PdfFragment()
                fragments!![i] = fragment
            } else {
                fragment = fragments!![i]
            }
            FileTypeEnum.DOC -> if (fragments!![i] == null) {
                fragment = DocFragment()
                fragments!![i] = fragment
            } else {
                fragment = fragments!![i]
            }
            FileTypeEnum.XLS -> if (fragments!![i] == null) {
                fragment = XlsFragment()
                fragments!![i] = fragment
            } else {
                fragment =fragments!![i]
            }
            FileTypeEnum.PPT -> if (fragments!![i] == null) {
                fragment = PptFragment()
                fragments!![i] = fragment
            } else {
                fragment =fragments!![i]
            }
            FileTypeEnum.ZIP -> if (fragments!![i] == null) {
                fragment = ZipFragment()
                fragments!![i] = fragment
            } else {
                fragment =fragments!![i]
            }
            FileTypeEnum.INSTALL -> if (fragments!![i] == null) {
                fragment = InstallFragment()
                fragments!![i] = fragment
            } else {
                fragment = fragments!![i]
            }
            else -> throw NoWhenBranchMatchedException()

        }


        return fragment
    }

    /**
     * The enum constant's value is used as a string resource id, so titles line up with the page
     * order in getItem.
     */
    override fun getPageTitle(i: Int): CharSequence? {
        return context.getString(FileTypeEnum.values()[i].value)
    }

    //重置数据
    fun reset() {
        // Empty slots are skipped: pages not yet created by getItem have nothing to reset.
        if (fragments == null || fragments!!.size == 0) {
            return
        }
        // Each created page clears its own list through BaseDocFragment.reset.
        for (fragment in fragments!!) {
            fragment?.reset()
        }
    }

    /**
     * Like reset, skips pages that getItem has not created yet.
     */
    fun notifyData() {
        if (fragments == null || fragments!!.size == 0) {
            return
        }
        for (fragment in fragments!!) {
            // Each created page redraws its list without changing its data.
            fragment?.notifyData()
        }
    }
}
