/*
 * Maps a recall-state response to a ContactSheetResultEnum, for use in an RxJava map.
 */
package net.pelsator.module.contactsheet.model.manager

import net.pelsator.module.contactsheet.model.entity.NetReCallState
import net.pelsator.module.contactsheet.model.entity.sheetenum.ContactSheetResultEnum
import rx.functions.Func1

internal object RecallStateResultMapper : Func1<NetReCallState?, ContactSheetResultEnum> {
    override fun call(netReCallState: NetReCallState?): ContactSheetResultEnum {
        // A null state, such as the one RecallStateErrorFallback emits after an error, counts as
        // RESULT_FALL; otherwise code true gives RESULT_SUCCESS.
        netReCallState ?: return ContactSheetResultEnum.RESULT_FALL
        return if (netReCallState.code)
            ContactSheetResultEnum.RESULT_SUCCESS
        else
            ContactSheetResultEnum.RESULT_FALL
    }
}
