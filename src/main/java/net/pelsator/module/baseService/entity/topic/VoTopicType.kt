/*
 * A topic type option that passes all four constructor values unchanged to VoBaseTopicSelect.
 */
package net.pelsator.module.baseService.entity.topic

import net.pelsator.lib.base.entity.vo.VoObject

class VoTopicType(projectId: String?, name: String?, initial: Boolean, id: String?): VoBaseTopicSelect(projectId, name, initial, id), VoObject
