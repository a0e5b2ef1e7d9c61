/*
 * Shows the action buttons for the current workflow task and sends each tap to a presenter, to
 * another screen or to the user picker. On view creation or on loadData, getData asks the
 * presenter for the current task, and renderResult then rebuilds the button row from the task's
 * operation list. A host that has registered an OnHandleClickCallBack can stop any action except
 * transfer before it runs. Results from the handle (5), reject (6) and user-select (21) screens
 * come back through onActivityResult, which either reloads the task or starts a transfer.
 * processId and type come from the fragment arguments and must be set before any of these calls.
 */
package net.pelsator.module.workflow.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import java.util.Collections

import kotlinx.android.synthetic.main.workflow_fragment_operation.*

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.router.event.WorkflowRefreshEvent
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.workflow.R
import net.pelsator.module.workflow.contract.IWorkflowContract
import net.pelsator.module.workflow.model.entity.VoWorkflowTask
import net.pelsator.module.workflow.model.entity.process.CommentOperation
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowOperationEnum
import net.pelsator.module.workflow.presenter.WorkflowOperationPresenter
import net.pelsator.module.workflow.ui.activity.WorkflowHandleActivity
import net.pelsator.module.workflow.ui.activity.WorkflowRejectActivity

import org.greenrobot.eventbus.EventBus

import rx.Observable

/**
 * Registered with ARouter under this path, so other modules can create the fragment by path
 * instead of by class.
 */
@Route(path = "/workflow/operation")
class WorkflowOperationFragment : BaseFragment<IWorkflowContract.IWorkflowOperationPresenter>(), IWorkflowContract.IWorkflowOperationView {
    private var assignId: String? = null
    /**
     * Current assignees of the task; they are passed to the user picker so it leaves them out.
     */
    private var assign: List<String>? = null
    private var taskId: String? = ""
    private var processId: String? = null
    /**
     * Comment permissions of the task; they are passed on to the handle and reject screens and
     * decide allDisable.
     */
    private var commonAuth: List<CommentOperation>? = null
    private var type: String? = null
    private var sign: String? = ""
    //是否全部禁用
    private var allDisable: Boolean = false

    /**
     * The host's gate for taps: the Boolean says whether to go on, and the Observable is stored in
     * updateObservable.
     */
    interface OnHandleClickCallBack {
        fun onHandleClickCallBack(): Pair<Boolean, Observable<String>>
        fun onUpdateClickCallBack(): Pair<Boolean, Observable<String>>
    }

    companion object {
        /**
         * Lives in the companion, so every instance shares it and it keeps whatever the last tap
         * from any instance stored.
         */
        var updateObservable: Observable<String>? = null
    }

    /**
     * Any result other than FAILD counts as success here.
     */
    override fun renderUpdateResult(result: ResultEnum) {
        if (result == ResultEnum.FAILD) {
            showShort(R.string.base_update_error)
        } else {
            showShort(R.string.base_update_success)
        }
    }

    override fun renderApprovalResult() {
        showShort(R.string.base_deal_success)
        // Tells other subscribers to reload their workflow data after a successful approval.
        EventBus.getDefault().post(WorkflowRefreshEvent())
    }


    override fun renderApprovalResultFaid() {
        showShort(R.string.base_deal_failure)
    }

    override fun renderTurningResult(result: ResultEnum) {
        if (result === ResultEnum.FAILD)
            showShort(R.string.workflow_turning_fail)
        else
            showShort(R.string.workflow_turning_success)
        // Reloads this task and notifies others whether or not the transfer failed.
        getData()
        EventBus.getDefault().post(WorkflowRefreshEvent())
    }

    override fun renderResult(task: VoWorkflowTask?) {
        // With no current task the whole button row is hidden.
        if (task == null) {
            workflow_ll_operation.visibility = View.GONE
            return
        }
        workflow_ll_operation.visibility = View.VISIBLE
        assignId = task!!.getAssigneeId()
        assign = task.getAssignees()
        taskId = task.getId()
        commonAuth = task.getComments()
        allDisable = CommentOperation.isAllDisable(commonAuth as MutableList<CommentOperation>?)
        buildOperation(task.operationEnums);
    }

    /**
     * Reverses the task's own list in place, then adds one divider after the button that comes
     * first once reversed.
     */
    private fun buildOperation(operationEnums: List<WorkflowOperationEnum>) {
        workflow_ll_operation.removeAllViews();
        Collections.reverse(operationEnums)
        operationEnums.forEach { operationEnum ->
            workflow_ll_operation.addView(buildTextView(operationEnum));
            if (operationEnums.indexOf(operationEnum) == 0) {
                workflow_ll_operation.addView(buildView())
            }
        }
    }

    /**
     * A divider 1 px wide and 12 dp tall.
     */
    private fun buildView(): View {
        val view = View(context())
        val params = LinearLayout.LayoutParams(1, YZMeasureUtils.dp2px(context(), 12f).toInt())
        view.layoutParams = params
        view.setBackgroundColor(resources.getColor(R.color.common_line_5))
        return view
    }

    /**
     * All buttons use width 0 with weight 1, so they share the row equally. HANDLE is drawn as a
     * filled accent button that fills the row's height with 3 dp vertical margins. The other
     * buttons are accent-coloured text with a height that wraps the text.
     */
    private fun buildTextView(operationEnum: WorkflowOperationEnum): TextView {
        val textView = TextView(context())
        val params: LinearLayout.LayoutParams
        if (operationEnum.key == WorkflowOperationEnum.HANDLE.key) {
            textView.setTextColor(resources.getColor(R.color.common_white))
            textView.setBackgroundResource(R.drawable.bg_common_button_accent)
            params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
            params.setMargins(0, YZMeasureUtils.dp2px(context(), 3f).toInt(), 0, YZMeasureUtils.dp2px(context(), 3f).toInt())
        } else {
            textView.setTextColor(resources.getColor(R.color.color_accent))
            params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        }
        textView.layoutParams = params
        textView.textSize = 17f
        textView.gravity = Gravity.CENTER
        textView.text = resources.getString(operationEnum.value)
        textView.setOnClickListener { onOperationClick(operationEnum) }
        return textView
    }

    /**
     * TURNING returns before the host callback is asked. For the other actions, if the callback
     * returns (false, obs), obs is still stored in updateObservable but nothing else runs.
     */
    private fun onOperationClick(operationEnum: WorkflowOperationEnum) {
        var boolean = true
        if(operationEnum ==WorkflowOperationEnum.TURNING){
            turning()
            return
        }
        if (onClickCallCallBack != null) {
            var pair = onClickCallCallBack!!.onHandleClickCallBack()
            boolean = pair.first
            updateObservable = pair.second
        }
        if (!boolean) {
            return
        }
        when (operationEnum) {
            WorkflowOperationEnum.TURNING -> turning()
            WorkflowOperationEnum.HANDLE ->
                if (allDisable) {
                    presenter.handleTask(taskId!!, type!!, "")
                } else {
                    handle()
                }
            WorkflowOperationEnum.REJECT -> reject()
            WorkflowOperationEnum.EDIT_MULTI -> update()
            else -> {
            }
        }
    }

    /**
     * Takes a fresh Observable from the host's update callback before asking the presenter to
     * update.
     */
    private fun update() {
        if (onClickCallCallBack != null) {
            updateObservable = onClickCallCallBack!!.onUpdateClickCallBack().second
        }
        presenter.update()
    }

    private fun reject() {
        // Started through the host activity with request code 6, so the result reaches this
        // fragment only if that activity passes it on.
        activity.startActivityForResult(WorkflowRejectActivity.getCallingIntent(activity, taskId!!, processId!!, type!!, commonAuth), 6)
    }

    private fun turning() {
        moveToSelectRelatedPeople()
    }

    private fun handle() {
        // Started through the host activity with request code 5.
        activity.startActivityForResult(WorkflowHandleActivity.getCallingIntent(activity, taskId!!, type!!, commonAuth), 5)
    }

    override fun createPresenter(): IWorkflowContract.IWorkflowOperationPresenter? {
        return WorkflowOperationPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.workflow_fragment_operation)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getData()
    }


    override fun initIntent() {
        if (arguments != null) {
            processId = arguments!!.getString("WORKFLOW_PROCESS_ID")
            type = arguments!!.getString("WORKFLOW_RESOURCE_TYPE")
        }
    }

    /**
     * Opens the user picker for a single user of select type 1, leaving out the current assignees,
     * with request code 21.
     */
    private fun moveToSelectRelatedPeople() {
        ARouter.getInstance().build("/user/select")
                .withInt("user_select_type", 1)
                .withBoolean("user_select_single", true)
                .withString("user_exclude_list", assignStr)
                .navigation(activity, 21)
    }

    /**
     * Turns each assignee string into a VoSelectNode that uses the string as both id and name,
     * with type 2, and returns the list as JSON. A null or empty assign gives an empty JSON list.
     */
    private val assignStr: String
        get() {
            val excludeList = ArrayList<VoSelectNode>()
            if (assign != null && assign!!.isNotEmpty()) {
                for (assignTo in assign!!) {
                    excludeList.add(VoSelectNode(assignTo, assignTo, 2))
                }
            }
            return JsonSerializer.getInstance().serialize(excludeList)
        }

    private fun getData() {
        // type!! fails if the WORKFLOW_RESOURCE_TYPE argument was missing.
        if(presenter != null)presenter.getCurrentTask(processId, type!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first selected node is used; if the result is empty or has no nodes, no
        // transfer is sent.
        if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                //人员选择回调
                var userId = ""
                val result = data!!.getStringExtra("result")
                if (!TextUtils.isEmpty(result)) {
                    val list = JsonSerializer.getInstance().fromJsonList(result, VoSelectNode::class.java)
                    if (list != null && list.isNotEmpty()) {
                        val rsVO = list[0]
                        userId = rsVO.id
                    }
                }
                if (!TextUtils.isEmpty(userId)) {
                    presenter.turning(taskId!!, userId, type!!)
                }
            }
        } else if (requestCode == 5 || requestCode == 6) {
            // After the handle or reject screen returns, the task is reloaded whatever the result
            // code was.
            getData()
        }
    }

    override fun loadData() {
        getData()
    }

    /**
     * Stays null until setOnHandleClickCallBack is called; while it is null, every action goes
     * ahead without a check.
     */
    private var onClickCallCallBack: OnHandleClickCallBack? = null

    fun setOnHandleClickCallBack(onHandleClickCallBack: OnHandleClickCallBack) {
        onClickCallCallBack = onHandleClickCallBack
    }
}
