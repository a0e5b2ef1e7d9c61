/*
 * Turns a server qr code and the JSON of its bound entity into a view qr code that links that
 * entity by model and uuid.
 */
package net.pelsator.module.scan.model.manager

import android.text.TextUtils

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.model.VoEntity
import net.pelsator.module.baseService.entity.scan.NetQrCode
import net.pelsator.module.baseService.entity.scan.VoQrCode

import rx.functions.Func1

internal class EntityQrCodeMapper(
        private val netQrcode: NetQrCode) : Func1<String, VoQrCode?> {

    override fun call(entityInfo: String): VoQrCode? {
        val voQrCode = VoQrCode.fromNet(netQrcode)
        // Empty entity JSON yields the plain converted code with no linked entities.
        if (TextUtils.isEmpty(entityInfo)) {
            return voQrCode
        }
        val entity = JsonSerializer.getInstance().deserialize(entityInfo, VoEntity::class.java)
        // A single link holds the one entity uuid, and a missing uuid throws.
        val entities = mutableListOf(VoLinkEntity(entity.model, mutableListOf(entity.uuid!!)))

        voQrCode!!.linkedEntities = entities
        return voQrCode
    }
}
