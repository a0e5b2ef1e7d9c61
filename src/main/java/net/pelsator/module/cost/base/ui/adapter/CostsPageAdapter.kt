/*
 * Passes a screening filter and a module name from the pager to each of its list fragments.
 */
package net.pelsator.module.cost.base.ui.adapter

import android.app.Fragment
import android.app.FragmentManager

import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.module.cost.base.model.entity.VoEstimateScreenData
import net.pelsator.module.cost.base.ui.fragment.BaseCostListFragment

class CostsPageAdapter(fm: FragmentManager) : CommonFragmentAdapter(fm) {


    fun onScreen(topicScreenData: VoEstimateScreenData, module: String) {
        // A null or empty fragment list does nothing, and null entries are skipped. Every other
        // entry is cast to BaseCostListFragment, so a fragment of any other type throws
        // ClassCastException.
        if (fragments != null && fragments.isNotEmpty()) {
            for (f in fragments) {
                if (f != null) {
                    (f as BaseCostListFragment<*>).setScreen(topicScreenData, module)
                }
            }
        }
    }
}
