/*
 * Registers the "statshow" project statistics module as a router function provider.
 * FunctionFactory builds its module, notification and to-do entries, and the module entry opens
 * ProjectStatisticActivity. getModuleAuthFunction takes the statshow functions the project grants
 * and requests an authorization check for each one in turn. It then keeps only those whose reply
 * parses as true, wrapped as VoModuleAuth entries for display.
 */
package net.pelsator.module.user.provider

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
import net.pelsator.module.user.R
import net.pelsator.module.user.project.ui.activity.ProjectStatisticActivity

@Route(path = "/user/project/statistic")
class StatshowFunctionProvider : BaseFunctionProvider() {

    companion object {
        /**
         * String resource id passed to every module entry as its default name.
         */
        val DEFAULT_NAME = R.string.user_function_project_title
    }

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
        // Uses the project function provider inherited from BaseFunctionProvider, keyed by the
        // same "statshow" that getModuleKey returns.
        return iProjectFunctionProvider.getModuleAuthFunctions("statshow")
    }

    override fun getModuleAuthFunction(authEnum: String): rx.Observable<List<IAuthFunction>> {
        val functions = getModuleAllFunction()
        // concatMap runs the requests one after another, so authList keeps the order of functions
        // and index i in the map below refers to the same function.
        val observable: rx.Observable<List<IAuthFunction>> = rx.Observable.from(functions)
                .concatMap { function: IModuleFunction -> AuthControlCenter.requestModuleAuthSync(function.getKey(), "/api/v1/", "base-service/", function.getCategory(), authEnum) }
                .toList()
                .map { authList ->
                    val authFunctionList = ArrayList<IAuthFunction>()
                    // Example: functions [a, b] with replies "true" and "false" keep only a.
                    // toBoolean is true only for "true" in any letter case.
                    for (i in 0..functions.size - 1) {
                        if (authList[i].value!!.toBoolean()) {
                            authFunctionList.add(VoModuleAuth(functions[i].getKey(), functions[i].getName(), functions[i].getCategory(), functions[i].getFunctionIcon()))
                        }
                    }
                    authFunctionList
                }

        return observable
    }

    /**
     * Other providers look this module up by this key, so it must stay equal to the key queried in
     * getModuleAllFunction.
     */
    override fun getModuleKey(): String {
        return "statshow"
    }

    object FunctionFactory {

        fun obtainModuleFunction(name: String, category: String, key: String): IModuleFunction {
            // Passes fixed key/value pairs: the module key "statshow", the default name resource,
            // order 0, visibility true and category "default". It then adds the caller's key,
            // category and name.
            return object : VoModuleFunction("KEY_STATSHOW_KEY", "statshow", "KEY_STATSHOW_NAME", DEFAULT_NAME, "KEY_STATSHOW_ORDER", 0, "KEY_STATSHOW_VISIBLE", true, "KEY_STATSHOW_CATEGORY", "default", key, category, name) {
                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_projectboard
                }

                /**
                 * Opening the module always launches the project statistics screen, whatever the
                 * entry's key or category.
                 */
                override fun navigation(context: Context) {
                    context.startActivity(ProjectStatisticActivity.getCallingIntent(context))
                }
            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            // Notification and to-do entries have an empty list, empty strings and icon 0, so only
            // name and category vary.
            return object : VoNotificationFunction(name, category, ArrayList(), "", "") {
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
