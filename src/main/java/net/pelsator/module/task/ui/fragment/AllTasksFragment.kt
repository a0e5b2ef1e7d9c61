/*
 * Task page for the ALL category: it only supplies its type to BaseTasksFragment and builds
 * instances carrying an empty argument bundle.
 */
package net.pelsator.module.task.ui.fragment

import android.os.Bundle

import net.pelsator.module.task.model.TasksEnum

class AllTasksFragment : BaseTasksFragment() {
    override val type: TasksEnum
        get() = TasksEnum.ALL
    companion object {
        fun newInstance(): BaseTasksFragment {
            val fragment = AllTasksFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
