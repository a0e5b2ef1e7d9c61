/*
 * Sets up a workflow process for the user to submit: it loads a default template through the
 * presenter, lists the template's elements, and lets the user assign handler and CC users per
 * element or swap the whole template. onCreate runs initView first, because setDefaultTemplate and
 * updateProcessTemplate dereference the adapter it creates, and only then asks the presenter for
 * the default template. Picking users records the element and role in elementId and typeEnum
 * before opening the selection screen, and onActivityResult reads them back. Submitting sends
 * type, repositoryId and the adapter's usersMap to the presenter, and renderResult reports the
 * outcome.
 */
package net.pelsator.module.workflow.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.event.WorkflowRefreshEvent
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.workflow.R
import net.pelsator.module.workflow.constant.WorkflowConstant
import net.pelsator.module.workflow.contract.IWorkflowContract
import net.pelsator.module.workflow.model.entity.VoTemplateNode
import net.pelsator.module.workflow.model.entity.template.VoProcessTemplate
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowResourceEnum
import net.pelsator.module.workflow.presenter.ProcessCreatePresenter
import net.pelsator.module.workflow.ui.SelectProcessTemplateActivity
import net.pelsator.module.workflow.ui.adapter.WorkflowSetAdapter

import org.greenrobot.eventbus.EventBus

class WorkflowProcessActivity : BaseActivity<IWorkflowContract.IProcessCreatePresenter>(), IWorkflowContract.IProcessCreateView {
    private var tvProcessIamge: TextView? = null
    private var processMedia: VoMedia? = null
    override fun renderDefaultTemplates(template: VoProcessTemplate?) {
        setDefaultTemplate(template)
    }
    /**
     * A null template shows the manual template picker only for the TASk type. A loaded template
     * hides the picker, fills the adapter and keeps its repositoryId. For SHEET, the image menu is
     * shown only when the template carries a processImage.
     */
    private fun setDefaultTemplate(template: VoProcessTemplate?) {
        if (template == null) {
            if (this.type == WorkflowResourceEnum.TASk.value) {
                findViewById<YZLabel>(R.id.workflow_lable_select_process).visibility = View.VISIBLE
                findViewById<TextView>(R.id.workflow_tv_process_title).visibility = View.VISIBLE
            }
        } else {
            findViewById<TextView>(R.id.workflow_tv_process_title).visibility = View.GONE
            findViewById<YZLabel>(R.id.workflow_lable_select_process).visibility = View.GONE
            adapter!!.setObjectList(template.elements)
            adapter!!.setCaneditUser(template.canEditUser)
            repositoryId = template.repositoryId
            // Called after the adapter's list changes, so the settings section and the picker's
            // right-hand text match the new elements; the empty title restores the default prompt.
            updateProcessTemplate("")
            if (this.type == WorkflowResourceEnum.SHEET.value) {
                findViewById<YZLabel>(R.id.workflow_lable_select_process).visibility = View.GONE
                findViewById<TextView>(R.id.workflow_tv_process_title).visibility = View.GONE
                processMedia = template.processImage
                if (processMedia == null) {
                    tvProcessIamge?.visibility = View.GONE
                } else {
                    tvProcessIamge?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Only success sets RESULT_OK and closes the screen; a failure keeps the user's selections on
     * screen. The refresh event is posted in both cases.
     */
    override fun renderResult(result: ResultEnum) {
        if (result == ResultEnum.SUCCESS) {
            showShort(R.string.workflow_process_template_success)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            showShort(R.string.workflow_process_template_fail)
        }
        EventBus.getDefault().post(WorkflowRefreshEvent())
    }

    /**
     * The adapter holds the element list and two maps keyed by element id: usersMap, with chosen
     * users per SelectEnum role, and holderMap, with the views that render them.
     */
    var adapter: WorkflowSetAdapter? = null
        private set
    var type: String? = null
        private set
    /**
     * typeEnum and elementId carry the element and role of a pending user selection across the
     * round trip to the selection screen; selectModeReset clears them.
     */
    var typeEnum: WorkflowSetAdapter.SelectEnum? = null
    var elementId: String? = ""
    /**
     * Comes from the default template or from the chosen template's resourceId. Submission
     * dereferences it with !!, so a template must be loaded before the create button is used.
     */
    var repositoryId: String? = null
        private set
    var defaultTemplateId: String? = null
        private set
    override fun createPresenter(): IWorkflowContract.IProcessCreatePresenter = ProcessCreatePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.workflow_activity_setflow, R.string.workflow_process_set, true, true)
        lightStatusBar()
        initView()
        initNav()
        // defaultTemplateId is whatever initIntent read; the presenter answers through
        // renderDefaultTemplates.
        presenter.getDefaultTemplate(defaultTemplateId)
    }

    private fun initNav() {
        // Starts hidden; setDefaultTemplate reveals it for SHEET templates with an image. The
        // click does nothing while defaultTemplateId is null or empty.
        tvProcessIamge = addTextMenu(R.string.sheet_process_image, View.OnClickListener {
            if (TextUtils.isEmpty(defaultTemplateId)) {
                return@OnClickListener
            }
            startActivity(WorkflowActivity.getCallingIntent(context(), defaultTemplateId!!, repositoryId))
        }
        )
        tvProcessIamge?.setTextColor(resources.getColor(R.color.common_text_color_black_1))
        tvProcessIamge?.visibility = View.GONE
    }

    private fun initView() {
        // Submission needs at least one element and a handler accepted by checkHandleUser;
        // otherwise a hint is shown and nothing is sent.
        findViewById<LinearLayout>(R.id.workflow_ll_bottom_button_create).setOnClickListener({
            if (adapter!!.objectList == null || adapter!!.objectList!!.isEmpty()) {
                showShort(R.string.workflow_process_hint)
                return@setOnClickListener
            }
            if (adapter!!.checkHandleUser()) {
                presenter.createProcess(type!!, repositoryId!!, adapter!!.usersMap)
            } else {
                showShort(R.string.workflow_process_handle_hint)
            }
        })

        adapter = WorkflowSetAdapter(context())
        adapter!!.setOnSelectUserListener({ element, selectEnum ->
            elementId = element.id
            typeEnum = selectEnum
            // Expects the adapter to already hold a role map for this element. If nobody has been
            // picked for the tapped role yet, an empty list is sent, so the selection screen opens
            // with no one preselected.
            val roleUserids: HashMap<WorkflowSetAdapter.SelectEnum, List<VoSelectNode>>? = adapter!!.usersMap[elementId]
            val roleVos = roleUserids!![selectEnum]
            var users: List<VoSelectNode>?
            if (roleVos != null) {
                users = roleVos
            } else {
                users = ArrayList()
            }
            moveToSelectRelatedPeople(users)
        })
        findViewById<RecyclerView>(R.id.workflow_rv_process_set).layoutManager = LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.workflow_rv_process_set).adapter = adapter
        findViewById<RecyclerView>(R.id.workflow_rv_process_set).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.workflow_rv_process_set).isFocusable = false
        findViewById<YZLabel>(R.id.workflow_lable_select_process).setOnClickListener({
            // request code 7: process template selection
            startActivityForResult(SelectProcessTemplateActivity.getCallingIntent(context(), type), WorkflowConstant.WORKFLOW_SELECT_TEMPLATER_REQUEST_CODE)
        })
        updateProcessTemplate("")
    }

    /**
     * A null or empty title falls back to the select prompt string, so updateProcessTemplate("")
     * shows that prompt and updateProcessTemplate("Leave") shows "Leave". The settings section is
     * visible only while the adapter has elements, and the right-hand text switches between a gray
     * select hint and an accent-colored change label.
     */
    private fun updateProcessTemplate(title: String?) {
        var titlecontext = ""
        if (TextUtils.isEmpty(title)) {
            titlecontext = getString(R.string.workflow_setting_select_process)
        } else {
            titlecontext = title!!
        }
        findViewById<YZLabel>(R.id.workflow_lable_select_process).setTitle(titlecontext)
        if (adapter!!.objectList == null || adapter!!.objectList!!.isEmpty()) {
            findViewById<LinearLayout>(R.id.workflow_ll_worklflow_set).visibility = View.GONE
            findViewById<YZLabel>(R.id.workflow_lable_select_process).setRight(getString(R.string.common_select_hint))
            findViewById<YZLabel>(R.id.workflow_lable_select_process).setRightTextColor(resources.getColor(R.color.common_text_color_gray_3))
        } else {
            findViewById<LinearLayout>(R.id.workflow_ll_worklflow_set).visibility = View.VISIBLE
            findViewById<YZLabel>(R.id.workflow_lable_select_process).setRight(getString(R.string.workflow_setting_change))
            findViewById<YZLabel>(R.id.workflow_lable_select_process).setRightTextColor(resources.getColor(R.color.color_accent))
        }
    }
    /**
     * Reads the same extra keys that getCallingIntent writes; either value stays null if its extra
     * is absent.
     */
    override fun initIntent() {
        if (intent != null) {
            defaultTemplateId = intent.getStringExtra("WORKFLOW_PROCESS_TEMPLATE_ID")
            type = intent.getStringExtra("WORKFLOW_PROCESS_TYPE")
        }
    }

    /**
     * The current selection travels as a JSON string, and the multi-select screen reports back
     * under request code 21, which onActivityResult matches.
     */
    private fun moveToSelectRelatedPeople(contactsList: List<VoSelectNode>) {
        // request code 21: user selection
        ARouter.getInstance().build("/user/select")
                .withInt("user_select_type", 1)
                .withBoolean("user_select_single", false)
                .withString("user_select_list", JsonSerializer.getInstance().serialize(contactsList))
                .navigation(this@WorkflowProcessActivity, 21)
    }

    companion object {
        /**
         * templateId may be null, which leaves defaultTemplateId null and makes the image menu
         * inert.
         */
        fun getCallingIntent(context: Context, templateId: String?, workflowenum: String): Intent {
            val intent = Intent(context, WorkflowProcessActivity::class.java)
            intent.putExtra("WORKFLOW_PROCESS_TEMPLATE_ID", templateId)
            intent.putExtra("WORKFLOW_PROCESS_TYPE", workflowenum)
            return intent
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The selection screen's JSON list is applied to the element that started it. The result
        // is dropped when data is null, the result is empty, or no elementId is pending, and
        // typeEnum decides whether it fills the handler or the CC slot.
        if (requestCode == 21) {
            if (data == null) {
                return
            }
            val result = data.getStringExtra("result")
            if (!TextUtils.isEmpty(result)) {
                val voSelectNodes = JsonSerializer.getInstance().fromJsonList(result, VoSelectNode::class.java)
                if (!TextUtils.isEmpty(elementId)) {
                    if (typeEnum == WorkflowSetAdapter.SelectEnum.HANDLE) {
                        adapter!!.setHandleUserText(voSelectNodes, adapter!!.holderMap[elementId]!!,
                                adapter!!.usersMap[elementId])
                    } else if (typeEnum == WorkflowSetAdapter.SelectEnum.CC) {
                        adapter!!.setCCUserText(voSelectNodes, adapter!!.holderMap[elementId]!!,
                                adapter!!.usersMap[elementId])
                    }
                }
            }
        }
        // The selections are cleared before the new template loads, because usersMap and holderMap
        // are keyed by the old template's element ids and would otherwise outlive it.
        if (requestCode == WorkflowConstant.WORKFLOW_SELECT_TEMPLATER_REQUEST_CODE && data != null) {
            val result = data.getStringExtra("result")
            if (!TextUtils.isEmpty(result)) {
                selectModeReset()
                val vo = JsonSerializer.getInstance().deserialize(result, VoTemplateNode::class.java)
                adapter!!.setObjectList(vo.element)
                adapter!!.setCaneditUser(vo.canEditUser)
                findViewById<YZLabel>(R.id.workflow_lable_select_process).setTitle(vo.name)
                repositoryId = vo.resourceId
                updateProcessTemplate(vo.name)
            }
        }
    }

    /**
     * Clears the pending element and role and empties both adapter maps, so no earlier assignment
     * survives a template change.
     */
    private fun selectModeReset() {
        elementId = ""
        typeEnum = null
        adapter!!.usersMap.clear()
        adapter!!.holderMap.clear()
    }
}
