/*
 * Shared base for presenters that record opened functions. Subclasses reuse its HomeManager, and
 * saveRecentModule saves under the same key string that AllModuleFunctionPresenter passes when
 * loading recent functions.
 */
package net.pelsator.sollavia.presenter

import net.pelsator.sollavia.contract.IHomeContract
import net.pelsator.sollavia.model.manager.HomeManager
import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.router.entity.IModuleFunction

open class BaseModuleFunctionPresenter<V : IBaseView> : BasePresenter<V>(), IHomeContract.IBaseModuleFunctionPresenter<V> {

    protected val homeManager: HomeManager = HomeManager()

    override fun saveRecentModule(iModuleFunction: IModuleFunction) {
        homeManager.saveRecentOrCommonlyModule(iModuleFunction, "RECENT_MODULE_FUNCTION")
    }
}
