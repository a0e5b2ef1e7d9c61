/*
 * Shows one material bill fetched by its id. getData asks the presenter for the bill, and
 * renderMaterial takes the result and hands it to buildDetailInfo, which fills a header view
 * (owner, date, models, process status chips) and the material list adapter. From that list the
 * user can select materials and turn them over to another user, reject them or update their
 * status; when the list is empty the same buttons act on the whole bill instance instead. Each
 * action checks the adapter's permission rules and, when isFormType is set, whether the presenter
 * reports all sheets finished, then calls the presenter directly or opens a handling screen whose
 * OK result triggers getData again. A collapsible screen panel filters the shown materials, and
 * location tracking runs between onResume and onPause so actions can send the current location.
 */
package net.pelsator.module.model.material.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import kotlin.Pair

import net.pelsator.lib.associate.operation.AssociateEntityOperation
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.YZFlowLayoutManager
import net.pelsator.lib.ui.YZShrinkContentView
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.lib.yzcomponet.location.YZLocationManager
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.ui.CommonButtonScreenAdapter
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.MaterialConstant
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.IMaterialContract
import net.pelsator.module.model.material.adapter.MaterialBillProcessAdapter
import net.pelsator.module.model.material.adapter.MaterialEntityAdapterNew
import net.pelsator.module.model.material.entity.MaterialProcessDetail
import net.pelsator.module.model.material.entity.VoMaterial
import net.pelsator.module.model.material.entity.VoMaterialBill
import net.pelsator.module.model.material.presenter.MaterialDetailPresenter
import net.pelsator.module.model.material.type.MaterialOperationEnum

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * Reached through the ARouter path below or through getCallingIntent. RuntimePermissions makes
 * PermissionsDispatcher generate the initMapWithPermissionCheck and
 * onRequestPermissionsResult(requestCode, grantResults) helpers that this class calls.
 */
@Route(path = "/model/detail")
@RuntimePermissions
class MaterialsBillDetailActivity : BaseActivity<IMaterialContract.IMaterialsDetailPresenter>(), IMaterialContract.IMaterialsDetailView {
    /**
     * Header inflated in initView and added to the material adapter. Most bill details and the
     * select-all and screen buttons live inside it, so it must exist before any build method runs.
     */
    private var headView: View? = null
    private var adapter: MaterialEntityAdapterNew? = null
    private var processAdapter: MaterialBillProcessAdapter? = null
    private var screenAdapter: CommonButtonScreenAdapter? = null
    /**
     * Bill id read from the launch intent in initIntent and passed to every getData reload.
     */
    private var id = ""
    /**
     * Last bill given to renderMaterial; null until the first load. Action handlers dereference it
     * with !!, so they rely on that load having finished.
     */
    private var voMaterialBill: VoMaterialBill? = null
    /**
     * Full material list of the current bill.
     */
    private var mData: List<VoMaterial>? = null
    /**
     * Trace menu entry, created only on the first buildHead that has a bill instance; the null
     * check there stops reloads from adding a second menu item.
     */
    private var tvTrace: TextView? = null
    /**
     * Set through renderFormTypeResult after renderMaterial calls presenter.isFormStatus. Until
     * that answer arrives it stays false and the sheet-finished checks in the action methods are
     * skipped.
     */
    private var isFormType = false


    override fun renderFormTypeResult(isFormType: Boolean) {
        this.isFormType = isFormType
    }

    /**
     * Reports the outcome of a presenter call. A toast is shown only when result.first is true,
     * with success or failure chosen by result.second, and the bill is then reloaded; when
     * result.first is false nothing is shown or reloaded here. Every operation other than UPDATE
     * is labelled with the deliver-to string.
     */
    override fun renderResult(result: Pair<Boolean, ResultEnum>, moe: MaterialOperationEnum) {
        val name = if (moe == MaterialOperationEnum.UPDATE) {
            getString(R.string.model_material_update_status)
        } else {
            getString(R.string.base_deliver_to)
        }
        val success = result.first
        val second = result.second
        if (success) {
            if (second == ResultEnum.SUCCESS) {
                showShort(name + getString(R.string.base_success))
            } else {
                showShort(name + getString(R.string.base_fail))
            }
            getData()
        }
    }

    /**
     * Stores the bill, asks the presenter for its sheets and resolves the form type from one
     * material: the last one with selected set, otherwise the first. For example with A (not
     * selected), B (selected) and C (selected), C is used. The bill id and that material's
     * processId and currentActivityId must be non-null.
     */
    override fun renderMaterial(voMaterialBill: VoMaterialBill) {
        this.voMaterialBill = voMaterialBill
        presenter.getMaterialSheets(voMaterialBill.id!!)

        // Use the last selected material, or the first one when none is selected
        val voMaterial = voMaterialBill.materialsList
        if (voMaterial?.isNotEmpty() == true) {
            var currentMaterial = voMaterial.first()
            voMaterial.forEach {
                if (it.selected) {
                    currentMaterial = it
                }
            }
            presenter.isFormStatus(currentMaterial.processId!!, currentMaterial.currentActivityId!!)
        }

        buildDetailInfo(voMaterialBill)
    }

    /**
     * Fills the header, the list and the screen options in that order. mData always gets the
     * bill's full list, even when it is null or empty, but buildList runs only for a non-empty
     * list, so an empty bill leaves the adapter's previous rows in place.
     */
    private fun buildDetailInfo(bill: VoMaterialBill) {
        buildHead(bill)
        val list = bill.materialsList
        mData = list
        if (list?.isNotEmpty() == true) {
            buildList(list)
        }
        val processList = bill.processDetail
        if (processList?.isNotEmpty() == true) {
            // Runs after buildHead, so it can override the assignee-based visibility set there.
            // The action bar is hidden when the last process step's total equals the material
            // count, e.g. a last total of 3 with 3 materials; a total of 0 never hides it.
            val total = processList.last().total
            if (total != 0 && list != null && total == list.size) {
                findViewById<View>(R.id.model_material_layout_material).visibility = View.GONE
            }
            processAdapter!!.setObjectList(processList)
        }
        buildScreen(bill)
    }

    /**
     * Options are the catch-all label followed by the process step names; getScreenMaterialList
     * treats that first label the same as no selection.
     */
    private fun buildScreen(bill: VoMaterialBill) {
        val screenList = ArrayList<String>()
        screenList.add("全部")
        screenList.addAll(MaterialProcessDetail.getNames(bill.processDetail))
        screenAdapter!!.setObjectList(screenList)
    }

    /**
     * Used for both the full list and filtered results, so the count shows how many rows are
     * displayed, not the bill total. The entity head row is hidden when a filter returns nothing.
     */
    private fun buildList(list: List<VoMaterial>) {
        val textView = headView?.findViewById<AppCompatTextView>(R.id.model_tv_material_entity_num)
        textView?.text = list.size.toString()

        adapter!!.setNewData(list)
        if (list.isNotEmpty()) {
            headView?.findViewById<LinearLayout>(R.id.model_ll_material_entity_head)?.visibility = View.VISIBLE
        } else {
            headView?.findViewById<LinearLayout>(R.id.model_ll_material_entity_head)?.visibility = View.GONE
        }
    }

    /**
     * With a bill instance, the action bar is shown only when the current user is one of the
     * instance assignees, and the no-entity status block replaces the associate block. Without
     * one, the associate block is shown and visibility follows the first material's assignees.
     * createdAt must be non-null.
     */
    private fun buildHead(bill: VoMaterialBill) {
        YZImageLoader.loadAvatar(bill.avatar, headView?.findViewById<AppCompatImageView>(R.id.model_iv_material_detail_avatar))
        headView?.findViewById<AppCompatTextView>(R.id.model_tv_material_detial_name)!!.text = bill.userName
        headView?.findViewById<AppCompatTextView>(R.id.model_tv_material_detial_date)!!.text = YZDateUtils.formatGMTWithMinute(bill.createdAt!!)
        headView?.findViewById<AppCompatTextView>(R.id.model_tv_material_detail_content)!!.text = bill.name
        headView?.findViewById<TextView>(R.id.model_tv_model_list_name)!!.text = VoModel.getNames(bill.models)
        val billInstance = bill.billInstance
        if (billInstance != null) {
            if (billInstance.assignees?.contains(AppBaseCache.getInstance().userId) == true) {
                findViewById<View>(R.id.model_material_layout_material).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.model_material_layout_material).visibility = View.GONE
            }

            if (tvTrace == null) {
                tvTrace = addTextMenu(R.string.model_trace_record, View.OnClickListener {
                    // The listener captures billInstance from the load that created the menu;
                    // because the menu is built only once, later reloads do not replace that
                    // instance.
                    startActivityForResult(MaterialsEntityDetailActivity.getCallingIntent(context(), billInstance), MaterialConstant.MODEL_MATERIAL_ENTITY_DETAIL)
                })
                tvTrace!!.setTextColor(resources.getColor(R.color.common_text_color_black_1))
            }

            // Looks up display names for the instance's current and next status among the process
            // steps; a status with no matching step leaves its label empty. Because of the
            // else-if, a step that matches the current status is never also taken as the next one.
            var current = ""
            var next = ""
            val process = bill.processDetail
            if (process?.isNotEmpty() == true) {
                for (processDetail in process) {
                    if (billInstance.currentStatus == processDetail.status) {
                        current = processDetail.statusName ?: ""
                    } else if (billInstance.nextStatus == processDetail.status) {
                        next = processDetail.statusName ?: ""
                    }
                }
            }
            headView?.findViewById<TextView>(R.id.model_tv_no_entity_current_status_name)!!.text = current
            headView?.findViewById<TextView>(R.id.model_tv_no_entity_next_status_name)!!.text = next
            headView?.findViewById<LinearLayout>(R.id.model_ll_no_entity)!!.visibility = View.VISIBLE
            headView?.findViewById<LinearLayout>(R.id.model_viewport_detail_aasociate)!!.visibility = View.GONE
        } else {
            headView?.findViewById<LinearLayout>(R.id.model_ll_no_entity)!!.visibility = View.GONE
            headView?.findViewById<LinearLayout>(R.id.model_viewport_detail_aasociate)!!.visibility = View.VISIBLE
            // A null or empty material list leaves the action bar visibility as it was.
            val linkEntityList = bill.materialsList
            if (linkEntityList?.isNotEmpty() == true) {
                if (linkEntityList[0].assignees?.contains(AppBaseCache.getInstance().userId) == true) {
                    findViewById<View>(R.id.model_material_layout_material).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.model_material_layout_material).visibility = View.GONE
                }
            }
        }
    }

    /**
     * The extra key is private, so getCallingIntent is the way to supply the bill id that
     * initIntent reads back.
     */
    companion object {
        private val MODEL_MATERIALS_BILL_DETAIL_KEY = "MODEL_MATERIALS_BILL_DETAIL_KEY"
        fun getCallingIntent(context: Context, id: String): Intent {
            val intent = Intent(context, MaterialsBillDetailActivity::class.java)
            intent.putExtra(MODEL_MATERIALS_BILL_DETAIL_KEY, id)
            return intent
        }
    }

    override fun createPresenter(): IMaterialContract.IMaterialsDetailPresenter {
        return MaterialDetailPresenter()
    }

    /**
     * initView looks up views from R.layout.model_activity_material_detail, so it is called after
     * createView is given that layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.model_activity_material_detail, R.string.model_material_bill_detail, true, true)
        lightStatusBar()
        initView()
    }

    /**
     * Reads the bill id stored by getCallingIntent; with no intent, id stays empty.
     */
    override fun initIntent() {
        if (intent != null) {
            id = intent.getStringExtra(MODEL_MATERIALS_BILL_DETAIL_KEY)
        }
    }

    /**
     * Wires the adapters and click handlers, then loads the bill and requests location permission.
     * The header is inflated against the list's parent with attachToRoot false, so it gets
     * matching layout params and is attached only through the adapter's header.
     */
    private fun initView() {
        adapter = MaterialEntityAdapterNew()
        headView = layoutInflater.inflate(R.layout.model_activity_material_detail_head_view, findViewById<RecyclerView>(R.id.model_rv_materials_detail_entity).parent as ViewGroup, false)
        adapter?.addHeaderView(headView)
        processAdapter = MaterialBillProcessAdapter(context())
        headView!!.findViewById<RecyclerView>(R.id.model_rv_material_process).layoutManager = YZFlowLayoutManager()
        headView!!.findViewById<RecyclerView>(R.id.model_rv_material_process).adapter = processAdapter
        headView!!.findViewById<LinearLayout>(R.id.model_ll_sheet_aasociate).setOnClickListener {
            // Needs voMaterialBill and its id to be loaded before this is tapped.
            startActivityForResult(MaterialSheetsActivity.getCallingIntent(context(), voMaterialBill!!.id!!), ModelConstant.MODEL_SELECT_SHEET)
        }

        findViewById<RecyclerView>(R.id.model_rv_materials_detail_entity).adapter = adapter

        findViewById<RecyclerView>(R.id.model_rv_materials_detail_entity).layoutManager = LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.model_rv_materials_detail_entity).isNestedScrollingEnabled = false

        // Opens the entity detail for the tapped material; rows whose material or entity is null
        // are ignored.
        adapter!!.setOnItemClickListener { _, _, position ->
            val material = adapter!!.data[position]
            val entity = material?.entity
            if (material != null && entity != null) {
                moveToDetail(entity.uuid, material.modelId)
            }
        }
        headView!!.findViewById<AppCompatTextView>(R.id.model_tv_material_entity_select).setOnClickListener {
            // Select-all does nothing when the adapter reports every item as not enabled.
            if (!adapter!!.isAllUnEnable()) {
                selectAll()
            }
        }
        headView!!.findViewById<LinearLayout>(R.id.model_viewport_detail_aasociate).setOnClickListener {
            if (voMaterialBill == null) return@setOnClickListener
            val material = voMaterialBill!!.materialsList
            AssociateEntityOperation.zoomAssociateEntity(VoMaterial.getLinkEntities(material))
        }
        // All three action buttons act on the whole bill instance when the list is empty and
        // otherwise on the selected materials, but only after checkList passes. For turning both
        // branches call the same method; the split between bill and materials happens later in
        // turning(userId).
        findViewById<AppCompatTextView>(R.id.model_tv_materisal_turning).setOnClickListener {
            if (adapter!!.data.isEmpty()) {
                turning()
            } else if (checkList()) {
                turning()
            }
        }
        findViewById<AppCompatTextView>(R.id.model_tv_materisal_reject).setOnClickListener {
            if (adapter!!.data.isEmpty()) {
                rejectMaterialBill()
            } else if (checkList()) {
                reject()
            }
        }
        findViewById<AppCompatTextView>(R.id.model_tv_materisal_update).setOnClickListener {
            if (adapter!!.data.isEmpty()) {
                updateMaterialBill()
            } else if (checkList()) {
                update()
            }
        }
        initScreen()
        getData()

        // Generated by PermissionsDispatcher: runs initMap when fine location is already granted,
        // otherwise asks for it and reports back through onRequestPermissionsResult.
        initMapWithPermissionCheck()
    }

    /**
     * Location runs only while the activity is in the foreground; the action methods read
     * locationData at the moment they fire.
     */
    override fun onResume() {
        super.onResume()
        YZLocationManager.getInstance().startLocation()
    }

    @NeedsPermission(value = [Manifest.permission.ACCESS_FINE_LOCATION])
    fun initMap() {
        YZLocationManager.getInstance().initLocation()
    }

    override fun onPause() {
        super.onPause()
        YZLocationManager.getInstance().stopLocation()
    }

    /**
     * Builds the filter panel inside the shrink view. Locals captured by the listeners hold its
     * state: isScreenWaitTrace is the live checkbox value, while lastResult and lastSelected keep
     * what was last confirmed with onSure. Dismissing the panel restores the confirmed values,
     * dropping unconfirmed changes, and onReset clears all three.
     */
    private fun initScreen() {
        screenAdapter = CommonButtonScreenAdapter(context())
        val screenView = LayoutInflater.from(this).inflate(R.layout.model_layout_material_bill_screen, null)
        val rvScreen = screenView.findViewById<RecyclerView>(R.id.model_rv_screen_material_bill)
        val ivWaitTrace = screenView.findViewById<AppCompatImageView>(R.id.model_iv_wait_trace)
        val llMaterialScreen = screenView.findViewById<LinearLayout>(R.id.model_ll_wait_trace_screen)
        rvScreen.adapter = screenAdapter
        // Four option buttons per row.
        rvScreen.layoutManager = GridLayoutManager(context(), 4)
        var lastResult = false
        var lastSelected: String? = null
        var isScreenWaitTrace = false
        llMaterialScreen.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isScreenWaitTrace) {
                    ivWaitTrace.setImageResource(R.drawable.ic_square_unselected)
                } else {
                    ivWaitTrace.setImageResource(R.drawable.ic_square_selected)
                }
                isScreenWaitTrace = !isScreenWaitTrace
            }

        })
        findViewById<YZShrinkContentView>(R.id.model_shrink_material_content).addContentView(screenView)
        headView?.findViewById<AppCompatImageView>(R.id.model_iv_material_detail_screen)?.setOnClickListener {
            if (findViewById<YZShrinkContentView>(R.id.model_shrink_material_content).isExpand) {
                findViewById<YZShrinkContentView>(R.id.model_shrink_material_content).collapsed()
            } else {
                findViewById<YZShrinkContentView>(R.id.model_shrink_material_content).expand()
            }
        }
        findViewById<YZShrinkContentView>(R.id.model_shrink_material_content).setOnScreenCallback(object : YZShrinkContentView.ScreenOperationCallback {
            override fun onReset() {
                screenAdapter!!.reset()
                lastResult = false
                lastSelected = null
                isScreenWaitTrace = false
                ivWaitTrace.setImageResource(R.drawable.ic_square_unselected)
            }

            override fun onSure() {
                val selected = screenAdapter!!.selected
                lastSelected = selected
                lastResult = isScreenWaitTrace
                getScreenMaterialList(selected, isScreenWaitTrace)
            }
        })
        findViewById<YZShrinkContentView>(R.id.model_shrink_material_content).setOnDissListener(View.OnClickListener {
            isScreenWaitTrace = lastResult
            updateScreenState(lastResult, lastSelected, ivWaitTrace)
        })
    }

    /**
     * Puts the checkbox icon and the adapter's selected option back to a confirmed state; a null
     * status is passed through when nothing was confirmed.
     */
    private fun updateScreenState(isSelect: Boolean, status: String?, view: AppCompatImageView) {
        if (isSelect) {
            view.setImageResource(R.drawable.ic_square_selected)
        } else {
            view.setImageResource(R.drawable.ic_square_unselected)
        }

        screenAdapter!!.selected = status
    }

    /**
     * Filters the bill's full material list, not the rows now shown, and displays the result
     * through buildList. A null status or the catch-all label keeps every status; otherwise
     * nextStatusName must equal it. isOnlyWait also keeps only items with selected set, e.g.
     * status "X" with isOnlyWait true keeps items whose nextStatusName is "X" and whose selected
     * is true.
     */
    private fun getScreenMaterialList(status: String?, isOnlyWait: Boolean) {
        val screenData = mutableListOf<VoMaterial>()
        voMaterialBill!!.materialsList!!.forEach {
            if (status == null || status == "全部") {
                if (!isOnlyWait) {
                    screenData.add(it)
                } else if (it.selected) {
                    screenData.add(it)
                }
            } else if (it.nextStatusName == status) {
                if (!isOnlyWait) {
                    screenData.add(it)
                } else if (it.selected) {
                    screenData.add(it)
                }
            }
        }
        buildList(screenData)
    }

    /**
     * Returns the adapter's verdict on the current selection and shows its message when it fails.
     */
    private fun checkList(): Boolean {
        val result = adapter!!.checkList()
        return if (!result.first) {
            showShort(result.second)
            false
        } else {
            true
        }
    }

    /**
     * When checkNodeCommentAuth is true, the presenter updates the selected ids directly with the
     * current location. Otherwise MaterialHandleActivity opens with the ids, node ids, comment
     * auth and the first selected item's processTemplateId and nextStatus, both empty if nothing
     * is selected. Either path stops while isFormType is set and not all sheets are finished.
     */
    private fun update() {
        if (adapter!!.checkNodeCommentAuth()) {
            if (isFormType && !presenter.isAllSheetFinishAndCanUpdate()) {
                showShort(R.string.base_associate_sheet_no_handle)
                return
            }
            if (adapter!!.data.isNotEmpty()) {
                presenter.update(VoMaterial.getIds(adapter!!.getSelected()), YZLocationManager.getInstance().locationData)
            }
        } else {
            if (isFormType && !presenter.isAllSheetFinishAndCanUpdate()) {
                showShort(R.string.base_associate_sheet_no_handle)
                return
            }
            var processTemplateId = ""
            var nextStatus = ""
            if (adapter!!.getSelected().isNotEmpty()) {
                processTemplateId = adapter!!.getSelected()[0].processTemplateId!!
                nextStatus = adapter!!.getSelected()[0].nextStatus!!
            }
            // Request code 2449 is matched in onActivityResult, which reloads the bill on OK.
            startActivityForResult(MaterialHandleActivity.getCallingIntent(context(), VoMaterial.getIds(adapter!!.getSelected()),
                    VoMaterial.getNodeIds(adapter!!.getSelected()), adapter!!.getSelectedCommentAuth(), processTemplateId, nextStatus), 2449)
        }

    }

    /**
     * Bill-level counterpart of update for when the list is empty. It uses the bill instance's id,
     * currentActivityId, processTemplateId and nextStatus; all except currentActivityId must be
     * non-null.
     */
    private fun updateMaterialBill() {
        if (adapter!!.checkNodeCommentAuth()) {
            if (isFormType && !presenter.isAllSheetFinishAndCanUpdate()) {
                showShort(R.string.base_associate_sheet_no_handle)
                return
            }
            presenter.updateMaterialBill(voMaterialBill!!.billInstance!!.id!!, YZLocationManager.getInstance().locationData)
        } else {
            if (isFormType && !presenter.isAllSheetFinishAndCanUpdate()) {
                showShort(R.string.base_associate_sheet_no_handle)
                return
            }
            startActivityForResult(MaterialHandleActivity.getCallingIntent(context(), voMaterialBill!!.billInstance!!.id!!,
                    voMaterialBill!!.billInstance!!.currentActivityId, adapter!!.getSelectedCommentAuth(),
                    voMaterialBill!!.billInstance!!.processTemplateId!!, voMaterialBill!!.billInstance!!.nextStatus!!), 2449)
        }
    }

    /**
     * Checks in order: first-node rule, then reject permission. Only when both pass does the
     * sheet-finished check run and MaterialRejectActivity open with the same arguments update
     * builds.
     */
    private fun reject() {
        if (!adapter!!.checkRejectFirstNode()) {
            showShort(R.string.model_material_first_node_status)
        } else if (adapter!!.checkRejectOperatioAuth()) {
            if (isFormType && !presenter.isAllSheetFinishAndCanUpdate()) {
                showShort(R.string.base_associate_sheet_no_handle)
                return
            }
            var processTemplateId = ""
            var nextStatus = ""
            if (adapter!!.getSelected().isNotEmpty()) {
                processTemplateId = adapter!!.getSelected()[0].processTemplateId!!
                nextStatus = adapter!!.getSelected()[0].nextStatus!!
            }
            startActivityForResult(MaterialRejectActivity.getCallingIntent(context(), VoMaterial.getIds(adapter!!.getSelected()),
                    VoMaterial.getNodeIds(adapter!!.getSelected()), adapter!!.getSelectedCommentAuth(), processTemplateId, nextStatus), 2449)
        } else {
            showShort(R.string.model_select_entity_no_reject_auth_hint)
        }
    }

    /**
     * Bill-level counterpart of reject, using the bill instance fields the same way
     * updateMaterialBill does.
     */
    private fun rejectMaterialBill() {
        if (!adapter!!.checkRejectFirstNode()) {
            showShort(R.string.model_material_first_node_status)
        } else if (adapter!!.checkRejectOperatioAuth()) {
            if (isFormType && !presenter.isAllSheetFinishAndCanUpdate()) {
                showShort(R.string.base_associate_sheet_no_handle)
                return
            }
            startActivityForResult(MaterialRejectActivity.getCallingIntent(context(), voMaterialBill!!.billInstance!!.id!!,
                    voMaterialBill!!.billInstance!!.currentActivityId, adapter!!.getSelectedCommentAuth(),
                    voMaterialBill!!.billInstance!!.processTemplateId!!, voMaterialBill!!.billInstance!!.nextStatus!!), 2449)
        } else {
            showShort(R.string.model_select_entity_no_reject_auth_hint)
        }
    }

    /**
     * Opens the ARouter user picker in single-select mode, excluding the users from
     * getTurningExclude; the pick comes back in onActivityResult under request code 21.
     */
    private fun turning() {
        if (adapter!!.checkTurningOperatioAuth()) {
            ARouter.getInstance().build("/user/select")
                    .withInt("user_select_type", 1)
                    .withBoolean("user_select_single", true)
                    .withString("user_exclude_list", adapter!!.getTurningExclude())
                    .navigation(this@MaterialsBillDetailActivity, 21)
        } else {
            showShort(R.string.model_select_entity_no_turing_auth_hint)
        }
    }

    /**
     * Does nothing unless both uuid and lifeCycleId are non-empty; the list click passes the
     * material's modelId as lifeCycleId.
     */
    private fun moveToDetail(uuid: String?, lifeCycleId: String?) {
        if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(lifeCycleId)) {
            startActivityForResult(MaterialsEntityDetailActivity.getCallingIntent(context(), uuid!!, lifeCycleId!!), MaterialConstant.MODEL_MATERIAL_ENTITY_DETAIL)
        }
    }

    /**
     * Reloads the bill by id; called at start, from renderResult and when a handling screen
     * returns OK.
     */
    private fun getData() {
        presenter.getMaterialBill(id, "", false)
    }

    /**
     * Toggles: selects everything unless all is already selected, then updates the button label to
     * match.
     */
    private fun selectAll() {
        adapter!!.selectAll(!adapter!!.isSelectAll())
        checkSelectView()
    }

    /**
     * Request 21 carries the picked users as a JSON list of VoSelectNode under "result". Only the
     * first user's id is used, and a missing or empty result still calls turning with an empty
     * userId. Request 2449 with OK only reloads.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 21 && RESULT_OK == resultCode) {
            if (data != null) {
                val result = data.getStringExtra("result")
                var userId = ""
                if (!TextUtils.isEmpty(result)) {
                    val list = JsonSerializer.getInstance().fromJsonList(result, VoSelectNode::class.java)
                    if (list != null && list.isNotEmpty()) {
                        val user = list[0]
                        userId = user.id
                    }
                }
                turning(userId)
            }
        } else if (requestCode == 2449 && RESULT_OK == resultCode) {
            getData()
        }
    }

    /**
     * With no materials listed, the whole bill instance is turned over to the user; otherwise only
     * the selected materials are delivered. Both calls send the current location.
     */
    private fun turning(userId: String) {
        if (adapter!!.data.isEmpty()) {
            presenter.turningMaterialBill(voMaterialBill!!.billInstance!!.id!!, userId, YZLocationManager.getInstance().locationData)
        } else {
            presenter.deliverTo(VoMaterial.getIds(adapter!!.getSelected()), userId, YZLocationManager.getInstance().locationData)
        }
    }

    /**
     * Shows the deselect text when everything is selected and the select-all text otherwise,
     * matching the toggle in selectAll.
     */
    private fun checkSelectView() {
        if (adapter!!.isSelectAll()) {
            headView?.findViewById<AppCompatTextView>(R.id.model_tv_material_entity_select)!!.setText(R.string.model_allnochoise)
        } else {
            headView?.findViewById<AppCompatTextView>(R.id.model_tv_material_entity_select)!!.setText(R.string.base_select_all)
        }
    }

    /**
     * Passes the result on to the generated PermissionsDispatcher handler, which runs initMap or
     * one of the callbacks below.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Goes straight on to the system prompt without showing a rationale first.
     */
    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    fun showRationaleForCamera(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * Shows a location-denied toast; initMap does not run in this case.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    internal fun showDeniedForCamera() {
        showShort(net.pelsator.lib.associate.R.string.base_permission_location_denied)
    }

    /**
     * When the user has chosen never to be asked again, nothing is shown and location stays
     * uninitialised.
     */
    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    internal fun showNeverAskForCamera() {

    }

}
