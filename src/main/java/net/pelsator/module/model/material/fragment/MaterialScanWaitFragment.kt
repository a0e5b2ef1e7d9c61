/*
 * Lists materials that wait for an action, lets the user filter them by next status, and runs
 * turning, reject and update on the selected items. Every action first calls checkList, which
 * shows the adapter's message and stops when the selection fails. Update either sends the selected
 * ids and the current location to the presenter, or opens MaterialHandleActivity. Reject opens
 * MaterialRejectActivity, and turning opens a single-user picker whose result, with request code
 * 21, is passed to presenter.deliverTo. Location is initialized through a permission check in
 * initView, started in onResume and stopped in onPause.
 */
package net.pelsator.module.model.material.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.lib.yzcomponet.location.YZLocationManager
import net.pelsator.module.model.R
import net.pelsator.module.model.material.activity.MaterialHandleActivity
import net.pelsator.module.model.material.activity.MaterialRejectActivity
import net.pelsator.module.model.material.entity.VoMaterial

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher generates initMapWithPermissionCheck and the two-argument
 * onRequestPermissionsResult used below from the annotated methods.
 */
@RuntimePermissions
class MaterialScanWaitFragment : BaseMaterialScanFragment() {

    override fun renderFormTypeResult(isSuccess: Boolean) {
        TODO("not implemented")
    }

    override fun initView() {
        super.initView()
        if (initMaterials != null && !initMaterials!!.isEmpty()) {
            view!!.findViewById<View>(R.id.model_layout_scan_material).visibility = View.VISIBLE
        }

        // Each of the three buttons runs its action only when checkList passes.
        view!!.findViewById<AppCompatTextView>(R.id.model_tv_materisal_turning).setOnClickListener { if (checkList()) turning() }
        view!!.findViewById<AppCompatTextView>(R.id.model_tv_materisal_reject).setOnClickListener { if (checkList()) reject() }
        view!!.findViewById<AppCompatTextView>(R.id.model_tv_materisal_update).setOnClickListener { if (checkList()) update() }

        view!!.findViewById<AppCompatTextView>(R.id.model_tv_material_scan_bill_update_state).text = getString(R.string.model_material_update_status1)

        // initMap goes through the generated permission flow instead of being called directly.
        initMapWithPermissionCheck()
    }

    override fun onResume() {
        super.onResume()
        // This is paired with stopLocation in onPause, so location updates run only while the
        // fragment is resumed.
        YZLocationManager.getInstance().startLocation()
    }

    @NeedsPermission
    fun initMap() {
        YZLocationManager.getInstance().initLocation()
    }

    override fun onPause() {
        super.onPause()
        YZLocationManager.getInstance().stopLocation()
    }

    private fun checkList(): Boolean {
        val result = adapter!!.checkList()
        // The adapter returns a pair. When the first value is false, the second value is the
        // message shown to the user.
        if (!result.first!!) {
            showShort(result.second!!)
        }
        return result.first!!
    }

    private fun update() {
        // If checkNodeCommentAuth passes, the update goes straight to the presenter with the
        // location. Otherwise MaterialHandleActivity is opened with request code 2449.
        if (adapter!!.checkNodeCommentAuth()) {
            presenter.update(VoMaterial.getIds(adapter!!.selected),
                    YZLocationManager.getInstance().locationData)
        } else {
            val list = adapter!!.selected
            // The process template and next status come only from the first selected item. With no
            // selection they are empty strings.
            val processTemplateId = if (list.isNotEmpty()) list[0].processTemplateId!! else ""
            val nextStatus = if (list.isNotEmpty()) list[0].nextStatus!! else ""
            startActivityForResult(MaterialHandleActivity.getCallingIntent(context(),
                    VoMaterial.getIds(list),
                    VoMaterial.getNodeIds(list), adapter!!.getSelectedCommentAuth(), processTemplateId, nextStatus), 2449)
        }
    }

    private fun reject() {
        // The first-node check runs before the reject-permission check, and each one shows its own
        // message and stops.
        if (!adapter!!.checkRejectFirstNode()) {
            showShort(R.string.model_material_first_node_status)
            return
        }
        if (!adapter!!.checkRejectOperatioAuth()) {
            showShort(R.string.model_select_entity_no_reject_auth_hint)
            return
        }
        val list = adapter!!.selected
        val processTemplateId = if (list.isNotEmpty()) list[0].processTemplateId!! else ""
        val nextStatus = if (list.isNotEmpty()) list[0].nextStatus!! else ""
        startActivityForResult(MaterialRejectActivity.getCallingIntent(context(),
                VoMaterial.getIds(adapter!!.selected)
                , VoMaterial.getNodeIds(adapter!!.selected), adapter!!.getSelectedCommentAuth(), processTemplateId, nextStatus), 2449)
    }

    private fun turning() {
        if (!adapter!!.checkTurningOperatioAuth()) {
            showShort(R.string.model_select_entity_no_turing_auth_hint)
            return
        }
        // The picker allows one user and excludes the users named by the adapter. onActivityResult
        // handles its result under request code 21.
        ARouter.getInstance().build("/user/select")
                .withInt("user_select_type", 1)
                .withBoolean("user_select_single", true)
                .withString("user_exclude_list", adapter!!.getTurningExclude())
                .navigation(activity, 21)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //人员选择返回
        if (requestCode == 21 && Activity.RESULT_OK == resultCode) {
            if (data != null) {
                val result = data.getStringExtra("result")
                // If the result extra is empty or parses to no nodes, usrId stays "" and deliverTo
                // is still called. When several nodes come back, only the first node's id is used.
                var usrId = ""
                if (!TextUtils.isEmpty(result)) {
                    val altList = JsonSerializer.getInstance().fromJsonList(result, VoSelectNode::class.java)

                    if (altList != null && !altList.isEmpty()) {
                        val vo = altList[0] as VoSelectNode
                        usrId = vo.id
                    }
                }
                presenter.deliverTo(VoMaterial.getIds(adapter!!.selected), usrId,
                        YZLocationManager.getInstance().locationData)
            }

            //材料处理返回
        } else if (requestCode == 2449 && Activity.RESULT_OK == resultCode) {
            // Request code 2449 comes back from both MaterialHandleActivity and
            // MaterialRejectActivity, and either one reloads the data.
            getActivityData()
        }
    }

    override fun initStateScreen() {
        super.initStateScreen()
        // "全部" (all) comes first, followed by each distinct next status
        val list = mutableListOf<String>()
        list.add("全部")
        if (initMaterials != null && !initMaterials!!.isEmpty()) {
            for (vo in initMaterials!!) {
                // Uses nextStatusName, so these entries match the filtering in updateNode.
                if (!list.contains(vo.nextStatusName) && !TextUtils.isEmpty(vo.nextStatusName)) {
                    list.add(vo.nextStatusName!!)
                }
            }
        }
        screenAdapter!!.setObjectList(list)
    }

    override fun updateNode(statusName: String) {
        if ("全部" == statusName) {
            getData(initMaterials)
        } else {
            // With no initial materials, a named entry leaves the list unchanged.
            if (initMaterials != null && !initMaterials!!.isEmpty()) {
                val list = mutableListOf<VoMaterial>()
                for (vo in initMaterials!!) {
                    // A material whose nextStatusName is null never matches a named entry.
                    if (vo.nextStatusName.equals(statusName)) {
                        list.add(vo)
                    }
                }
                getData(list)
            }
        }
    }

    fun onSelected(isAll: Boolean) {
        if (isAll) {
            adapter!!.selectAll(false)
        } else {
            adapter!!.selectAll(true)
        }
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The generated helper sends the grant result on to initMap or to the denied and never-ask
        // handlers.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @OnShowRationale
    fun showRationaleForCamera(request: PermissionRequest) {
        // The request goes ahead at once, and no rationale is shown to the user.
        request.proceed()
    }

    @OnPermissionDenied
    internal fun showDeniedForCamera() {
        // The message comes from the associate library's resources.
        showShort(net.pelsator.lib.associate.R.string.base_permission_location_denied)
    }

    @OnNeverAskAgain
    internal fun showNeverAskForCamera() {
    }

    companion object {

        fun newInstance(initMaterial: List<VoMaterial>?): MaterialScanWaitFragment {
            val fragment = MaterialScanWaitFragment()
            val bundle = Bundle()
            // For a null or empty list the bundle stays empty.
            if (initMaterial != null && !initMaterial.isEmpty()) {
                bundle.putString("MODEL_MATERIAL_SCAN_DETAIL_MATERIAL", JsonSerializer.getInstance().serialize(initMaterial))
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
