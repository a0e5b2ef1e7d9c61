/*
 * Shows one join-project request and lets the viewer approve or reject it. The request id read in
 * initIntent drives presenter.getRequest. Its answer comes back through renderRuqestResult into
 * initData, which fills the user fields and switches the visible views for the request's status.
 * Approving needs an organization chosen through the /user/select picker; the picker's JSON result
 * is kept in voAtPeople and shown on the organization label. After a successful pass or reject the
 * request is fetched again, so the screen redraws itself in the new state.
 */
package net.pelsator.module.user.user.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.user.R
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.model.entity.invitation.InvitaionRquestApprovalEnum
import net.pelsator.module.user.user.model.entity.invitation.InvitaionRquestResultEnum
import net.pelsator.module.user.user.model.entity.invitation.VoMemberRequest
import net.pelsator.module.user.user.presenter.ApprovalRequestJoinProjectPresenter

/**
 * Route path under which ARouter can open this screen; callers pass the request id as the
 * MEMBER_REQUEST_ID string extra.
 */
@Route(path = "/user/request/approval")
class ApprovalRequestJoinProjectActivity : BaseActivity<IUserContract.IApprovalReuqestJoinProjectPresenter>(),
    IUserContract.IApprovalReuqestJoinProjectView {

    companion object

    /** 选中的部门 **/
    private val voAtPeople = ArrayList<VoSelectNode>()

    /**
     * Id of the request on screen, replaced in initIntent by the extra and left null when the
     * extra is missing. Loading is skipped when YZTextUtils.isNull rejects it, while the reject
     * and pass clicks are skipped only when it is null.
     */
    var requestId: String? = ""
        private set

    /**
     * Shows the text carried by the result enum as an error; no reload follows.
     */
    override fun renderRuqestOverLimitResult(resultEnum: InvitaionRquestResultEnum) {
        showError(resultEnum.value)
    }

    /**
     * On success re-fetches the request so initData redraws the approved state; any other result
     * shows the generic failure text and leaves the screen as it was.
     */
    override fun renderRuqestPassResult(resultEnum: ResultEnum) {
        if (resultEnum === ResultEnum.SUCCESS) {
            run { if (!YZTextUtils.isNull(requestId)) presenter.getRequest(requestId!!) }
        } else
            showError(InvitaionRquestResultEnum.RESULT_FAIL.value)

    }

    /**
     * Same as the pass handler: success reloads the request, which then renders the rejected
     * state.
     */
    override fun renderRuqestRejectResult(resultEnum: ResultEnum) {
        if (resultEnum === ResultEnum.SUCCESS) {
            run { if (!YZTextUtils.isNull(requestId)) presenter.getRequest(requestId!!) }
        } else
            showError(InvitaionRquestResultEnum.RESULT_FAIL.value)
    }

    /**
     * Every fetched request, first load or reload after an action, passes through here.
     */
    override fun renderRuqestResult(voMemberRequest: VoMemberRequest) {
        initData(voMemberRequest)
    }

    override fun createPresenter(): IUserContract.IApprovalReuqestJoinProjectPresenter {
        return ApprovalRequestJoinProjectPresenter()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        createView(R.layout.user_activity_approval_request_join_project, R.string.user_approval_project_request_join_project, true)
        lightStatusBar()
        initView()
        // Loads only when a request id is present; otherwise the layout stays as inflated and the
        // presenter is not called.
        if (!YZTextUtils.isNull(requestId))
            presenter.getRequest(requestId!!)
    }

    /**
     * 初始化数据
     */
    private fun initData(request: VoMemberRequest?) {
        // A null request changes nothing on screen.
        if (request == null) return
        initUserData(request.voUser)
        initOtherData(request)
        // Default word for the closing sentence. The not-approved branch and any unknown status
        // keep it, so an unknown status leaves the views untouched but still uses the agree word.
        var textBottomStatus = context().getString(R.string.base_agree)
        val status = request.status
        // Status is an int compared with enum ordinals, so the order of the
        // InvitaionRquestApprovalEnum constants must match the values the request carries;
        // reordering them would swap which screen is shown.
        if (status != null && status == InvitaionRquestApprovalEnum.NOT_APPROVAL.ordinal) {
            changeToNotApproval()
        } else if (status != null && status == InvitaionRquestApprovalEnum.APPROVAL_PASS.ordinal) {
            changeToPass()
            textBottomStatus = context().getString(R.string.base_agree)
        } else if (status != null && status == InvitaionRquestApprovalEnum.APPROVAL_REJECT.ordinal) {
            changeToReject()
            textBottomStatus = context().getString(R.string.base_refuse)
        }

        // Builds the invited-by line from user_invite_by and inviteByName; the same text is reused
        // as the first argument of the approval sentence below.
        val textTitle = String.format(context().getString(R.string.user_invite_by), request.inviteByName)
        val inviteInfo = findViewById<TextView>(R.id.user_tv_invite_info) as TextView
        inviteInfo.text = textTitle

        val inviteApprovalInfo = findViewById<TextView>(R.id.user_tv_invite_info_approval_info) as TextView
        // The approval sentence takes three arguments in order: the invitation text, the approver
        // name and the agree or refuse word chosen above.
        val textBottom = String.format(context().getString(R.string.user_approval_attention), textTitle, request.approvedByName, textBottomStatus)
        inviteApprovalInfo.text = textBottom
    }

    /**
     * 初始化额外的信息
     */
    private fun initOtherData(request: VoMemberRequest) {
        (findViewById<YZLabel>(R.id.user_label_organization) as YZLabel).setRight(request.structureName)
        // With no organization on the request, the label instead shows the local selection through
        // updateAtPeople, which falls back to the no-organization text when nothing is selected;
        // this overwrites the value just set.
        if (YZTextUtils.isNull(request.structureName)) {
            updateAtPeople()
        }
    }

    /**
     * 状态改为拒绝
     */
    private fun changeToReject() {
        (findViewById<LinearLayout>(R.id.user_ll_operation_button) as LinearLayout).visibility = View.GONE
        (findViewById<TextView>(R.id.user_tv_invite_info) as TextView).visibility = View.GONE
        (findViewById<TextView>(R.id.user_tv_invite_info_approval_info) as TextView).visibility = View.VISIBLE
        (findViewById<ImageView>(R.id.user_iv_status) as ImageView).visibility = View.VISIBLE
        (findViewById<ImageView>(R.id.user_iv_status) as ImageView).setImageResource(R.drawable.user_ic_request_reject)
        (findViewById<TextView>(R.id.user_tv_remark) as TextView).visibility = View.GONE

        (findViewById<YZLabel>(R.id.user_label_organization) as YZLabel).visibility = View.GONE
        (findViewById<YZLabelEditTextLayout>(R.id.user_let_remark) as YZLabelEditTextLayout).visibility = View.GONE
    }

    /**
     * 改成已经通过
     */
    private fun changeToPass() {
        (findViewById<LinearLayout>(R.id.user_ll_operation_button) as LinearLayout).visibility = View.GONE
        (findViewById<TextView>(R.id.user_tv_invite_info) as TextView).visibility = View.GONE
        (findViewById<TextView>(R.id.user_tv_invite_info_approval_info) as TextView).visibility = View.VISIBLE
        (findViewById<ImageView>(R.id.user_iv_status) as ImageView).visibility = View.VISIBLE
        (findViewById<ImageView>(R.id.user_iv_status) as ImageView).setImageResource(R.drawable.user_ic_request_pass)
        (findViewById<TextView>(R.id.user_tv_remark) as TextView).visibility = View.VISIBLE

        (findViewById<YZLabel>(R.id.user_label_organization) as YZLabel).visibility = View.VISIBLE
        (findViewById<YZLabelEditTextLayout>(R.id.user_let_remark) as YZLabelEditTextLayout).visibility = View.VISIBLE
        (findViewById<YZLabel>(R.id.user_label_organization) as YZLabel).isEnabled = false
        (findViewById<YZLabel>(R.id.user_label_organization) as YZLabel).isClickable = false
        (findViewById<YZLabel>(R.id.user_label_organization) as YZLabel).setOnClickListener(null)
        (findViewById<YZLabelEditTextLayout>(R.id.user_let_remark) as YZLabelEditTextLayout).setEditEnable(false)
        // Removes the arrow so the disabled organization label no longer looks selectable.
        val labelOrg = findViewById<YZLabel>(R.id.user_label_organization) as YZLabel
        labelOrg.setRightDrawable(null)
    }

    /**
     * 改成没有审批，可以执行操作
     */
    private fun changeToNotApproval() {
        (findViewById<LinearLayout>(R.id.user_ll_operation_button) as LinearLayout).visibility = View.VISIBLE
        (findViewById<TextView>(R.id.user_tv_invite_info) as TextView).visibility = View.VISIBLE
        (findViewById<TextView>(R.id.user_tv_invite_info_approval_info) as TextView).visibility = View.GONE
        (findViewById<ImageView>(R.id.user_iv_status) as ImageView).visibility = View.GONE
        (findViewById<TextView>(R.id.user_tv_remark) as TextView).visibility = View.VISIBLE

        (findViewById<YZLabel>(R.id.user_label_organization) as YZLabel).visibility = View.VISIBLE
        (findViewById<YZLabelEditTextLayout>(R.id.user_let_remark) as YZLabelEditTextLayout).visibility = View.VISIBLE
        (findViewById<YZLabel>(R.id.user_label_organization) as YZLabel).isEnabled = true
        (findViewById<YZLabel>(R.id.user_label_organization) as YZLabel).isClickable = true
        (findViewById<YZLabel>(R.id.user_label_organization) as YZLabel).setOnClickListener { selectOrganiztion() }
        (findViewById<YZLabelEditTextLayout>(R.id.user_let_remark) as YZLabelEditTextLayout).setEditEnable(true)

        // Puts back the arrow that changeToPass removes, marking the label as selectable again.
        val labelOrg = findViewById<YZLabel>(R.id.user_label_organization) as YZLabel
        labelOrg.setRightDrawable(context().resources.getDrawable(R.drawable.base_common_arrows))
    }

    /**
     * 初始化用户信息
     */
    private fun initUserData(user: VoUser?) {
        // A request without a user leaves the nickname, name and phone fields as they are.
        if (user == null) return
        val nickName = findViewById<TextView>(R.id.user_tv_nick_name) as TextView
        nickName.text = user.nickName
        val truthName = findViewById<TextView>(R.id.user_tv_name) as TextView
        truthName.text = user.name
        val number = findViewById<TextView>(R.id.user_tv_number) as TextView
        number.text = user.phoneNumber
    }

    override fun initIntent() {
        if (intent != null) {
            // getStringExtra gives null when the extra is absent.
            requestId = intent.getStringExtra("MEMBER_REQUEST_ID")
        }
    }

    /**
     * The organization click set here is set again by changeToNotApproval and cleared by
     * changeToPass, so the status methods decide its final behaviour.
     */
    private fun initView() {
        (findViewById<YZLabel>(R.id.user_label_organization) as YZLabel).setOnClickListener { selectOrganiztion() }
        (findViewById<TextView>(R.id.user_tv_reject) as TextView).setOnClickListener { presenter.rejectRequest(requestId ?: return@setOnClickListener) }
        (findViewById<AppCompatButton>(R.id.user_bt_pass) as AppCompatButton).setOnClickListener {
            // Only the first selected node id is sent as the structure; for a selection of nodes A
            // and B, A is sent. With no selection a hint is shown and the presenter is not called.
            val peolpes = VoSelectNode.getNodeIds(voAtPeople)
            if (peolpes.isEmpty()) {
                showShort(R.string.user_hint_sturcture)
                return@setOnClickListener
            }
            val selectedSturctureId = peolpes[0]
            // The remark is read at click time, so edits made just before pressing are included.
            val remark = (findViewById<YZLabelEditTextLayout>(R.id.user_let_remark) as YZLabelEditTextLayout).text.toString()
            // A null request id ends the click without calling the presenter.
            presenter.passRequest(requestId ?: return@setOnClickListener, selectedSturctureId, remark)
        }
    }

    /**
     * 选择部门
     */
    private fun selectOrganiztion() {
        // Opens the picker in single-select mode with the current selection as JSON, and asks for
        // a result under request code 18, which onActivityResult matches.
        ARouter.getInstance()
            .build("/user/select")
            .withInt("user_select_type", 2)
            .withBoolean("user_select_single", true)
            .withString("user_select_list", selectedPeople)
            .navigation(this, 18)
    }

    /**
     * 获取当前已选择的人
     */
    private val selectedPeople: String
        get() {
            // An empty selection yields an empty string rather than a serialized empty list.
            if (voAtPeople != null && voAtPeople.size > 0) {
                return JsonSerializer.getInstance().serialize(voAtPeople) as String
            }
            return ""
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 18 with an Intent is handled; the result code is not read, so any
        // returned Intent replaces the selection.
        if (18 == requestCode && data != null) {
            val selectedPeopleJson = data!!.getStringExtra("result")
            // The old selection is dropped first, so an empty or missing result extra leaves
            // nothing selected.
            voAtPeople.clear()
            if (!TextUtils.isEmpty(selectedPeopleJson)) {
                voAtPeople.addAll(JsonSerializer.getInstance().fromJsonList(selectedPeopleJson, VoSelectNode::class.java));
            }
            // Refreshes the organization label to match the new selection.
            updateAtPeople()
        }
    }

    /**
     * 更新@人
     */
    private fun updateAtPeople() {
        // Display text is built from the selected nodes; when it is null or empty the label shows
        // the no-organization string.
        val firstNodes = VoSelectNode.getNodeListUserName(voAtPeople)
        if (YZTextUtils.isNull(firstNodes))
            (findViewById<YZLabel>(R.id.user_label_organization) as YZLabel).setRight(getString(R.string.ui_node_organization_none))
        else
            (findViewById<YZLabel>(R.id.user_label_organization) as YZLabel).setRight(firstNodes)
    }

}
