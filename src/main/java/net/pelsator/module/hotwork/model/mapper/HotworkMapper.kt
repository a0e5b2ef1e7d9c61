/*
 * Converts network examination records into view objects, copying date and sign and handing
 * picture conversion to BaseEntityMapper; only the list conversion is public.
 */
package net.pelsator.module.hotwork.model.mapper

import net.pelsator.module.baseService.entity.hotwork.NetExamine
import net.pelsator.module.baseService.entity.hotwork.VoExamine
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper

object HotworkMapper {
    private fun toVoExamine(examine: NetExamine): VoExamine {
        return VoExamine().apply {
            date = examine.date
            sign = examine.sign
            pictures = BaseEntityMapper.toVoMedias(examine.pictures)
        }
    }

    /**
     * Keeps input order, one view object per record; an empty list yields an empty list.
     */
    fun toVoExamineList(list: List<NetExamine>): List<VoExamine> {
        return list.map { toVoExamine(it) }
    }
}
