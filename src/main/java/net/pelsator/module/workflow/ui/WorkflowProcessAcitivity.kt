/*
 * Lets the user set up a workflow process from a template, pick the handling and CC people for
 * each template element, and submit it through the presenter. onCreate builds the views, then asks
 * the presenter for a default template, which comes back through renderDefaultTemplates and fills
 * the WorkflowSetAdapter. Choosing people or another template starts a second screen, and
 * onActivityResult writes the returned JSON into the adapter. elementId and typeEnum carry the
 * clicked element and selection kind across that round trip. The create button sends type,
 * repositoryId and the adapter's usersMap to the presenter, and renderResult handles the outcome.
 */
package net.pelsator.module.workflow.ui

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
import net.pelsator.module.baseService.media.MediaNavigationUtils
import net.pelsator.module.workflow.R
import net.pelsator.module.workflow.constant.WorkflowConstant
import net.pelsator.module.workflow.contract.IWorkflowContract
import net.pelsator.module.workflow.model.entity.VoTemplateNode
import net.pelsator.module.workflow.model.entity.template.VoElement
import net.pelsator.module.workflow.model.entity.template.VoProcessTemplate
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowResourceEnum
import net.pelsator.module.workflow.presenter.ProcessCreatePresenter
import net.pelsator.module.workflow.ui.adapter.WorkflowSetAdapter

import org.greenrobot.eventbus.EventBus

/**
 * 流程创建流程
 */
class WorkflowProcessAcitivity : BaseActivity<IWorkflowContract.IProcessCreatePresenter>(), IWorkflowContract.IProcessCreateView {
    override fun renderDefaultTemplates(template: VoProcessTemplate?) {
        setDefaultTemplate(template)
    }

    /**
     * A null template leaves the adapter empty; only the TASk type then shows the template picker
     * label and title. A non-null template hides both, loads its elements and repositoryId, and
     * resets the label text. For the SHEET type, the image menu is shown only when the template
     * has a processImage.
     */
    private fun setDefaultTemplate(template: VoProcessTemplate?) {
        if (template==null) {
            if (type.equals(WorkflowResourceEnum.TASk.value, false)) {
                findViewById<YZLabel>(R.id.workflow_lable_select_process).visibility = View.VISIBLE
                findViewById<TextView>(R.id.workflow_tv_process_title).visibility = View.VISIBLE
            }
            return
        }
        findViewById<TextView>(R.id.workflow_tv_process_title).visibility =View.GONE
        findViewById<YZLabel>(R.id.workflow_lable_select_process).visibility =View.GONE
        adapter!!.setObjectList(template.elements)
        adapter!!.setCaneditUser(template.canEditUser)
        repositoryId = template.repositoryId
        // Passing an empty name makes the label show the default select prompt, while the
        // adapter's new element list decides whether the settings section is shown.
        updateProcessTemplate("")
        if (type.equals(WorkflowResourceEnum.SHEET.value,false)) {
            findViewById<YZLabel>(R.id.workflow_lable_select_process).visibility=View.GONE
            findViewById<TextView>(R.id.workflow_tv_process_title).visibility =View.GONE
            processMedia = template.processImage
            if (processMedia==null) {
                tvProcessIamge?.visibility=View.GONE
            }else {
                tvProcessIamge?.visibility=View.VISIBLE
            }
        }
    }

    var processMedia: VoMedia? = null
        private set
    private var tvProcessIamge: TextView? = null
    /**
     * The refresh event is posted on failure as well as on success; only success sets RESULT_OK
     * and closes the screen.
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
     * Assigned only from a loaded default template or a picked template, and force-unwrapped when
     * the process is created.
     */
    var repositoryId: String? = null
        private set
    var adapter: WorkflowSetAdapter? = null
        private set
    private var defaultTemplateId: String? = null
    var type: String? = null
        private set
    private var typeEnum: WorkflowSetAdapter.SelectEnum? = null
    /**
     * Starts empty, and onActivityResult ignores a people selection while it is empty, so a result
     * counts only after selectUser has recorded an element.
     */
    var elementId: String? = ""

    override fun createPresenter(): IWorkflowContract.IProcessCreatePresenter {
        return ProcessCreatePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.workflow_activity_setflow, R.string.workflow_process_set, true, true)
        lightStatusBar()
        // initView runs first because it creates the adapter that setDefaultTemplate and
        // updateProcessTemplate dereference with !!.
        initView()
        initNav()
        // defaultTemplateId is only assigned in initIntent, so it is null unless the launching
        // intent carried that extra.
        presenter.getDefaultTemplate(defaultTemplateId)
    }

    private fun initNav() {
        // The image menu starts hidden and is shown later only by setDefaultTemplate; a tap with
        // no processMedia does nothing, otherwise that single file opens in preview at index 0.
        tvProcessIamge = addTextMenu(R.string.sheet_process_image, View.OnClickListener {
            if (processMedia==null){
                return@OnClickListener
            }
            MediaNavigationUtils.moveToImagePreview(arrayListOf<String>(processMedia!!.fileId!!),0)
        })
        tvProcessIamge?.setTextColor(resources.getColor(R.color.common_text_color_black_1))
        tvProcessIamge?.visibility=View.GONE
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.workflow_ll_bottom_button_create).setOnClickListener {
            // Submitting requires a non-empty element list and a passing checkHandleUser check;
            // otherwise the matching hint is shown and nothing is sent.
            if (adapter!!.objectList != null && !adapter!!.objectList.isEmpty()) {
                if (!adapter!!.checkHandleUser()) {
                    showShort(R.string.workflow_process_handle_hint)
                    return@setOnClickListener
                }
                presenter.createProcess(type!!, repositoryId!!, adapter!!.usersMap)
            } else {
                showShort(R.string.workflow_process_hint)
            }
        }
        adapter = WorkflowSetAdapter(context())
        adapter!!.setOnSelectUserListener(object : WorkflowSetAdapter.OnUserSelectInterface {
            override fun selectUser(element: VoElement, type: WorkflowSetAdapter.SelectEnum) {
                // Stores the element id and selection kind so the result handler for request code
                // 21 knows which element's row to update.
                elementId = element.id
                setTypeEnum(type)
                val usersMap = adapter!!.usersMap
                // Assumes usersMap already holds an entry for this element; a missing entry throws
                // here.
                val selectList = usersMap[elementId]!!
                // People already picked for this kind, or an empty list, are sent on so the
                // selection screen starts from the current choice.
                val list = selectList[type] ?: ArrayList<VoSelectNode>()
                moveToSelectRelatedPeople(list)
            }
        })
        findViewById<RecyclerView>(R.id.workflow_rv_process_set).layoutManager = LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.workflow_rv_process_set).adapter = adapter
        findViewById<RecyclerView>(R.id.workflow_rv_process_set).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.workflow_rv_process_set).isFocusable = false
        findViewById<YZLabel>(R.id.workflow_lable_select_process).setOnClickListener {
            startActivityForResult(SelectProcessTemplateActivity.getCallingIntent(context(), type), WorkflowConstant.WORKFLOW_SELECT_TEMPLATER_REQUEST_CODE)
        }
        // The adapter has no elements yet at this point, so the settings section is hidden and the
        // label shows the gray select hint.
        updateProcessTemplate("")
    }

    private fun updateProcessTemplate(processName: String?) {
        var processName = processName
        // Example: an empty or null name becomes the default select prompt string before it is set
        // as the label title.
        if (TextUtils.isEmpty(processName)) {
            processName = getString(R.string.workflow_setting_select_process)
        }
        findViewById<YZLabel>(R.id.workflow_lable_select_process).setTitle(processName!!)
        // With elements loaded, the settings section is shown and the label offers an
        // accent-colored change action; otherwise it shows the gray select hint.
        if (adapter!!.objectList != null && !adapter!!.objectList.isEmpty()) {
            findViewById<LinearLayout>(R.id.workflow_ll_worklflow_set).visibility = View.VISIBLE
            findViewById<YZLabel>(R.id.workflow_lable_select_process).setRight(getString(R.string.workflow_setting_change))
            findViewById<YZLabel>(R.id.workflow_lable_select_process).setRightTextColor(resources.getColor(R.color.color_accent))
            return
        }
        findViewById<LinearLayout>(R.id.workflow_ll_worklflow_set).visibility = View.GONE
        findViewById<YZLabel>(R.id.workflow_lable_select_process).setRight(getString(R.string.common_select_hint))
        findViewById<YZLabel>(R.id.workflow_lable_select_process).setRightTextColor(resources.getColor(R.color.common_text_color_gray_3))
    }

    override fun initIntent() {
        if (intent != null) {
            defaultTemplateId = intent.getStringExtra(WorkflowConstant.WORKFLOW_PROCESS_TEMPLATE_ID)
            type = intent.getStringExtra(WorkflowConstant.WORKFLOW_PROCESS_TYPE)
        }
    }

    /**
     * 选择人员
     */
    private fun moveToSelectRelatedPeople(list: List<VoSelectNode>) {
        // Opens the people selector for multi-selection with type 1, passing the current picks as
        // JSON; the result comes back under request code 21.
        ARouter.getInstance().build("/user/select")
                .withInt("user_select_type", 1)
                .withBoolean("user_select_single", false)
                .withString("user_select_list", JsonSerializer.getInstance().serialize(list))
                .navigation(this as Activity, 21)
    }


    /**
     * 页面跳转返回
     *
     * @param requestCode request code
     * @param resultCode  result code
     * @param data        result data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 21) {
            if (data == null) {
                return
            }
            val result = data.getStringExtra("result")
            // The result is a JSON list of VoSelectNode; it is written into the stored element's
            // view holder and users map according to typeEnum. If typeEnum is null, nothing is
            // applied.
            if (!TextUtils.isEmpty(result)) {
                val list = JsonSerializer.getInstance().fromJsonList(result, VoSelectNode::class.java)
                if (!TextUtils.isEmpty(elementId)) {
                    if (typeEnum == WorkflowSetAdapter.SelectEnum.HANDLE) {
                        adapter!!.setHandleUserText(list, adapter!!.holderMap[elementId] as WorkflowSetAdapter.WorkflowSetViewHolder, adapter!!.usersMap[elementId])
                    } else if (typeEnum == WorkflowSetAdapter.SelectEnum.CC) {
                        adapter!!.setCCUserText(list, adapter!!.holderMap[elementId] as WorkflowSetAdapter.WorkflowSetViewHolder, adapter!!.usersMap[elementId])
                    }
                }
            }
        }
        if (requestCode == WorkflowConstant.WORKFLOW_SELECT_TEMPLATER_REQUEST_CODE) {
            if (data == null) {
                return
            }
            val templateResult = data.getStringExtra("result")
            if (!TextUtils.isEmpty(templateResult)) {
                // Picks made for the previous template's elements are dropped before the new
                // element list replaces them, so stale ids and holders do not remain.
                selectModeReset()
                val templateNode = JsonSerializer.getInstance().deserialize(templateResult, VoTemplateNode::class.java)
                adapter!!.setObjectList(templateNode.element)
                adapter!!.setCaneditUser(templateNode.canEditUser)
                findViewById<YZLabel>(R.id.workflow_lable_select_process).setTitle(templateNode.name)
                // The picked template's resourceId becomes the repositoryId sent when the process
                // is created.
                repositoryId = templateNode.resourceId
                // Sets the title again and refreshes the settings section and label action for the
                // new element list.
                updateProcessTemplate(templateNode.name)
            }
        }
    }

    /**
     * Clears both per-element maps in the adapter along with the pending element id and selection
     * kind.
     */
    private fun selectModeReset() {
        elementId = ""
        typeEnum = null
        adapter!!.usersMap.clear()
        adapter!!.holderMap.clear()
    }

    fun setTypeEnum(type: WorkflowSetAdapter.SelectEnum?) {
        typeEnum = type
    }

    companion object {
        fun getCallingIntent(context: Context, type: String?, typeId: String): Intent {
            val intent = Intent(context, WorkflowProcessAcitivity::class.java)
            // The second argument is stored under the template id key read into defaultTemplateId,
            // and the third under the process type key read into type.
            intent.putExtra(WorkflowConstant.WORKFLOW_PROCESS_TEMPLATE_ID, type)
            intent.putExtra(WorkflowConstant.WORKFLOW_PROCESS_TYPE, typeId)
            return intent
        }
    }
}
