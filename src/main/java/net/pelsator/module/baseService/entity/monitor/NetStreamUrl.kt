/*
 * Wraps a single stream URL string as a NetObject.
 */
package net.pelsator.module.baseService.entity.monitor

import net.pelsator.lib.base.entity.net.NetObject

data class NetStreamUrl(val streamUrl: String? = "") : NetObject
