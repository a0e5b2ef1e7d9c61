/*
 * Declares the view and presenter pairs for the monitor chart screens, each presenter bound to its
 * own view type through IBasePresenter. Presenters expose request methods such as get and fuzzy
 * calls, and the matching view receives the results through show or render callbacks. Most
 * callbacks accept a null list, so a view must handle a missing result as well as an empty one.
 */
package net.pelsator.module.monitorchart.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.baseService.entity.monitorsheet.VoMonitorChar
import net.pelsator.module.monitorchart.model.entity.VoAlarmCount
import net.pelsator.module.monitorchart.model.entity.VoAlarmDay
import net.pelsator.module.monitorchart.model.entity.VoAlarmDepthName
import net.pelsator.module.monitorchart.model.entity.VoAlarmDetails
import net.pelsator.module.monitorchart.model.entity.VoAlarmManage
import net.pelsator.module.monitorchart.model.entity.VoAlarmPointName
import net.pelsator.module.monitorchart.model.entity.VoPointLocation

interface IMonitoringContract {

    //监控类型的显示
    interface IMonitoringManagePresenter : IBasePresenter<IMonitoringManageView>{
        /**
         * The result arrives through showTypeAlarmCountData, which may receive null.
         */
        fun getTypeAlarmCountData()
    }
    interface IMonitoringManageView : IBaseView{
        fun showTypeAlarmCountData(voAlarmCount: VoAlarmCount?)
    }

    interface IMonitoringAlarmPresenter : IBasePresenter<IMonitoringAlarmView>{
        /**
         * monitorChartType chooses which alarm management entries to load; they come back through
         * showAlarmManageData.
         */
        fun getAlarmManageData(monitorChartType : String)
    }

    interface IMonitoringAlarmView : IBaseView{
        fun showAlarmManageData(alarmList: List<VoAlarmManage>?)
    }

    interface IAlarmDetailPresenter : IBasePresenter<IAlarmDetailView> {
        /**
         * The point may be null; details are delivered through showAlarmDetailData.
         */
        fun getAlarmDetailData(type:String, point: VoPointLocation?)

        /**
         * Has the same signature as IAlarmDayPresenter.getAlarmDayData, and both deliver to a
         * showAlarmDayData callback.
         */
        fun getAlarmDayData(type:String,third: Float, isRadiation: Boolean, isDrawLine: Boolean)
    }

    interface IAlarmDetailView : IBaseView {
        fun showAlarmDetailData(alarmList: List<VoAlarmDetails>?)

        fun showAlarmDayData(alarmList: List<VoAlarmDay>?)
    }

    interface IAlarmDayPresenter : IBasePresenter<IAlarmDayView> {
        fun getAlarmDayData(type: String,third: Float, isRadiation: Boolean, isDrawLine: Boolean)
    }

    interface IAlarmDayView : IBaseView {
        fun showAlarmDayData(alarmList: List<VoAlarmDay>?)
    }

    //筛选
    interface IScreenPresenter : IBasePresenter<IScreenyView> {
        /**
         * Depth names go to showDepthNameData and point names to showPointNameData; unlike most
         * callbacks here, these take non-null lists.
         */
        fun getDepthNameData(type: String, ispress: Boolean)
        fun getPointNameData(type: String)
    }

    interface IScreenyView : IBaseView {
        fun showDepthNameData(alarmList: List<VoAlarmDepthName>)
        fun showPointNameData(alarmList: List<VoAlarmPointName>)
        fun showPointLocationData(point: VoPointLocation?)

    }
    //告警搜索
    interface IAlarmSearchPresenter : IBasePresenter<IAlarmSearchView> {
        /**
         * filter is the search text for the given type; matches are returned through renderAnnces.
         */
        fun fuzzyAlarmManages(type: String, filter: String)
    }

    interface IAlarmSearchView : IBaseView {
        /**
         * The search view has its own loading callbacks to go with renderAnnces.
         */
        fun showLoading()
        fun hideLoading()
        fun renderAnnces(alarms: List<VoAlarmManage>?)
    }

    //Pushpin 监控的界面
    interface IPushpinMonitorCharPresenter : IBasePresenter<IPushpingMonitorView> {
        /**
         * setMonitorId accepts a null id, while getMonitorCharSheets requires a non-null pushPinId
         * along with the model ids and category.
         */
        fun setMonitorId(pushPinId : String?)
        fun getMonitorCharSheets(modelIds: List<String>, category: String, pushPinId : String)
    }

    interface IPushpingMonitorView : IBaseView {
        fun renderMonitorChar(sheets: List<VoMonitorChar>)
    }
}
