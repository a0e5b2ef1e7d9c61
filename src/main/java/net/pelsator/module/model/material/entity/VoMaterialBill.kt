package net.pelsator.module.model.material.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.model.VoModel

/**
 * Objective       材料明细展示vo
 */
data class VoMaterialBill constructor(val id:String?, val actualFinishDate:String?, val createdAt:String?, private val createdBy:String?, val name:String?, val processDetail:MutableList<MaterialProcessDetail>, private val processTemplateId:String?, private val projectId:String?, private val qrCode:String?, private val status:Int, private val updatedAt:String?, private val updatedBy:String?,val userName:String?, val avatar:String?, val models:List<VoModel>?, val materialsList:List<VoMaterial>?, val stausMap:LinkedHashMap<String, MaterialProcessDetail>?, val billInstance :VoMaterial?):VoObject
