/*
 * Declares the view and presenter interfaces for the home page and the screens around it. These
 * are the home feed, editing of commonly used functions, the full function list, card settings,
 * function search, a single function group and the work page. Each presenter is typed by the view
 * declared beside it. A presenter implementation fetches or stores data through its get, search or
 * save calls and hands results back through that view's render methods.
 */
package net.pelsator.sollavia.contract

import android.content.Context
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.router.entity.ICard
import net.pelsator.lib.router.entity.ICardGroup
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.router.entity.IModuleGroupFunction
import net.pelsator.module.announcement.model.entity.VoAnnces
import net.pelsator.module.baseService.entity.weather.NetWeather
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.data.entity.VoLastModel
import net.pelsator.module.moments.model.entity.VoMoment
import net.pelsator.module.todo.model.entity.VoTodo
import net.pelsator.module.user.project.model.entity.NetProject

/**
 * 首页界面契约类
 */
interface IHomeContract {
    /**
     * Extends the model list view, so the home screen also takes on whatever that contract
     * renders. The project, weather and last-model callbacks take nullable values, so
     * implementations must handle an absent result.
     */
    interface IHomeView : IModelContract.IModelListView {
        fun renderDynamicData(momentVoList : List<VoMoment>)
        fun renderProjectData(netProjectData: NetProject?)
        fun renderWeatherData(netWeather: NetWeather?)
        fun renderCommonlyUsedData(moduleFunctionList: List<IModuleFunction>)
        fun renderNoticeData(annCesVoList: List<VoAnnces>)
        fun renderAgencyData(todoVoList: List<VoTodo>)
        fun renderLastModel(voLastModel: VoLastModel?)
        /**
         * Receives only a flat list of cards, unlike the card settings view, which receives the
         * whole group with its added and other lists.
         */
        fun renderCardGroup(cardGroups: List<ICard>)
        fun changeNotice()
    }

    /**
     * Its get methods return nothing, so results reach the home view only through its render
     * callbacks; startHeartbeat is the one call here that needs a Context.
     */
    interface IHomePresenter: IModelContract.IBaseModelPresenter<IHomeView> {
        fun getCardGroup()
        fun getCardData()
        fun startChange()
        fun startHeartbeat(context: Context)
        fun getCommonlyUsedData()
        fun getLastModel()
    }

    interface IModuleFunctionEditView: IBaseView {
        fun renderSavedFunctions(moduleFunctionList: List<IModuleFunction>)
        fun renderModuleGroupFunctions(moduleGroupFunctionList: List<IModuleGroupFunction>)
    }

    interface IModuleFunctionEditPresenter:IBasePresenter<IModuleFunctionEditView> {
        fun getModuleGroupFunctions()
        fun getCommonlyModules()
        fun saveCommonlyModule(iModuleFunction: IModuleFunction)
        fun removeCommonlyModule(iModuleFunction: IModuleFunction)
        fun saveCommonlyModuleList(iModuleFunctionList: List<IModuleFunction>)
    }

    interface IModuleFunctionEditNewView : IBaseView {
        fun renderModuleGroupFunctions(groupList: List<IModuleGroupFunction>)
    }

    interface IModuleFunctionEditNewPresenter : IBasePresenter<IModuleFunctionEditNewView> {
        fun getModuleGroupFunctions()
    }

    interface IAllModuleFunctionView: IBaseView {
        fun renderModuleGroupFunctions(moduleGroupFunctionList: List<IModuleGroupFunction>)
    }

    interface IAllModuleFunctionPresenter:IBasePresenter<IAllModuleFunctionView> {
        fun getModuleGroupFunctions()
    }

    interface ICardSettingView : IBaseView {
        fun renderCardGroup(iCardGroup: ICardGroup)
    }

    interface ICardSettingPresenter : IBasePresenter<ICardSettingView> {
        fun getCardGroup()
        /**
         * Takes the added and other card lists separately rather than a group object, the same
         * shape HomeManager.saveCardGroup accepts.
         */
        fun saveCardGroup(addedCardList: List<ICard>, otherCardList: List<ICard>)
    }

    interface IFunctionSearchView: IBaseView {
        fun renderData(data:MutableList<IModuleFunction>)
    }
    interface IFunctionSearchPresenter: IBasePresenter<IFunctionSearchView> {

        fun searchFunction(keyword : String)
        fun saveRecentModule(function : IModuleFunction)
    }

    interface IFunctionGroupView: IBaseView {
        fun renderFunctionList(functionGroupList:List<IModuleFunction>)
    }
    interface IFunctionGroupPresenter:IBasePresenter<IFunctionGroupView> {
        fun getFunctionsByGroupId(groupId: String)
    }

    interface IWorkView : IBaseView {
        /**
         * The out projections let callers pass mutable lists of any subtype of the function or
         * group types, but the view cannot add elements through these parameters.
         */
        fun renderModuleGroupFunctions(moduleGroupFunctions: MutableList<out IModuleGroupFunction>)
        fun renderModuleFunctions(list: MutableList<out IModuleFunction>)
        fun renderModuleModuleGroups(it: MutableList<out IModuleGroupFunction>)
    }

    interface IWorkPresenter : IBaseModuleFunctionPresenter<IWorkView> {
        fun getAllModuleFunctions()
        fun getModuleGroupFunctions()
        fun getNotificationNum()
        fun getModuleGroup()
    }

    /**
     * Declared last but already used by IWorkPresenter above; any presenter extending it must also
     * offer a way to record a function as recently used.
     */
    interface IBaseModuleFunctionPresenter<V : IBaseView>: IBasePresenter<V> {
        fun saveRecentModule(iModuleFunction: IModuleFunction)
    }
}
