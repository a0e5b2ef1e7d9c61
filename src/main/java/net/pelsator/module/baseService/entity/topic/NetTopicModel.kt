/*
 * Pairs a uuid with a model id; both are private.
 */
package net.pelsator.module.baseService.entity.topic

import net.pelsator.lib.base.entity.net.NetObject

class NetTopicModel(private val uuid:String? = "", private val modelId : String? = "") : NetObject
