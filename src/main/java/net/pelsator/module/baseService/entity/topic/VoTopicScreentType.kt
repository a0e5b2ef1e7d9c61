/*
 * Pairs an optional TopicMineEnum with a mutable selection flag.
 */
package net.pelsator.module.baseService.entity.topic

import net.pelsator.lib.base.entity.vo.VoObject

class VoTopicScreentType(val type: TopicMineEnum? = null, var isSelected:Boolean = false): VoObject {
}
