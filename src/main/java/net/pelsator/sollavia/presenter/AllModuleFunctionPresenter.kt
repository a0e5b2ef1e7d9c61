/*
 * Builds the grouped function list for the all-functions view. It loads the module groups first,
 * then the recent functions stored under the recent key, and renders both with the recent group in
 * front when any exist.
 */
package net.pelsator.sollavia.presenter

import net.pelsator.sollavia.R
import net.pelsator.sollavia.contract.IHomeContract
import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.router.entity.IModuleGroupFunction
import net.pelsator.module.baseService.entity.function.VoModuleGroupFunction

class AllModuleFunctionPresenter : BaseModuleFunctionPresenter<IHomeContract.IAllModuleFunctionView>(),
        IHomeContract.IAllModuleFunctionPresenter {

    override fun getModuleGroupFunctions() {
        // The recent lookup runs only after the groups arrive. If it fails, the plain groups are
        // still rendered. If loading the groups fails, nothing is rendered and the error is only
        // printed.
        subscribe(homeManager.getModuleGroups(), { list ->
            subscribe(homeManager.getRecentOrCommonlyModuleFunctions("RECENT_MODULE_FUNCTION"), { recentList ->
                val listResult = ArrayList<IModuleGroupFunction>()
                // Recently used functions are shown as an extra group in front of the others
                if (recentList.isNotEmpty()) {
                    listResult.add(VoModuleGroupFunction("", AppBaseContext.getInstance().appContext.getString(R.string.main_card_recently_used), recentList, recentList, -1, -1, null, ""))
                }
                listResult.addAll(list)
                view.renderModuleGroupFunctions(listResult)
            }, { view.renderModuleGroupFunctions(list) })
        }, { throwable -> throwable.printStackTrace() })
    }
}
