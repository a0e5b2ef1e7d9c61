/*
 * Supplies the base programme-plan list with the finished empty-state text and the DONE type
 * value; these are its only overrides.
 */
package net.pelsator.module.programme.ui.fragment.plan

import net.pelsator.module.programme.R
import net.pelsator.module.programme.model.entity.ProgrammeTypeEnum
import net.pelsator.module.programme.ui.fragment.base.BaseProgrammesPlanFragment

class DoneProgrammePlanFragment : BaseProgrammesPlanFragment() {

    override fun getEmptyTtile(): Int {
        return R.string.prog_programme_plan_empty_done
    }

    override fun getType(): String {
        return ProgrammeTypeEnum.DONE.value
    }
}
