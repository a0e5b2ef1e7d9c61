/*
 * Builds the shared screen for approving a workflow task. On create it inflates the handle layout
 * and lets the subclass set the title. It then attaches the media, document and upload-progress
 * fragments and adds a commit menu item. Per-field rules come from the launching intent as a JSON
 * list of comment operations. checkMustAndAuth runs each rule through checkCommonType, which both
 * adjusts the matching view and reports whether a required field is still empty; commit is reached
 * only when every rule passes. Copy-to people are chosen on another screen and returned as JSON
 * through onActivityResult.
 */
package net.pelsator.module.workflow.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.associate.ui.fragment.AssociateAddDocFragment
import net.pelsator.lib.associate.ui.fragment.AssociateAddMediaFragment
import net.pelsator.lib.associate.ui.fragment.AssociateUploadProgressFragment
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.paint.YZSheetTitleView
import net.pelsator.module.baseService.paint.YZSignInputView
import net.pelsator.module.workflow.R
import net.pelsator.module.workflow.contract.IWorkflowContract
import net.pelsator.module.workflow.model.entity.process.CommentOperation
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowCommentOperationEnum
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowCommentTypeEnum

/**
 * Subclasses supply the title through initTitle and the actual submission through commit;
 * validation and field layout stay here.
 */
abstract class BaseWorkflowApprovalActivity<P : IWorkflowContract.IApprovalPresenter> : BaseActivity<P>(), IWorkflowContract.IApprovalView {

    protected var resourceType: String? = null
        private set
    private var taskId: String? = null
    /**
     * Stays null when the intent carries no rule string; both null and empty mean no checks apply.
     */
    private var commonAuth: List<CommentOperation>? = null
    private var associateUploadProgressFragment: AssociateUploadProgressFragment? = null
    /**
     * Assigned in initDoc; the DOC branch of checkCommonType dereferences it with !!, so those
     * rules need initView to have run first.
     */
    var docFragment: AssociateAddDocFragment? = null
        private set
    abstract fun initTitle()
    var associateCreateShowMediaFragment: AssociateAddMediaFragment? = null
        private set
    private val REQUST_TAKE_SHOOT = 0x113

    abstract fun commit()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must follow createView and initTitle, because its fragments need the inflated
        // containers. initData inside it then applies the rules, whose IMAGE and DOC branches
        // dereference those fragments.
        createView(R.layout.workflow_activity_handle, 0, true, true)
        lightStatusBar()
        initTitle()
        initView()
        initNav()
    }


    private fun initNav() {
        addTextMenu(R.string.common_commit, View.OnClickListener {
            // Validation runs again on every tap, so required marks and hidden fields are
            // reapplied. A failure shows a toast and commit is skipped.
            if (!checkMustAndAuth()) {
                showShort(R.string.base_create_must_attention)
                return@OnClickListener
            }
            commit()
        }).setTextColor(resources.getColor(R.color.common_text_color_black_2))
    }

    override fun initIntent() {
        if (intent != null) {
            // The task id and process type are read as plain strings; subclasses reach them
            // through getTaskId_2 and resourceType.
            taskId = intent.extras.getString("WORKFLOW_TASK_ID")
            resourceType = intent.extras.getString("WORKFLOW_PROCESS_TYPE")
            val auth = intent.extras.getString("WORKFLOW_COMMON_AUTH")
            if (!TextUtils.isEmpty(auth)) {
                // Parsed only when the string is non-empty, so an empty extra leaves commonAuth
                // null rather than an empty list.
                commonAuth = JsonSerializer.getInstance().fromJsonList(auth, CommentOperation::class.java)
            }
        }
    }

    open fun initView() {
        initMedia()
        initDoc()
        initData()
        // Opens the user picker with type 1 in multi-select mode and passes the current selection
        // as JSON. It uses request code 21, which onActivityResult matches.
        findViewById<YZLabel>(R.id.workflow_label_mail_cc).setOnClickListener { ARouter.getInstance().build("/user/select").withInt("user_select_type", 1).withString("user_select_list", selectedPeople).withBoolean("user_select_single", false).navigation(this, 21) }
        findViewById<YZSheetTitleView>(R.id.worklflow_sign_title).setTitle(R.string.base_sign_edit_title)
    }
    val voAtPeople = mutableListOf<VoSelectNode>()
    private val selectedPeople: String
        get() {
            // An empty selection sends an empty string, not a serialized empty list.
            if (!voAtPeople.isEmpty()) {
                return JsonSerializer.getInstance().serialize(voAtPeople)
            }
            return ""
        }

    protected fun getTaskId_2(): String? {
        return taskId
    }

    private fun initDoc() {
        docFragment = AssociateAddDocFragment()
        addFragment(R.id.workflow_fl_doc_container, docFragment)
        associateUploadProgressFragment = AssociateUploadProgressFragment()
        addFragment(R.id.workflow_fl_upload_file, associateUploadProgressFragment)
    }

    private fun initData() {
        // Runs the rules once at startup only for their effect on the views, such as required
        // marks and hidden sections; the result is ignored.
        checkMustAndAuth()
    }

    private fun initMedia() {
        associateCreateShowMediaFragment = AssociateAddMediaFragment()
        addFragment(R.id.workflow_fl_image_container, associateCreateShowMediaFragment)
    }

    /**
     * Returns true at once when there are no rules. Otherwise every rule is evaluated rather than
     * stopping at the first failure, so all views get their marks. For example, MESSAGE/MUST with
     * empty text plus IMAGE/SELECT gives res = 1, so it returns false.
     */
    fun checkMustAndAuth(): Boolean {
        if (commonAuth == null || commonAuth!!.isEmpty()) return true
        var res = 0
        for (co in commonAuth!!) {
            if (co != null) {
                val type = co.type
                val value = co.value
                // Entries with a null type or value are skipped and count as passing.
                if (type != null && value != null) {
                    if (!checkCommonType(WorkflowCommentTypeEnum.keyValueOf(type), WorkflowCommentOperationEnum.keyValueOf(value))) {
                        res++
                    }
                }
            }
        }
        return if (res > 0) false else true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded for every request code before the picker check, so the document fragment
        // receives its own results.
        if (docFragment != null) docFragment?.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 21 && resultCode == RESULT_OK && data != null) {
            val result = data.getStringExtra("result")
            // The returned list replaces the old selection instead of merging with it. An empty
            // result therefore leaves no one selected, and the label is refreshed either way.
            voAtPeople.clear()
            if (!TextUtils.isEmpty(result)) {
                voAtPeople.addAll(JsonSerializer.getInstance().fromJsonList(result, VoSelectNode::class.java))
            }
            updatePeople()
        }
    }

    private fun updatePeople() {
        // Shows the selected users' names, as built by VoSelectNode, on the right side of the
        // copy-to label.
        findViewById<YZLabel>(R.id.workflow_label_mail_cc).setRight(VoSelectNode.getNodeListUserName(voAtPeople))
    }

    // Applies the rule for one comment field to its view; false when a required field is still empty
    fun checkCommonType(wcte: WorkflowCommentTypeEnum?, wcoe: WorkflowCommentOperationEnum?): Boolean {
        // Keys that keyValueOf does not map to an enum constant pass without touching any view.
        if (wcte == null || wcoe == null) return true
        when (wcte) {
            WorkflowCommentTypeEnum.MESSAGE -> {
                when (wcoe) {
                    WorkflowCommentOperationEnum.MUST -> {
                        findViewById<YZLabelEditTextLayout>(R.id.task_edtl_approval_task).showMust(true)
                        // The text is read after the required mark is shown, so the mark stays
                        // visible even when the check fails.
                        if (TextUtils.isEmpty(findViewById<YZLabelEditTextLayout>(R.id.task_edtl_approval_task).text.toString())) return false
                    }
                    WorkflowCommentOperationEnum.SELECT -> {
                        findViewById<YZLabelEditTextLayout>(R.id.task_edtl_approval_task).showMust(false)
                    }
                    WorkflowCommentOperationEnum.DIABLED -> {
                        findViewById<YZLabelEditTextLayout>(R.id.task_edtl_approval_task).setVisibility(View.GONE)
                    }
                    else -> {
                    }
                }
            }
            WorkflowCommentTypeEnum.IMAGE -> {
                when (wcoe) {
                    WorkflowCommentOperationEnum.MUST -> {
                        associateCreateShowMediaFragment!!.showMust(true)
                        // A null path list and an empty one are treated alike as missing images.
                        if (associateCreateShowMediaFragment!!.getImagePaths() == null || associateCreateShowMediaFragment!!.getImagePaths().isEmpty()) return false
                    }
                    WorkflowCommentOperationEnum.SELECT -> {
                        associateCreateShowMediaFragment!!.showMust(false)
                    }
                    WorkflowCommentOperationEnum.DIABLED -> {
                        // Only the container is hidden; the fragment and any images it holds stay
                        // attached.
                        findViewById<FrameLayout>(R.id.workflow_fl_image_container).visibility = View.GONE
                    }
                    else -> {
                    }
                }
            }
            WorkflowCommentTypeEnum.DOC -> {
                when (wcoe) {
                    WorkflowCommentOperationEnum.MUST -> {
                        docFragment!!.showMust(true)
                        // As with images, null and empty document data both count as missing.
                        if (docFragment!!.data == null || docFragment!!.data.isEmpty()) return false
                    }
                    WorkflowCommentOperationEnum.SELECT -> {
                        docFragment!!.showMust(false)
                    }
                    WorkflowCommentOperationEnum.DIABLED -> {
                        findViewById<FrameLayout>(R.id.workflow_fl_doc_container).visibility = View.GONE
                    }
                    else -> {
                    }
                }
            }
            // MAIL rules never fail validation. SELECT shows the label, while DIABLED and any
            // other operation, MUST included, hide it.
            WorkflowCommentTypeEnum.MAIL -> {
                when (wcoe) {
                    WorkflowCommentOperationEnum.SELECT -> {
                        findViewById<YZLabel>(R.id.workflow_label_mail_cc).visibility = View.VISIBLE
                    }
                    WorkflowCommentOperationEnum.DIABLED -> {
                        findViewById<YZLabel>(R.id.workflow_label_mail_cc).visibility = View.GONE
                    }
                    else -> {
                        findViewById<YZLabel>(R.id.workflow_label_mail_cc).visibility = View.GONE
                    }
                }
            }
            // For SIGN, MUST shows the title and pad and fails while no signature picture is set.
            // DIABLED hides both; other operations leave them as they are.
            WorkflowCommentTypeEnum.SIGN -> {
                when (wcoe) {
                    WorkflowCommentOperationEnum.MUST -> {
                        findViewById<YZSheetTitleView>(R.id.worklflow_sign_title).showMust(true)
                        findViewById<YZSheetTitleView>(R.id.worklflow_sign_title).visibility = View.VISIBLE
                        findViewById<YZSignInputView>(R.id.worklflow_sign).visibility = View.VISIBLE
                        // The signature is judged only by whether signPicture is an empty or null
                        // string.
                        if (TextUtils.isEmpty(findViewById<YZSignInputView>(R.id.worklflow_sign).signPicture)) return false
                    }
                    WorkflowCommentOperationEnum.DIABLED -> {
                        findViewById<YZSheetTitleView>(R.id.worklflow_sign_title).showMust(false)
                        findViewById<YZSheetTitleView>(R.id.worklflow_sign_title).visibility = View.GONE
                        findViewById<YZSignInputView>(R.id.worklflow_sign).visibility = View.GONE
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
        // Reached by every branch that did not return false, so a rule fails only on the explicit
        // empty-field checks above.
        return true
    }


}
