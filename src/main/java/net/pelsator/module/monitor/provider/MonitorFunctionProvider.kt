package net.pelsator.module.monitor.provider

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
import net.pelsator.module.monitor.R
import net.pelsator.module.monitor.ui.MonitorsActivity

import rx.Observable

@Route(path = "/monitor/function")
class MonitorFunctionProvider : BaseFunctionProvider() {

    /**
     * Builds anonymous subclasses of the function entities so each can override its icon and, for
     * the module function, its navigation.
     */
    object FunctionFactory {
        fun obtainModuleFunction(name: String, category: String, key: String): IModuleFunction {
            // The KEY_* strings, "camera" and "default" are passed as written together with the
            // caller's key, category and name; only the icon and the click target are fixed by
            // this subclass.
            return object : VoModuleFunction("KEY_MONITOR_KEY", "camera", "KEY_MONITOR_NAME",
                    DEFAULT_NAME, "KEY_MONITOR_ORDER", 0, "KEY_MONITOR_VISIBLE", true, "KEY_MONITOR_CATEGORY", "default", key, category, name) {
                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_monitor
                }

                override fun navigation(context: Context) {
                    context.startActivity(MonitorsActivity.getCallingIntent(context))
                }
            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            // Built with an empty list and empty strings, and it returns icon 0, which Android
            // never uses as a valid resource id.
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

    companion object {

        /**
         * This holds a string resource id, not the text itself, and is used as the default name of
         * the module function.
         */
        val DEFAULT_NAME = R.string.monitor_text_function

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

    /**
     * This list is the one getModuleAuthFunction walks, so its order decides the order of the auth
     * requests.
     */
    override fun getModuleAllFunction(): List<IModuleFunction> {
        return iProjectFunctionProvider.getModuleAuthFunctions("camera")
    }


    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val moduleAllFunction = getModuleAllFunction()
        return Observable.from(moduleAllFunction)
                .concatMap {
                    AuthControlCenter.requestModuleAuthSync(it.getKey(),
                            "/api/v1/", "camera-monitor-service/", it.getCategory(), authEnum)
                }
                .toList()
                .map {
                    // auth results come in the same order as the module functions
                    val authFunctions = ArrayList<IAuthFunction>()
                    for (index in 0 until moduleAllFunction.size) {
                        // A result is kept only if its value parses as "true", ignoring case. For
                        // example, with three functions and results true, false and TRUE, the
                        // first and third become VoModuleAuth entries.
                        if (java.lang.Boolean.parseBoolean(it[index].value!!)) {
                            authFunctions.add(VoModuleAuth(moduleAllFunction[index].getKey(),
                                    moduleAllFunction[index].getName(), moduleAllFunction[index].getCategory(),
                                    moduleAllFunction[index].getFunctionIcon()))
                        }
                    }
                    authFunctions
                }
    }

    override fun getModuleKey(): String {
        return "camera"
    }
}
