/*
 * Shows one pager page per SheetsTypeEnum value, in the enum's declaration order, and builds each
 * page's fragment the first time it is requested. The fragment is then kept in an array slot at
 * that position. All pages are created from the same bundle. Filter calls from the host are routed
 * by index to the matching fragment. Resetting reaches only fragments that have already been
 * built.
 */
package net.pelsator.module.sheet.ui.adapter

import android.app.FragmentManager
import android.content.Context
import android.os.Bundle

import androidx.legacy.app.FragmentPagerAdapter

import net.pelsator.module.baseService.entity.sheet.SheetsTypeEnum
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsScreen
import net.pelsator.module.sheet.ui.fragment.BaseSheetsFragment
import net.pelsator.module.sheet.ui.fragment.CopySheetFragment
import net.pelsator.module.sheet.ui.fragment.DoneSheetFragment
import net.pelsator.module.sheet.ui.fragment.DraftSheetFragment
import net.pelsator.module.sheet.ui.fragment.MyCreatedSheetFragment
import net.pelsator.module.sheet.ui.fragment.TodoSheetFragment

/**
 * Description:工单类型适配器
 */

class SheetsPageAdapter(private val context: Context, fm: FragmentManager, private val bundle: Bundle) : FragmentPagerAdapter(fm) {
    /**
     * Holds one slot per page. A slot stays null until getItem creates that page's fragment, and
     * later calls reuse it.
     */
    private var fragments: Array<BaseSheetsFragment?>? = null
    private val pageSize: Int

    init {
        // Sized from the same enum that getCount and getItem index into, so every valid position
        // has exactly one slot.
        pageSize = SheetsTypeEnum.values().size
        if (fragments == null) {
            fragments = arrayOfNulls(pageSize)
        }
    }

    override fun getCount(): Int {
        return SheetsTypeEnum.values().size
    }

    /**
     * Resolves the position through SheetsTypeEnum.values(), so position 0 is the first declared
     * constant. It returns the cached fragment for that slot, or creates the matching subclass
     * with the shared bundle and stores it. A position outside the enum's range throws from the
     * array lookup.
     */
    override fun getItem(position: Int): BaseSheetsFragment? {
        var fragment: BaseSheetsFragment?
        val type = SheetsTypeEnum.values()[position]
        when (type) {
            SheetsTypeEnum.TODO -> {
                fragment = fragments!![position]
                if (fragment == null) {
                    fragment = TodoSheetFragment.newInstance(bundle)
                    fragments!![position] = fragment
                }
            }
            SheetsTypeEnum.DONE -> {
                fragment = fragments!![position]
                if (fragment == null) {
                    fragment = DoneSheetFragment.newInstance(bundle)
                    fragments!![position] = fragment
                }
            }
            SheetsTypeEnum.CC -> {
                fragment = fragments!![position]
                if (fragment == null) {
                    fragment = CopySheetFragment.newInstance(bundle)
                    fragments!![position] = fragment
                }
            }
            SheetsTypeEnum.CREATE -> {
                fragment = fragments!![position]
                if (fragment == null) {
                    fragment = MyCreatedSheetFragment.newInstance(bundle)
                    fragments!![position] = fragment
                }
            }
            SheetsTypeEnum.DRAFT -> {
                fragment = fragments!![position]
                if (fragment == null) {
                    fragment = DraftSheetFragment.newInstance(bundle)
                    fragments!![position] = fragment
                }
            }
        }
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // The enum's value is used as a string resource id for the tab label.
        return context.getString(SheetsTypeEnum.values()[position].value)
    }

    /**
     * Goes through getItem, so filtering a page that has not been shown yet creates its fragment
     * first.
     */
    fun onScreen(index: Int, screen: VoSheetsScreen) {
        val fragment = getItem(index)
        if (fragment != null) {
            fragment.onScreen(screen)
        }
    }

    /**
     * Also goes through getItem, so reading the filter may create the fragment before its screen
     * is returned.
     */
    fun getScreen(index: Int): VoSheetsScreen? {
        val fragment = getItem(index)
        if (fragment != null) {
            return fragment.screen
        }
        return null
    }

    /**
     * 重置筛选
     */
    fun resetScreen() {
        // Only slots already filled are reset. Null slots, meaning pages never requested, are
        // skipped.
        if (fragments == null || fragments!!.size == 0)
            return
        for (fragment in fragments!!) {
            fragment?.resetScreen()
        }
    }
}
