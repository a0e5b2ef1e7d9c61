package net.pelsator.module.model.data.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.model.VoModel

/**
 * 最近打开的模型信息
 */

data class VoLastModel(val modelIds: MutableList<String>?,
                  val picture: String?,
                       var voModels: List<VoModel>?)
    : VoObject {

}
