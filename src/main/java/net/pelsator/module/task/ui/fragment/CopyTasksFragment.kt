/*
 * Lists tasks of the COPY_TO_ME kind by handing that type to BaseTasksFragment. newInstance
 * attaches an empty argument bundle.
 */
package net.pelsator.module.task.ui.fragment

import android.os.Bundle

import net.pelsator.module.task.model.TasksEnum

class CopyTasksFragment : BaseTasksFragment() {

    override val type: TasksEnum
        get() = TasksEnum.COPY_TO_ME

    companion object {

        fun newInstance(): BaseTasksFragment {
            val fragment = CopyTasksFragment()
            val bundle = Bundle()
            fragment.arguments = bundle

            return fragment
        }
    }

}
