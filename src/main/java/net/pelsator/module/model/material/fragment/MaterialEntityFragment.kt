/*
 * Shows one material's detail and its trace-process list, and lets the user update, reject or hand
 * over the material's workflow step. It works in one of two modes. In entity mode, a uuid and
 * model id come from the arguments. In bill mode, a serialized VoMaterial arrives instead. getData
 * picks the mode and asks the presenter to load. The presenter answers through
 * renderMaterialEntityInfo or renderMaterialBillInstanceInfo, which fill the shared fields
 * (material, sourceId, forms, processTemplateId) and the adapter. If a template id exists, a
 * template request follows and its result returns through renderElements. The buttons branch on
 * isNoEntityStatus: they either call the presenter directly with the current location or open
 * another screen. Results from that screen come back through onActivityResult. Location tracking
 * starts in onResume and stops in onPause.
 */
package net.pelsator.module.model.material.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.model_fragment_material_entiy_detail.*

import net.pelsator.lib.associate.operation.AssociateEntityOperation
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.lib.yzcomponet.location.YZLocationManager
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.model.VoForm
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.model.R
import net.pelsator.module.model.contract.IMaterialContract
import net.pelsator.module.model.material.activity.MaterialHandleActivity
import net.pelsator.module.model.material.activity.MaterialRejectActivity
import net.pelsator.module.model.material.adapter.MaterialTraceProcessAdapter
import net.pelsator.module.model.material.entity.VoMaterial
import net.pelsator.module.model.material.entity.VoMaterialEntityInfo
import net.pelsator.module.model.material.presenter.MaterialEntityDetailPresenter
import net.pelsator.module.model.material.type.MaterialOperationEnum
import net.pelsator.module.workflow.model.entity.template.NetElement

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions


/**
 * The RuntimePermissions annotation makes PermissionsDispatcher generate the
 * initMapWithPermissionCheck and two-argument onRequestPermissionsResult helpers called below. The
 * annotated handlers further down are wired to those helpers.
 */
@RuntimePermissions
open class MaterialEntityFragment : BaseFragment<IMaterialContract.IMaterialsEntityDetailPresenter>(), IMaterialContract.IMaterialsEntityDetailView {

    /**
     * Read from the arguments together with modelId; when both are present, getData loads in
     * entity mode.
     */
    private var uuid: String? = ""
    private var modelId: String? = ""
    /**
     * Assigned only in renderMaterialEntityInfo, after its empty check passes, so in bill mode it
     * stays null. update, reject and getTurningExclude read it for the entity-mode paths.
     */
    var voMaterialEntityInfo: VoMaterialEntityInfo? = null
        private set
    private var adapter: MaterialTraceProcessAdapter? = null
    private var sourceId: String? = ""
    /**
     * Copied from the loaded material and handed to the adapter alongside sourceId.
     */
    private var forms: List<VoForm>? = null
    private var processTemplateId: String? = ""
    private var material: VoMaterial? = null
    /**
     * Deserialized from the arguments in initIntent. Its id, currentActivityId, processTemplateId
     * and nextStatus drive every bill-mode action.
     */
    private var billInstance: VoMaterial? = null
    // 是否是没有绑定mve的状态或者不需要
    private var isNoEntityStatus = false
    /**
     * Set by the presenter; when true, every update and reject path first requires
     * presenter.isAllSheetFinishAndCanUpdate() and otherwise shows a hint.
     */
    private var isFormType = false


    override fun createPresenter(): IMaterialContract.IMaterialsEntityDetailPresenter {
        return MaterialEntityDetailPresenter()
    }

    companion object {
        /**
         * Callers pass the Bundle whose keys initIntent reads: MODEL_RESOURCE_UUID,
         * MODEL_RESOURCE_MODEL_ID or MODEL_RESOURCE_BILL_INSTANCE.
         */
        fun newInstance(bundle: Bundle): MaterialEntityFragment {
            val fragment = MaterialEntityFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun renderFormTypeResult(isFormType: Boolean) {
        this.isFormType = isFormType
    }

    override fun renderElements(list: List<NetElement>?) {
        // Relies on initView having created the adapter; onViewCreated runs initView before
        // getData, so presenter callbacks arrive after that.
        adapter!!.setElements(list)
    }

    /**
     * 这个值跟bim没有绑定
     */
    override fun renderMaterialBillInstanceInfo(info: VoMaterialEntityInfo?) {
        // Set before the empty check, so even an empty bill result switches the reject and update
        // buttons to their bill-mode handlers.
        isNoEntityStatus = true
        model_tv_material_entity_title.visibility = View.GONE
        // Any of a null info, a null material, or null or empty traces shows the empty view and
        // hides both the detail scroll area and the operation bar.
        if (info == null || info.material == null || info.materialTraces == null || info.materialTraces!!.isEmpty()) {
            model_ev_material.visibility = View.VISIBLE
            model_sc_material_entity_detail.visibility = View.GONE
            model_ll_material_detail_operation.visibility = View.GONE
            return
        }
        // The operation bar is shown only for a material whose selected flag is true.
        if (!info.material!!.selected) {//是否选中的状态
            model_ll_material_detail_operation.visibility = View.GONE
        } else {
            model_ll_material_detail_operation.visibility = View.VISIBLE
        }
        model_ev_material.visibility = View.GONE
        model_sc_material_entity_detail.visibility = View.VISIBLE
        sourceId = info.material?.id
        processTemplateId = info.material?.processTemplateId
        material = info.material

        sourceId = material!!.id
        forms = material!!.forms
        processTemplateId = material!!.processTemplateId
        // The template is requested only for a non-empty id; its elements come back through
        // renderElements into the adapter.
        if (!TextUtils.isEmpty(processTemplateId)) {
            presenter.getTemplate(processTemplateId!!)
        }
        adapter!!.setId(sourceId)
        adapter!!.setForms(forms)
        // The bill id may be null when info has no materialBill; it is passed on as is.
        adapter!!.setMaterialBillId(info.materialBill?.id)
        adapter!!.setObjectList(info.materialTraces)
    }

    /**
     * Entity-mode counterpart of renderMaterialBillInstanceInfo; unlike that method, it also shows
     * the title and fills the entity and model names.
     */
    override fun renderMaterialEntityInfo(voMaterialEntityInfo: VoMaterialEntityInfo?) {
        model_tv_material_entity_title.visibility = View.VISIBLE
        if (voMaterialEntityInfo?.material == null || voMaterialEntityInfo.materialTraces == null || voMaterialEntityInfo.materialTraces!!.isEmpty()) {
            model_ev_material.visibility = View.VISIBLE
            model_sc_material_entity_detail.visibility = View.GONE
            model_ll_material_detail_operation.visibility = View.GONE
            return
        }
        if (!voMaterialEntityInfo.material!!.selected) {//是否选中的状态
            model_ll_material_detail_operation.visibility = View.GONE
        } else {
            model_ll_material_detail_operation.visibility = View.VISIBLE
        }
        model_ev_material.visibility = View.GONE
        model_sc_material_entity_detail.visibility = View.VISIBLE

        // Stored only after the empty check, so an empty reload keeps the previous info.
        this.voMaterialEntityInfo = voMaterialEntityInfo
        material = voMaterialEntityInfo.material
        sourceId = material!!.id
        processTemplateId = material!!.processTemplateId
        forms = material!!.forms
        if (!TextUtils.isEmpty(processTemplateId)) {
            presenter.getTemplate(processTemplateId!!)
        }
        // The entity name is filled only when an entity is attached; otherwise the label keeps its
        // earlier text.
        if (material!!.entity != null) model_tv_material_entity_name.text = material!!.entity!!.name
        model_tv_material_entity_model.text = voMaterialEntityInfo.material!!.model!!.name
        adapter!!.setId(sourceId)
        adapter!!.setForms(forms)
        adapter!!.setMaterialBillId(voMaterialEntityInfo.materialBill?.id)
        adapter!!.setObjectList(voMaterialEntityInfo.materialTraces)
    }

    override fun renderResult(result: ResultEnum, moe: MaterialOperationEnum) {
        // The prefix is the update-status text only for UPDATE; every other operation uses the
        // deliver-to text. A success or fail suffix is then appended, and the data is reloaded
        // either way.
        val msg = if (moe == MaterialOperationEnum.UPDATE) getString(R.string.model_material_update_status) else getString(R.string.base_deliver_to)
        showShort(if (result == ResultEnum.SUCCESS) msg + getString(R.string.base_success) else msg + getString(R.string.base_fail))
        getData()
    }

    override fun initIntent() {
        if (arguments != null) {
            uuid = arguments!!.getString("MODEL_RESOURCE_UUID")
            modelId = arguments!!.getString("MODEL_RESOURCE_MODEL_ID")

            val billStr = arguments!!.getString("MODEL_RESOURCE_BILL_INSTANCE")
            // Deserialization is skipped for a null or empty string, leaving billInstance null.
            if (!TextUtils.isEmpty(billStr)) {
                billInstance = JsonSerializer.getInstance().deserialize(billStr, VoMaterial::class.java)
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both inflater and container are force-unwrapped, so a null container throws here.
        return createView(inflater!!, container!!, R.layout.model_fragment_material_entiy_detail)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before getData so the adapter and refresh view exist when the
        // presenter renders.
        initView()
        getData()
    }

    private fun getData() {
        // Entity lookup takes priority. The bill instance is used only when the uuid and model id
        // check fails. With neither available, nothing is loaded.
        if (!YZTextUtils.isNull(uuid, modelId)) {
            presenter.getMaterialEntityInfo(uuid!!, modelId!!)
        } else if (billInstance != null) {
            presenter.getMaterialInstanceInfo(billInstance!!)
        }
    }

    /**
     * Open so that subclasses can replace the view setup. The operation bar stays hidden until a
     * render method decides otherwise.
     */
    open fun initView() {
        model_ll_material_detail_operation.visibility = View.GONE
        adapter = MaterialTraceProcessAdapter(context())
        // sourceId is still its initial empty string here; the render methods set the real id
        // later.
        adapter!!.setId(sourceId)

        model_rv_materials_trace_process.adapter = adapter
        model_rv_materials_trace_process.layoutManager = LinearLayoutManager(context())
        // Nested scrolling is turned off so the list scrolls with its enclosing container instead
        // of by itself.
        model_rv_materials_trace_process.isNestedScrollingEnabled = false
        model_sr_materials_entity_refresh.setOnRefreshListener {
            getData()
        }

        model_ll_aasociate.setOnClickListener {
            val list = ArrayList<VoLinkEntity>()
            // Nothing happens when material is null or yields no link entity; otherwise the single
            // link entity is passed on in a fresh list.
            val linkEntity = material?.getLinkEntity()
            if (linkEntity != null) {
                list.add(linkEntity)
                AssociateEntityOperation.zoomAssociateEntity(ArrayList(list))
            }
        }

        model_tv_materisal_turning.setOnClickListener({

            turning()

        })

        model_tv_materisal_reject.setOnClickListener({
            // Bill mode rejects through the bill instance, and entity mode through
            // voMaterialEntityInfo.
            if (isNoEntityStatus) {
                rejectMaterialBill()
            } else {
                reject()
            }

        })

        model_tv_materisal_update.setOnClickListener {
            if (isNoEntityStatus) {
                updateMaterialBill()
            } else {
                update()
            }
        }

        // Requests the coarse and fine location permissions and calls initMap once they are
        // granted.
        initMapWithPermissionCheck()
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopLocation in onPause, so location updates run only while the fragment is
        // visible.
        YZLocationManager.getInstance().startLocation()
    }

    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun initMap() {
        YZLocationManager.getInstance().initLocation()
    }

    override fun onPause() {
        super.onPause()
        YZLocationManager.getInstance().stopLocation()
    }

    override fun showProgress() {
        model_sr_materials_entity_refresh.isRefreshing = true
    }

    override fun hideProgress() {
        model_sr_materials_entity_refresh.isRefreshing = false
    }

    private fun update() {
        // When the material's isAllDisable is true, the update is sent straight to the presenter
        // with the current location. Otherwise MaterialHandleActivity is opened so the step can be
        // completed there.
        if (checkNodeCommentAuth()) {
            if (isFormType && !presenter.isAllSheetFinishAndCanUpdate()) {
                showShort(R.string.base_associate_sheet_no_handle)
                return
            }

            if (!isNoEntityStatus) {
                presenter.update(arrayListOf(material!!.id!!), YZLocationManager.getInstance().locationData)
            }

        } else {
            if (isFormType && !presenter.isAllSheetFinishAndCanUpdate()) {
                showShort(R.string.base_associate_sheet_no_handle)
                return
            }
            // Request code 2449 is shared by the handle and reject screens. onActivityResult
            // reloads on any result code for it.
            startActivityForResult(MaterialHandleActivity.getCallingIntent(context(), arrayListOf(voMaterialEntityInfo!!.material!!.id!!), arrayListOf(voMaterialEntityInfo!!.material!!.currentActivityId!!),
                    material!!.commonetAuths, voMaterialEntityInfo!!.material!!.processTemplateId!!, voMaterialEntityInfo!!.material!!.nextStatus!!),
                    2449)
        }
    }

    /**
     * Bill-mode version of update. It passes single bill values rather than lists, and returns
     * silently when billInstance, or material in the screen branch, is null.
     */
    private fun updateMaterialBill() {
        if (checkNodeCommentAuth()) {
            if (isFormType && !presenter.isAllSheetFinishAndCanUpdate()) {
                showShort(R.string.base_associate_sheet_no_handle)
                return
            }

            if (billInstance == null) {
                return
            }

            presenter.updateMaterialBill(billInstance!!.id!!, YZLocationManager.getInstance().locationData)

        } else {
            if (isFormType && !presenter.isAllSheetFinishAndCanUpdate()) {
                showShort(R.string.base_associate_sheet_no_handle)
                return
            }
            if (billInstance == null || material == null) {
                return
            }

            startActivityForResult(MaterialHandleActivity.getCallingIntent(context(), billInstance!!.id!!,
                    billInstance!!.currentActivityId, material!!.commonetAuths, billInstance!!.processTemplateId!!, billInstance!!.nextStatus!!),
                    2449)
        }
    }

    private fun reject() {
        // The checks run in order: a non-empty current status, the reject permission, then
        // finished sheets. Each failure shows its own hint and stops.
        if (!checkRejectFirstNode()) {
            showShort(R.string.model_material_first_node_status)
            return
        }
        if (!checkRejectAuth()) {
            showShort(R.string.model_select_entity_no_reject_auth_hint)
            return
        }
        if (isFormType && !presenter.isAllSheetFinishAndCanUpdate()) {
            showShort(R.string.base_associate_sheet_no_handle)
            return
        }
        startActivityForResult(MaterialRejectActivity.getCallingIntent(context(), arrayListOf(voMaterialEntityInfo!!.material!!.id!!), arrayListOf(voMaterialEntityInfo!!.material!!.currentActivityId!!),
                material!!.commonetAuths, voMaterialEntityInfo!!.material!!.processTemplateId!!, voMaterialEntityInfo!!.material!!.nextStatus!!),
                2449)
    }

    /**
     * Same checks as reject, but it opens MaterialRejectActivity with the bill instance's values
     * and needs both billInstance and material.
     */
    private fun rejectMaterialBill() {
        if (!checkRejectFirstNode()) {
            showShort(R.string.model_material_first_node_status)
            return
        }
        if (!checkRejectAuth()) {
            showShort(R.string.model_select_entity_no_reject_auth_hint)
            return
        }
        if (isFormType && !presenter.isAllSheetFinishAndCanUpdate()) {
            showShort(R.string.base_associate_sheet_no_handle)
            return
        }
        if (billInstance == null || material == null) {
            return
        }

        startActivityForResult(MaterialRejectActivity.getCallingIntent(context(), billInstance!!.id!!,
                billInstance!!.currentActivityId, material!!.commonetAuths, billInstance!!.processTemplateId!!, billInstance!!.nextStatus!!),
                2449)
    }

    private fun turning() {
        if (!checkTurningAuth()) {
            showShort(R.string.model_select_entity_no_turing_auth_hint)
            return
        }
        // Opens the single-choice user picker with type 1 and a JSON exclusion list. The choice
        // returns to onActivityResult with request code 21.
        ARouter.getInstance()
                .build("/user/select")
                .withInt("user_select_type", 1)
                .withBoolean("user_select_single", true)
                .withString("user_exclude_list", getTurningExclude())
                .navigation(getActivity(), 21)
    }

    /**
     * Entity mode calls deliverTo with the material id, and bill mode calls turningMaterialBill
     * with the bill id. Both return silently when their source is missing.
     */
    private fun doTurning(uuid: String?) {
        if (!isNoEntityStatus) {
            if (voMaterialEntityInfo == null || voMaterialEntityInfo!!.material == null) {
                return
            }
            presenter.deliverTo(voMaterialEntityInfo!!.material!!.id!!, uuid!!, YZLocationManager.getInstance().locationData)

        } else {
            if (billInstance == null) {
                return
            }
            presenter.turningMaterialBill(billInstance!!.id!!, uuid!!, YZLocationManager.getInstance().locationData)

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For a successful pick, only the first node's id is used. If the result list is missing
        // or empty, id stays an empty string, and doTurning is still called whenever data is
        // present.
        if (requestCode == 21 && Activity.RESULT_OK == resultCode) {
            var id: String? = ""
            if (data != null) {
                val selectNode = data.getStringExtra("result")
                if (!TextUtils.isEmpty(selectNode)) {
                    val voSelectNodes = JsonSerializer.getInstance().fromJsonList<VoSelectNode>(selectNode, VoSelectNode::class.java)
                    if (voSelectNodes != null && !voSelectNodes.isEmpty()) {
                        val node = voSelectNodes[0] as VoSelectNode
                        id = node.id
                    }
                }
                doTurning(id)
            }


        } else if (requestCode == 2449) {
            getData()
        }
    }


    private fun checkRejectAuth(): Boolean {
        // Both checks compare with true, so a null material or a null flag counts as no
        // permission.
        return material?.canReject == true
    }

    private fun checkTurningAuth(): Boolean {
        return material?.canTruning == true
    }

    /**
     * An empty current status makes reject show the first-node hint.
     */
    private fun checkRejectFirstNode(): Boolean {
        return !TextUtils.isEmpty(material?.currentStatus)
    }

    private fun getTurningExclude(): String {
        // In bill mode voMaterialEntityInfo is null, so nobody is excluded.
        if (voMaterialEntityInfo == null || voMaterialEntityInfo!!.material == null) {
            return ""
        }
        val material = voMaterialEntityInfo!!.material
        val list = ArrayList<VoSelectNode>()
        if (material!!.assignees != null && !material.assignees!!.isEmpty()) {
            for (assignee in material.assignees!!) {
                // Each assignee becomes one node using its value for both fields with type 2; for
                // assignees a and b, the list holds two nodes serialized as a JSON array.
                list.add(VoSelectNode(assignee, assignee, 2))
            }
        }
        return JsonSerializer.getInstance().serialize(list)
    }

    private fun checkNodeCommentAuth(): Boolean {
        // Force-unwraps material. It is reached only from update and updateMaterialBill, and the
        // render methods show the operation bar only after material is set.
        return material!!.isAllDisable
    }


    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the generated helper, which calls initMap, or the denied or
        // never-ask handler. The lint suppression covers this generated-call pattern.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
    fun showRationaleForCamera(request: PermissionRequest) {
        // Proceeds at once, so the system permission dialog appears without any explanation first.
        request.proceed()
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    internal fun showDeniedForCamera() {
        // Only shows a location-denied hint; initMap is not called, so location is not
        // initialized.
        showShort(net.pelsator.lib.associate.R.string.base_permission_location_denied)
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    internal fun showNeverAskForCamera() {
    }

}
