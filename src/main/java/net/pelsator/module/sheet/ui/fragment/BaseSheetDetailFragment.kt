/*
 * Shows one sheet loaded through the presenter, section by section. It covers the base info (name,
 * deadline, attachments, model links), a thumbnail of the common form, a list of custom fields,
 * and a tree or flat list of nested sheets. onViewCreated builds the views and child fragments,
 * then calls getData. The presenter's answer comes back in renderSheet, which works out the
 * current user's role flags, fills each section through setDetailInfo, and updates the host
 * activity's bottom bar. Results from the preview screen (code 18) and from the user pickers
 * (codes 1, 2 and 23) return through onActivityResult, which updates the shared fields and
 * forwards the result to the child fragments. Subclasses supply moveReEdit, updateSheet and
 * previewSheet.
 */
package net.pelsator.module.sheet.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.sheet_fragment_detail.*

import net.pelsator.lib.associate.ui.fragment.AssociateAddModelFragment
import net.pelsator.lib.associate.ui.fragment.AssociateShowDocFragment
import net.pelsator.lib.associate.ui.fragment.AssociateUploadProgressFragment
import net.pelsator.lib.associate.ui.fragment.AssociatesShowModelFragment
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.lib.ui.yzdialog.YZProgressDialog
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.entity.sheet.FileOpenEvent
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet
import net.pelsator.module.baseService.entity.sheet.entity.multidata.FileListBean
import net.pelsator.module.baseService.entity.sheet.entity.multidata.MultiSheetData
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.ui.activity.SheetDetailActivity
import net.pelsator.module.sheet.ui.activity.SheetPreviewActivity
import net.pelsator.module.sheet.ui.adapter.ExcelListAdapter
import net.pelsator.module.sheet.ui.adapter.SheetsCustomViewAdapter
import net.pelsator.module.sheet.ui.view.YZSheetUserPickInputView
import net.pelsator.module.task.model.WorkflowStateEnum

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observable

abstract class BaseSheetDetailFragment<P : ISheetContract.IBaseSheetDetailPresenter<*>> : BaseFragment<P>(),
    ISheetContract.IBaseSheetDetailView {

    /**
     * Vertical scroll offset saved in onPause and restored 500 ms after onResume.
     */
    var mY: Int = 0
        private set
    /**
     * Assigned only in initMultiAdapter, which runs only when the loaded sheet has multiSheetData;
     * any read before that throws UninitializedPropertyAccessException.
     */
    protected lateinit var mAdapter: ExcelListAdapter
    /**
     * Set in setSameInfo from the sheet's processed state, its canEditForm flag and whether the
     * current user created it.
     */
    var isEditBaseForm: Boolean = false
        private set
    /**
     * Set in setCommonInfo and passed to the preview screen when the thumbnail is tapped.
     */
    var isEditCommonForm: Boolean = false
        private set
    /**
     * Read from the arguments in initIntent; getData needs it to be non-null.
     */
    private var sheetId: String? = null

    var category: String? = ""
        private set

    var voSheet: VoSheet? = null
        private set

    var customAdapter: SheetsCustomViewAdapter? = null
        private set
    /**
     * hasChildSheet, hasLayoutTableSheet and the four fields below record which custom field
     * started a user pick. onActivityResult passes them back to customAdapter, because the
     * picker's result carries only the request code.
     */
    var hasChildSheet: Boolean = false

    var hasLayoutTableSheet: Boolean = false

    private var currentDialog: YZProgressDialog? = null
    var sheetFileId: String = ""
    var sheetParentId: String = ""
    var childSheetIndex = -1
    var childSheetPosition = -1

    /**
     * Image path returned by the preview screen under request code 18.
     */
    var imagePath: String? = null
        private set
    /**
     * Form data returned by the preview screen; when non-empty, it takes the place of voSheet's
     * own form data the next time the thumbnail is tapped.
     */
    var sheetData: String? = null

    var docFragment: AssociateShowDocFragment? = null
        private set
    var modelAddFragment: AssociateAddModelFragment? = null
        private set
    var modelFragment: AssociatesShowModelFragment? = null
        private set
    private var uploadProgressFragment: AssociateUploadProgressFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return createView(inflater, container, R.layout.sheet_fragment_detail)
    }

    /**
     * The order matters: initView creates customAdapter and initFragment creates the child
     * fragments, and renderSheet, reached through getData, writes to both.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initFragment()
        getData()
    }

    /**
     * Adds the associate child fragments
     */
    private fun initFragment() {
        // Each child fragment is kept in a field so that setSameInfo can fill it and
        // onActivityResult can forward results to it.
        modelAddFragment = AssociateAddModelFragment()
        addChildFragment(R.id.sheet_fl_model_add, modelAddFragment!!)
        modelFragment = AssociatesShowModelFragment()
        addChildFragment(R.id.sheet_fl_model_detail, modelFragment!!)
        docFragment = AssociateShowDocFragment()
        addChildFragment(R.id.sheet_fl_doc_detail, docFragment!!)
        uploadProgressFragment = AssociateUploadProgressFragment()
        addChildFragment(R.id.sheet_fl_upload_file_detail_contailner, uploadProgressFragment!!)
    }

    open fun initView() {
        sheet_ltv_detail_name.setInputEditable(false)
        sheet_tv_detail_name.setTitle(getString(R.string.base_name))
        sheet_tv_detail_time.setTitle(getString(R.string.sheet_deadline))
        sheet_tpv_detail_date.setInputEditable(false)
        sheet_tpv_detail_date.setViewEnable(false)
        // Pull-to-refresh starts out disabled, but its listener already re-runs getData;
        // hideProgress stops the spinner.
        sheet_sr_detail_refresh.isEnabled = false
        sheet_sr_detail_refresh.setOnRefreshListener { getData() }
        sheet_iv_common_detail_img.setOnClickListener {
            // The form data goes to the preview screen through the static
            // SheetPreviewActivity.sheetData field, not the intent. Data edited in an earlier
            // preview is preferred, so those edits remain when the preview is reopened. Request
            // code 18 is the code handled in onActivityResult.
            if (!TextUtils.isEmpty(sheetData)) {
                SheetPreviewActivity.sheetData = this@BaseSheetDetailFragment.sheetData
                activity.startActivityForResult(
                    SheetPreviewActivity.getCallingIntent(context(), this@BaseSheetDetailFragment.isEditCommonForm),
                    18
                )
            } else {
                SheetPreviewActivity.sheetData = voSheet!!.sheetData!!.data
                activity.startActivityForResult(
                    SheetPreviewActivity.getCallingIntent(context(), this@BaseSheetDetailFragment.isEditCommonForm),
                    18
                )
            }
        }
        initAdapter()
        sheet_item_title.setTitle(R.string.sheet_no_process_handle_user)
        sheet_tpv_sheet_user_detail_no_process_user.setViewEnable(true)
        // Picker for the assignees of an unprocessed sheet. selectUser passes the current
        // selection as JSON with request code 23. onUserDelete clears the selection by passing an
        // empty list to updateAssignes.
        sheet_tpv_sheet_user_detail_no_process_user.setUserCallBacks(object : YZSheetUserPickInputView.UserCallBack {
            override fun selectUser() {
                ARouter.getInstance()
                    .build("/user/select")
                    .withInt("user_select_type", 1)
                    .withBoolean("user_select_single", false)
                    .withString("user_select_list", JsonSerializer.getInstance().serialize(selectedProcessAssignee))
                    .navigation(this@BaseSheetDetailFragment.activity, 23)
            }

            override fun onUserDelete() {
                updateAssignes(ArrayList())
            }
        })
    }

    private fun initAdapter() {

        customAdapter = SheetsCustomViewAdapter(context())
        sheet_rv_custom_sheet_detail.adapter = customAdapter
        sheet_rv_custom_sheet_detail.layoutManager = LinearLayoutManager(context())
        sheet_rv_custom_sheet_detail.isNestedScrollingEnabled = false
        sheet_rv_custom_sheet_detail.addItemDecoration(
            YZRecyclerViewDivider.create(0)
        )
        // The field's coordinates are stored before the screen changes, so the result can be sent
        // to the same field later. The request code equals selectType, and onActivityResult
        // handles only codes 1 and 2.
        customAdapter!!.setOnSelectUserListener(object : SheetsCustomViewAdapter.OnUserSelectInterface {
            override fun selectUser(
                fieldId: String,
                index: Int,
                selectType: Int,
                selectedStr: String,
                isSingle: Boolean,
                isMultiNestedSheet: Boolean,
                isTabulateNestedSheet: Boolean,
                sheetIndex: Int,
                sheetId: String
            ) {
                sheetFileId = sheetId
                sheetParentId = fieldId
                childSheetIndex = index
                hasChildSheet = isMultiNestedSheet
                hasLayoutTableSheet = isTabulateNestedSheet
                childSheetPosition = sheetIndex
                ARouter.getInstance()
                    .build("/user/select")
                    .withInt("user_select_type", selectType)
                    .withBoolean("user_select_single", isSingle)
                    .withString("user_select_list", selectedStr)
                    .navigation(this@BaseSheetDetailFragment.activity, selectType)

            }
        })
    }

    /**
     * The argument keys are read as they stand; with no arguments, sheetId stays null and category
     * stays "".
     */
    override fun initIntent() {
        if (arguments != null) {
            sheetId = arguments!!.getString("KEK_SHEET_ID")
            category = arguments!!.getString("KEK_SHEET_CATEGORY")
        }
    }

    /**
     * Re-editing is left entirely to the subclass.
     */
    fun reEdit() {
        moveReEdit()
    }

    /**
     * setSameInfo runs first because it sets customAdapter.processed and isEditBaseForm.
     * setCommonInfo reads isAssignees and isCreate, which renderSheet sets before calling this
     * method.
     */
    open fun setDetailInfo(sheet: VoSheet) {
        this.setSameInfo(sheet)
        this.setCommonInfo(sheet)
        this.setCustomInfo(sheet)
        this.setMultiInfo(sheet)
    }

    /**
     *set mulit sheet data
     */
    private fun setMultiInfo(sheet: VoSheet) {
        // Without multi-sheet data, the section is left untouched and mAdapter is not created.
        if (sheet.multiSheetData == null) {
            return
        }
        // A new adapter is created on every render that has multi data, so a refresh does not add
        // rows to the old entries.
        initMultiAdapter()
        sheet_ll_multi_sheet.visibility = View.VISIBLE
        getMultiDataBySheet(sheet.multiSheetData!!)
    }

    private fun getMultiDataBySheet(data: MultiSheetData) {
        // Tabulate mode gives a flat list: each sheet becomes a level-0 entry with no children,
        // added in order.
        if (data.tabulate!!) {
            if (data.sheets != null) {
                for (sheet in data.sheets!!) {
                    val sheetName = sheet.name!!
                    val sheetData = sheet.data
                    val list = ArrayList<FileListBean>()
                    val bean = FileListBean("", null, false, false, 0, "", sheetName, sheetData, list)
                    mAdapter.addData(bean)
                }
            }
        } else if (data.folders != null) {
            // In folder mode, the folder with a null parentId is treated as the root and its name
            // becomes the header. Other folders become level-1 entries under the root or are
            // nested under their parent. Folders are handled in list order, so a parent must
            // already be in the tree before its child arrives; a child whose parent is not found
            // is not attached.
            var folderRootId = ""
            val list = ArrayList<FileListBean>()
            for (folder in data.folders!!) {
                if (folder.parentId == null) {
                    folderRootId = folder.id!!
                    sheet_tv_folder_name.text = folder.name
                    sheet_tv_folder_name.visibility = View.VISIBLE
                    continue
                }
                val id = folder.id!!
                val parentId = folder.parentId
                val name = folder.name
                val childList = ArrayList<FileListBean>()
                val bean = FileListBean(id, parentId, false, true, 1, "", name!!, null, childList)
                if (folder.parentId == folderRootId) {
                    list.add(bean)
                } else {
                    setSheetChild(bean, list)
                }
            }
            // Sheets are placed after all folders. Example: root R, folder A with parent R, folder
            // B with parent A, and sheet s with folderId B. A is level 1, B becomes level 2 under
            // A, and s becomes level 3 under B.
            if (data.sheets != null) {
                for (sheet in data.sheets!!) {
                    val parentId = sheet.folderId
                    val name = sheet.name
                    val sheetData = sheet.data
                    val childList2 = ArrayList<FileListBean>()
                    val bean = FileListBean("", parentId, false, false, 0, "", name!!, sheetData, childList2)
                    if (folderRootId == bean.parentId) {
                        bean.level = 1
                        list.add(bean)
                    } else {
                        setSheetChild(bean, list)
                    }

                }
            }

            // The tree is shown read-only.
            mAdapter.setCanDelete(false)
            mAdapter.checkLevelAndSetData(list)
        }
    }

    /**
     * Depth-first search for the entry whose id matches bean.parentId. The bean's level becomes
     * that entry's level plus 1. A return inside a nested call ends only that call, so the outer
     * loop goes on with the remaining siblings.
     */
    private fun setSheetChild(bean: FileListBean, list: MutableList<FileListBean>) {
        for (fileListBean in list) {
            if (fileListBean.id == bean.parentId) {
                bean.level = fileListBean.level + 1
                (fileListBean.child as MutableList).add(bean)
                return
            }
            setSheetChild(bean, fileListBean.child as MutableList)
        }
    }

    /**
     * Called on the main thread, and only between onResume and onPause while the fragment is
     * registered. It hands the preview the whole adapter list, the tapped position and the root
     * name through static fields. sheetData is cleared so the list is used, and no result is
     * requested. It reads mAdapter, so it relies on multi data having been rendered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenEvent(event: FileOpenEvent) {
        SheetPreviewActivity.sheetData = null
        SheetPreviewActivity.fileListBeanList.clear()
        SheetPreviewActivity.fileListBeanList.addAll(mAdapter.objectList)
        SheetPreviewActivity.selectPosition = event.position
        SheetPreviewActivity.rootName = sheet_tv_folder_name.text.toString()
        startActivity(SheetPreviewActivity.getCallingIntent(context(), false))

    }

    private fun initMultiAdapter() {
        mAdapter = ExcelListAdapter(context())
        sheet_rv_sheet.layoutManager = LinearLayoutManager(context())
        sheet_rv_sheet.adapter = mAdapter
        sheet_rv_sheet.isNestedScrollingEnabled = false
        sheet_rv_sheet.isFocusable = false
        sheet_rv_sheet.isFocusableInTouchMode = false
    }

    private fun setCustomInfo(sheet: VoSheet) {
        // Without custom data, the list keeps its current contents and visibility.
        if (sheet.customData == null) {
            return
        }
        customAdapter!!.setDetailMode(true)
        customAdapter!!.hasNode = sheet.hasHandleNode
        val list = sheet.customData!!.fields
        customAdapter!!.setObjectList(list)
        // The list is hidden when the sheet has no fields, whether the field list is null or
        // empty.
        if (list == null || list.isEmpty()) {
            sheet_rv_custom_sheet_detail.visibility = View.GONE
        } else {
            sheet_rv_custom_sheet_detail.visibility = View.VISIBLE
        }
    }

    /**
     * For a processed sheet, the name and deadline are editable only if sheet.canEditForm is set.
     * For an unprocessed sheet, they are editable only for the creator while the sheet is
     * unfinished. isFinish and isCreate here are the fields set in renderSheet just before.
     */
    open fun setSameInfo(sheet: VoSheet) {
        val isProcessed = sheet.processed!!
        customAdapter?.processed = isProcessed
        sheet_tv_detail_name.visibility = View.VISIBLE
        sheet_ll_root_detail.visibility = View.VISIBLE
        sheet_ll_detail_name.visibility = View.VISIBLE
        sheet_ltv_detail_name.setContent(sheet.name)
        if (!TextUtils.isEmpty(sheet.deadLine)) {
            sheet_tpv_detail_date.setContent(YZDateUtils.formatGMTWithDay(sheet.deadLine!!))
        }
        if (sheet.documents != null && !sheet.documents!!.isEmpty() && docFragment != null) {
            docFragment!!.addAttachs(sheet.documents!!)
        }
        if (modelFragment != null) {
            modelFragment!!.setLinks(sheet.links)
        }
        if (modelAddFragment != null) {
            modelAddFragment!!.addDatas(sheet.entitiesCreate, sheet.viewportsCreate, sheet.selectionSetCreate)
        }
        if (isProcessed) {
            isEditBaseForm = sheet.canEditForm
            if (isEditBaseForm) {
                // edit form
                baseInfoToEditMode()
            } else {
                // show form
                baseInfoToShowMode(sheet)
            }
            sheet_item_title.visibility = View.GONE
            sheet_ll_detail_no_process_user.visibility = View.GONE

        } else {
            //uprocessed
            sheet_item_title.visibility = View.VISIBLE
            sheet_ll_detail_no_process_user.visibility = View.VISIBLE
            val assigneesNodes = sheet.assigneesNodes
            val isAssignees = sheet.assignees?.contains(AppBaseCache.getInstance().userId)
            val isCreate = sheet.createdBy.equals(AppBaseCache.getInstance().userId)
            // The assignee picker can be used only by the creator of an unfinished sheet.
            if (isCreate && !isFinish) {
                sheet_iv_edit_detail_no_process_user.setColorFilter(
                    ContextCompat.getColor(
                        this.context(),
                        R.color.color_accent
                    )
                )
                sheet_iv_edit_detail_no_process_user.setVisibility(View.VISIBLE)
                sheet_tpv_sheet_user_detail_no_process_user.setViewEnable(true)
            } else {
                sheet_iv_edit_detail_no_process_user.setVisibility(View.GONE)
                sheet_tpv_sheet_user_detail_no_process_user.setViewEnable(false)
            }
            // This follows isCreate alone, while the edit mode chosen below also needs the sheet
            // to be unfinished.
            isEditBaseForm = isCreate
            if (isCreate && !isFinish) {
                //edit form
                baseInfoToEditMode()
            } else {
                //  show form
                baseInfoToShowMode(sheet)
            }

            if (customAdapter != null) {
                customAdapter!!.isUnprocessAssign = isAssignees!!
            }

            // Keeps the assignees as loaded, so initAssigness returns them unchanged by later
            // picks.
            initUnprocessAssignee = assigneesNodes
            // A finished sheet shows its past assignees instead of the current ones.
            if (isFinish) {
                updateAssignes(sheet.historyAssigneesNode)
            } else {
                updateAssignes(assigneesNodes)
            }

        }
    }

    /**
     * The deadline rows are shown only when there is a deadline, and the attachment and link
     * containers only when they have items; the add-model container is always hidden.
     */
    private fun baseInfoToShowMode(sheet: VoSheet) {
        sheet_iv_edit_detail_name.setVisibility(View.GONE)
        sheet_ltv_detail_name.setViewEnable(false)
        sheet_ltv_detail_name.setInputEditable(false)

        if (TextUtils.isEmpty(sheet.deadLine)) {
            sheet_tv_detail_time.visibility = View.GONE
            sheet_ll_detail_date.visibility = View.GONE
        } else {
            sheet_tv_detail_time.visibility = View.VISIBLE
            sheet_ll_detail_date.visibility = View.VISIBLE
        }

        sheet_iv_edit_detail_date.visibility = View.GONE
        sheet_tpv_detail_date.setViewEnable(false)
        sheet_tpv_detail_date.setInputEditable(false)
        if (sheet.documents != null && !sheet.documents!!.isEmpty()) {
            sheet_fl_doc_detail.visibility = View.VISIBLE
        } else {
            sheet_fl_doc_detail.visibility = View.GONE
        }
        if (docFragment != null)
            docFragment!!.setEditModel(false)
        sheet_fl_model_add.visibility = View.GONE
        if (sheet.links != null && !sheet.links!!.isEmpty()) {
            sheet_fl_model_detail.visibility = View.VISIBLE
        } else {
            sheet_fl_model_detail.visibility = View.GONE
        }
    }

    /**
     * Every container is shown whatever its contents, so the user can add items; the link list is
     * hidden and the add-model container is shown instead.
     */
    private fun baseInfoToEditMode() {
        sheet_iv_edit_detail_name.setColorFilter(ContextCompat.getColor(this.context(), R.color.color_accent))
        sheet_iv_edit_detail_name.setVisibility(View.VISIBLE)
        sheet_ltv_detail_name.setViewEnable(true)
        sheet_ltv_detail_name.setInputEditable(true)
        sheet_tv_detail_time.visibility = View.VISIBLE
        sheet_iv_edit_detail_date.setColorFilter(ContextCompat.getColor(this.context(), R.color.color_accent))
        sheet_iv_edit_detail_date.setVisibility(View.VISIBLE)
        sheet_ll_detail_date.visibility = View.VISIBLE
        sheet_tpv_detail_date.setViewEnable(true)
        sheet_tpv_detail_date.setInputEditable(true)
        sheet_fl_doc_detail.visibility = View.VISIBLE
        if (docFragment != null)
            docFragment!!.setEditModel(true)
        sheet_fl_model_add.visibility = View.VISIBLE
        sheet_fl_model_detail.visibility = View.GONE
    }


    /**
     * Without form data, the thumbnail section stays hidden and isEditCommonForm keeps its
     * previous value.
     */
    private fun setCommonInfo(sheet: VoSheet) {
        if (sheet.sheetData == null) {
            return
        }
        sheet_tv_common_detail_img_title.setTitle(R.string.sheet_func_name_form)

        val imgUrl = sheet.sheetData!!.thumbnail
        if (!TextUtils.isEmpty(imgUrl)) {
            YZImageLoader.load(imgUrl, sheet_iv_common_detail_img)
        }
        sheet_ll_common_detail_img.visibility = View.VISIBLE
        val isProcessed = sheet.processed!!
        var isEdit: Boolean
        if (isProcessed) {
            isEdit = sheet.canEditFormMulti
        } else {
            // This is read as (executing && assignee) || creator. Example: an assignee who did not
            // create the sheet can edit only while status equals EXCUTING.ordinal, while the
            // creator of an unprocessed sheet can edit at any status.
            isEdit = sheet.status == WorkflowStateEnum.EXCUTING.ordinal && isAssignees || isCreate
        }
        isEditCommonForm = isEdit

    }



    /**
     * The presenter delivers the loaded sheet to renderSheet.
     */
    fun getData() {
        presenter.getSheet(sheetId!!)
    }

    /**
     * The role flags are compared with the cached user id before setDetailInfo, because
     * setSameInfo and setCommonInfo read them. When historyAssignees is null, isHistoryAssignees
     * keeps its earlier value.
     */
    override fun renderSheet(vosheet: VoSheet) {
        voSheet = vosheet
        val assignees = voSheet!!.assignees
        val historyAssignees = voSheet!!.historyAssignees
        val createdBy = voSheet!!.createdBy
        isAssignees = assignees!!.contains(AppBaseCache.getInstance().userId)
        if (historyAssignees != null) {
            isHistoryAssignees = historyAssignees.contains(AppBaseCache.getInstance().userId)
        }
        // A sheet counts as finished once finishedAt is not null, as judged by YZTextUtils.isNull.
        isFinish = !YZTextUtils.isNull(voSheet!!.finishedAt)
        isCreate = createdBy.equals(AppBaseCache.getInstance().userId)
        if (customAdapter != null) customAdapter!!.isFinish = isFinish


        setDetailInfo(vosheet)

        initOperation(vosheet)
    }

    private var isAssignees = false
    private var isHistoryAssignees = false
    private var isCreate = false
    private var isFinish = false

    /**
     * The bottom bar is updated only when the host is a SheetDetailActivity; under any other host,
     * canReEdit is ignored.
     */
    private fun initOperation(sheet: VoSheet) {
        val canReEdit = sheet.canReEdit
        if (activity != null && activity is SheetDetailActivity) {
            (activity as SheetDetailActivity).changeBottomOperation(canReEdit)
        }
    }

    abstract fun moveReEdit()
    /**
     * A result is handled only when it is RESULT_OK and carries data. After the switch, every
     * accepted result is also passed to the child fragments, whatever its request code, so they
     * can pick out their own.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null || Activity.RESULT_OK != resultCode) {
            return
        }
        when (requestCode) {
            18 -> {
                imagePath = data.getStringExtra("KEK_SHEET_COMMON_IMAGE_PATH")
                // The edited form data comes back through the static field, not the intent.
                sheetData = SheetPreviewActivity.sheetData
                if (!TextUtils.isEmpty(imagePath)) {
                    YZImageLoader.load(imagePath, sheet_iv_common_detail_img)
                }
            }
            1, 2 -> {
                val result = data.getStringExtra("result")
                customAdapter!!.updateUser(sheetParentId, childSheetIndex, requestCode, result, hasChildSheet, hasLayoutTableSheet, childSheetPosition,sheetFileId)
            }
            23 -> {
                val userResult = data.getStringExtra("result")
                // An empty result keeps the current selection.
                if (!TextUtils.isEmpty(userResult)) {
                    updateAssignes(
                        JsonSerializer.getInstance().fromJsonList(
                            userResult,
                            VoSelectNode::class.java
                        )
                    )
                }
            }
            else -> {
            }
        }
        if (docFragment != null)
            docFragment!!.onActivityResult(requestCode, resultCode, data)
        if (modelAddFragment != null)
            modelAddFragment!!.onActivityResult(requestCode, resultCode, data)
        if (modelFragment != null)
            modelFragment!!.onActivityResult(requestCode, resultCode, data)
    }

    abstract fun updateSheet(isCheckSheet: Boolean, isLocal: Boolean): Pair<Boolean, Observable<String>>

    var selectedProcessAssignee: MutableList<VoSelectNode> = ArrayList()
        private set
    private var initUnprocessAssignee: List<VoSelectNode>? = emptyList()
    /**
     * A null or empty list clears the selection in place and blanks the view; otherwise the view
     * shows the names built by VoSelectNode.getNodeListUserName.
     */
    private fun updateAssignes(assignees: List<VoSelectNode>?) {
        if (assignees == null || assignees.isEmpty()) {
            selectedProcessAssignee.clear()
            sheet_tpv_sheet_user_detail_no_process_user.setContent("")
        } else {
            // A copy is kept, so a later clear() leaves the caller's list object untouched.
            selectedProcessAssignee = ArrayList(assignees)
            sheet_tpv_sheet_user_detail_no_process_user.setContent(VoSelectNode.getNodeListUserName(selectedProcessAssignee))
        }
    }

    /**
     * Returns the current list object; a later clear through updateAssignes empties it, and a new
     * pick replaces it.
     */
    val selectedAssigness: List<VoSelectNode>
        get() = selectedProcessAssignee

    val initAssigness: List<VoSelectNode>
        get() = initUnprocessAssignee!!


    abstract fun previewSheet()

    /**
     * Unregistering here stops FileOpenEvent from opening the preview while the fragment is
     * paused.
     */
    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
        mY = sheet_scroll.scrollY

    }

    override fun onResume() {
        EventBus.getDefault().register(this)
        super.onResume()
        // The 500 ms delay gives the content time to lay out before the scroll is restored; the
        // safe call skips the scroll if the view is gone by then.
        Handler().postDelayed({ sheet_scroll?.scrollTo(0, mY) }, 500)
    }

    /**
     * Saves the scroll under "sViewY", the key that onViewStateRestored reads.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        if (null != outState) sheet_scroll.run { outState.putInt("sViewY", sheet_scroll.scrollY) }
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // y is null when there is no saved state, and then no scroll is applied. post runs the
        // scroll after the pending layout.
        val y = if (null != savedInstanceState) savedInstanceState.getInt("sViewY") else null

        sheet_scroll.post {
            if (null != y)
                sheet_scroll.scrollY = y
        }
    }


    /**
     * The dialog is created once and reused for each call. It cannot be cancelled by the user, and
     * halfwayStop runs only if it is cancelled.
     */
    override fun showProgress(cs: CharSequence?) {
        super.showProgress(cs)
        if (currentDialog == null) {
            currentDialog = YZDialogBuilder.create(activity)
                .buildProgress()
        }
        currentDialog!!.setTitle(cs)
        currentDialog!!.setCancelable(false)
        currentDialog!!.setOnCancelListener { halfwayStop() }
        currentDialog!!.show()
    }

    /**
     * Also ends the pull-to-refresh spinner; the null checks cover a view that is gone and a
     * dialog that was never created.
     */
    override fun hideProgress() {
        super.hideProgress()
        if (sheet_sr_detail_refresh != null) {
            sheet_sr_detail_refresh.isRefreshing = false
        }
        if (currentDialog != null && currentDialog!!.isShowing) {
            currentDialog!!.dismiss()
        }
    }

}
