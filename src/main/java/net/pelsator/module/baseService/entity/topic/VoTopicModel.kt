package net.pelsator.module.baseService.entity.topic

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * @Description:模型关联
 */
class VoTopicModel(private val uuid: String? = "",
                   private val modelId: String? = "") : VoObject
