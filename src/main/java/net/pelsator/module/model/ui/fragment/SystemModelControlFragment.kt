/*
 * Sets the root label and root items of the base control screen from BIMModelControl's default
 * shows.
 */
package net.pelsator.module.model.ui.fragment

import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.model.R

class SystemModelControlFragment : BaseModelControlFragment() {

    override fun initData() {
        rootRes = R.string.model_type
        root = BIMModelControl.getInstance().defaultShows
    }
}
