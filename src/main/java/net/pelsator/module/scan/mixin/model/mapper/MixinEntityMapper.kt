/*
 * Converts network mixin entities into view objects. toVoMixin maps the top-level fields, hands
 * document conversion to BaseEntityMapper, and hands property conversion to toVoMixinPropertys,
 * which calls toVoMixinProperty for each element. A null mixin yields null.
 */
package net.pelsator.module.scan.mixin.model.mapper

import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.scan.mixin.model.entity.NetMixin
import net.pelsator.module.scan.mixin.model.entity.NetMixinProperty
import net.pelsator.module.scan.mixin.model.entity.VoMixin
import net.pelsator.module.scan.mixin.model.entity.VoMixinProperty

object MixinEntityMapper {
    fun toVoMixin(projectId: String, mixin: NetMixin?, provider: IUserProvider?): VoMixin? {
        if (mixin == null) return null
        val voDocs = BaseEntityMapper.toVoDocumentAssociate(projectId, mixin.documents)

        val vpList = toVoMixinPropertys(mixin.properties)
        // With a provider, the creator name comes from getUserShowName and the !! requires it to
        // be non-null. Without a provider the name is an empty string.
        val creatorName = if (provider != null) provider.getUserShowName(mixin.createdBy)!! else ""
        return VoMixin(mixin.name, mixin.projectId, vpList, voDocs, mixin.videos,
                mixin.mark, mixin.type, mixin.createdAt, creatorName, mixin.updatedAt, mixin.updatedBy,
                mixin.id, mixin.qrCode)
    }

    private fun toVoMixinProperty(property: NetMixinProperty?): VoMixinProperty? {
        if (property == null) return null
        return VoMixinProperty(property.key, property.value, property.category)
    }

    private fun toVoMixinPropertys(list: List<NetMixinProperty>?): List<VoMixinProperty> {
        // A null or empty list gives an empty list, so VoMixin always receives a non-null property
        // list.
        if (list == null || list.isEmpty()) return emptyList()
        val nList: MutableList<VoMixinProperty> = mutableListOf()
        for (p in list) {
            val vp = toVoMixinProperty(p)
            // Null elements map to null and are dropped, so [p1, null, p2] yields two properties.
            vp?.let { nList.add(it) }
        }
        return nList
    }
}
