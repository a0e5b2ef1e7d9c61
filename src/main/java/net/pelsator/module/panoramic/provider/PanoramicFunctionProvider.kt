package net.pelsator.module.panoramic.provider

import com.alibaba.android.arouter.facade.annotation.Route

import android.content.Context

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
import net.pelsator.module.panoramic.R
import net.pelsator.module.panoramic.ui.PanoramicMapActivity

import rx.Observable

/**
 * 类说明：全景图功能提供
 */
@Route(path = "/panoramicmap/function")
class PanoramicFunctionProvider : BaseFunctionProvider() {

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
        // The literal matches getModuleKey, so a change to the module key must be made in both
        // places.
        return iProjectFunctionProvider.getModuleAuthFunctions("panoramicmap")
    }

    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val functionList = getModuleAllFunction()
        // concatMap subscribes to one auth request at a time and keeps their order, so after
        // toList the result at index i belongs to functionList[i].
        var auth = Observable.from<IModuleFunction>(functionList)
                .concatMap { f -> AuthControlCenter.requestModuleAuthSync(f.getKey(),
                        "/api/v1/", "account-service/", f.getCategory(), authEnum) }
                .toList()
                .map<List<IAuthFunction>> { results ->
                    val hasAuthFunctions = ArrayList<IAuthFunction>()
                    // The loop indexes results by functionList, so each request must emit exactly
                    // one result; fewer results would throw an index error inside map.
                    for (i in functionList.indices) {
                        // String.toBoolean is true only for "true" in any case: "TRUE" keeps the
                        // function, "yes" or "1" drop it, and a null value throws, which ends the
                        // stream with an error.
                        val isAuth = results[i].value!!.toBoolean()
                        if (isAuth) {
                            //如果有该模块的权限
                            hasAuthFunctions.add(VoModuleAuth(functionList[i].getKey(), functionList[i].getName(), functionList[i].getCategory(),
                                    functionList[i].getFunctionIcon()))
                        }
                    }
                    hasAuthFunctions
                }

        return auth as Observable<List<IAuthFunction>>
    }

    override fun getModuleKey(): String {
        return "panoramicmap"
    }
    companion object {
        /**
         * A string resource id rather than text, passed to every module function as its name
         * value.
         */
        val DEFAULT_NAME = R.string.map_panoramic_map_name
    }

    internal object FunctionFactory {

        fun obtainModuleFunction(name: String, category: String, key: String): IModuleFunction {
            // Each call builds a new object; the caller's key, category and name are passed last,
            // after the fixed module key, DEFAULT_NAME, order 20 and visible true with their
            // KEY_MAP_* labels.
            return object : VoModuleFunction("KEY_MAP_KEY", "panoramicmap", "KEY_MAP_NAME", DEFAULT_NAME, "KEY_MAP_ORDER", 20, "KEY_MAP_VISIBLE", true,
                    "KEY_MAP_CATEGORY", "default", key, category, name) {
                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_map
                }

                /**
                 * Starting the activity from the given context uses whatever intent flags
                 * getCallingIntent sets.
                 */
                override fun navigation(context: Context) {
                    context.startActivity(PanoramicMapActivity.getCallingIntent(context))
                }
            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            // Returns a function with an empty list, empty strings and icon 0, so the module
            // supplies no notification content of its own.
            return object : VoNotificationFunction(name, category, ArrayList(), "", "") {
                override fun getNotificationIcon(): Int {
                    return 0
                }

            }
        }

        fun obtainTodoFunction(name: String, category: String): ITodoFunction {
            // Built the same way as the notification function, with an empty list, empty strings
            // and icon 0.
            return object : VoTodoFunction(name, category, ArrayList(), "", "") {
                override fun getTodoIcon(): Int {
                    return 0
                }

            }
        }


    }
}
