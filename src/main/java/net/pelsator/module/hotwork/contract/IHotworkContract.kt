/*
 * Groups the view and presenter interfaces for each hotwork screen in one holder class: list,
 * detail, content, record, create and pushpin list. Each presenter is typed on its view through
 * IBasePresenter. Each presenter action is paired with a view callback that receives its result,
 * for example getRecords with renderRecords and getHotworkDetail with renderHotwork.
 */
package net.pelsator.module.hotwork.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.baseService.entity.hotwork.NetHotwork
import net.pelsator.module.baseService.entity.hotwork.NetRecord
import net.pelsator.module.baseService.entity.hotwork.VoExamine
import net.pelsator.module.baseService.entity.hotwork.VoHotworkCreate
import net.pelsator.module.baseService.entity.hotwork.VoHotworkScreen

class IHotworkContract {

    interface IHotworksView : IBaseView {
        fun renderHotworksList(hotworks: List<NetHotwork>)
        fun showRefresh()
        fun hideRefresh()
    }

    /**
     * The filter arrives through its own setter, while each search call passes only a keyword.
     */
    interface IHotworksPresenter : IBasePresenter<IHotworksView> {
        fun setVoHotworkScreen(voHotworkScreen: VoHotworkScreen)
        fun getHotworksByFilter(keyword: String)
    }

    interface IHotworkDetailView : IBaseView {
        fun renderHotwork(hotwork: NetHotwork)
        fun deleteSuccess()
    }

    interface IHotworkDetailPresenter : IBasePresenter<IHotworkDetailView> {
        fun completeHotwork(hotworkId: String)
        fun getHotworkDetail(hotworkId: String)
        fun concludeHotwork(hotworkId: String)
        fun deleteHotwork(hotworkId: String)
    }

    /**
     * It declares no methods of its own, so the content updates can reach the view only through
     * what IBaseView offers.
     */
    interface IHotworkContentView : IBaseView

    interface IHotworkContentPresenter : IBasePresenter<IHotworkContentView> {
        fun updateHotwork(hotworkId: String, examines: List<VoExamine>)
        fun updateInspectHotwork(hotworkId: String, examines: List<VoExamine>)
        /**
         * Takes acks and examines as two separate lists for the same hotwork id.
         */
        fun updateAllHotwork(hotworkId: String, acks: List<VoExamine>, examines: List<VoExamine>)
    }

    interface IHotworkRecordView : IBaseView {
        fun renderRecords(records: List<NetRecord>)
    }

    interface IHotworkRecordPresenter : IBasePresenter<IHotworkRecordView> {
        fun getRecords(hotworkId: String)
    }

    interface IHotworkCreateView : IBaseView {
        /**
         * The result is typed Any, matching the untyped response body that createHotwork in
         * HotworkApi returns.
         */
        fun renderCreateResult(any: Any)
    }

    interface IHotworkCreatePresenter : IBasePresenter<IHotworkCreateView> {
        fun createHotwork(voCreate: VoHotworkCreate)
    }

    interface IHotworksPushpinView : IBaseView {
        fun renderHotworksList(hotworks: List<NetHotwork>)
    }

    interface IHotworksPushpinPresenter : IBasePresenter<IHotworksPushpinView> {
        /**
         * setHotwork accepts a null id, unlike every other id parameter in this contract, while
         * getHotworks takes a list of ids.
         */
        fun setHotwork(hotworkId: String?)
        fun getHotworks(hotworkIds: List<String>)
    }

}
