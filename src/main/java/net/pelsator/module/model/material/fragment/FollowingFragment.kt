/*
 * Lists the bills of the FOLLOWING category through the shared materials list fragment.
 */
package net.pelsator.module.model.material.fragment

import net.pelsator.module.model.material.type.MaterialsEnum

class FollowingFragment : BaseMaterialsFragment() {
    override fun getMaterialsType(): MaterialsEnum {
        return MaterialsEnum.FOLLOWING
    }

}
