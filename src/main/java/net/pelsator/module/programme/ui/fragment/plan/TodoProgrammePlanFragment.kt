package net.pelsator.module.programme.ui.fragment.plan

import net.pelsator.module.programme.R
import net.pelsator.module.programme.model.entity.ProgrammeTypeEnum
import net.pelsator.module.programme.model.entity.VoCount
import net.pelsator.module.programme.ui.fragment.base.BaseProgrammesPlanFragment

class TodoProgrammePlanFragment : BaseProgrammesPlanFragment() {

    override fun getEmptyTtile(): Int {
        return R.string.prog_programme_plan_empty_todo
    }


    override fun getType(): String {
        return ProgrammeTypeEnum.TODO.value
    }

    override fun getData() {
        super.getData()
        if (planPresenter != null) {
            planPresenter!!.getProgrammePlansCount(getType())
        }
    }

    override fun setTodoNum(voCount: VoCount) {
        // The base handling runs before the count is forwarded; with no listener set, the count is
        // not forwarded.
        super.setTodoNum(voCount)
        if (setTodoNumListener != null)
            setTodoNumListener!!.setNum(voCount.count)
    }
}
