/*
 * Supplies the task-list pages of a pager: one page per TasksEnum constant, in the enum's
 * declaration order, each titled by that constant's string resource. Pages are created lazily by
 * getItem and kept in the fragments array by position. onScreen and onRefresh then reach only the
 * pages created so far, casting each to BaseTasksFragment to pass a filter or ask for fresh data.
 */
package net.pelsator.module.task.ui.adapter

import android.app.FragmentManager
import android.content.Context

import androidx.legacy.app.FragmentPagerAdapter

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.module.task.model.TasksEnum
import net.pelsator.module.task.model.entity.VoTaskScreen
import net.pelsator.module.task.ui.fragment.AllTasksFragment
import net.pelsator.module.task.ui.fragment.BaseTasksFragment
import net.pelsator.module.task.ui.fragment.CopyTasksFragment
import net.pelsator.module.task.ui.fragment.ExecutedTasksFragment
import net.pelsator.module.task.ui.fragment.MineTasksFragment
import net.pelsator.module.task.ui.fragment.ToExecuteTasksFragment

class TasksPageAdapter(private val context: Context, fm: FragmentManager, private val value: String) : FragmentPagerAdapter(fm) {
    /**
     * The page count is the number of TasksEnum constants, so adding a constant adds a page, and
     * getItem then needs a branch for it.
     */
    private var pageSize = TasksEnum.values().size
    /**
     * Cache of created pages, indexed by pager position; a slot stays null until getItem first
     * builds that page.
     */
    private var fragments: Array<BaseFragment<*>?>? = null

    init {
        // fragments is always null when init runs, so the array is always created here with one
        // null slot per page.
        if (fragments == null) {
            fragments = arrayOfNulls(pageSize)
        }
    }

    /**
     * Applies the screen filter only to pages already in the cache; a page built afterwards does
     * not get it from this call.
     */
    fun onScreen(voTaskScreen: VoTaskScreen) {
        if (fragments != null && fragments!!.isNotEmpty()) {
            for (fragment in fragments!!) {
                if (fragment != null) {
                    (fragment as BaseTasksFragment).setScreen(voTaskScreen)
                }
            }
        }
    }

    /**
     * Asks every created page to reload through getData; slots still null are skipped.
     */
    fun onRefresh() {
        if (fragments != null && fragments!!.isNotEmpty()) {
            for (fragment in fragments!!) {
                if (fragment != null) {
                    (fragment as BaseTasksFragment).getData()
                }
            }
        }
    }

    /**
     * Position i is taken as an ordinal of TasksEnum, so any i outside 0 until pageSize throws
     * from the values() lookup. Each branch returns the cached page, or builds it with newInstance
     * and stores it so later calls and onScreen/onRefresh see the same instance.
     */
    override fun getItem(i: Int): BaseFragment<*>? {
        val te = TasksEnum.values()[i]
        when (te) {
            TasksEnum.TO_EXCUTE -> {
                var baseFragment: BaseFragment<*>? = fragments!![i]
                if (baseFragment == null) {
                    baseFragment = ToExecuteTasksFragment.newInstance()
                    fragments!![i] = baseFragment
                }
                return baseFragment
            }
            TasksEnum.EXCUTED -> {
                var baseFragment: BaseFragment<*>? = fragments!![i]
                if (baseFragment == null) {
                    baseFragment = ExecutedTasksFragment.newInstance()
                    fragments!![i] = baseFragment
                }
                return baseFragment
            }
            TasksEnum.COPY_TO_ME -> {
                var baseFragment: BaseFragment<*>? = fragments!![i]
                if (baseFragment == null) {
                    baseFragment = CopyTasksFragment.newInstance()
                    fragments!![i] = baseFragment
                }
                return baseFragment
            }
            TasksEnum.CREATE_BY_ME -> {
                var baseFragment: BaseFragment<*>? = fragments!![i]
                if (baseFragment == null) {
                    baseFragment = MineTasksFragment.newInstance()
                    fragments!![i] = baseFragment
                }
                return baseFragment
            }
            TasksEnum.ALL -> {
                var baseFragment: BaseFragment<*>? = fragments!![i]
                if (baseFragment == null) {
                    baseFragment = AllTasksFragment.newInstance()
                    fragments!![i] = baseFragment
                }
                return baseFragment
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun getCount(): Int {
        return pageSize
    }

    override fun getPageTitle(i: Int): CharSequence? {
        // Each TasksEnum constant's value is used as a string resource id, resolved through the
        // adapter's context.
        return context.getString(TasksEnum.values()[i].value)
    }
}
