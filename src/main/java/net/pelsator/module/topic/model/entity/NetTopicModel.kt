/*
 * Pairs a uuid with a modelId as a NetObject, both defaulting to empty.
 */
package net.pelsator.module.topic.model.entity

import net.pelsator.lib.base.entity.net.NetObject

class NetTopicModel (var uuid:String? = "",
                          var modelId:String? = ""): NetObject
