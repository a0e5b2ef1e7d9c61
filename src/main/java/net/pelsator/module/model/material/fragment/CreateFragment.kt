/*
 * Lists the bills of the CREATE category through the shared materials list fragment.
 */
package net.pelsator.module.model.material.fragment

import net.pelsator.module.model.material.type.MaterialsEnum

class CreateFragment : BaseMaterialsFragment() {
    override fun getMaterialsType(): MaterialsEnum {
        return MaterialsEnum.CREATE
    }

}
