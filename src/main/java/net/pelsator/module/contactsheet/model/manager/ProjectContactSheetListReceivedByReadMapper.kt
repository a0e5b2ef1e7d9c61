/*
 * Gives the same NetContactSheet-to-VoContactSheetInfo list mapping as the manager's private
 * loaders, packaged as a Func1 for an RxJava map, and borrows the manager's userProvider.
 */
package net.pelsator.module.contactsheet.model.manager

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.module.contactsheet.model.entity.NetContactSheet
import net.pelsator.module.contactsheet.model.entity.VoContactSheetInfo
import net.pelsator.module.contactsheet.model.mapper.ContactSheetInfoMapper
import rx.functions.Func1

internal class ProjectContactSheetListReceivedByReadMapper(private val manager: ContactSheetManager) : Func1<List<NetContactSheet>, List<VoContactSheetInfo>> {
    override fun call(inList: List<NetContactSheet>): List<VoContactSheetInfo> {
        val list = ArrayList<VoContactSheetInfo>()
        if (inList.isNotEmpty()) {


            inList.mapTo(list) {
                // A fresh ContactSheetInfoMapper is built for each item, and !! turns a null
                // result into an exception.
                ContactSheetInfoMapper().toVo(AppBaseCache.getInstance(), manager.userProvider as IUserProvider, it)!!
            }
        }
        return list
    }
}
