/*
 * Supplies a view pager with one scan page per visible scan type, building each page's fragment on
 * first request and caching it by position. The visible type list, read once at construction, sets
 * the page count and titles, and the cache array is sized to match. The accessors read the cache,
 * so they return null until getItem has filled that slot.
 */
package net.pelsator.module.scan.ui.adapter

import android.app.FragmentManager
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.legacy.app.FragmentPagerAdapter

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.module.scan.model.ScanTypeEnum
import net.pelsator.module.scan.uhf.fragment.UhfFragment
import net.pelsator.module.scan.ui.fragment.QrcodeScanFragment

class ScanPagerAdapter(private var context: Context, private var fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private var visibleArray: List<ScanTypeEnum>? = ScanTypeEnum.getVisibleArray()
    /**
     * One slot per visible type; a slot stays null until getItem fills it, and that same instance
     * is returned afterwards.
     */
    private var fragments: Array<BaseFragment<*>?>? = arrayOfNulls(visibleArray!!.size)

    override fun getItem(i: Int): BaseFragment<*>? {
        if (visibleArray == null) return null
        return when(visibleArray!![i]) {
            ScanTypeEnum.RFID -> {
                if (fragments!![i] == null) {
                    fragments!![i] = UhfFragment()
                }
                fragments!![i]
            }
            ScanTypeEnum.QRCODE -> {
                if (fragments!![i] == null) {
                    fragments!![i] = QrcodeScanFragment()
                }
                fragments!![i]
            }
        }
    }

    override fun getCount(): Int {
        return visibleArray!!.size
    }

    override fun getPageTitle(i: Int): CharSequence? {
        // Titles are the enum constant names, such as RFID.
        return visibleArray!![i].name
    }

    fun getUhfFragment(): UhfFragment? {
        // Reads slot 0 directly rather than looking up which position holds RFID.
        if (fragments == null || fragments!!.size <= 0 || fragments!![0] == null) return null
        return fragments!![0] as UhfFragment
    }

    fun getScanFragment(): QrcodeScanFragment? {
        if (fragments == null || fragments!!.size <= 0 || fragments!![1] == null) return null
        return fragments!![1] as QrcodeScanFragment
    }

    override fun destroyItem(container: View, i: Int, `object`: Any) {
        // 屏蔽Pager destroy Fragment的调用 保留Fragment的状态
    }

    override fun destroyItem(container: ViewGroup, i: Int, `object`: Any) {
        // 屏蔽Pager destroy Fragment的调用 保留Fragment的状态
    }

    /**
     * POSITION_NONE makes the pager treat every page as changed whenever notifyDataSetChanged
     * runs.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
