/*
 * Maps a NetAnnces to SUCCESS or FAILD by comparing its unRead and tos lists.
 */
package net.pelsator.module.announcement.model.manager

import net.pelsator.module.announcement.model.entity.NetAnnces
import net.pelsator.module.baseService.entity.result.ResultEnum

import rx.functions.Func1

internal object AnncesRevokeStateMapper : Func1<NetAnnces, ResultEnum> {
    override fun call(annces: NetAnnces): ResultEnum {
        val unReads = annces.unRead
        val tos = annces.tos
        // 未读人员或接收人员为空
        if (unReads == null || unReads.isEmpty() || tos == null || tos.isEmpty()) {
            return ResultEnum.FAILD
        }

        // Both lists are non-empty here; for example, 3 unread of 3 recipients gives SUCCESS, and
        // 2 of 3 gives FAILD.
        return if (unReads.size == tos!!.size) ResultEnum.SUCCESS else ResultEnum.FAILD
    }
}
