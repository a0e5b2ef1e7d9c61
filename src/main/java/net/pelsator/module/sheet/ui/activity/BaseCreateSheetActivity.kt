/*
 * Runs the shared create-or-edit screen for a sheet and leaves the sheet-specific create, draft,
 * preview and template rendering to subclasses. onCreate builds the layout, the name and deadline
 * inputs, the model and document attachment fragments and one of two operation areas, then getData
 * asks the presenter for the template and/or sheet ids that initIntent read. renderTemplate and
 * renderSheet store the result and call setDetailData, which fills the fields and seeds the
 * assignee selection. Submitting goes through nextStep, which checks the name, derives a process
 * template id and hands the subclass's observable to the workflow provider. Assignees come back
 * from a user picker through onActivityResult as a JSON list.
 */
package net.pelsator.module.sheet.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.associate.ui.fragment.AssociateAddDocFragment
import net.pelsator.lib.associate.ui.fragment.AssociateAddModelFragment
import net.pelsator.lib.associate.ui.fragment.AssociateUploadProgressFragment
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.base.ui.YZActivityManager
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZListUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.provider.IFunctionProvider
import net.pelsator.lib.router.provider.IWorkflowProvider
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.link.VoLinkSelection
import net.pelsator.module.baseService.entity.link.VoLinkViewPort
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplate
import net.pelsator.module.baseService.paint.YZSheetTitleView
import net.pelsator.module.baseService.ui.CommonPreviewActivity
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.ui.fragment.NoProcessSheetOperationFragment
import net.pelsator.module.sheet.ui.view.YZSheetTextInputView
import net.pelsator.module.sheet.ui.view.YZSheetTimePickInputView
import net.pelsator.module.sheet.ui.view.YZSheetUserPickInputView
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowResourceEnum

import rx.Observable

/**
 * P is the presenter that loads templates and sheets; the view callbacks renderTemplate,
 * renderSheet, renderPreview and renderResult are its replies.
 */
abstract class BaseCreateSheetActivity<P : ISheetContract.IBaseSheetCreatePresenter<*>> : BaseActivity<P>(), ISheetContract.IBaseSheetCreateView {
    var templateId: String? = null
        private set
    var processTemplateId: String? = null
    /**
     * Non-null when editing an existing sheet, either parsed from the KEK_SHEET_DATA extra or set
     * by renderSheet; setDetailData branches on it.
     */
    var vosheet: VoSheet? = null
        private set
    /**
     * Taken from KEK_SHEET_ID, but replaced by the parsed sheet's id whenever KEK_SHEET_DATA is
     * present.
     */
    private var sheetId: String? = null
    var voSheetTemplate: VoSheetTemplate? = null
        private set
    var modelFragment: AssociateAddModelFragment? = null
        private set
    var docFragment: AssociateAddDocFragment? = null
        private set
    private var uploadProgressFragment: AssociateUploadProgressFragment? = null
    /**
     * links, viewPorts and selectionSets are read only once, in initView through
     * setAssociateModelInfo, so values assigned after onCreate do not reach the model fragment.
     */
    var links: MutableList<VoLinkEntity>? = null
    var viewPorts: MutableList<VoLinkViewPort>? = null
    var selectionSets: MutableList<VoLinkSelection>? = null
    var category: String? = null
        private set
    /**
     * Defaults to true when the KEK_SHEET_PROCESS extra is absent; initProcessType uses it to
     * choose which operation area is visible.
     */
    private var processed = true
    private var operationFragment: NoProcessSheetOperationFragment? = null
    /**
     * Replaced wholesale by updateAssignes rather than edited in place; the no-process fragment
     * compares it with initUnprocessAssignee.
     */
    var selectedProcessAssignee: MutableList<VoSelectNode> = mutableListOf()
        private set

    var tvPreview: TextView? = null
        private set

    /**
     * Baseline of assignees from setDetailData; an unchanged selection is reported as equal to it.
     */
    var initUnprocessAssignee: List<VoSelectNode>? = emptyList()
        private set

    /**
     * The layout must be inflated before any findViewById, and initView must create the fragments
     * before getData, because the render callbacks read modelFragment and docFragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.sheet_activity_create, "", true, true)
        lightStatusBar()
        initTitle()
        initNav()
        initView()
        initProcessType()
        getData()

    }

    private fun initNav() {
        // The click handler dereferences modelFragment and docFragment with !!, which holds
        // because initView runs right after initNav in onCreate.
        tvPreview = addTextMenu(R.string.base_preview) {
            previewSheet(findViewById<YZSheetTextInputView>(R.id.sheet_ltv_sheet_name).content, findViewById<YZSheetTimePickInputView>(R.id.sheet_tpv_sheet_date).content, modelFragment!!.data, docFragment!!.data)
        }
        tvPreview?.setTextColor(getResourceColor(R.color.common_text_color_black_2))
    }

    /**
     * An empty path is ignored. The template name is checked second, so it wins over the sheet
     * name when both are loaded.
     */
    override fun renderPreview(path: String) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        var name = ""
        if (vosheet != null) {
            name = vosheet!!.name!!
        }
        if (voSheetTemplate != null) {
            name = voSheetTemplate!!.name!!
        }
        startActivity(CommonPreviewActivity.enter(context(), path, name))
    }

    private fun initProcessType() {
        operationFragment = NoProcessSheetOperationFragment.newInstance(true)
        addFragment(R.id.sheet_fl_no_process_operation_container, operationFragment)

        operationFragment?.setOnOperationClickCallBack(object : NoProcessSheetOperationFragment.OnOperationClickCallBack {
            // Reports whether the assignees are unchanged, plus their ids; a new sheet whose
            // default single assignee is untouched yields (true, [current user id]).
            override fun onOperationCheckAssigness(): Pair<Boolean, List<String>> {
                val equal = YZListUtils.isListEqual(selectedProcessAssignee, initUnprocessAssignee)
                return Pair(equal, VoSelectNode.getNodeIds(selectedProcessAssignee))
            }


            // A draft calls saveDraft(false) and returns null; a submit returns the observable
            // only when nextStep's required-field check passed, otherwise null.
            override fun onOperationClickCallBack(isDraft: Boolean, isNeedProcess: Boolean): Observable<String>? {
                var observable: Observable<String>? = null
                if (isDraft) {
                    saveDraft(false)
                } else {
                    val pair2 = nextStep(false, isNeedProcess)
                    if (pair2.first) observable = pair2.second
                }
                return observable
            }
        })
        findViewById<YZSheetTitleView>(R.id.sheet_item_title).setTitle(R.string.sheet_no_process_handle_user)
        //审批设置
        if (!processed) {
            findViewById<LinearLayout>(R.id.sheet_ll_process_operation).visibility = View.GONE
            findViewById<FrameLayout>(R.id.sheet_fl_no_process_operation_container).visibility = View.VISIBLE
            findViewById<YZSheetTitleView>(R.id.sheet_item_title).visibility = View.VISIBLE
            findViewById<YZSheetUserPickInputView>(R.id.sheet_tpv_sheet_user).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.sheet_ll_process_operation).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.sheet_fl_no_process_operation_container).visibility = View.GONE
            findViewById<YZSheetTitleView>(R.id.sheet_item_title).visibility = View.GONE
            findViewById<YZSheetUserPickInputView>(R.id.sheet_tpv_sheet_user).visibility = View.GONE
        }
        findViewById<YZSheetUserPickInputView>(R.id.sheet_tpv_sheet_user).setViewEnable(true)
        findViewById<YZSheetUserPickInputView>(R.id.sheet_tpv_sheet_user).setUserCallBacks(object : YZSheetUserPickInputView.UserCallBack {
            override fun selectUser() {
                // Request code 23 is matched in onActivityResult; the current selection is sent as
                // JSON and the picker is opened in multi-select mode with type 1.
                ARouter.getInstance().build("/user/select")
                        .withInt("user_select_type", 1)
                        .withBoolean("user_select_single", false)
                        .withString("user_select_list", JsonSerializer.getInstance().serialize(selectedProcessAssignee))
                        .navigation(this@BaseCreateSheetActivity, 23)
            }

            override fun onUserDelete() {
                updateAssignes(mutableListOf())
            }
        })
    }

    /**
     * Open so subclasses can add fields; setAssociateModelInfo runs immediately after the model
     * fragment is added so the preset links are present from the start.
     */
    open fun initView() {
        findViewById<YZSheetTitleView>(R.id.sheet_tv_sheet_name).setTitle(getString(R.string.base_name))
        findViewById<YZSheetTitleView>(R.id.sheet_tv_sheet_name).showMust(true)
        // Limits the sheet name to 60 characters.
        findViewById<YZSheetTextInputView>(R.id.sheet_ltv_sheet_name).setInputNumLimit(60, false)
        findViewById<YZSheetTextInputView>(R.id.sheet_ltv_sheet_name).setInputHint(getString(R.string.sheet_create_title_hint))
        findViewById<YZSheetTextInputView>(R.id.sheet_ltv_sheet_name).setInputEditable(true)

        findViewById<YZSheetTitleView>(R.id.sheet_tv_sheet_time).setTitle(getString(R.string.sheet_deadline))
        findViewById<YZSheetTimePickInputView>(R.id.sheet_tpv_sheet_date).setInputEditable(true)
        findViewById<YZSheetTimePickInputView>(R.id.sheet_tpv_sheet_date).setInputHint(getString(R.string.common_select_hint))
        modelFragment = AssociateAddModelFragment()
        addFragment(R.id.sheet_fl_model, modelFragment)
        setAssociateModelInfo()
        docFragment = AssociateAddDocFragment()
        addFragment(R.id.sheet_fl_doc, docFragment)
        docFragment?.setEdit(true)

        uploadProgressFragment = AssociateUploadProgressFragment()
        addFragment(R.id.sheet_fl_upload_file_create_contailner, uploadProgressFragment)

        // The toolbar buttons pass true: the draft path saves with isDraft true, and next binds
        // the process through the workflow provider.
        findViewById<TextView>(R.id.sheet_tv_save_draft).setOnClickListener { saveDraft(true) }
        findViewById<AppCompatButton>(R.id.sheet_button_next).setOnClickListener { nextStep(true, false) }
    }

    /**
     * With no sheet loaded, the default assignee is the current user from AppBaseCache, built with
     * type 2; otherwise the name, deadline, attachments and assignees come from the sheet.
     */
    open fun setDetailData() {
        if (vosheet == null) {
            initUnprocessAssignee = mutableListOf(VoSelectNode(AppBaseCache.getInstance().userId, AppBaseCache.getInstance().nickName, AppBaseCache.getInstance().userAvatar, 2))
            updateAssignes(initUnprocessAssignee)
            return
        }

        val name = vosheet!!.name
        findViewById<YZSheetTextInputView>(R.id.sheet_ltv_sheet_name).setContent(name)
        if (!TextUtils.isEmpty(vosheet!!.deadLine)) {
            // The stored deadline is reformatted by formatGMTWithDay before display and is skipped
            // when empty.
            findViewById<YZSheetTimePickInputView>(R.id.sheet_tpv_sheet_date).setContent(YZDateUtils.formatGMTWithDay(vosheet!!.deadLine!!))
        }

        val documents = vosheet!!.documents
        val links = vosheet!!.links
        if (!documents.isNullOrEmpty() && docFragment != null) {
            docFragment!!.addAttachs(documents)
        }
        // The check is on links, but the fragment is filled from the sheet's entitiesCreate,
        // viewportsCreate and selectionSetCreate lists.
        if (!links.isNullOrEmpty() && modelFragment != null) {
            modelFragment!!.addDatas(vosheet!!.entitiesCreate, vosheet!!.viewportsCreate, vosheet!!.selectionSetCreate)
        }
        updateAssignes(vosheet?.assigneesNodes)
        // Set after updateAssignes, so for a non-empty list the baseline and the selection are the
        // same list object until the selection is next replaced.
        initUnprocessAssignee = vosheet?.assigneesNodes
    }

    private fun updateAssignes(nodes: List<VoSelectNode>?) {
        // A non-empty list replaces the selection by reference. Null or empty replaces it with a
        // new empty list and blanks the field.
        if (nodes != null && !nodes.isEmpty()) {
            // The cast keeps the caller's list by reference instead of copying it, so both names
            // see the same elements.
            selectedProcessAssignee = nodes as MutableList<VoSelectNode>
            findViewById<YZSheetUserPickInputView>(R.id.sheet_tpv_sheet_user).setContent(VoSelectNode.getNodeListUserName(selectedProcessAssignee))
        } else {
            selectedProcessAssignee = mutableListOf()
            findViewById<YZSheetUserPickInputView>(R.id.sheet_tpv_sheet_user).setContent("")
        }
    }

    /**
     * The two loads are independent: when both ids are present both requests are sent and both
     * render callbacks may run.
     */
    private fun getData() {
        if (!TextUtils.isEmpty(templateId)) {
            presenter!!.getTemplate(templateId!!)
        }
        if (!TextUtils.isEmpty(sheetId)) {
            presenter!!.getSheet(sheetId!!)
        }
    }

    /**
     * Returns (passed, observable). The process template id comes from the template when one is
     * loaded, otherwise from the sheet; within each, customData wins over sheetData, which wins
     * over multiSheetData, and it stays "" when none is set.
     */
    private fun nextStep(isBind: Boolean, isNeedProcess: Boolean): Pair<Boolean, Observable<String>> {
        if (checkMust(false)) {
            var processTemplateId: String? = ""
            // 绑定流程参数
            if (this.voSheetTemplate != null) {
                if (this.voSheetTemplate!!.customData != null) {
                    processTemplateId = this.voSheetTemplate!!.customData!!.processTemplateId
                } else if (this.voSheetTemplate!!.sheetData != null) {
                    processTemplateId = this.voSheetTemplate!!.sheetData!!.processTemplateId
                } else if (this.voSheetTemplate!!.multiSheetData != null) {
                    processTemplateId = this.voSheetTemplate!!.multiSheetData!!.processTemplateId
                }
            } else if (this.vosheet != null) {
                if (this.vosheet!!.customData != null) {
                    processTemplateId = this.vosheet!!.customData!!.processTemplateId
                } else if (this.vosheet!!.sheetData != null) {
                    processTemplateId = this.vosheet!!.sheetData!!.processTemplateId
                } else if (this.vosheet!!.multiSheetData != null) {
                    processTemplateId = this.vosheet!!.multiSheetData!!.processTemplateId
                }
            }
            val workflowProvider = ARouter.getInstance().build("/workflow/provider").navigation() as IWorkflowProvider
            // createSheet runs whether or not isBind is set; only the bind decides whether the
            // workflow provider subscribes to the result here or the caller receives it.
            val observable = createSheet(findViewById<YZSheetTextInputView>(R.id.sheet_ltv_sheet_name).content, findViewById<YZSheetTimePickInputView>(R.id.sheet_tpv_sheet_date).content, modelFragment!!.data, docFragment!!.data, isBind, isNeedProcess)
            if (isBind) {
                workflowProvider.bindProcess(this, WorkflowResourceEnum.SHEET.value, observable, processTemplateId)
            }
            return Pair(true, observable)
        }
        showShort(R.string.base_create_must_attention)
        // On a failed check the caller gets false and an observable of "" alongside the warning
        // toast.
        return Pair(false, Observable.just(""))
    }

    /**
     * In both modes only a non-empty sheet name is required; subclasses can override this to add
     * fields.
     */
    open fun checkMust(isDraft: Boolean): Boolean {
        if (!isDraft) {
            return !TextUtils.isEmpty(findViewById<YZSheetTextInputView>(R.id.sheet_ltv_sheet_name).content)
        }
        return !TextUtils.isEmpty(findViewById<YZSheetTextInputView>(R.id.sheet_ltv_sheet_name).content)
    }

    private fun saveDraft(isDraft: Boolean) {
        // The result of checkMust is not used, so the draft is handed to the subclass whatever it
        // returns.
        checkMust(true)
        saveDraft(findViewById<YZSheetTextInputView>(R.id.sheet_ltv_sheet_name).content
                , findViewById<YZSheetTimePickInputView>(R.id.sheet_tpv_sheet_date).content
                , modelFragment!!.data
                , docFragment!!.data
                , isDraft)
    }

    private fun initTitle() {
        // The title is the sheet_create_title format filled with the module name from
        // getFunctionName.
        title = String.format(getString(R.string.sheet_create_title), getFunctionName())
    }

    protected fun getFunctionName(): String {
        val service: IFunctionProvider = ARouter.getInstance().build("/form/function").navigation() as IFunctionProvider
        // A null category falls back to the generic form name; otherwise the function provider
        // maps the category to a module name.
        return if (!YZTextUtils.isNull(category)) service.getModuleNameByCategory(category!!) else getString(R.string.sheet_func_name_form)
    }

    /**
     * getData later relies on the templateId and sheetId read here.
     */
    override fun initIntent() {
        if (intent != null) {
            templateId = intent.getStringExtra("KEK_SHEETS_TEMPLATE_ID")
            sheetId = intent.getStringExtra("KEK_SHEET_ID")
            category = intent.getStringExtra("KEK_SHEET_CATEGORY")
            processed = intent.getBooleanExtra("KEK_SHEET_PROCESS", true)

            val jsonSheet = intent.getStringExtra("KEK_SHEET_DATA")
            if (!TextUtils.isEmpty(jsonSheet)) {
                vosheet = JsonSerializer.getInstance().deserialize(jsonSheet, VoSheet::class.java)
                sheetId = vosheet?.id
            }
        }
    }

    /**
     * The model fragment sees every result first and the operation fragment last. A result of 585
     * with RESULT_OK closes the screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        modelFragment?.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 585) {
            finish()
        }
        // The picker result is applied without checking resultCode; a missing or empty "result"
        // leaves the selection unchanged.
        if (requestCode == 23) {
            if (data != null) {
                val result = data.getStringExtra("result")
                if (!TextUtils.isEmpty(result)) {
                    updateAssignes(JsonSerializer.getInstance().fromJsonList(result, VoSelectNode::class.java))
                }
            }
        }

        operationFragment?.onActivityResult(requestCode, resultCode, data)
    }

    abstract fun buildTemplateView(template: VoSheetTemplate)

    /**
     * Subclasses build the create request from the current form values; nextStep decides who
     * subscribes to the returned observable.
     */
    abstract fun createSheet(name: String, deadTime: String, model: List<VoLink>, doc: List<String>, bind: Boolean, isNeedProcess: Boolean): Observable<String>

    abstract fun saveDraft(name: String, deadTime: String, model: List<VoLink>, doc: List<String>, isDraft: Boolean)

    abstract fun previewSheet(name: String, deadTime: String, model: List<VoLink>, doc: List<String>)

    /**
     * The template name is written before setDetailData, so when a sheet is also loaded its name
     * overwrites it.
     */
    override fun renderTemplate(template: VoSheetTemplate) {
        voSheetTemplate = template
        buildTemplateView(template)
        findViewById<YZSheetTextInputView>(R.id.sheet_ltv_sheet_name).setContent(template.name)
        setDetailData()

    }

    override fun renderSheet(sheet: VoSheet) {
        vosheet = sheet
        setDetailData()
    }

    /**
     * On success the template selection screen is popped from the activity stack along with this
     * one.
     */
    override fun renderResult(result: ResultEnum) {
        if (result === ResultEnum.SUCCESS) {
            showShort(R.string.base_create_success)
            YZActivityManager.getInstance().popActivity(SheetsTemplateSelectActivity::class.java)
            finish()
        } else {
            showShort(R.string.base_create_fail)
        }
    }


    /**
     * Passes links, viewPorts and selectionSets as they stand when initView runs; a null fragment
     * skips the call.
     */
    private fun setAssociateModelInfo() {
        if (modelFragment != null) {
            modelFragment!!.setDatas(links, viewPorts, selectionSets)
        }
    }
}
