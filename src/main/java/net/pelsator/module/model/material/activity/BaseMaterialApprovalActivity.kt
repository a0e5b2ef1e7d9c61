/*
 * Drives an approval screen for material operations. It reads entity, bill and node ids plus
 * comment rules from the launching Intent, then asks the presenter for the workflow template,
 * which shows or hides an approval comment area (text, images, documents) and a custom-field form.
 * Subclasses supply the title, the operation type string matched against the template, and the
 * MaterialOperationEnum sent on submit. Submitting first runs checkMustAndAuth, which validates
 * the custom form and the comment rules and captures the form data; then either a single bill or a
 * list of entities is updated. Location tracking runs between onResume and onPause, and location
 * is initialised only after the requested permissions are granted.
 */
package net.pelsator.module.model.material.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.associate.ui.fragment.AssociateAddDocFragment
import net.pelsator.lib.associate.ui.fragment.AssociateAddMediaFragment
import net.pelsator.lib.associate.ui.fragment.AssociateUploadProgressFragment
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.yzcomponet.location.YZLocationManager
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData
import net.pelsator.module.model.R
import net.pelsator.module.model.contract.IMaterialContract
import net.pelsator.module.model.material.presenter.MaterialHandlePresenter
import net.pelsator.module.model.material.type.MaterialOperationEnum
import net.pelsator.module.sheet.ui.adapter.SheetsCustomViewAdapter
import net.pelsator.module.workflow.model.entity.process.CommentOperation
import net.pelsator.module.workflow.model.entity.template.HandleOperation
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowCommentOperationEnum
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowCommentTypeEnum

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * Describe:物料单审批基础页面
 */
@RuntimePermissions
abstract class BaseMaterialApprovalActivity : BaseActivity<IMaterialContract.IMaterialApprovalPresenter>(), IMaterialContract.IMaterialApprovalView {
    /**
     * 实体id数组
     */
    private var list: List<String>? = null
    /**
     * When non-empty, the screen works on this single bill; otherwise it falls back to the entity
     * id list held in list.
     */
    private var billId: String? = null
    private var nodeId: String? = null
    /**
     * Passed with list to the presenter when the custom suite template is fetched for several
     * entities; it is force-unwrapped there, so it must be present whenever list is non-empty and
     * billId is empty.
     */
    private var nodeIds: List<String>? = null
    /**
     * 是否仅展示（为true时不显示提交按钮）
     */
    private var isShow: Boolean = false
    /**
     * 显示的图片
     */
    private var associateCreateShowMediaFragment: AssociateAddMediaFragment? = null

    /**
     * 文档碎片的选择
     */
    private var associateDocFragment: AssociateAddDocFragment? = null
    private var associateUploadDocFragment: AssociateUploadProgressFragment? = null

    /**
     * Holds the custom-field form. It is created in initView, so every method that force-unwraps
     * it relies on initView having run first.
     */
    private var adapter: SheetsCustomViewAdapter? = null

    private var processTemplateId: String? = null
    private var nextStatus: String? = null

    var hasChildSheet: Boolean = false
    var hasLayoutTableSheet: Boolean = false
    /**
     * Filled by checkMustAndAuth from the form check and sent by commitForms, so the submitted
     * data is whatever the last check captured.
     */
    private var customDataList: List<VoSheetCustomData> = ArrayList<VoSheetCustomData>()
    //某一个自定义字段 点击选人的时候 确定是哪一个人操作的  是谁的操作 fieldId是唯一标示ID
    var sheetFileId: String = ""
    //如果是子编辑表 就是子editListId childId 主字段为空
    var sheetFileIdChildId: String = ""
    //点击的某个自定义字段 不是最新的下标  是过滤后显示在adapterlist列表的字段是的下标
    var childSheetIndex: Int = -1
    //index是否是子单里面的下标 如果是 对应的这个下标
    var childSheetPosition: Int = -1

    /**
     * Filled by the list variant of renderCustomSuiteFields; commitForms uses it only while
     * moduleId is empty.
     */
    private val moduleIds = mutableListOf<String>()
    private var moduleId: String? = null

    /**
     * Comment rules parsed from the Intent. Each rule pairs a comment part (its type) with an
     * operation such as MUST, SELECT or DIABLED, and checkCommonType applies them.
     */
    private var commonAuth: List<CommentOperation>? = null

    protected override fun createPresenter(): IMaterialContract.IMaterialApprovalPresenter {
        return MaterialHandlePresenter()
    }

    /**
     * initView creates the adapter and fragments that later steps rely on. initData runs last, so
     * the template callback, which may fill the adapter, finds the views already set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.model_activity_material_handle, 0, true, true)
        lightStatusBar()
        initTitle()
        initView()
        initNav()
        initData()
    }

    /**
     * Requests the workflow template for the next status and process template id taken from the
     * Intent; the presenter answers through renderTemplate.
     */
    private fun initData() {
        presenter.getTemplate(nextStatus, processTemplateId)
    }

    /**
     * Read-only screens (isShow true) get no commit menu. On click, checkMustAndAuth both
     * validates the input and refreshes customDataList before startUpdate sends anything.
     */
    private fun initNav() {
        if (!isShow) {
            addTextMenu(R.string.common_commit, View.OnClickListener {
                if (checkMustAndAuth()) {
                    startUpdate()
                } else {
                    showShort(R.string.base_create_must_attention)
                }
            }).setTextColor(resources.getColor(R.color.common_text_color_black_2))
        }
    }

    /**
     * Sends the custom-field values. A single module id wins when set by the single-bill render;
     * otherwise the module id list from the multi-entity render is used.
     */
    override fun commitForms() {
        if (TextUtils.isEmpty(moduleId)) {
            presenter.putForms(moduleIds, customDataList)
        } else {
            presenter.putForms(moduleId!!, customDataList)
        }
    }

    /**
     * 开始修改
     */
    private fun startUpdate() {
        // A bill id selects the single-bill update; otherwise the entity id list is updated. Both
        // send the operation type, the comment text, local images, chosen documents and the
        // current location data.
        if (!TextUtils.isEmpty(billId)) {
            presenter.updateMaterialBill(billId!!, getType(),
                    findViewById<YZLabelEditTextLayout>(R.id.model_edtl_material_approval_content)!!.text.toString(), associateCreateShowMediaFragment!!.getImagesLocalMedia(),
                    associateDocFragment!!.data, YZLocationManager.getInstance().locationData)
        } else {
            presenter.update(list!!, getType(),
                    findViewById<YZLabelEditTextLayout>(R.id.model_edtl_material_approval_content)!!.text.toString(), associateCreateShowMediaFragment!!.getImagesLocalMedia(), associateDocFragment!!.data,
                    YZLocationManager.getInstance().locationData)
        }
    }

    /**
     * Compared with HandleOperation.type in renderTemplate to pick which template entry configures
     * this screen.
     */
    abstract fun getOperateType(): String

    /**
     * 渲染通用模板视图
     */
    override fun renderTemplate(list: List<HandleOperation>?) {
        // With no template entries, both suites stay at their layout defaults.
        if (list == null || list.isEmpty()) {
            return
        }

        // Every matching entry is applied in order, so with duplicates the last match decides
        // visibility, and each customSuite match triggers another fetch.
        for (handleOperation in list) {
            if (handleOperation.type == getOperateType()) {
                if (handleOperation.approveSuite?.enable!!) {
                    findViewById<LinearLayout>(R.id.model_ll_approve_suite)!!.visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.model_ll_approve_suite)!!.visibility = View.GONE
                }

                if (handleOperation.customSuite?.enable!!) {
                    findViewById<View>(R.id.model_rv_custom_suite)!!.visibility = View.VISIBLE
                    getCustomSuiteTemplate()
                } else {

                    findViewById<View>(R.id.model_rv_custom_suite)!!.visibility = View.GONE
                }
            }
        }

    }

    /**
     * Chooses the same single-bill or multi-entity path as startUpdate. With neither a bill id nor
     * a non-empty list, no request is made and the custom suite stays empty.
     */
    private fun getCustomSuiteTemplate() {
        if (!TextUtils.isEmpty(billId)) {
            presenter.getCustomSuiteTemplate(billId, nodeId, getOperateType())
        } else if (list != null && !list!!.isEmpty()) {
            presenter.getCustomSuiteTemplate(list!!, nodeIds!!, getOperateType())
        }
    }

    abstract fun initTitle()

    /**
     * Every extra is optional. A missing bundle leaves all fields at their defaults, so isShow
     * stays false and commonAuth stays null.
     */
    override fun initIntent() {
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                list = bundle.getStringArrayList("MODEL_MATERIAL_ENTITY_ID_LIST_KEY")
                nodeIds = bundle.getStringArrayList("MODEL_MATERIAL_NODE_ID_LIST_KEY")


                billId = bundle.getString("MODEL_MATERIAL_BILL_ID")
                nodeId = bundle.getString("MODEL_MATERIAL_NODE_ID")

                isShow = bundle.getBoolean("MODEL_MATERIAL_SHOW_KEY", false)

                // The rules arrive as a JSON array string and are parsed into CommentOperation
                // objects. An empty or missing string keeps commonAuth null, and then no comment
                // rules are enforced.
                val operationString = bundle.getString("WORKFLOW_COMMON_AUTH")
                if (!TextUtils.isEmpty(operationString)) {
                    commonAuth = JsonSerializer.getInstance().fromJsonList(operationString, CommentOperation::class.java)
                }

                processTemplateId = bundle.getString("WORKFLOW_PROCESS_TEMPLATE_ID")
                nextStatus = bundle.getString("WORKFLOW_NEXT_STATUS")
            }
        }
    }

    /**
     * Sent with every update so the presenter knows which material operation is being performed.
     */
    abstract fun getType(): MaterialOperationEnum

    /**
     * Open so subclasses can extend setup. Overrides need to call this version, because the
     * adapter and fragments it creates are force-unwrapped elsewhere.
     */
    open fun initView() {
        adapter = SheetsCustomViewAdapter(this)
        adapter!!.setFirst(true)
        findViewById<RecyclerView>(R.id.model_rv_custom_suite).adapter = adapter
        findViewById<RecyclerView>(R.id.model_rv_custom_suite).layoutManager = LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.model_rv_custom_suite).addItemDecoration(YZRecyclerViewDivider.create(0))
        findViewById<RecyclerView>(R.id.model_rv_custom_suite).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.model_rv_custom_suite).isFocusable = false
        findViewById<RecyclerView>(R.id.model_rv_custom_suite).isFocusableInTouchMode = false
        adapter!!.hasNode = true
        // The field's context is stored in activity fields before navigating. The user picker
        // returns through onActivityResult, and updateUser needs to know which field and which
        // child-sheet row to fill.
        adapter!!.setOnSelectUserListener(object : SheetsCustomViewAdapter.OnUserSelectInterface {
            override fun selectUser(fieldId: String, index: Int, type: Int, selectedStr: String, isSignle: Boolean, hasChild: Boolean, hasTableSheet: Boolean, childSheetPosition: Int, sheetFileIdChildId: String) {
                //获取某个字段的人员
                sheetFileId = fieldId
                //子单中的id
                this@BaseMaterialApprovalActivity.sheetFileIdChildId = sheetFileIdChildId
                childSheetIndex = index
                hasChildSheet = hasChild
                hasLayoutTableSheet = hasTableSheet
                this@BaseMaterialApprovalActivity.childSheetPosition = childSheetPosition
                // The selection type doubles as the request code, which onActivityResult later
                // hands back to the adapter as the type; only codes 1 and 2 are handled there.
                ARouter.getInstance()
                        .build("/user/select")
                        .withInt("user_select_type", type)
                        .withBoolean("user_select_single", isSignle)
                        .withString("user_select_list", selectedStr)
                        .navigation(this@BaseMaterialApprovalActivity, type)
            }
        })

        initMedia()
        initDoc()

        // Runs once at setup so comment rules can mark required parts and hide disabled ones
        // before the user edits anything; its return value is ignored here.
        checkMustAndAuth()

        // Asks for location, storage and audio permissions; initMap runs only once they are
        // granted.
        initMapWithPermissionCheck()

    }

    private fun initDoc() {
        associateDocFragment = AssociateAddDocFragment()
        addFragment(R.id.model_fl_material_doc_container, associateDocFragment)


        associateUploadDocFragment = AssociateUploadProgressFragment()
        addFragment(R.id.model_fl_material_upload_file, associateUploadDocFragment)
    }

    private fun initMedia() {

        associateCreateShowMediaFragment = AssociateAddMediaFragment()
        addFragment(R.id.model_fl_material_image_container, associateCreateShowMediaFragment)
    }

    /**
     * The document fragment receives every result, including cancelled ones, before the early
     * return. User-picker results are applied only when the result is RESULT_OK and data is
     * present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (associateDocFragment != null) {
            associateDocFragment!!.onActivityResult(requestCode, resultCode, data)
        }
        if (data == null || Activity.RESULT_OK != resultCode) {
            return
        }

        // For example, a picker opened with type 2 returns requestCode 2, and its "result" JSON is
        // written into the field saved in sheetFileId.
        if (requestCode == 1 || requestCode == 2) {
            val jsonMember = data.getStringExtra("result")
            adapter!!.updateUser(sheetFileId, childSheetIndex, requestCode, jsonMember, hasChildSheet, hasLayoutTableSheet, childSheetPosition, sheetFileIdChildId)
        }
    }

    //检查必须填写项
    private fun checkMustAndAuth(): Boolean {
        // checkMust returns a pair: whether the form's required fields are filled, and the custom
        // data to submit.
        val check = adapter!!.checkMust(false)
        customDataList = check.second

        // With no comment rules the result is the custom form result alone.
        if (commonAuth == null || commonAuth!!.isEmpty()) {
            return check.first
        }

        // Counts failing rules. Every rule is still evaluated after a failure, so all required
        // markers and hidden parts are updated.
        var complete = 0
        for (operation in commonAuth!!) {
            val type = operation.type
            val operate = operation.value
            if (type != null && operate != null) {
                // Example: with rules [MESSAGE/MUST, IMAGE/SELECT] and empty comment text, the
                // first rule returns false, complete becomes 1, and the method returns false even
                // if the form check passed.
                if (!checkCommonType(WorkflowCommentTypeEnum.keyValueOf(type), WorkflowCommentOperationEnum.keyValueOf(operate))) {
                    ++complete
                }
            }
        }

        return if (complete > 0) {
            false
        } else check.first

    }

    /**
     * Returns false only for a MUST rule whose part is empty. SELECT clears the required marker,
     * DIABLED hides the part, and null or unlisted combinations pass. These view changes are made
     * every time the check runs.
     */
    private fun checkCommonType(wcte: WorkflowCommentTypeEnum?, wcoe: WorkflowCommentOperationEnum?): Boolean {
        if (wcte == null || wcoe == null) {
            return true
        }
        when (wcte) {
            WorkflowCommentTypeEnum.MESSAGE//文本类型
            -> when (wcoe) {
                WorkflowCommentOperationEnum.MUST -> {
                    findViewById<YZLabelEditTextLayout>(R.id.model_edtl_material_approval_content).showMust(true)
                    if (TextUtils.isEmpty(findViewById<YZLabelEditTextLayout>(R.id.model_edtl_material_approval_content).text.toString())) {
                        return false
                    }
                }
                WorkflowCommentOperationEnum.SELECT -> findViewById<YZLabelEditTextLayout>(R.id.model_edtl_material_approval_content).showMust(false)
                // The field is hidden but not cleared, so any text already entered is still sent
                // by startUpdate.
                WorkflowCommentOperationEnum.DIABLED -> findViewById<YZLabelEditTextLayout>(R.id.model_edtl_material_approval_content).visibility = View.GONE
                else -> {
                }
            }
            WorkflowCommentTypeEnum.IMAGE//图片
            -> when (wcoe) {
                WorkflowCommentOperationEnum.MUST -> {
                    associateCreateShowMediaFragment!!.showMust(true)
                    // Both a null and an empty image path list fail the rule.
                    if (associateCreateShowMediaFragment!!.getImagePaths() == null || associateCreateShowMediaFragment!!.getImagePaths().isEmpty()) {
                        return false
                    }
                }
                WorkflowCommentOperationEnum.SELECT -> associateCreateShowMediaFragment!!.showMust(false)
                WorkflowCommentOperationEnum.DIABLED -> findViewById<FrameLayout>(R.id.model_fl_material_image_container).visibility = View.GONE
                else -> {
                }
            }
            WorkflowCommentTypeEnum.DOC//文档
            -> when (wcoe) {
                WorkflowCommentOperationEnum.MUST -> {
                    associateDocFragment!!.showMust(true)
                    if (associateDocFragment!!.data == null || associateDocFragment!!.data!!.isEmpty()) {
                        return false
                    }
                }
                WorkflowCommentOperationEnum.SELECT -> associateDocFragment!!.showMust(false)
                WorkflowCommentOperationEnum.DIABLED -> findViewById<FrameLayout>(R.id.model_fl_material_doc_container).visibility = View.GONE
                else -> {
                }
            }
            else -> {
            }
        }
        return true
    }

    /**
     * Location updates run only while the screen is in the foreground; startUpdate reads
     * YZLocationManager's location data at submit time.
     */
    override fun onResume() {
        super.onResume()
        YZLocationManager.getInstance().startLocation()
    }

    override fun onPause() {
        super.onPause()
        YZLocationManager.getInstance().stopLocation()
    }

    /**
     * Single-bill callback: storing moduleId makes commitForms take the single-module path.
     */
    override
    fun renderCustomSuiteFields(moduleId: String, list: List<SheetField>?) {
        this.moduleId = moduleId
        adapter!!.setObjectList(list)
    }

    override
    fun renderCustomSuiteFields(moduleIds: List<String>, list: List<SheetField>?) {
        // Cleared first, so repeated callbacks replace the module id list instead of appending to
        // it.
        this.moduleIds.clear()
        this.moduleIds.addAll(moduleIds)
        adapter!!.setObjectList(list)
    }

    /**
     * Passes the result to the PermissionsDispatcher handler for this class, which then calls
     * initMap, showDeniedForCamera or showNeverAskForCamera.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // NOTE: delegate the permission handling to generated function
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
    fun initMap() {
        YZLocationManager.getInstance().initLocation()
    }


    /**
     * Proceeds with the request straight away without showing any rationale to the user.
     */
    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
    fun showRationaleForCamera(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * Shows a location-denied message. Location stays uninitialised, but the screen remains
     * usable.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
    internal fun showDeniedForCamera() {
        showShort(net.pelsator.lib.associate.R.string.base_permission_location_denied)
    }

    /**
     * Does nothing when the user has chosen never to be asked again.
     */
    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
    internal fun showNeverAskForCamera() {
    }


}
