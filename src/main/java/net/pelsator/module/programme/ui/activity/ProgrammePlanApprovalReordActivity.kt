/*
 * Plan version of the record screen. getData asks the inherited presenter for records through
 * getProgrammePlanArrovalRecord, the header uses the plan-name string, and the record adapter is
 * tagged PROGRAMME_PLAN.
 */
package net.pelsator.module.programme.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import net.pelsator.module.programme.R
import net.pelsator.module.programme.model.entity.ProgrammeEnum

class ProgrammePlanApprovalReordActivity: BaseProgrammeApprovalRecordActivity() {



    override fun getData(id: String) {
        presenter.getProgrammePlanArrovalRecord(id)
    }



    override fun setProgrammeTtile() {
        val tvApprzovalTile = findViewById<TextView>(R.id.prog_tv_approval_title) as TextView
        tvApprzovalTile.setText(R.string.prog_programmes_plan_name)
    }

    override fun setProgrammeType() {
        // Same guard as the management record screen: if there is no adapter yet, the type is not
        // set and nothing else happens.
        if (approvalRecordAdapter != null) {
            approvalRecordAdapter!!.setType(ProgrammeEnum.PROGRAMME_PLAN)
        }
    }



    companion object {

        fun getCallingIntent(context: Context, bundle: Bundle): Intent {
            val intent = Intent(context, ProgrammePlanApprovalReordActivity::class.java)
            intent.putExtras(bundle)
            return intent
        }
    }


}
