/*
 * Registers the payment feature of the cost module with the function router under its own @Route
 * path. Lookups go to FunctionFactory, which builds fresh anonymous objects on each call.
 * Authorization filtering loads the functions listed under the "cost" key, requests authorization
 * for each one in turn, and returns only those answered true. Built module functions read their
 * label from the app context. When navigated, they open PaysActivity with the category captured at
 * build time.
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
import net.pelsator.module.cost.pay.ui.activity.PaysActivity
import rx.Observable

@Route(path = "/cost/pay/function")
class PayCostFunctionProvider : BaseFunctionProvider() {
    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction {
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
        // Held in a local so that the list used for the requests is the same list indexed in the
        // map step.
        val moduleAuthFunctions = getModuleAllFunction()
        // Requests run one at a time in list order. toList waits for all of them, so an error in
        // any request ends the stream with no partial result.
        return Observable.from(moduleAuthFunctions)
                .concatMap { function ->
                    AuthControlCenter.requestModuleAuthSync(function.getKey(), "/api/v1/", "cost-service/", function.getCategory(), authEnum)
                }
                .toList()
                .map { vos ->
                    val functions = ArrayList<IAuthFunction>()

                    // Result i matches function i only if every request emits exactly one item.
                    // Example: with two functions answered "false" and "true", only the second
                    // becomes a VoModuleAuth, which carries its key, name, category and icon.
                    for (i in moduleAuthFunctions.indices) {
                        val value = vos[i]
                        // A null value fails the !! check and surfaces as an error of the returned
                        // Observable.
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

    companion object {
        /**
         * Resource id for the label; obtainFunction passes both the id itself and the text
         * resolved from it.
         */
        val DEFAULT_NAME = R.string.cost_pay_function_name
    }

    object FunctionFactory {
        fun obtainFunction(category: String, key: String): IModuleFunction {
            // The arguments alternate a KEY_COST_PAY_* string and the value that follows it. The
            // caller's key and category and the resolved label come last.
            return object : VoModuleFunction(
                    "KEY_COST_PAY_KEY",
                    "cost",
                    "KEY_COST_PAY_NAME",
                    DEFAULT_NAME,
                    "KEY_COST_PAY_ORDER",
                    36,
                    "KEY_COST_PAY_VISIBLE",
                    true,
                    "KEY_COST_PAY_CATEGORY",
                    "pay",
                    key, category, AppBaseContext.getInstance().appContext.getString(DEFAULT_NAME)) {
                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_payment
                }

                override fun navigation(context: Context) {
                    // category here is the obtainFunction argument captured by the anonymous
                    // object.
                    context.startActivity(PaysActivity.getCallingIntent(context, category))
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
}
