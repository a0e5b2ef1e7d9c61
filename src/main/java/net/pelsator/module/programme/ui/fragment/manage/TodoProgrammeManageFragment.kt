package net.pelsator.module.programme.ui.fragment.manage

import net.pelsator.module.programme.R
import net.pelsator.module.programme.model.entity.ProgrammeTypeEnum
import net.pelsator.module.programme.model.entity.VoCount
import net.pelsator.module.programme.ui.fragment.base.BaseProgrammesManageFragment

/**
 * 待办
 */
class TodoProgrammeManageFragment : BaseProgrammesManageFragment() {

    override fun getEmptyTtile(): Int {
        return R.string.prog_programme_manage_empty_todo
    }

    override fun getType(): String {
        return ProgrammeTypeEnum.TODO.value
    }

    override fun getData() {
        super.getData()
        if (managePresenter != null) {
            managePresenter!!.getProgrammesCount(getType())
        }
    }

    override fun setTodoNum(voCount: VoCount) {
        // If no listener is set, the count is dropped.
        if (setTodoNumListener != null)
            setTodoNumListener!!.setNum(voCount.count)
    }
}
