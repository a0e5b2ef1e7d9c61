/*
 * Pairs an optional TopicMineEnum with whether that choice is currently selected.
 */
package net.pelsator.module.topic.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

data class VoTopicScreentType (var type:TopicMineEnum? = null,
                          var isSelected: Boolean = false// 是否被选
                          ):VoObject {
}
