/*
 * Hosts ProgrammePlanDetailFragment and shows or hides the action controls based on what the
 * fragment reports. onCreate builds the layout, registers with EventBus, wires the record menu and
 * approve button, then adds the fragment with the launch extras. The fragment calls back through
 * checkState to toggle those controls and through setProgrammePlanName to set the title. A
 * ProgrammeDetailRefreshEvent makes the fragment reload.
 */
package net.pelsator.module.programme.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.programme.R
import net.pelsator.module.programme.event.ProgrammeDetailRefreshEvent
import net.pelsator.module.programme.model.entity.ProgrammePlanStateEnum
import net.pelsator.module.programme.ui.fragment.manage.ProgrammePlanDetailFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/programme/plan/detail")
class ProgrammePlanDetailActivity : BaseActivity<IBasePresenter<IBaseView>>(), ProgrammePlanDetailFragment.OnProgrammePlanDetailListener {
    /**
     * Assigned in initView, which runs before the fragment is added, because
     * checkApprovalRecordButton dereferences it with !!.
     */
    private var tvApprovalRecord: TextView? = null
    private var programmePlanDetailFragment: ProgrammePlanDetailFragment? = null
    private var name: String? = null

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.prog_activity_programme_plan_detail, R.string.prog_programmes_plan_detail, true)
        lightStatusBar()
        // Paired with unregister in onDestroy so the event subscription lasts exactly as long as
        // the activity.
        EventBus.getDefault().register(this)
        initView()
        programmePlanDetailFragment = ProgrammePlanDetailFragment.newInstance(intent.extras)
        addFragment(R.id.prog_fl_contailner, programmePlanDetailFragment as ProgrammePlanDetailFragment)
    }

    override fun checkState(state: Int, canApprove: Boolean) {
        checkApprovalButton(state, canApprove)
        checkApprovalRecordButton(state)
    }

    private fun checkApprovalRecordButton(state: Int) {

        // The record menu is hidden only in the TO_RVERSE state; every other state shows it.
        if (state == ProgrammePlanStateEnum.TO_RVERSE.getState()) {
            tvApprovalRecord!!.setVisibility(View.GONE)
        } else {
            tvApprovalRecord!!.setVisibility(View.VISIBLE)
        }
    }

    private fun checkApprovalButton(state: Int, canApprove: Boolean) {
        // Three outcomes: without approval rights the bar is hidden; with rights in the FINISH
        // state it is also hidden; with rights in any other state both the bar and the approve
        // button are shown.
        if (canApprove) {
            if (state == ProgrammePlanStateEnum.FINISH.getState()) {
                val llApproval = findViewById<LinearLayout>(R.id.prog_ll_approval) as LinearLayout
                llApproval.visibility = View.GONE

            } else {
                val llApproval = findViewById<LinearLayout>(R.id.prog_ll_approval) as LinearLayout
                llApproval.visibility = View.VISIBLE
                val tvApprovalPlan = findViewById<TextView>(R.id.prog_tv_approval) as TextView
                tvApprovalPlan.visibility = View.VISIBLE
            }

        } else {
            val llApproval = findViewById<LinearLayout>(R.id.prog_ll_approval) as LinearLayout
            llApproval.visibility = View.GONE
        }
    }

    override fun setProgrammePlanName(name: String) {
        title = name
        this.name = name

    }

    private fun initView() {
        tvApprovalRecord = addTextMenu(R.string.prog_programmes_approval_record, View.OnClickListener {
            // Writes the name into the activity's own launch intent, overwriting the KEY_NAME from
            // getCallingIntent so the forwarded extras carry it. An empty or null name leaves the
            // old value.
            if (!TextUtils.isEmpty(name)) {
                intent.putExtra("KEY_NAME", name)
            }
            startActivity(ProgrammePlanApprovalReordActivity.getCallingIntent(context(), intent.extras))
        })
        val tvApprovalPlan = findViewById<TextView>(R.id.prog_tv_approval) as TextView
        tvApprovalPlan.setOnClickListener(View.OnClickListener {
            // Forwards the activity's current extras, so KEY_NAME is whatever getCallingIntent set
            // or a previous record-menu click replaced it with.
            startActivity(ProgrammePlanApprovalActivity.getCallingIntent(context(), intent.extras))
        })

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProgeammeDetailRefreshEvent(programmeDetailRefreshEvent: ProgrammeDetailRefreshEvent) {
        // Does nothing if the fragment has not been created yet.
        programmePlanDetailFragment?.getData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        /**
         * These four extras are later passed whole to the fragment and forwarded to the approval
         * and record screens.
         */
        fun getCallingIntent(context: Context, programmePlanId: String, planName: String, type: String, state: Int): Intent {
            val intent = Intent(context, ProgrammePlanDetailActivity::class.java)
            intent.putExtra("KEY_ID", programmePlanId)
            intent.putExtra("KEY_NAME", planName)
            intent.putExtra("KEY_TYPE", type)
            intent.putExtra("KEY_STATE", state)
            return intent
        }
    }
}
