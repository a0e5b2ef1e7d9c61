/*
 * Supplies the base programme-manage list with the in-progress empty-state text and the DOING type
 * value; these are its only overrides.
 */
package net.pelsator.module.programme.ui.fragment.manage

import net.pelsator.module.programme.R
import net.pelsator.module.programme.model.entity.ProgrammeTypeEnum
import net.pelsator.module.programme.ui.fragment.base.BaseProgrammesManageFragment

/**
 * 正在进行
 */
class DoingProgrammeManageFragment : BaseProgrammesManageFragment() {

    override fun getEmptyTtile(): Int {
        return R.string.prog_programme_manage_empty_doing
    }

    override fun getType(): String {
        return ProgrammeTypeEnum.DOING.value
    }
}
