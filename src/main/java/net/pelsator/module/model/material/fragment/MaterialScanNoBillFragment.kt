/*
 * Lists scanned materials that can be selected. A zoom control passes the current selection to
 * AssociateEntityOperation.zoomAssociateEntityAll. initView shows the zoom control only when
 * initial materials exist, and it hides the right-hand filter area. getData hides the zoom control
 * whenever it receives a null or empty list.
 */
package net.pelsator.module.model.material.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import net.pelsator.lib.associate.operation.AssociateEntityOperation
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.model.R
import net.pelsator.module.model.material.entity.VoMaterial

class MaterialScanNoBillFragment : BaseMaterialScanFragment() {

    override fun renderFormTypeResult(isSuccess: Boolean) {
        TODO("not implemented")
    }

    override fun initView() {
        super.initView()
        // The selection is read when the control is clicked, not when the listener is set.
        view!!.findViewById<View>(R.id.model_layout_scan_material_zoom).setOnClickListener { AssociateEntityOperation.zoomAssociateEntityAll(adapter!!.getSelectedLinkEtity()) }
        if (initMaterials != null && !initMaterials!!.isEmpty()) {
            view!!.findViewById<View>(R.id.model_layout_scan_material_zoom).visibility = View.VISIBLE
        }
        (view!!.findViewById<View>(R.id.model_ll_material_scan_screen_right) as LinearLayout).visibility = View.GONE
    }

    override fun getData(materials: List<VoMaterial>?) {
        super.getData(materials)
        // Only initView sets the zoom control to VISIBLE. Once getData hides it, a later non-empty
        // getData does not show it again.
        if (materials == null || materials.isEmpty()) {
            view!!.findViewById<View>(R.id.model_layout_scan_material_zoom).visibility = View.GONE
        }
    }

    /**
     * selectAll is called with the opposite of isAll.
     */
    fun onSelected(isAll: Boolean) {
        if (isAll) {
            adapter!!.selectAll(false)
        } else {
            adapter!!.selectAll(true)
        }
    }

    companion object {

        fun newInstance(initMaterial: List<VoMaterial>?): MaterialScanNoBillFragment {
            val fragment = MaterialScanNoBillFragment()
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
