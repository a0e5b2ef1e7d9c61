/*
 * Exposes the "completed" cost function to the router and filters the module's functions by
 * server-side permission. getModuleAuthFunction reads the function list from getModuleAllFunction,
 * asks AuthControlCenter about each entry in turn, and keeps only the granted ones as VoModuleAuth
 * values. The nested FunctionFactory builds the concrete function objects that the other overrides
 * return. DEFAULT_NAME feeds both the resource id and the resolved label of the module function.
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
import net.pelsator.module.cost.completed.ui.activity.CompletedsActivity
import rx.Observable

@Route(path = "/cost/completed/function")
class CompletedCostFunctionProvider : BaseFunctionProvider() {

    /**
     * The result is a single emission holding the granted subset, in the same order as
     * getModuleAllFunction; the authEnum argument is passed unchanged to every auth request.
     */
    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val moduleFunctions = getModuleAllFunction()
        // concatMap subscribes to one auth request at a time, so results arrive in the order of
        // moduleFunctions; toList then collects them into one list for the index matching below.
        return Observable.from(moduleFunctions)
                .concatMap { moduleFunction ->
                    AuthControlCenter.requestModuleAuthSync(moduleFunction.getKey(), "/api/v1/", "cost-service/", category = moduleFunction.getCategory(), authEnum = authEnum)
                }
                .toList()
                .map { authes ->
                    val voModuleAuthes: MutableList<IAuthFunction> = mutableListOf()
                    // Index pairing assumes each auth request emitted exactly one item; with an
                    // empty function list the range 0..-1 is empty and an empty list is emitted.
                    for (index in 0..moduleFunctions.size - 1) {
                        val voAuth = authes[index]
                        // A null value throws inside map and reaches the subscriber as an error;
                        // toBoolean is true only for "true" in any letter case, so "1" or "yes"
                        // count as denied.
                        if (voAuth.value!!.toBoolean()) {
                            val moduleAuth = moduleFunctions[index]
                            voModuleAuthes.add(VoModuleAuth(moduleAuth.getKey(), moduleAuth.getName(), moduleAuth.getCategory(), moduleAuth.getFunctionIcon()))
                        }
                    }
                    voModuleAuthes
                }
    }

    /**
     * The name parameter is not used; only category and key reach the factory.
     */
    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction =
            FunctionFactory.obtainFunction(category, key)

    override fun getModuleAllFunction(): List<IModuleFunction> {
        return iProjectFunctionProvider.getModuleAuthFunctions("cost")
    }

    override fun getNotificationFunction(name: String, category: String): INotificationFunction =
            FunctionFactory.obtainNotificationFunction(name, category)

    override fun getTodoFunction(name: String, category: String): ITodoFunction =
            FunctionFactory.obtainTodoFunction(name, category)

    override fun getModuleKey() = "cost"

    object FunctionFactory {
        fun obtainFunction(category: String, key: String): IModuleFunction {
            // Each call creates a new anonymous function object whose label is resolved from
            // DEFAULT_NAME through the application context at construction time.
            return object : VoModuleFunction("KEY_COST_COMPLETED_KEY", "cost", "KEY_COST_COMPLETED_NAME", DEFAULT_NAME, "KEY_COST_COMPLETED_ORDER", 38, "KEY_COST_COMPLETED_VISIBLE", true, "KEY_COST_COMPLETED_CATEGORY", "completed", key, category, AppBaseContext.getInstance().appContext.getString(DEFAULT_NAME)) {
                override fun getFunctionIcon(): Int = R.drawable.ic_function_completion_settlement

                override fun navigation(context: Context) {
                    // The activity receives this object's category, which is the category argument
                    // given to obtainFunction.
                    context.startActivity(CompletedsActivity.getCallingIntent(context, this.getCategory()))
                }
            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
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
         * An integer string resource id, not text; callers resolve it with getString.
         */
        val DEFAULT_NAME = R.string.cost_completed_function_name
    }

}
