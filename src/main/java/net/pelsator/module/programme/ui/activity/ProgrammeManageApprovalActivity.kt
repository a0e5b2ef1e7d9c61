/*
 * Programme-management version of the shared approval screen. It sets the management title,
 * creates its own presenter, and hides the next-approver label when isLast is true. Its
 * checkApproval override stops submission with a short message unless isLast is true or
 * voApprovalUsers has at least one entry. Only then does it hand off to the base check.
 */
package net.pelsator.module.programme.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import net.pelsator.lib.ui.YZLabel
import net.pelsator.module.programme.R
import net.pelsator.module.programme.presenter.ProgrammeManageApprovalPresenter

class ProgrammeManageApprovalActivity : BaseProgrammeApprovalActivity<ProgrammeManageApprovalPresenter>() {





    override fun initView() {
        super.initView()


        // The label is hidden only when isLast is true, which matches checkApproval skipping the
        // approver check in that same case.
        if (isLast) {
            val labelSelectApprovalPeole = findViewById<YZLabel>(R.id.prog_label_select_approval_people) as YZLabel
            labelSelectApprovalPeole.setVisibility(View.GONE)
        }
    }

    override fun setProgrammeTtile() {
        val tvApprovalTile = findViewById<TextView>(R.id.prog_tv_approval_title) as TextView
        tvApprovalTile.setText(R.string.prog_programmes_name)
    }

    override fun checkApproval() {
        // Unless this is the last approval step, a next approver must be selected
        if (!isLast) {
            // A null list and an empty list give the same message and return before
            // super.checkApproval, so the base check never runs without at least one approver
            // chosen.
            if (voApprovalUsers == null) {
                showShort(R.string.prog_programmes_approval_next_approval_people)
                return
            } else {
                if (voApprovalUsers!!.isEmpty()) {
                    showShort(R.string.prog_programmes_approval_next_approval_people)
                    return
                }
            }
        }
        super.checkApproval()
    }

    override fun createPresenter(): ProgrammeManageApprovalPresenter {
        return ProgrammeManageApprovalPresenter()
    }

    companion object {

        fun getCallingIntent(context: Context, bundle: Bundle): Intent {
            val intent = Intent(context, ProgrammeManageApprovalActivity::class.java)
            intent.putExtras(bundle)
            return intent
        }
    }
}
