/*
 * Entity detail screen registered under an ARouter path. It extends MaterialEntityFragment with a
 * link to the bill the entity belongs to. initView sets the icon and a click handler that opens
 * that bill's detail screen. renderMaterialEntityInfo first runs the parent's rendering, then
 * writes the bill name into the model field.
 */
package net.pelsator.module.model.material.fragment

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.module.model.R
import net.pelsator.module.model.material.activity.MaterialsBillDetailActivity
import net.pelsator.module.model.material.entity.VoMaterialEntityInfo

@Route(path = "/material/entity/detail")
class MaterialEntityStateFragment: MaterialEntityFragment() {

    override fun initView() {
        super.initView()
        view!!.findViewById<ImageView>(R.id.model_iv_material_detail_entity_icon).setImageResource(R.drawable.ui_ic_associate_selection)
        // The handler reads the parent's voMaterialEntityInfo at click time. Clicks do nothing
        // until that field and its bill are set, and the bill id itself is asserted non-null.
        view!!.findViewById<LinearLayout>(R.id.model_ll_aasociate).setOnClickListener {
            if(voMaterialEntityInfo!= null && voMaterialEntityInfo!!.materialBill!=null){
                startActivity(MaterialsBillDetailActivity.getCallingIntent(context(), voMaterialEntityInfo!!.materialBill!!.id!!))
            }
        }
    }

    override fun renderMaterialEntityInfo(voMaterialEntity: VoMaterialEntityInfo?) {
        super.renderMaterialEntityInfo(voMaterialEntity)
        // An entity that is null, has no material, or has a missing or empty trace list keeps only
        // what the parent rendered. The bill name is written only when a bill is attached.
        if(voMaterialEntity == null || voMaterialEntity.material == null || voMaterialEntity.materialTraces == null || voMaterialEntity.materialTraces!!.isEmpty()){
            return
        }else{
            if(voMaterialEntity.materialBill!=null){
                val materialBill = voMaterialEntity.materialBill
                view!!.findViewById<TextView>(R.id.model_tv_material_entity_model).text = materialBill!!.name
            }
        }
    }
}
