/*
 * Lists the programmes that belong to one plan and reports that plan's details to the hosting
 * activity. The plan id and list type come from the fragment arguments. Loading asks the presenter
 * for both the plan's programmes and the plan itself. When the plan detail arrives, it is passed
 * to the host through OnProgrammePlanDetailListener, but only if the host implements it. Tapping a
 * row opens ProgrammeDetailActivity for that programme.
 */
package net.pelsator.module.programme.ui.fragment.manage

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.programme.R
import net.pelsator.module.programme.model.entity.VoProgramme
import net.pelsator.module.programme.model.entity.VoProgrammePlan
import net.pelsator.module.programme.ui.activity.ProgrammeDetailActivity
import net.pelsator.module.programme.ui.adapter.ProgrammeManageAdapter
import net.pelsator.module.programme.ui.adapter.ProgrammePlanDetailAdapter
import net.pelsator.module.programme.ui.fragment.base.BaseProgrammesManageFragment

/**
 * 计划的子计划列表
 */
class ProgrammePlanDetailFragment : BaseProgrammesManageFragment() {

    /**
     * Read from the arguments in onCreate and used as the key for both presenter requests; when it
     * is null or blank, getData loads nothing.
     */
    private var programmePlanId: String? = null
    /**
     * Forwarded to the detail screen; moveToDetail throws if the arguments held no KEY_TYPE.
     */
    private var listType: String? = null
    private val appBaseCache = AppBaseCache.getInstance()
    private var onProgrammePlanDetailListener : OnProgrammePlanDetailListener? = null

    /**
     * The listener is kept only when the host implements the interface; otherwise it stays null
     * and plan details are silently dropped.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (activity is OnProgrammePlanDetailListener) {
            onProgrammePlanDetailListener = context as OnProgrammePlanDetailListener
        }
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        if (activity is OnProgrammePlanDetailListener){
            onProgrammePlanDetailListener = activity
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // This local shadows the saved-state parameter; the values come from the bundle given to
        // newInstance.
        val bundle = arguments
        if (bundle != null) {
            programmePlanId = bundle.getString("KEY_ID")
            listType = bundle.getString("KEY_TYPE")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that results arriving after detach are not pushed to a host that is gone.
        onProgrammePlanDetailListener = null
    }

    override fun initAdapter() {
        // The click listener is set through the ProgrammeManageAdapter type, so this cast requires
        // ProgrammePlanDetailAdapter to be one.
        adapter = ProgrammePlanDetailAdapter(context())
        (adapter as ProgrammeManageAdapter).setOnItemClickListener(object :BaseRecyclerViewAdapter.OnItemClickListener<VoProgramme>{
            override fun onItemClick(programme: VoProgramme, position: Int) {
                moveToDetail(programme.id, programme.name)
            }
        })
    }

    override fun moveToDetail(id: String, name: String) {
        startActivity(ProgrammeDetailActivity.getCallingIntent(context(), id, name,
                2, listType!!))
    }

    override fun getEmptyTtile(): Int {
        return R.string.prog_programme_plan_detail_empty_done
    }

    /**
     * Data here is fetched by plan id, not by type, so the base type filter is empty.
     */
    override fun getType(): String {//这个页面type为空
        return ""
    }

    override fun getData() {
        // Both requests go out together, and only when the id is set and a presenter exists.
        if (!YZTextUtils.isNull(programmePlanId) && managePresenter != null) {
            managePresenter!!.getProgrammesByPlanId(programmePlanId!!)
            managePresenter!!.getProgrammePlanDetailById(programmePlanId!!)
        }
    }

    /**
     * Each call is skipped when no host listener is attached. The state goes out before the name.
     */
    override fun renderProgrammePlanDetail(voProgrammePlan: VoProgrammePlan) {
        if (onProgrammePlanDetailListener != null)
        onProgrammePlanDetailListener!!.checkState(voProgrammePlan.state, checkCurrentAssignTo(voProgrammePlan))

        if (onProgrammePlanDetailListener != null)
        onProgrammePlanDetailListener!!.setProgrammePlanName(voProgrammePlan.name)
    }

    private fun checkCurrentAssignTo(plan: VoProgrammePlan?): Boolean {
        // True only when the assignee id is non-empty and equals the cached user id. For example,
        // "u1" and "u1" gives true, while a null plan, a null assignee or an empty id gives false.
        return plan != null && !TextUtils.isEmpty(plan.currentAssignTo?.userId) && plan.currentAssignTo?.userId == appBaseCache.userId
    }

    companion object {

        /**
         * The bundle should carry KEY_ID and KEY_TYPE, which onCreate reads.
         */
        fun newInstance(bundle: Bundle): ProgrammePlanDetailFragment {
            val planFragment = ProgrammePlanDetailFragment()
            planFragment.arguments = bundle
            return planFragment
        }
    }

    interface OnProgrammePlanDetailListener{
        fun checkState(state : Int, isCompletor : Boolean)
        fun setProgrammePlanName(planName : String)

    }
}
