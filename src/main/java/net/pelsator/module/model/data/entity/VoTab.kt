/*
 * Tab entry for the tab layout that supplies a title and no icons.
 */
package net.pelsator.module.model.data.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.tab.tablayout.listener.CustomTabEntity

data class VoTab(
        private val title: String=""):VoObject,CustomTabEntity{

    override fun getTabTitle(): String = title

    /**
     * Both icon getters return 0; only the title differs between instances.
     */
    override fun getTabSelectedIcon(): Int = 0

    override fun getTabUnselectedIcon(): Int = 0
}
