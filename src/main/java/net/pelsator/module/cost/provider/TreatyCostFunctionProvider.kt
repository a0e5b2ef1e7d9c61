/*
 * Registers a provider under an ARouter path that supplies the cost module's treaty entry and
 * decides which of the module's functions the current user may see. Its getters hand module,
 * notification and to-do requests to the nested FunctionFactory, which builds anonymous subclasses
 * of the base value objects. getModuleAuthFunction fetches the module's functions, checks each one
 * in sequence against the cost service, and returns the approved ones as VoModuleAuth items.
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
import net.pelsator.module.baseService.entity.function.VoModuleFunction
import net.pelsator.module.baseService.entity.function.VoNotificationFunction
import net.pelsator.module.baseService.entity.function.VoTodoFunction
import net.pelsator.module.baseService.auth.model.VoModuleAuth
import net.pelsator.module.cost.R
import net.pelsator.module.cost.treaty.ui.activity.TreatysActivity
import rx.Observable

@Route(path = "/cost/treaty/function")
class TreatyCostFunctionProvider : BaseFunctionProvider() {

    companion object {
        /**
         * This is a string resource id. It is given unresolved to VoModuleFunction and is also
         * turned into text through the application context for the display name.
         */
        private val DEFAULT_NAME = R.string.cost_contact_function_name
    }

    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction {
        // A fresh function object is built per call from category and key.
        return FunctionFactory.obtainFunction(category, key)
    }

    override fun getNotificationFunction(name: String, category: String): INotificationFunction {
        return FunctionFactory.obtainNotificationFunction(name, category)
    }

    override fun getTodoFunction(name: String, category: String): ITodoFunction {
        return FunctionFactory.obtainTodoFunction(name, category)
    }

    override fun getModuleAllFunction(): List<IModuleFunction> {
        // The functions are looked up in the shared project provider by the module key "cost".
        // That same list drives the auth filtering below.
        return iProjectFunctionProvider.getModuleAuthFunctions(getModuleKey())
    }

    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val functions = getModuleAllFunction()

        // concatMap runs the requests one after another and preserves their order, so the
        // collected list lines up index by index with functions. This holds only if each request
        // emits a single result. An empty function list passes through as an empty result list.
        return Observable.from(functions)
                .concatMap { function -> AuthControlCenter.requestModuleAuthSync(function.getKey(), "/api/v1/", "cost-service/", function.getCategory(), authEnum) }
                .toList()
                .map({ listVos ->
                    // keep only the functions whose auth result is "true"
                    val vos = ArrayList<IAuthFunction>()
                    for (i in functions.indices) {
                        // toBoolean is case-insensitive, and anything other than true counts as
                        // false. A null value raises an exception in map and errors the returned
                        // Observable.
                        if (listVos[i].value!!.toBoolean()) {
                            val function = functions[i]
                            vos.add(VoModuleAuth(function.getKey(), function.getName(), function.getCategory(), function.getFunctionIcon()))
                        }
                    }

                    vos
                })
    }

    override fun getModuleKey(): String {
        return "cost"
    }

    object FunctionFactory {

        fun obtainFunction(category: String, key: String): IModuleFunction {
            // The name text is looked up from DEFAULT_NAME each time obtainFunction runs.
            return object : VoModuleFunction("KEY_COST_AGREEMENT_KEY",
                    "cost",
                    "KEY_COST_AGREEMENT_NAME",
                    DEFAULT_NAME,
                    "KEY_COST_AGREEMENT_ORDER",
                    37,
                    "KEY_COST_AGREEMENT_VISIBLE",
                    true,
                    "KEY_COST_AGREEMENT_CATEGORY",
                    "treaty",
                    key,
                    category,
                    AppBaseContext.getInstance().appContext.getString(DEFAULT_NAME)) {

                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_treaty
                }

                override fun navigation(context: Context) {
                    // Starts the treaty list screen for the category captured at creation.
                    context.startActivity(TreatysActivity.getCallingIntent(context, category))
                }
            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {

            // Name and category come from the caller, and the remaining arguments are fixed empty
            // values. The icon getter returns 0 rather than a drawable resource.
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
