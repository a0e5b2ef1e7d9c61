/*
 * Reuses every VoBaseTopicSelect field unchanged as the selectable topic type item.
 */
package net.pelsator.module.topic.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoTopicType : VoBaseTopicSelect(), VoObject {

}
