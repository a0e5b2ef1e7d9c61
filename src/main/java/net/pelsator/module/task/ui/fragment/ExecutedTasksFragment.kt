/*
 * Lists tasks of the EXCUTED kind by handing that type to BaseTasksFragment. newInstance attaches
 * an empty argument bundle.
 */
package net.pelsator.module.task.ui.fragment

import android.os.Bundle

import net.pelsator.module.task.model.TasksEnum

class ExecutedTasksFragment : BaseTasksFragment() {

    override val type: TasksEnum
        get() = TasksEnum.EXCUTED

    companion object {

        fun newInstance(): BaseTasksFragment {
            val fragment = ExecutedTasksFragment()
            val bundle = Bundle()
            fragment.arguments = bundle

            return fragment
        }
    }

}
