/*
 * Loads all sorted module groups through the inherited homeManager and renders them, only printing
 * any error.
 */
package net.pelsator.sollavia.presenter

import net.pelsator.sollavia.contract.IHomeContract

class ModuleFunctionEditNewPresenter : BaseModuleFunctionPresenter<IHomeContract.IModuleFunctionEditNewView>(), IHomeContract.IModuleFunctionEditNewPresenter {

    override fun getModuleGroupFunctions() {
        subscribe(homeManager.getModuleSortAllGroups(),{
            view.renderModuleGroupFunctions(it)
        },{
            it.printStackTrace()
        })
    }
}
