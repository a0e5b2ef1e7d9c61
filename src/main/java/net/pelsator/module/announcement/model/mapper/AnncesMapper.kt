package net.pelsator.module.announcement.model.mapper

import android.text.TextUtils

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.module.announcement.model.entity.NetAnnces
import net.pelsator.module.announcement.model.entity.VoAnnces
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper

object AnncesMapper {

    /**
     * Never returns null: a null input gives an empty list. Null results from toVo are dropped, so
     * the output can be shorter than the input.
     */
    fun toVos(announcements: List<NetAnnces>?, provider: IUserProvider?): List<VoAnnces> {
        var vos = ArrayList<VoAnnces>()
        if (null == announcements) {
            return vos
        }
        for (announcement in announcements) {
            var voAnnces = toVo(announcement, provider)
            if (null != voAnnces) {
                vos.add(voAnnces)
            }
        }
        return vos
    }

    fun toVo(netAnnces: NetAnnces?, provider: IUserProvider?): VoAnnces? {
        if (null == netAnnces) {
            return null
        }
        // The user name starts empty and the unread flag false; both are set below, and the name
        // only when a provider is given.
        var voAnnces = VoAnnces(
                netAnnces.id, netAnnces.title, netAnnces.content, netAnnces.projectId, netAnnces.stick
                , netAnnces.createdAt, netAnnces.createdBy, "", netAnnces.unRead, netAnnces.tos, false)
        var unRead:Boolean =false
        // The current user counts as unread only if their id is in the unread list. A null or
        // empty list leaves the flag false.
        if (null!=netAnnces.unRead && netAnnces.unRead!!.isNotEmpty()){
            val userId = AppBaseCache.getInstance().userId
            unRead = netAnnces.unRead!!.contains(userId)
        }
        voAnnces.isUnRead = unRead
        if (null != provider) {
            voAnnces.userName = getShowName(provider, netAnnces.createdBy!!)
        }
        val structureIds = netAnnces.structureIds
        val stringList = ArrayList<String>()
        // Structure names that are null or empty are skipped, so tosShowName is built only from
        // names that resolve.
        if (structureIds != null && structureIds.isNotEmpty()){
            for (s in structureIds) {
                val name = provider!!.getStructureName(s)
                if (!TextUtils.isEmpty(name)){
                    stringList.add(name!!)
                }
            }
        }
        voAnnces.tosShowName = VoAnnces.getTosName(stringList)
        voAnnces.files = BaseEntityMapper.toVoFiles(netAnnces.documents)
        return voAnnces
    }

    private fun getShowName(provider: IUserProvider, fromId: String): String {
        // An empty sender id gives an empty name without asking the provider.
        if (TextUtils.isEmpty(fromId)){
            return ""
        }
        return provider.getUserShowName(fromId)!!
    }

}
