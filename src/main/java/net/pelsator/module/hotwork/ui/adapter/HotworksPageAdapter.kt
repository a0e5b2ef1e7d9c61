/*
 * Holds the hotwork pages and passes a new filter to each stored page through onScreen. Every
 * non-null page is cast to HotworksFragment, so only that fragment type may be added.
 */
package net.pelsator.module.hotwork.ui.adapter

import android.app.FragmentManager
import net.pelsator.module.baseService.entity.hotwork.VoHotworkScreen
import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.module.hotwork.ui.fragment.HotworksFragment

class HotworksPageAdapter(fm: FragmentManager) : CommonFragmentAdapter(fm) {

    fun onScreen(hotworkScreen : VoHotworkScreen) {
        fragments?.let {
            if (it.isNotEmpty()) {
                for (baseFragment in it) {
                    if (baseFragment != null) {
                        (baseFragment as HotworksFragment).setScreen(hotworkScreen)
                    }
                }
            }
        }
    }
}
