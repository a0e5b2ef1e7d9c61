/*
 * Registers the contract cost function with the router and answers the same provider queries as
 * the completed cost provider. getModuleAuthFunction fetches the cost module's function list,
 * checks each entry's permission one after another, and emits only those the server grants.
 * FunctionFactory builds the objects behind getModuleFunction, getNotificationFunction and
 * getTodoFunction, and DEFAULT_NAME supplies the label for the contract entry.
 */
package net.pelsator.module.cost.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.router.entity.IAuthFunction
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.router.entity.INotificationFunction
import net.pelsator.lib.router.entity.ITodoFunction
import net.pelsator.lib.router.provider.BaseFunctionProvider
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.model.VoModuleAuth
import net.pelsator.module.baseService.entity.function.VoModuleFunction
import net.pelsator.module.baseService.entity.function.VoNotificationFunction
import net.pelsator.module.baseService.entity.function.VoTodoFunction
import net.pelsator.module.cost.R
import net.pelsator.module.cost.contract.ui.activity.ContractsActivity
import rx.Observable

@Route(path = "/cost/contract/function")
class ContractCostFunctionProvider : BaseFunctionProvider() {
    /**
     * Ignores name and builds a fresh contract function from the given category and key.
     */
    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction =
            FunctionFactory.obtainFunction(category, key)

    /**
     * Emits once, with the permitted functions wrapped as VoModuleAuth and kept in list order; any
     * failed request ends the stream with an error instead.
     */
    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val moduleFunctions = getModuleAllFunction()
        // Requests run sequentially through concatMap, which keeps results aligned with
        // moduleFunctions so toList yields a list indexable by the same positions.
        return Observable.from(moduleFunctions)
                .concatMap { moduleFunction ->
                    AuthControlCenter.requestModuleAuthSync(moduleFunction.getKey(), "/api/v1/", "cost-service/", category = moduleFunction.getCategory(), authEnum = authEnum)
                }
                .toList()
                .map { authes ->
                    val voModuleAuthes: MutableList<IAuthFunction> = mutableListOf()
                    // If an auth request emitted zero or several items, the positions would no
                    // longer match; an empty function list skips the loop entirely.
                    for (index in 0..moduleFunctions.size - 1) {
                        val voAuth = authes[index]
                        // Only a value equal to "true", ignoring case, grants access; a null value
                        // makes the !! throw, failing the whole emission.
                        if (voAuth.value!!.toBoolean()) {
                            val moduleAuth = moduleFunctions[index]
                            voModuleAuthes.add(VoModuleAuth(moduleAuth.getKey(), moduleAuth.getName(), moduleAuth.getCategory(), moduleAuth.getFunctionIcon()))
                        }
                    }
                    voModuleAuthes
                }
    }

    /**
     * Asks the inherited project provider for the "cost" list, the same key the completed provider
     * uses.
     */
    override fun getModuleAllFunction(): List<IModuleFunction> {
        return iProjectFunctionProvider.getModuleAuthFunctions("cost")
    }

    override fun getNotificationFunction(name: String, category: String): INotificationFunction = FunctionFactory.obtainNotificationFunction(name, category)

    override fun getTodoFunction(name: String, category: String): ITodoFunction = FunctionFactory.obtainTodoFunction(name, category)

    override fun getModuleKey() = "cost"

    object FunctionFactory {
        fun obtainFunction(category: String, key: String): IModuleFunction {
            // The display label comes from the DEFAULT_NAME resource via the application context
            // each time this is called.
            return object : VoModuleFunction("KEY_COST_CONTRACT_KEY", "cost", "KEY_COST_CONTRACT_NAME", DEFAULT_NAME, "KEY_COST_CONTRACT_ORDER", 37, "KEY_COST_CONTRACT_VISIBLE", true, "KEY_COST_CONTRACT_CATEGORY", "contract", key, category, AppBaseContext.getInstance().appContext.getString(DEFAULT_NAME)) {
                override fun getFunctionIcon(): Int = R.drawable.ic_function_contract
                override fun navigation(context: Context) {
                    // Opening passes this function's category to ContractsActivity.
                    context.startActivity(ContractsActivity.getCallingIntent(context, this.getCategory()))
                }
            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            // Placeholder notification with no icon: getNotificationIcon returns 0.
            return object : VoNotificationFunction(name, category, ArrayList(), "", "", "") {
                override fun getNotificationIcon(): Int {
                    return 0
                }
            }
        }

        fun obtainTodoFunction(name: String, category: String): ITodoFunction {
            return object : VoTodoFunction(name, category, ArrayList(), "", "") {
                override fun getTodoIcon(): Int {
                    return 0
                }
            }
        }

    }

    companion object {
        /**
         * A string resource id, used both as a constructor argument and for the resolved label.
         */
        val DEFAULT_NAME = R.string.cost_agreement_function_name
    }

}
