/*
 * Holds a moment video's file id and thumbnail; both are private.
 */
package net.pelsator.module.moments.model.entity

import net.pelsator.lib.base.entity.net.NetObject

class NetMomentVideo : NetObject {
    private val fileId: String? = ""
    private val thumbnail: String? = ""
}
