/*
 * Shows a request-to-join screen for one project and switches it between a "will join" state and
 * an "already joined" state. initIntent reads the ids from the extras. onCreate builds the layout,
 * shows the not-member state, then asks the presenter for the invitation. renderInvitation
 * requests the membership check and the project name, and renderCheckProjectInfo picks the state.
 * The commit button either sends the join request or calls popActivityByCount(2).
 */
package net.pelsator.module.user.user.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.base.ui.YZActivityManager
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.user.R
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.model.entity.invitation.InvitaionRquestResultEnum
import net.pelsator.module.user.user.model.entity.invitation.InvitaionTypeEnum
import net.pelsator.module.user.user.presenter.RequestJoinProjectPresenter

/**
 *<p>description：申请加入项目
 *     <p/>
 */
@Route(path = "/user/join/project")
class RequestJoinProjectActivity : BaseActivity<IUserContract.IReuqestJoinProjectPresenter>(), IUserContract.IReuqestJoinProjectView {
    
    override fun renderProjectName(name: String) {
        findViewById<TextView>(R.id.user_tv_project_name).text = name
    }

    override fun renderCheckProjectInfo(isMember: Boolean) {
        if (isMember) isProjectMember() else isNotProjectMember()
    }

    /**
     * Shows the result enum's value as a short message, then calls popActivityByCount(2), the same
     * call the joined state's commit button makes.
     */
    override fun renderRequestResult(resultEnum: InvitaionRquestResultEnum) {
        showShort(resultEnum.value)
        YZActivityManager.getInstance().popActivityByCount(2)
    }

    override fun renderInvitation(type: Int) {
        // Acts only when the type equals the PROJECT ordinal and YZTextUtils.isNull does not flag
        // projectId, which is what the !! below relies on. Any other type leaves the screen in its
        // current state.
        if (type == InvitaionTypeEnum.PROJECT.ordinal && !YZTextUtils.isNull(projectId)) {
            presenter.checkProjects(projectId!!)
            presenter.getProjectName(projectId!!)
        }
    }

    /**
     * Starts as an empty string but becomes null after initIntent when the extra is missing,
     * because getStringExtra returns null in that case. This is why the click handler null-checks
     * both ids.
     */
    var invitationId: String? = ""
        private set

    var projectId: String? = ""
        private set

    private fun isProjectMember() {
        findViewById<TextView>(R.id.user_tv_start).text = context().getString(R.string.user_request_joined_project_title)
        findViewById<TextView>(R.id.user_tv_project_attention).visibility = View.VISIBLE
        findViewById<TextView>(R.id.user_tv_project_attention).text = context().getString(R.string.user_request_joined_project_end)
        findViewById<TextView>(R.id.user_tv_commit).text = context().getString(R.string.user_request_joined_project_attention)
        findViewById<TextView>(R.id.user_tv_commit).setOnClickListener {
            YZActivityManager.getInstance().popActivityByCount(2)
        }
    }
    /**
     * Also the initial state set by initView, so the commit button can send a request before the
     * membership check has answered.
     */
    private fun isNotProjectMember() {
        findViewById<TextView>(R.id.user_tv_start).text = context().getString(R.string.user_request_will_join_project)
        findViewById<TextView>(R.id.user_tv_project_attention).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.user_tv_commit).text = context().getString(R.string.common_commit_ensure)
        // Each state sets a new click listener that replaces the previous one, so the button's
        // action always matches the last state shown.
        findViewById<TextView>(R.id.user_tv_commit).setOnClickListener {
            val requestInvitationId = invitationId ?: return@setOnClickListener
            val requestProjectId = projectId ?: return@setOnClickListener
            presenter.createRequest(requestInvitationId, requestProjectId, InvitaionTypeEnum.PROJECT.ordinal)
        }
    }

    override fun createPresenter(): IUserContract.IReuqestJoinProjectPresenter {
        return RequestJoinProjectPresenter()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // createView must run before initView, because initView looks up views inside this layout.
        createView(R.layout.user_activity_request_join_project, R.string.user_project_request_join_project, true)
        lightStatusBar()
        initView()
        initData()
    }

    private fun initData() {
        if (!YZTextUtils.isNull(invitationId)) {
            presenter.getInvitation(invitationId!!)
        }
    }

    override fun initIntent() {
        if (intent != null) {
            invitationId = intent.getStringExtra("USER_INVITATION_ID")
            projectId = intent.getStringExtra("USER_PROJECT_ID")
        }
    }

    private fun initView() {
        isNotProjectMember()
    }

    companion object
}
