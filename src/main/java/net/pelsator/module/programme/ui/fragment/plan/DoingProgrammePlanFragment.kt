/*
 * Supplies the base programme-plan list with the in-progress empty-state text and the DOING type
 * value; these are its only overrides.
 */
package net.pelsator.module.programme.ui.fragment.plan

import net.pelsator.module.programme.R
import net.pelsator.module.programme.model.entity.ProgrammeTypeEnum
import net.pelsator.module.programme.ui.fragment.base.BaseProgrammesPlanFragment

class DoingProgrammePlanFragment : BaseProgrammesPlanFragment() {

    override fun getEmptyTtile(): Int {
        return R.string.prog_programme_plan_empty_doing
    }

    override fun getType(): String {
        return ProgrammeTypeEnum.DOING.value
    }
}
