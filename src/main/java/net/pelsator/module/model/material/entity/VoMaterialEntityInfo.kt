package net.pelsator.module.model.material.entity

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * Description: 材料信息model，包含材料、材料单及追踪记录
 */
data class VoMaterialEntityInfo(
    var material : VoMaterial? = null,

    var materialBill : VoMaterialBill? = null,

    var materialTraces : MutableList<VoMaterialTrace>? = null
) : VoObject
