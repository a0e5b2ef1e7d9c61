/*
 * Maps viewport groups from their network form to view objects field by field, either one at a
 * time or as a whole list.
 */
package net.pelsator.module.model.data.mapper

import net.pelsator.module.model.data.entity.NetViewPortGroup
import net.pelsator.module.model.data.entity.VoViewPortGroup

object ViewportMapper {

    fun toVoViewportGroup(group: NetViewPortGroup?): VoViewPortGroup? {
        if (group == null) {
            return null
        }
        return VoViewPortGroup(group.id, group.projectId, group.parentId, group.name,
                group.initial, group.createAt, group.createBy, group.updateAt,
                group.updateBy)
    }

    fun toVoViewportGroups(nets: List<NetViewPortGroup>): List<VoViewPortGroup>? {
        val vos = ArrayList<VoViewPortGroup>()
        for (net in nets) {
            // A null result is skipped rather than added, so the output holds no nulls and is
            // empty when nets is empty.
            val viewportGroup = toVoViewportGroup(net) ?: continue
            vos.add(viewportGroup)
        }
        return vos
    }

}
