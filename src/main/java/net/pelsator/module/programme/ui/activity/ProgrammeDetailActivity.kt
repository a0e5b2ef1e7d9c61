/*
 * Shows the detail screen for one programme. It reads the id and detail type from the launching
 * intent, asks ProgrammeDetailPresenter for the programme, and fills the header, plan-time list
 * and attachment list when renderProgrammeDetail is called back. The loaded VoProgramme is kept in
 * a field and reused by the approval button. Its click works out the next approval state by
 * walking ProgrammeDepartmentEnum against the programme's plan times, then opens
 * ProgrammeManageApprovalActivity. The first load, pull-to-refresh and ProgrammeDetailRefreshEvent
 * all reload through the same presenter call.
 */
package net.pelsator.module.programme.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.document.DocumentDownloadUtils
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.ui.CommonFileAdapter
import net.pelsator.module.programme.R
import net.pelsator.module.programme.constant.ProgrammeConstant
import net.pelsator.module.programme.contract.IProgrammeContract
import net.pelsator.module.programme.event.ProgrammeDetailRefreshEvent
import net.pelsator.module.programme.model.entity.ProgrammeDepartmentEnum
import net.pelsator.module.programme.model.entity.VoPlanTime
import net.pelsator.module.programme.model.entity.VoProgramme
import net.pelsator.module.programme.presenter.ProgrammeDetailPresenter
import net.pelsator.module.programme.ui.adapter.ProgrammeDetailPlanTimeAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Whether it is reached by this route or by getCallingIntent, initData expects the KEY_* extras to
 * be present.
 */
@Route(path = "/programme/manage/detail")
class ProgrammeDetailActivity : BaseActivity<ProgrammeDetailPresenter>(), IProgrammeContract.IProgrammeDetailView {
    private var programmeId: String? = null
    private var planTimeAdapter: ProgrammeDetailPlanTimeAdapter? = null
    /**
     * Last programme delivered by the presenter. It is null until the first load, and the approval
     * click does nothing while it is null.
     */
    private var voProgramme: VoProgramme? = null
    private var fileAdapter: CommonFileAdapter? = null
    private var listType: String? = null
    /**
     * Detail type from KEY_TYPE_DETAIL. Type 1 enables the approval block and the record menu, and
     * type 2 forces KEY_LAST_STATE on approval. The default 0 shows neither control.
     */
    private var type = 0
    private val appBaseCache = AppBaseCache.getInstance()
    /**
     * Toolbar menu text created in initNav; checkApprovalRecordButton dereferences it with !!.
     */
    private var tvApprovalRecord: TextView? = null


    override fun createPresenter(): ProgrammeDetailPresenter {
        return ProgrammeDetailPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so ProgrammeDetailRefreshEvent triggers
        // reloads only while the screen exists.
        EventBus.getDefault().register(this)
        createView(R.layout.prog_activity_programme_detail, R.string.prog_programmes_detail, true)
        lightStatusBar()
        // initView must run before initData, because initData calls setType on planTimeAdapter,
        // which initView creates; otherwise the ?. call would skip it.
        initView()
        initData()
        initNav()
    }

    private fun initNav(){
        tvApprovalRecord = addTextMenu(R.string.prog_programmes_approval_record,
                View.OnClickListener {
                    // Forwards this screen's own extras, including any KEY_STATE or KEY_LAST_STATE
                    // the approval click has already added to this intent.
                    startActivity(ProgrammeManageApprovalRecordActivity.getCallingIntent(context(), intent.extras))
                })
    }

    private fun initData() {
        if (intent != null) {
            programmeId = intent.extras.getString("KEY_ID")
            listType = intent.extras.getString("KEY_TYPE")
            type = intent.extras.getInt("KEY_TYPE_DETAIL")
            planTimeAdapter?.setType(type)
        }
        // No request is made when the id is missing, so the screen stays empty.
        if (!YZTextUtils.isNull(programmeId)) {
            presenter.getProgrammeDetail(programmeId!!)
        }
    }

    private fun initView() {

        planTimeAdapter = ProgrammeDetailPlanTimeAdapter(context())

        findViewById<RecyclerView>(R.id.prog_rv_time_list).layoutManager = LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.prog_rv_time_list).adapter = planTimeAdapter

        // 附件相关
        fileAdapter = CommonFileAdapter(context())
        fileAdapter!!.setOnAttachItemClickListener(object : CommonFileAdapter.OnAttachItemClickListener {
            override fun onItemClick(voFile: VoFile?, i: Int) {
                if (voFile == null) {
                    return
                }
                // 153 is the request code that onActivityResult matches to re-check download
                // status.
                DocumentDownloadUtils.moveToDocumentDownload(context(), voFile, 153)
            }

            override fun onItemRemoved() {

            }
        })
        findViewById<RecyclerView>(R.id.prog_rv_document_list).layoutManager = LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.prog_rv_document_list).adapter = fileAdapter

        findViewById<TextView>(R.id.prog_tv_approval).setOnClickListener(View.OnClickListener {
            if (voProgramme == null) {
                return@OnClickListener
            }
            val nextState = getNextState()
            // The state and flags are written into this activity's own intent, so they stay there
            // and go on with intent.extras. KEY_LAST_STATE is only ever set to true here, never
            // cleared.
            intent.putExtra("KEY_STATE", nextState)
            // Type 2 always marks the approval as the last one; otherwise only a next state of 6
            // does.
            if (type == 2) {
                intent.putExtra("KEY_LAST_STATE", true)
            } else {
                if (nextState == 6) {
                    intent.putExtra("KEY_LAST_STATE", true)
                }
            }
            startActivity(ProgrammeManageApprovalActivity.getCallingIntent(context(), intent.extras))
        })
        findViewById<SwipeRefreshLayout>(R.id.prog_sp_refresh).setOnRefreshListener {
            if (!YZTextUtils.isNull(programmeId)) {
                presenter.getProgrammeDetail(programmeId!!)
            }
        }
    }

    private fun getNextState(): Int {
        // Programmes whose category equals the literal compared below skip the department walk and
        // go straight to 6; every other category goes through judgeNextState.
        var nextState = 6
        val currentState = voProgramme!!.state
        if (voProgramme!!.category != "D\u7c7b") {
            nextState = judgeNextState(currentState)
        }
        return nextState
    }

    /**
     * Walks forward from the current state, treating each state as an index into
     * ProgrammeDepartmentEnum, and stops at the first department whose plan time is filled in. For
     * example, starting at 2, suppose the entry for index 3 has an empty planTime and is not
     * expert argumentation, and index 4 has a time. The walk recurses from 3 and returns 4, unless
     * the category's last state is reached first, which yields 6.
     */
    private fun judgeNextState(currentState: Int): Int {
        var nextState = 6
        val lastStateValue = ProgrammeConstant.getLastStateByCategory(voProgramme!!.category)
        if (currentState == lastStateValue) {
            return nextState
        }
        val followingState = currentState + 1
        val departmentEnums = ProgrammeDepartmentEnum.values()
        // Once the next index runs past the enum's entries, that index is returned as is.
        if (departmentEnums.size <= followingState) {
            return followingState
        }
        val nextDepartmentEnum = departmentEnums[followingState]
        val timeList = voProgramme!!.times
        if (!timeList.isEmpty()) {
            for (planTime in timeList) {
                // Only the first plan time whose department matches the next enum entry decides
                // the outcome; later entries for the same department are ignored.
                if (nextDepartmentEnum != planTime.department) {
                    continue
                }
                if (TextUtils.isEmpty(planTime.planTime)) {
                    // 专家论证阶段无计划时间时直接进入最终状态
                    if (nextDepartmentEnum != ProgrammeDepartmentEnum.EXPERT_ARGUMENTATION) {
                        nextState = judgeNextState(followingState)
                    }
                } else {
                    nextState = followingState
                }
                return nextState
            }
        }
        // No plan time exists for that department, so it is skipped and the walk tries the one
        // after.
        return judgeNextState(followingState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes the attachment list after returning from the download screen started with
        // request code 153.
        if (requestCode == 153) {
            fileAdapter!!.checkDownload()
        }
    }

    /**
     * The button checks run first, and setDetailHead reads the last plan time before
     * setDetailPlanTime filters the list in place, so the header sees the unfiltered list.
     */
    override fun renderProgrammeDetail(voProgramme: VoProgramme) {
        this.voProgramme = voProgramme
        val currentState = voProgramme.state
        checkApprovalButton(currentState)
        checkApprovalRecordButton(currentState)

        setDetailHead(voProgramme)
        setDetailPlanTime(voProgramme)
        setDetailDocuments(voProgramme)
    }

    /**
     * 检查当前处理人是否为当前用户
     */
    private fun checkCurrentAssignTo(): Boolean {
        if (voProgramme != null && !TextUtils.isEmpty(voProgramme!!.currentAssignTo?.userId)) {
            // Compares against the cached user id. A missing assignee or a blank userId yields
            // false.
            return appBaseCache.getUserId() == voProgramme!!.currentAssignTo!!.userId
        }
        return false
    }

    private fun checkApprovalButton(currentState: Int) {
        if (checkCurrentAssignTo() && type == 1) {
            // State 0 swaps the button for a hint, state 6 hides the whole approval block, and any
            // other state shows the button.
            when (currentState) {
                0 -> {
                    findViewById<TextView>(R.id.prog_tv_approval).visibility = View.GONE
                    findViewById<TextView>(R.id.prog_tv_approval_hint).visibility = View.VISIBLE
                }
                6 -> findViewById<LinearLayout>(R.id.prog_ll_approval).visibility = View.GONE
                else -> {
                    findViewById<LinearLayout>(R.id.prog_ll_approval).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.prog_tv_approval).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.prog_tv_approval_hint).visibility = View.GONE
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.prog_ll_approval).visibility = View.GONE
        }
    }

    /**
     * 检查审批记录按钮的状态
     */
    private fun checkApprovalRecordButton(currentState: Int) {
        // The record menu is shown only for detail type 1 with a state other than 0.
        if (type == 1) {
            if (currentState == 0) {
                tvApprovalRecord!!.visibility = View.GONE
            } else {
                tvApprovalRecord!!.visibility = View.VISIBLE
            }
        } else {
            tvApprovalRecord!!.visibility = View.GONE
        }
    }

    private fun setDetailHead(programme: VoProgramme) {
        findViewById<TextView>(R.id.prog_tv_programme_plan).text = programme.name
        findViewById<TextView>(R.id.prog_tv_programme_category).text = programme.category
        findViewById<TextView>(R.id.prog_tv_programme_type).text = programme.type
        val director = programme.director
        findViewById<TextView>(R.id.prog_tv_programme_director).text = director?.name
        val planTimeList = programme.times
        if (planTimeList != null && !planTimeList.isEmpty()) {
            //取最后一阶段的单位名称
            val planTime = planTimeList[planTimeList.size - 1]
            // When the last stage is expert argumentation with no planned time, the final unit
            // shown is the COMPANY name instead of the expert stage.
            if (planTime.department === ProgrammeDepartmentEnum.EXPERT_ARGUMENTATION && TextUtils.isEmpty(planTime.planTime)) {
                findViewById<TextView>(R.id.prog_tv_programme_final).text = if (planTime == null) "" else resources.getString(ProgrammeDepartmentEnum.COMPANY.value)
            } else {
                findViewById<TextView>(R.id.prog_tv_programme_final).text = if (planTime == null) "" else resources.getString(planTime.department!!.value)
            }
        }
    }

    private fun setDetailPlanTime(programme: VoProgramme) {
        val planTimeList = programme.times
        if (planTimeList == null || planTimeList.isEmpty()) {
            findViewById<LinearLayout>(R.id.prog_ll_detail_time).visibility = View.GONE
        } else {
            // The cast makes no copy, so the removal changes the same list held by voProgramme.
            // Later getNextState calls no longer see the removed stages until the next reload.
            filterExpertAndManage(planTimeList as MutableList<VoPlanTime>)
            findViewById<LinearLayout>(R.id.prog_ll_detail_time).visibility = View.VISIBLE
            planTimeAdapter!!.objectList = planTimeList
            planTimeAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Drops expert-argumentation and manage stages that have no planned time; stages with a time,
     * and all other departments, stay. Removing through the iterator keeps the loop valid while
     * entries are deleted.
     */
    private fun filterExpertAndManage(list: MutableList<VoPlanTime>) {
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val planTime = iterator.next()
            val isExpert = planTime.department == ProgrammeDepartmentEnum.EXPERT_ARGUMENTATION
            val isManage = planTime.department == ProgrammeDepartmentEnum.MANAGE
            if ((isExpert || isManage) && TextUtils.isEmpty(planTime.planTime)) {
                iterator.remove()
            }
        }
    }

    /**
     * Runs on the main thread and reloads the same programme; the event is ignored when no id was
     * given.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProgeammeDetailRefreshEvent(programmeDetailRefreshEvent: ProgrammeDetailRefreshEvent) {
        if (!YZTextUtils.isNull(programmeId)) {
            presenter.getProgrammeDetail(programmeId!!)
        }
    }

    private fun setDetailDocuments(programme: VoProgramme) {
        val files = programme.files
        if (files == null || files.isEmpty()) {
            findViewById<LinearLayout>(R.id.prog_ll_detail_file).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.prog_ll_detail_file).visibility = View.VISIBLE
            fileAdapter!!.objectList = programme.files
            fileAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * View-contract callbacks that toggle the same spinner the pull gesture uses.
     */
    override fun showRefresh() {
        findViewById<SwipeRefreshLayout>(R.id.prog_sp_refresh).isRefreshing = true
    }

    override fun hideRefresh() {
        findViewById<SwipeRefreshLayout>(R.id.prog_sp_refresh).isRefreshing = false
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so that no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {

        /**
         * KEY_NAME is not read in this class, but it travels in intent.extras to the approval
         * record and approval screens.
         */
        fun getCallingIntent(context: Context, id: String, name: String, detailType: Int, type: String): Intent {
            val intent = Intent(context, ProgrammeDetailActivity::class.java)
            intent.putExtra("KEY_ID", id)
            intent.putExtra("KEY_NAME", name)
            intent.putExtra("KEY_TYPE_DETAIL", detailType)
            intent.putExtra("KEY_TYPE", type)
            return intent
        }
    }
}
