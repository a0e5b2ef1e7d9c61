/*
 * Shows scanned materials with selection turned off and lets the user filter them by current
 * status. initStateScreen builds the filter entries from initMaterials. updateNode answers a
 * chosen entry by passing either the full list or a matching subset to getData. newInstance stores
 * the materials as JSON in the fragment arguments, but only when the list is non-empty.
 */
package net.pelsator.module.model.material.fragment

import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.widget.AppCompatTextView

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.model.R
import net.pelsator.module.model.material.entity.VoMaterial

class MaterialScanAllFragment : BaseMaterialScanFragment() {

    override fun renderFormTypeResult(isSuccess: Boolean) {
        TODO("not implemented")
    }

    override fun initView() {
        super.initView()
        adapter!!.setSelectMode(false)
        view!!.findViewById<AppCompatTextView>(R.id.model_tv_material_scan_bill_update_state).text = getString(R.string.model_material_current_status1)
    }

    override fun updateNode(statusName: String) {
        if ("全部" == statusName) {
            getData(initMaterials)
        }else {
            // When there are no initial materials, picking any entry other than "全部" leaves the
            // shown list as it was, because getData is not called.
            if (initMaterials != null && !initMaterials!!.isEmpty()) {
                val list = mutableListOf<VoMaterial>()
                for (vo in initMaterials!!) {
                    // A material whose currentStatusName is null never matches a named entry. For
                    // statuses [A, B, A], choosing A keeps the first and third items.
                    if (vo.currentStatusName.equals(statusName)) {
                        list.add(vo)
                    }
                }
                getData(list)
            }
        }
    }

    override fun initStateScreen() {
        super.initStateScreen()
        // "全部" (all) comes first, followed by each distinct current status
        val list = mutableListOf<String>()
        list.add("全部")
        if (initMaterials != null && !initMaterials!!.isEmpty()) {
            for (vo in initMaterials!!) {
                // The contains check keeps the order in which statuses are first seen, and blank
                // or null names are skipped. For example, [A, null, B, A] gives ["全部", A, B].
                if (!list.contains(vo.currentStatusName) && !TextUtils.isEmpty(vo.currentStatusName)) {
                    list.add(vo.currentStatusName!!)
                }
            }
        }
        screenAdapter!!.setObjectList(list)
    }

    companion object {

        fun newInstance(initMaterial: List<VoMaterial>?): MaterialScanAllFragment {
            val fragment = MaterialScanAllFragment()
            val bundle = Bundle()
            // For a null or empty list the bundle stays empty, so the fragment starts with no
            // serialized materials.
            if (initMaterial != null && !initMaterial.isEmpty()) {
                bundle.putString("MODEL_MATERIAL_SCAN_DETAIL_MATERIAL", JsonSerializer.getInstance().serialize(initMaterial))
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
