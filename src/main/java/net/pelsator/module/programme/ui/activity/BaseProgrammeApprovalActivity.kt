/*
 * Approval form for a programme. initData reads the programme id, name, state and last flag from
 * the intent extras. The user picks an approver in a routed single-choice user picker, answered
 * through onActivityResult with request code 18, and can attach images through an embedded media
 * fragment. The confirm menu item calls checkApproval, which sends everything to the presenter.
 * The presenter answers through arrovalSuccess or arrovalFail. On success, a refresh event is
 * posted and the screen closes. Subclasses supply the presenter and the title through
 * setProgrammeTtile.
 */
package net.pelsator.module.programme.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.associate.ui.fragment.AssociateAddMediaFragment
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.lib.yzcomponet.imageselect.ImageSelectorOption
import net.pelsator.module.programme.R
import net.pelsator.module.programme.contract.IProgrammeContract
import net.pelsator.module.programme.event.ProgrammeDetailRefreshEvent
import net.pelsator.module.programme.presenter.BaseProgrammeApprovalPresenter
import org.greenrobot.eventbus.EventBus

abstract class BaseProgrammeApprovalActivity<P : BaseProgrammeApprovalPresenter<out IProgrammeContract.IProgrammeArrovalView>> : BaseActivity<P>(), IProgrammeContract.IProgrammeArrovalView {

    /**
     * Holds the approvers picked in the user picker. initData makes it non-null before any use,
     * and selectUsers and onActivityResult rely on that through !!.
     */
    protected var voApprovalUsers: ArrayList<VoSelectNode>? = null
        private set
    private var id = ""
    private var name: String? = null
    private var state: Int = 0
    /**
     * Read from KEY_LAST_STATE. Subclasses can read it but not change it, and this class itself
     * does not use it.
     */
    protected var isLast: Boolean = false
        private set
    private var associateCreateShowMediaFragment: AssociateAddMediaFragment? = null

    /**
     * initData must run before initView, so that the name is already set when it is shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.prog_activity_programme_approval, R.string.prog_programmes_approval, true)
        lightStatusBar()
        initData()
        initNav()
        initView()
    }

    private fun initNav() {
        addTextMenu(R.string.ui_sure) { checkApproval() }
    }

    /**
     * Collects the comment text, the selected images (an empty list if the media fragment is
     * absent), the approver ids and state, and passes them to presenter.doApproval. The method is
     * open, so subclasses can run their own checks before calling it.
     */
    open fun checkApproval() {
        val commit = findViewById<YZLabelEditTextLayout>(R.id.prog_approval_commit_content).text!!.toString()
        val selectImages = associateCreateShowMediaFragment?.getImagesLocalMedia()?.toMutableList() ?: ArrayList()
        presenter.doApproval(id, commit, selectImages, VoSelectNode.getNodeListIds(voApprovalUsers), state)
    }

    /**
     * With no extras, id stays "" and state stays 0.
     */
    private fun initData() {
        val bundle = intent.extras
        if (bundle != null) {
            id = bundle.getString("KEY_ID")
            name = bundle.getString("KEY_NAME")
            state = bundle.getInt("KEY_STATE")
            isLast = bundle.getBoolean("KEY_LAST_STATE")

        }
        if (voApprovalUsers == null) {
            voApprovalUsers = ArrayList()
        }
    }

    /**
     * Subscribers to ProgrammeDetailRefreshEvent reload before this screen finishes.
     */
    override fun arrovalSuccess() {
        showShort(R.string.prog_programmes_approval_succes)
        EventBus.getDefault().post(ProgrammeDetailRefreshEvent())
        finish()
    }

    override fun arrovalFail() {
        showShort(R.string.prog_programmes_approval_fail)
    }

    protected open fun initView() {
        setProgrammeTtile()
        findViewById<TextView>(R.id.prog_tv_approval_name).text = name
        // The picker opens with the current approvers preselected and the signed-in user excluded.
        // Its result returns to onActivityResult under request code 18.
        findViewById<YZLabel>(R.id.prog_label_select_approval_people).setOnClickListener {
            // Opens the single-choice user picker, excluding the current user
            ARouter.getInstance().build("/user/select")
                    .withInt("user_select_type", 1)
                    .withString("user_select_list", this@BaseProgrammeApprovalActivity.selectUsers)
                    .withBoolean("user_select_single", true)
                    .withString("user_exclude_list", this@BaseProgrammeApprovalActivity.excludeUsers)
                    .navigation(this@BaseProgrammeApprovalActivity, 18)
        }
        initMedia()
    }

    private fun initMedia() {
        // After this, checkApproval reads its selected images.
        associateCreateShowMediaFragment = AssociateAddMediaFragment.newInstance(ImageSelectorOption.MediaType.OFIMAGE.ordinal, 1)
        addFragment(R.id.programme_fl_image_container, associateCreateShowMediaFragment)
    }

    /**
     * Builds a one-element list holding the signed-in user from AppBaseCache and serializes it to
     * JSON for the picker's exclude list.
     */
    private val excludeUsers: String
        get() {
            val excludeUsers = ArrayList<VoSelectNode>()
            val user = VoSelectNode(AppBaseCache.getInstance().userId, AppBaseCache.getInstance().userName, AppBaseCache.getInstance().userAvatar, 2)
            excludeUsers.add(user)
            return JsonSerializer.getInstance().serialize(excludeUsers)
        }


    /**
     * Gives a JSON list of the current approvers, or "" when none are selected.
     */
    private val selectUsers: String
        get() {
            if (!voApprovalUsers!!.isEmpty()) {
                return JsonSerializer.getInstance().serialize(voApprovalUsers
                )
            }
            return ""
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 18 is the user picker request; result code 1 is also accepted as a successful pick
        if ((resultCode == Activity.RESULT_OK || resultCode == 1) && requestCode == 18) {
            if (data != null) {
                val result = data.getStringExtra("result")
                // Clearing first means a new pick replaces the old one. An empty result leaves no
                // approvers, and updateMembers then blanks the label.
                voApprovalUsers!!.clear()
                if (!TextUtils.isEmpty(result)) {
                    voApprovalUsers!!.addAll(JsonSerializer.getInstance()
                            .fromJsonList(result, VoSelectNode::class.java))
                }
                updateMembers()
            }
        }
    }

    /**
     * The label shows only the first approver's name.
     */
    private fun updateMembers() {
        if (voApprovalUsers != null && !voApprovalUsers!!.isEmpty()) {
            findViewById<YZLabel>(R.id.prog_label_select_approval_people).setRight(voApprovalUsers!![0].name)
        } else {
            findViewById<YZLabel>(R.id.prog_label_select_approval_people).setRight("")
        }
    }

    protected abstract fun setProgrammeTtile()

    companion object
}
