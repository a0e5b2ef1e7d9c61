package net.pelsator.module.baseService.entity.model

import net.pelsator.lib.base.entity.net.NetObject

/**
 * A print template: the keys (data) whose values are printed beside the QR code.
 */
class NetComponentPrintModel : BaseComponentSelect(), NetObject {

    val data: List<NetKeyValue> = ArrayList()
}
