/*
 * Plan list screen built on the shared tabbed base. initTitle sets the plan heading, and
 * setFragment fills the adapter with the to-do, in-progress and done plan fragments. No presenter
 * is created, so the screen does no loading of its own.
 */
package net.pelsator.module.programme.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.programme.R
import net.pelsator.module.programme.ui.fragment.plan.DoingProgrammePlanFragment
import net.pelsator.module.programme.ui.fragment.plan.DoneProgrammePlanFragment
import net.pelsator.module.programme.ui.fragment.plan.TodoProgrammePlanFragment

class ProgrammePlansActivity : BaseProgramesActivity() {

    override fun initTitle() {
        setTitle(R.string.prog_plan_function_name)
    }

    override fun setFragment() {
        val todoProgrammePlanFragment = TodoProgrammePlanFragment()
        val doneProgrammePlanFragment = DoneProgrammePlanFragment()
        val doingProgrammePlanFragment = DoingProgrammePlanFragment()
        // Fragments are added in the order to-do, doing, done, which differs from the order they
        // are built in above. If fragmentAdapter is null, nothing is added.
        fragmentAdapter?.addFragment(todoProgrammePlanFragment)
        fragmentAdapter?.addFragment(doingProgrammePlanFragment)
        fragmentAdapter?.addFragment(doneProgrammePlanFragment)
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    companion object {

        fun getCallingIntent(context: Context): Intent {
            return Intent(context, ProgrammePlansActivity::class.java)
        }
    }

}
