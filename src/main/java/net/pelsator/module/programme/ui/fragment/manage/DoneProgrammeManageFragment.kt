/*
 * Supplies the base programme-manage list with the finished empty-state text and the DONE type
 * value; these are its only overrides.
 */
package net.pelsator.module.programme.ui.fragment.manage

import net.pelsator.module.programme.R
import net.pelsator.module.programme.model.entity.ProgrammeTypeEnum
import net.pelsator.module.programme.ui.fragment.base.BaseProgrammesManageFragment

class DoneProgrammeManageFragment : BaseProgrammesManageFragment() {

    override fun getEmptyTtile(): Int {
        return R.string.prog_programme_manage_empty_done
    }

    override fun getType(): String {
        return ProgrammeTypeEnum.DONE.value
    }

}
