/*
 * Supplies the estimate feature of the cost module to a router-driven function registry. The
 * @Route path lets ARouter find the provider. Its lookup methods hand off to the nested
 * FunctionFactory, which builds a new anonymous function object on each call.
 * getModuleAuthFunction loads the functions listed under "cost", asks AuthControlCenter about each
 * one in order, and keeps those whose answer parses as true. A built module function reads its
 * display name from the application context, so that context must be ready before a function is
 * requested.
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
import net.pelsator.module.cost.estimate.ui.activity.EstimateActivity
import rx.Observable

@Route(path = "/cost/estimate/function")
class EstimateCostFunctionProvider : BaseFunctionProvider() {
    companion object {
        /**
         * String resource id that obtainFunction uses twice: as the name resource argument, and
         * through getString as the resolved label text.
         */
        val DEFAULT_NAME = R.string.cost_estimate_function_name
    }

    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction {
        // Each call builds a new object, and the given category is captured for later navigation.
        return FunctionFactory.obtainFunction(category, key)
    }

    override fun getNotificationFunction(name: String, category: String): INotificationFunction {
        return FunctionFactory.obtainNotificationFunction(name, category)
    }

    override fun getTodoFunction(name: String, category: String): ITodoFunction {
        return FunctionFactory.obtainTodoFunction(name, category)
    }

    override fun getModuleAllFunction(): List<IModuleFunction> {
        return iProjectFunctionProvider.getModuleAuthFunctions("cost")
    }

    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val moduleAuthFunctions = getModuleAllFunction()
        // concatMap subscribes to the auth requests one after another, so results arrive in the
        // same order as moduleAuthFunctions. The index loop below depends on that order, and
        // toList then emits all results as one list.
        return Observable.from(moduleAuthFunctions)
                .concatMap { function -> AuthControlCenter.requestModuleAuthSync(function.getKey(), "/api/v1/", "cost-service/", function.getCategory(), authEnum) }
                .toList()
                .map { vos->
                    val functions = ArrayList<IAuthFunction>()
                    // Result i belongs to function i, so each request must emit exactly one value.
                    // Example: answers "true", "false" and "TRUE" for three functions keep the
                    // first and third, because parseBoolean ignores case and treats anything else
                    // as false.
                    for (i in moduleAuthFunctions.indices) {
                        val value = vos[i]
                        // A null value fails the !! check, and the exception becomes an error of
                        // the returned Observable.
                        if (java.lang.Boolean.parseBoolean(value.value!!)) {
                            functions.add(VoModuleAuth(moduleAuthFunctions[i].getKey(), moduleAuthFunctions[i].getName(), moduleAuthFunctions[i].getCategory(), moduleAuthFunctions[i].getFunctionIcon()))
                        }
                    }
                    functions
                }
    }

    override fun getModuleKey(): String {
        return "cost"
    }

    object FunctionFactory {
        fun obtainFunction(category: String, key: String): IModuleFunction {
            return object : VoModuleFunction(
                    "KEY_COST_ESTIMATE_KEY",
                    "cost",
                    "KEY_COST_ESTIMATE_NAME",
                    DEFAULT_NAME,
                    "KEY_COST_ESTIMATE_ORDER",
                    31,
                    "KEY_COST_ESTIMATE_VISIBLE",
                    true,
                    "KEY_COST_ESTIMATE_CATEGORY",
                    "estimate",
                    key, category,
                    AppBaseContext.getInstance().appContext.getString(DEFAULT_NAME)) {
                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_budgetaryestimate
                }

                override fun navigation(context: Context) {
                    // Opens the estimate screen with the category captured when the function was
                    // built.
                    context.startActivity(EstimateActivity.getCallingIntent(context, category))
                }
            }
        }

        /**
         * Carries an empty list and empty strings, and reports icon 0, which is not a valid
         * Android resource id.
         */
        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            return object : VoNotificationFunction(
                    name, category, ArrayList(), "", "", "") {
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
}
