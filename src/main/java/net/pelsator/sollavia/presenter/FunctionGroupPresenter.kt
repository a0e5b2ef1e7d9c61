/*
 * Shows the sorted functions of one group, picked by id from the visible sorted groups.
 */
package net.pelsator.sollavia.presenter

import net.pelsator.sollavia.contract.IHomeContract

class FunctionGroupPresenter : BaseModuleFunctionPresenter<IHomeContract.IFunctionGroupView>(), IHomeContract.IFunctionGroupPresenter {

    override fun getFunctionsByGroupId(groupId: String) {
        subscribe(homeManager.getModuleVisibleSortGroups(), { list ->
            list.forEach {
                // Every group whose id matches is rendered in turn. If none matches, the view is
                // not called at all.
                if (it.getGroupId()==groupId) {
                    view.renderFunctionList(it.getSortModuleFunctions())
                }
            }
        }, { throwable -> throwable.printStackTrace() })
    }
}
