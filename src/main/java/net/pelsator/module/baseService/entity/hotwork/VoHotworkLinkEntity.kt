package net.pelsator.module.baseService.entity.hotwork

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.link.VoLink

/**
 * 关联实体到模型
 */
class VoHotworkLinkEntity(type: String? = "", val data: MutableMap<String, Any?> = mutableMapOf()): VoLink("", type, "", "", ""), VoObject
