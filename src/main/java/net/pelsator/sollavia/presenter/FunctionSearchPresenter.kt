/*
 * Searches all module functions by name for the search view, and saves picked functions as recent
 * under the same key string as BaseModuleFunctionPresenter.
 */
package net.pelsator.sollavia.presenter

import android.text.TextUtils
import net.pelsator.sollavia.contract.IHomeContract
import net.pelsator.sollavia.model.manager.HomeManager
import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.router.entity.IModuleFunction

class FunctionSearchPresenter : BasePresenter<IHomeContract.IFunctionSearchView>(),IHomeContract.IFunctionSearchPresenter{

    private val homeManager = HomeManager()
    override fun searchFunction(query: String) {
        view.showProgress()
        subscribe(homeManager.getAllModuleFunctions(), {list ->
            val listResult = ArrayList<IModuleFunction>()
            // Case-insensitive match of the query against the function name
            list.forEach {
                // Null or empty names are skipped. An empty query matches every named function,
                // because any string contains the empty string. For example, the query "pay"
                // becomes "PAY", which matches a function named "Payments" because "PAYMENTS"
                // contains it.
                if (!TextUtils.isEmpty(it.getName())&&it.getName()!!.toUpperCase().contains(query.toUpperCase())) {
                    listResult.add(it)
                }
            }
            view.renderData(listResult);
            view.hideProgress()
        },{throwable ->
            throwable.printStackTrace()
            view.hideProgress()
        })
    }

    override fun saveRecentModule(iModuleFunction: IModuleFunction) {
        homeManager.saveRecentOrCommonlyModule(iModuleFunction, "RECENT_MODULE_FUNCTION")
    }


}
