/*
 * Record screen for programme management. getData passes the id to getProgrammeApprovalRecord on
 * the inherited presenter, the header shows the programme-name string, and the record adapter is
 * tagged PROGRAMME_MANAGE.
 */
package net.pelsator.module.programme.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import net.pelsator.module.programme.R
import net.pelsator.module.programme.model.entity.ProgrammeEnum

class ProgrammeManageApprovalRecordActivity: BaseProgrammeApprovalRecordActivity() {



    override fun getData(id: String) {
        presenter.getProgrammeApprovalRecord(id)
    }

    override fun setProgrammeTtile() {
        val typeTitle = findViewById<TextView>(R.id.prog_tv_approval_title) as TextView
        typeTitle.setText(R.string.prog_programmes_name)
    }

    override fun setProgrammeType() {
        // The type is set only if the adapter already exists; if this runs before the adapter is
        // created, the call does nothing.
        if (approvalRecordAdapter != null) {
            approvalRecordAdapter!!.setType(ProgrammeEnum.PROGRAMME_MANAGE)
        }
    }

    companion object {

        fun getCallingIntent(context: Context, bundle: Bundle): Intent {
            val intent = Intent(context, ProgrammeManageApprovalRecordActivity::class.java)
            intent.putExtras(bundle)
            return intent
        }
    }
}
