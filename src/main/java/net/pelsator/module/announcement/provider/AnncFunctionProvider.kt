/*
 * Routed provider that describes the announcement module to the router under the key
 * "announcement". Module, notification and to-do entries are built by the nested FunctionFactory.
 * The module's function list comes from iProjectFunctionProvider for that key.
 * getModuleAuthFunction asks AuthControlCenter about each of those functions in turn. It keeps
 * only the functions whose result reads as true and rebuilds them as VoModuleAuth entries.
 * Notification and to-do entries both carry the path "/announcement/detail" and the parameter name
 * "anncId".
 */
package net.pelsator.module.announcement.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import net.pelsator.lib.router.entity.IAuthFunction
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.router.entity.INotificationFunction
import net.pelsator.lib.router.entity.ITodoFunction
import net.pelsator.lib.router.provider.BaseFunctionProvider
import net.pelsator.module.announcement.R
import net.pelsator.module.announcement.ui.activity.AnncesActivity
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.model.VoModuleAuth
import net.pelsator.module.baseService.entity.function.VoModuleFunction
import net.pelsator.module.baseService.entity.function.VoNotificationFunction
import net.pelsator.module.baseService.entity.function.VoTodoFunction
import rx.Observable

@Route(path = "/announcement/function")
class AnncFunctionProvider : BaseFunctionProvider() {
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
        return iProjectFunctionProvider.getModuleAuthFunctions(getModuleKey())
    }

    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val moduleAllFunction = getModuleAllFunction()
        // concatMap subscribes to each auth request only after the previous one completes, and
        // that is what keeps results aligned with functions by index. toList() then emits all
        // results together once every request has finished.
        return rx.Observable.from(moduleAllFunction)
                .concatMap { function -> AuthControlCenter.requestModuleAuthSync(function.getKey(), "/api/v1/", "announcement-service/", function.getCategory(), authEnum) }
                .toList()
                .map {
                    auths ->
                    // auth results come back in the same order as the functions
                    val authFunctions: MutableList<IAuthFunction> = ArrayList()
                    // size is the last index, so 0..size covers every function. For example, 3
                    // functions give 0..2, and an empty list gives -1, so the loop does not run.
                    val size = moduleAllFunction.size - 1
                    for (i in 0..size) {
                        // Kotlin's String.toBoolean accepts only "true", ignoring case. Values
                        // such as "false", "1" or "yes" leave the function out.
                        if (auths[i].value!!.toBoolean()) {
                            authFunctions.add(VoModuleAuth(
                                    moduleAllFunction[i].getKey(),
                                    moduleAllFunction[i].getName(), moduleAllFunction[i].getCategory(), moduleAllFunction[i].getFunctionIcon()))
                        }
                    }
                    authFunctions
                }
    }

    /**
     * This key selects the module's functions in getModuleAllFunction and names the module to the
     * router.
     */
    override fun getModuleKey(): String = "announcement"

    object FunctionFactory {
        fun obtainModuleFunction(name: String, category: String, key: String): IModuleFunction {
            // The constructor receives alternating "KEY_ANNOUNCEMENT_*" strings and values: key
            // "announcement", name resource DEFAULT_NAME, order 0, visible true and category
            // "default". The caller's key, category and name follow.
            return object : VoModuleFunction(
                    "KEY_ANNOUNCEMENT_KEY",
                    "announcement",
                    "KEY_ANNOUNCEMENT_NAME",
                    DEFAULT_NAME,
                    "KEY_ANNOUNCEMENT_ORDER",
                    0,
                    "KEY_ANNOUNCEMENT_VISIBLE",
                    true,
                    "KEY_ANNOUNCEMENT_CATEGORY",
                    "default",
                    key, category, name) {
                override fun getFunctionIcon(): Int = R.drawable.ic_function_notice
                /**
                 * Opening the module function starts AnncesActivity with the intent it builds from
                 * this context.
                 */
                override fun navigation(context: Context) {
                    context.startActivity(AnncesActivity.getCallingIntent(context))
                }
            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            // Notification types come from NotificationType, which holds the single value
            // "announcement_create".
            return object : VoNotificationFunction(name, category, NotificationType.typeValues(), "anncId", "/announcement/detail") {
                override fun getNotificationIcon(): Int = R.drawable.ic_deal_notice
            }
        }

        fun obtainTodoFunction(name: String, category: String): ITodoFunction {
            // To-do entries get an empty type list, unlike notifications, but use the same
            // parameter name and path.
            return object : VoTodoFunction(name, category, ArrayList(), "anncId", "/announcement/detail") {
                override fun getTodoIcon(): Int = R.drawable.ic_deal_notice
            }
        }

        enum class NotificationType(val value: String) {
            ANNC_CREATE("announcement_create");

            companion object {
                /**
                 * Maps each enum constant to its string value in declaration order; ANNC_CREATE
                 * alone gives ["announcement_create"].
                 */
                fun typeValues(): List<String> {
                    val list: MutableList<String> = ArrayList()
                    NotificationType.values().mapTo(list) { it.value }
                    return list
                }
            }
        }
    }

    companion object {
        /**
         * String resource id passed as the default name of every module function built by
         * obtainModuleFunction.
         */
        private val DEFAULT_NAME = R.string.annc_text_functoin_name
    }
}
