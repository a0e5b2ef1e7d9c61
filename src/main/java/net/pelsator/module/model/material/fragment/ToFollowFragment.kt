/*
 * Supplies MaterialsEnum.TO_FOLLOW as the materials type the base fragment works with.
 */
package net.pelsator.module.model.material.fragment

import net.pelsator.module.model.material.type.MaterialsEnum

class ToFollowFragment : BaseMaterialsFragment() {
    override fun getMaterialsType(): MaterialsEnum {
        return MaterialsEnum.TO_FOLLOW
    }
}
