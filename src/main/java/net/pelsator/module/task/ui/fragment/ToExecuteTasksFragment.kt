/*
 * Lists tasks of the TO_EXCUTE kind: it reports that kind through type and sets it on the base
 * adapter.
 */
package net.pelsator.module.task.ui.fragment

import android.os.Bundle

import net.pelsator.module.task.model.TasksEnum

class ToExecuteTasksFragment : BaseTasksFragment() {

    override val type: TasksEnum
        get() = TasksEnum.TO_EXCUTE

    override fun initView() {
        super.initView()
        // The adapter must exist after super.initView(), or this throws.
        adapter!!.setType(TasksEnum.TO_EXCUTE)
    }

    companion object {

        /**
         * Arguments are an empty bundle.
         */
        fun newInstance(): BaseTasksFragment {
            val fragment = ToExecuteTasksFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

}
