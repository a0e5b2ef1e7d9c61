package net.pelsator.module.user.user.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * @brief 带有message属性的返回实体
 */
data class VoResponse(var message: String? = null, var code: Int? = null) : VoObject
