/*
 * Carries the same uuid and modelId pair as NetTopicModel, typed as a VoObject.
 */
package net.pelsator.module.topic.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoTopicModel (var uuid:String? = "",
                          var modelId:String? = ""): VoObject {
}
