/*
 * Passes a weighbridge screen selection and its optional data to every page fragment held by the
 * base adapter. A null or empty fragment list does nothing, and null entries are skipped.
 */
package net.pelsator.module.scale.ui.adapter

import android.app.Fragment
import android.app.FragmentManager

import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.module.scale.model.entity.VoWeighBridgeScreen
import net.pelsator.module.scale.model.entity.VoWeighbridgeScreenData
import net.pelsator.module.topic.ui.fragment.BaseWeighbridgeFragment

public class WeighBridgePageAdapter(fm: FragmentManager) : CommonFragmentAdapter(fm) {
    fun onScreen(topicScreen: VoWeighBridgeScreen, data: VoWeighbridgeScreenData?) {
        fragments?.let {
            if (!it.isEmpty()) {
                for (fragment: Fragment? in it) {
                    if (fragment != null) {
                        // Every non-null page must be a BaseWeighbridgeFragment; any other type
                        // makes this cast throw ClassCastException.
                        val baseWeighBridgeFragment = fragment as BaseWeighbridgeFragment<*>
                        baseWeighBridgeFragment.setScreen(topicScreen,data)
                    }


                }

            }
        }
    }
}
