/*
 * Exposes the moments module's functions to the router: a module entry, a notification entry and a
 * to-do entry, each built by FunctionFactory from the given name and category.
 * getModuleAuthFunction takes every function the project provider lists under the module key
 * "moment", asks AuthControlCenter about each one in turn, and keeps only those whose answer is
 * true. The module entry opens MomentActivity, and the notification entry points to the same
 * "/moments/list" route that the activity registers.
 */
package net.pelsator.module.moments.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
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
import net.pelsator.module.moments.R
import net.pelsator.module.moments.ui.activity.MomentActivity
import rx.Observable

/**
 * @function 项目功能
 */

@Route(path = "/moments/function")
class MomentFunctionProvider : BaseFunctionProvider() {


    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction {
        return FunctionFactory.obtainModuleFunction(name, category, key)
    }

    override fun getNotificationFunction(name: String, category: String): INotificationFunction {
        return FunctionFactory.obtainNotificationFunction(name, category)
    }

    override fun getTodoFunction(name: String, category: String): ITodoFunction {
        return FunctionFactory.obtainTodoFunction(name, category)
    }

    override fun getModuleAllFunction(): List<IModuleFunction> {
        // Asks the base class's project provider for this module's functions, using the key from
        // getModuleKey.
        return iProjectFunctionProvider.getModuleAuthFunctions(getModuleKey())
    }

    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        return getModuleAllFunction().let { authFunctions ->
            return authFunctions.let {
                // concatMap handles the functions one at a time and keeps their order, so after
                // toList the i-th auth result belongs to the i-th function; the index loop below
                // depends on that.
                Observable.from(it).concatMap{ moduleFunction ->
                    val requestModuleAuth = AuthControlCenter.requestModuleAuthSync(moduleFunction.getKey(), "/api/v1/", "moment-service/", moduleFunction.getCategory(), authEnum)
                    return@concatMap requestModuleAuth
                }.toList().map { voAuths ->
                    val list = ArrayList<IAuthFunction>()
                    for (i in authFunctions.indices) {
                        // Each result's value must be non-null. toBoolean is true only for "true"
                        // in any letter case, so "false", "1" or "" leave the function out. For
                        // example, with three functions and values "true", "false", "TRUE", the
                        // first and third are kept.
                        if (voAuths[i].value!!.toBoolean()) {
                            list.add(VoModuleAuth(authFunctions[i].getKey(), authFunctions[i].getName(), authFunctions[i].getCategory(), authFunctions[i].getFunctionIcon()))
                        }
                    }
                    return@map list
                }
            }

        }
    }

    override fun getModuleKey(): String {
        return "moment"
    }

    object FunctionFactory {
        fun obtainModuleFunction(name: String, category: String, key: String): IModuleFunction {

            // The fixed keys and defaults (name resource, order 0, visible, category "default")
            // come first, and the caller's key, category and name come last.
            return object : VoModuleFunction(
                    "KEY_MOMENT_KEY", "moment", "KEY_MOMENT_NAME", DEFAULT_NAME,
                    "KEY_MOMENT_ORDER", 0,
                    "KEY_MOMENT_VISIBLE", true,
                    "KEY_MOMENT_CATEGORY", "default",
                    key,
                    category,
                    name) {

                override fun getFunctionIcon(): Int = R.drawable.ic_function_dynamic

                override fun navigation(context: Context) {
                    // The category and name travel as extras to MomentActivity, which reads them
                    // back in initIntent.
                    context.startActivity(MomentActivity.getCallingIntent(context,category,name))
                }
            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            // Registers no ids, passes "KEY_ID" as the id key, and targets the "/moments/list"
            // route.
            return object : VoNotificationFunction(
                    name, category, ArrayList<String>(), "KEY_ID",
                    "/moments/list") {
                /**
                 * Returns 0 rather than a drawable id. The to-do entry below does the same.
                 */
                override fun getNotificationIcon(): Int = 0
            }
        }

        fun obtainTodoFunction(name: String, category: String): ITodoFunction {
            return object : VoTodoFunction(name, category, ArrayList<String>(), "", "") {
                override fun getTodoIcon(): Int = 0
            }
        }
    }

    companion object {

        /**
         * A string resource id used as the module entry's default name.
         */
        val DEFAULT_NAME = R.string.moment_text_function
    }
}
