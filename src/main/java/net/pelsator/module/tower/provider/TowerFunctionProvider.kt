package net.pelsator.module.tower.provider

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
import net.pelsator.module.tower.R
import net.pelsator.module.tower.ui.activity.TowersActivity
import rx.Observable

@Route(path = "/tower/tower/function")
class TowerFunctionProvider : BaseFunctionProvider() {
    companion object {
        /**
         * String resource id used as the display name of the function built in obtainFunction.
         */
        val DEFAULT_NAME = R.string.tower_tower_function_name
    }

    override fun getModuleKey(): String = "crane"

    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction = FunctionFactory.obtainFunction(name, category, key)

    override fun getNotificationFunction(name: String, category: String): INotificationFunction = FunctionFactory.obtainNotificationFunction(name, category)

    override fun getTodoFunction(name: String, category: String): ITodoFunction = FunctionFactory.obtainTodoFunction(name, category)

    /**
     * Uses the same "crane" key as getModuleKey and the module value in obtainFunction.
     */
    override fun getModuleAllFunction(): List<IModuleFunction> = iProjectFunctionProvider.getModuleAuthFunctions("crane")

    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val functionMap = getModuleAllFunction()
        // concatMap runs the auth requests one after another, so toList yields values in
        // functionMap order; matching by index below assumes each request emits exactly one value.
        return Observable.from(functionMap)
                .concatMap({ data ->
                    AuthControlCenter.requestModuleAuthSync(data.getKey(), "/api/v1/", "tower-service/", data.getCategory(), authEnum)
                }).toList()
                .map({ values ->
                    val functionList = mutableListOf<IAuthFunction>()
                    // keep only the functions whose auth value is "true"
                    for (item in 0..functionMap.size - 1) {
                        // toBoolean is true only for "true" in any letter case, so values "true",
                        // "no", "TRUE" keep the first and third functions; an empty function list
                        // gives an empty range and result; a null value throws.
                        if (values[item].value!!.toBoolean()) {
                            functionList.add(VoModuleAuth(functionMap[item].getKey(), functionMap[item].getName(), functionMap[item].getCategory(), functionMap[item].getFunctionIcon()))
                        }
                    }
                    return@map functionList
                })
    }

    object FunctionFactory {
        fun obtainFunction(name: String, category: String, key: String): IModuleFunction {
            // The name argument is not used; the display name comes from DEFAULT_NAME, key and
            // category come from the caller, and order is fixed at 14.
            return object : VoModuleFunction("KEY_TOWER_TOWER_KEY", "crane", "KEY_TOWER_TOWER_NAME", DEFAULT_NAME, "KEY_TOWER_TOWER_ORDER", 14, "KEY_TOWER_TOWER_VISIBLE", true, "KEY_TOWER_TOWER_CATEGORY", "default", key, category, "塔吊管理") {
                override fun navigation(context: Context) {
                    // Opens TowersActivity with this function's category.
                    context.startActivity(TowersActivity.getCallingIntent(context, getCategory()))
                }

                override fun getFunctionIcon(): Int = R.drawable.ic_function_tower_crane

            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            return object : VoNotificationFunction(name, category, mutableListOf(), "", "", "") {
                override fun getNotificationIcon(): Int = 0
            }
        }

        fun obtainTodoFunction(name: String, category: String): ITodoFunction {
            return object : VoTodoFunction(name, category, mutableListOf(), "", "") {
                override fun getTodoIcon(): Int = 0
            }
        }
    }


}
