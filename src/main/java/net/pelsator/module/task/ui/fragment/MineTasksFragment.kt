/*
 * Lists tasks of the CREATE_BY_ME kind by handing that type to BaseTasksFragment. newInstance
 * attaches an empty argument bundle.
 */
package net.pelsator.module.task.ui.fragment

import android.os.Bundle

import net.pelsator.module.task.model.TasksEnum

class MineTasksFragment : BaseTasksFragment() {

    override val type: TasksEnum
        get() = TasksEnum.CREATE_BY_ME

    companion object {

        fun newInstance(): BaseTasksFragment {
            val fragment = MineTasksFragment()
            val bundle = Bundle()
            fragment.arguments = bundle

            return fragment
        }
    }
}
