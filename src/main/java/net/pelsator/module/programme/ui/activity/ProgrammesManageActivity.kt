/*
 * Management list screen that mirrors the plans screen. initTitle sets the management heading, and
 * setFragment gives the shared adapter the to-do, in-progress and done management fragments. No
 * presenter is created, so the screen does no loading of its own.
 */
package net.pelsator.module.programme.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.programme.R
import net.pelsator.module.programme.ui.fragment.manage.DoingProgrammeManageFragment
import net.pelsator.module.programme.ui.fragment.manage.DoneProgrammeManageFragment
import net.pelsator.module.programme.ui.fragment.manage.TodoProgrammeManageFragment

class ProgrammesManageActivity : BaseProgramesActivity() {

    override fun initTitle() {
        setTitle(R.string.prog_manage_function_name)
    }

    override fun setFragment() {
        val todoProgrammeManageFragment = TodoProgrammeManageFragment()
        val doingProgrammeManageFragment = DoingProgrammeManageFragment()
        val doneProgrammeManageFragment = DoneProgrammeManageFragment()
        // The adapter receives the fragments in the order to-do, doing, done, the same order as
        // the plans screen. If fragmentAdapter is null, none of them is added.
        fragmentAdapter?.addFragment(todoProgrammeManageFragment)
        fragmentAdapter?.addFragment(doingProgrammeManageFragment)
        fragmentAdapter?.addFragment(doneProgrammeManageFragment)

    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }


    companion object {

        fun getCallingIntent(context: Context): Intent {
            return Intent(context, ProgrammesManageActivity::class.java)
        }
    }
}
