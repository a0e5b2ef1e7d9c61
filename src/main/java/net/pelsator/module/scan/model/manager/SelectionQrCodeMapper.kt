/*
 * Builds a view qr code for a selection-bound code, attaching each selection set with its entity
 * models and the uuids of its first entity group.
 */
package net.pelsator.module.scan.model.manager

import android.text.TextUtils

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.link.VoLinkSelection
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.entity.model.VoSelectionSet
import net.pelsator.module.baseService.entity.scan.NetQrCode
import net.pelsator.module.baseService.entity.scan.VoQrCode

import rx.functions.Func1

internal class SelectionQrCodeMapper(
        private val typeMapper: QrCodeTypeMapper,
        private val netQrcode: NetQrCode) : Func1<String, VoQrCode?> {

    override fun call(selectionInfo: String?): VoQrCode? {
        val voQrCode = VoQrCode.fromNet(netQrcode)
        // Empty selection JSON gives the plain converted code with no linked selection sets.
        if (TextUtils.isEmpty(selectionInfo)) {
            return voQrCode
        }
        val selectionSets = JsonSerializer.getInstance().fromJsonList(selectionInfo,
                VoSelectionSet::class.java)
        val linkSets = mutableListOf<VoLinkSelection>()
        for (selectionSet in selectionSets) {
            val models = mutableListOf<VoModel>()
            val entities = selectionSet!!.entities
            // Sets without entities are skipped, so the link list can end up empty.
            if (entities == null || entities.isEmpty()) continue
            if (entities != null) {
                for (entitySet in entities) {
                    // The provider returns each group's model JSON, which is parsed into a model,
                    // so there is one model per group, duplicates included.
                    val model = typeMapper.manager.provider!!.getModel(entitySet.modelId)
                    models.add(JsonSerializer.getInstance().deserialize(model, VoModel::class.java))
                }
            }
            // Only the first group's uuids are linked, even when a set has several groups.
            linkSets.add(VoLinkSelection(selectionSet._id!!, selectionSet.name,
                    models,
                    selectionSet.entities!![0].uuids))
        }

        voQrCode!!.linkedSelectionSets = linkSets
        return voQrCode
    }
}
