package net.pelsator.module.baseService.entity.topic

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * Adds no fields, and all four values go straight to VoBaseTopicSelect.
 */
class VoTopicType(id: String?, typeId:String?, selected: Boolean, name: String?): VoBaseTopicSelect(id, typeId, selected, name), VoObject
