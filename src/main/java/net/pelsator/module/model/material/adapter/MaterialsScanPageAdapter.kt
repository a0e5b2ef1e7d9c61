/*
 * Supplies a ViewPager with one page per MaterialsScanEnum constant, showing either the full
 * VoMaterial list or its wait or no-bill subset, both derived through VoMaterial helpers. Pages
 * are cached as they are created or restored, and onRefresh and onSelected broadcast to the cached
 * ones. setList only replaces the lists: pages already created see the new data after onRefresh,
 * and pages created later get it through getItem.
 */
package net.pelsator.module.model.material.adapter

import android.app.FragmentManager
import android.content.Context
import android.view.ViewGroup

import androidx.legacy.app.FragmentPagerAdapter

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.module.model.material.entity.VoMaterial
import net.pelsator.module.model.material.fragment.BaseMaterialScanFragment
import net.pelsator.module.model.material.fragment.MaterialScanAllFragment
import net.pelsator.module.model.material.fragment.MaterialScanNoBillFragment
import net.pelsator.module.model.material.fragment.MaterialScanWaitFragment
import net.pelsator.module.model.material.type.MaterialsScanEnum

class MaterialsScanPageAdapter(private val context: Context, fm: FragmentManager, materials:List<VoMaterial>?) : FragmentPagerAdapter(fm) {

    private val pageSize: Int = MaterialsScanEnum.values().size
    private var fragments: Array<BaseFragment<*>?>? = arrayOfNulls(pageSize)
    private var materials:List<VoMaterial>? = materials
    private var waitList:List<VoMaterial>? = null
    private var noBillList:List<VoMaterial>? = null

    /**
     * Derives both subsets up front so that getItem can hand each page its list when it is
     * created.
     */
    init {
        waitList = VoMaterial.getWaitList(materials)
        noBillList = VoMaterial.getNoBillList(materials)
    }

    fun onRefresh(){
        // Nothing is pushed while the full list is null, and only pages already created are
        // updated.
        if ( fragments == null || fragments!!.isEmpty() || materials == null) return
        for (fragment in fragments!!) {
            // Wait pages get the wait subset, no-bill pages get the no-bill subset, and any other
            // page gets the full list.
            if (fragment != null) {
                (fragment as BaseMaterialScanFragment).getData(
                        if(fragment is MaterialScanWaitFragment) waitList as MutableList<VoMaterial>
                        else if(fragment is MaterialScanNoBillFragment) noBillList as MutableList<VoMaterial>
                        else this.materials as MutableList<VoMaterial>)
            }
        }
    }

    fun onSelected(isSelected:Boolean){
        if ( fragments == null || fragments!!.isEmpty() || materials == null) return
        for (fragment in fragments!!) {
            // Only the wait and no-bill pages receive the selection flag; the all page is left
            // unchanged.
            if (fragment != null) {
                if(fragment is MaterialScanWaitFragment) fragment.onSelected(isSelected)
                else if(fragment is MaterialScanNoBillFragment) fragment.onSelected(isSelected)
            }
        }
    }
    override fun getItem(i: Int): BaseFragment<*>? {
        // The index is read as a MaterialsScanEnum ordinal, so the declaration order fixes the
        // page order; TO_FOLLOW maps to the wait page.
        return  when (MaterialsScanEnum.values()[i]) {
            MaterialsScanEnum.TO_FOLLOW -> {
                if (fragments!![i] == null) {
                    fragments!![i] = MaterialScanWaitFragment.newInstance(waitList)
                }
                fragments!![i]
            }

            MaterialsScanEnum.ALL -> {
                if (fragments!![i] == null) {
                    fragments!![i] = MaterialScanAllFragment.newInstance(materials)
                }
                fragments!![i]
            }
            MaterialsScanEnum.NO_BILL -> {
                if (fragments!![i] == null) {
                    fragments!![i] = MaterialScanNoBillFragment.newInstance(noBillList)
                }
                fragments!![i]
            }
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        // Stores the fragment actually returned, which may be one restored by the FragmentManager
        // without a call to getItem.
        fragments!![position] = fragment as BaseFragment<*>
        return fragment
    }

    override fun getCount(): Int {
        return pageSize
    }

    override fun getPageTitle(i: Int): CharSequence? {
        val position = MaterialsScanEnum.values()[i]
        // The constant's value is used as a string resource id.
        return context.getString(position.value)
    }

    fun setList(materials: List<VoMaterial>?) {
        this.materials = materials
        waitList = VoMaterial.getWaitList(materials)
        noBillList = VoMaterial.getNoBillList(materials)
    }

}
