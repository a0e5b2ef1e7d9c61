/*
 * Plan version of the approval screen. It shows the plan-name title, creates
 * ProgrammePlanApprovalPresenter and always hides the next-approver label. It does not override
 * checkApproval, so the base class check runs unchanged.
 */
package net.pelsator.module.programme.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import net.pelsator.lib.ui.YZLabel
import net.pelsator.module.programme.R
import net.pelsator.module.programme.presenter.ProgrammePlanApprovalPresenter

class ProgrammePlanApprovalActivity : BaseProgrammeApprovalActivity<ProgrammePlanApprovalPresenter>() {



    override fun initView() {
        super.initView()


        // Unlike the management screen, the label is hidden whatever isLast says, and no approver
        // selection is required before the base check runs.
        val labelSelectApprzovalPeole = findViewById<YZLabel>(R.id.prog_label_select_approval_people) as YZLabel
        labelSelectApprzovalPeole.setVisibility(View.GONE)
    }

    override fun setProgrammeTtile() {
        val tvApprzovalTile = findViewById<TextView>(R.id.prog_tv_approval_title) as TextView
        tvApprzovalTile.setText(R.string.prog_programmes_plan_name)
    }

    override fun createPresenter(): ProgrammePlanApprovalPresenter {
        return ProgrammePlanApprovalPresenter()
    }

    companion object {

        fun getCallingIntent(context: Context, bundle: Bundle): Intent {
            val intent = Intent(context, ProgrammePlanApprovalActivity::class.java)
            intent.putExtras(bundle)
            return intent
        }
    }


}
