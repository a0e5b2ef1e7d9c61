/*
 * A fragment pager adapter whose onScreen passes one screen filter to every page it holds. It
 * skips null entries and casts each remaining fragment to BaseInspectFragment, so every held page
 * must be of that type.
 */
package net.pelsator.module.inspect.ui.adapter

import android.app.Fragment
import android.app.FragmentManager

import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.module.inspect.model.entity.VoInspectScreen
import net.pelsator.module.inspect.ui.activity.base.BaseInspectFragment

class InspectPageAdapter : CommonFragmentAdapter {

    constructor(fm: FragmentManager) : super(fm)

    fun onScreen(topicScreen: VoInspectScreen) {
        if (fragments != null && !fragments.isEmpty()) {
            for (item: Fragment? in fragments) {
                if (item != null) {
                    (item as BaseInspectFragment<*>).setScreen(topicScreen)
                }
            }
        }
    }
}
