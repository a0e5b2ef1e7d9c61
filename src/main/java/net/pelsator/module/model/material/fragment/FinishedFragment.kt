/*
 * Lists the bills of the FINISHED category through the shared materials list fragment.
 */
package net.pelsator.module.model.material.fragment

import net.pelsator.module.model.material.type.MaterialsEnum

class FinishedFragment : BaseMaterialsFragment() {
    override fun getMaterialsType(): MaterialsEnum {
        return MaterialsEnum.FINISHED
    }

}
