/*
 * Configures the shared model-control screen for floors by setting its title resource, its root
 * list of default floors, and the floor flag.
 */
package net.pelsator.module.model.ui.fragment

import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.model.R

class FloorModelControlFragment : BaseModelControlFragment() {

    override fun initData() {
        rootRes = R.string.model_floor
        root = BIMModelControl.getInstance().defaultFloors
    }

    override val isFloor: Boolean
        get() = true
}
