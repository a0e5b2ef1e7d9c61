/*
 * Carries a video's file id, thumbnail and time as a network object, all private.
 */
package net.pelsator.module.baseService.entity.moment

import net.pelsator.lib.base.entity.net.NetObject

data class NetVideo(private val fileId:String = "",private val thumbnail:String = "", private val time: Float = 0f) : NetObject {
    companion object
}
