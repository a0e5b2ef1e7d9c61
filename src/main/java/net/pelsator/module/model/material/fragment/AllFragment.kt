/*
 * Material list page showing every material, by returning the ALL material type.
 */
package net.pelsator.module.model.material.fragment

import net.pelsator.module.model.material.type.MaterialsEnum

/**
 * Describe: 材料清单全部材料页面
 *
 */
class AllFragment : BaseMaterialsFragment() {
    override fun getMaterialsType(): MaterialsEnum {
        return MaterialsEnum.ALL
    }
}
