/*
 * Backs the module function editing screen: it loads all sorted groups and keeps the commonly used
 * list in homeManager under COMMONLY_MODULE_FUNCTION. Single saves and removals write and then
 * reload, so the view shows the stored list.
 */
package net.pelsator.sollavia.presenter

import net.pelsator.sollavia.contract.IHomeContract
import net.pelsator.lib.router.entity.IModuleFunction

class ModuleFunctionEditPresenter : BaseModuleFunctionPresenter<IHomeContract.IModuleFunctionEditView>(), IHomeContract.IModuleFunctionEditPresenter {

    override fun getModuleGroupFunctions() {
        subscribe(homeManager.getModuleSortAllGroups(),{
            view.renderModuleGroupFunctions(it)
        },{
            it.printStackTrace()
        })
    }

    override fun getCommonlyModules() {
        view.showProgress()
        subscribe(homeManager.getRecentOrCommonlyModuleFunctions("COMMONLY_MODULE_FUNCTION"),{
            view.renderSavedFunctions(it)
            view.hideProgress()
        },{it.printStackTrace();view.hideProgress()})
    }

    override fun saveCommonlyModule(iModuleFunction: IModuleFunction) {
        homeManager.saveRecentOrCommonlyModule(iModuleFunction,"COMMONLY_MODULE_FUNCTION")
        getCommonlyModules()
    }

    override fun removeCommonlyModule(iModuleFunction: IModuleFunction) {
        homeManager.removeRecentOrCommonlyModule(iModuleFunction,"COMMONLY_MODULE_FUNCTION")
        getCommonlyModules()
    }

    /**
     * Unlike the single-item methods, this does not reload afterward, so the view keeps its
     * current list.
     */
    override fun saveCommonlyModuleList(iModuleFunctionList: List<IModuleFunction>) {
        homeManager.saveRecentOrCommonlyModule(iModuleFunctionList,"COMMONLY_MODULE_FUNCTION")
    }
}
