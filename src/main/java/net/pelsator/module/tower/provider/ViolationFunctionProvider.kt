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
import net.pelsator.module.violation.ui.activity.ViolatesActivity
import rx.Observable

/**
 * Function provider of crane violation
 */

@Route(path = "/tower/violation/function")
class ViolationFunctionProvider: BaseFunctionProvider(){

    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction {
        // The name argument is not used for the display name; obtainFunction always passes the
        // DEFAULT_NAME string resource instead.
        return FunctionFactory.obtainFunction(name, category, key)
    }

    override fun getModuleKey(): String {
        return "tower"
    }

    override fun getNotificationFunction(name: String, category: String): INotificationFunction {
        return FunctionFactory.obtainNotificationFunction(name, category)
    }

    override fun getTodoFunction(name: String, category: String): ITodoFunction {
        return FunctionFactory.obtainTodoFunction(name, category)
    }

    override fun getModuleAllFunction(): List<IModuleFunction> {
        // Uses the same "tower" key that getModuleKey returns.
        return iProjectFunctionProvider.getModuleAuthFunctions("tower")
    }

    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val allFunction = getModuleAllFunction()
        // concatMap subscribes to each auth request only after the previous one completes, so the
        // collected results keep the order of allFunction; the index-based pairing below depends
        // on that.
        return Observable.from(allFunction)
                .concatMap { function ->
                    AuthControlCenter.requestModuleAuthSync(function.getKey(), "/api/v1/", "tower-service/",
                            function.getCategory(), authEnum)
                }
                .toList()
                .map { list ->
                    // keep only the functions whose auth value is "true"
                    val result = mutableListOf<IAuthFunction>()
                    for (i in 0 until allFunction.size) {
                        // list[i] is paired with allFunction[i]; a null value throws through !!.
                        // toBoolean is true only for "true" in any letter case, so values ["true",
                        // "no", "TRUE"] keep functions 0 and 2.
                        if (list[i].value!!.toBoolean())
                            result.add(VoModuleAuth(
                                allFunction[i].getKey(),
                                allFunction[i].getName(),
                                allFunction[i].getCategory(),
                                allFunction[i].getFunctionIcon()
                            ))
                    }
                    result
                }
    }

    object FunctionFactory {

        fun obtainFunction(name: String, category: String, key: String): IModuleFunction {
            // The arguments pair setting keys with defaults: order 15, visible true, category
            // "default". The caller's key and category follow, then a fixed Chinese label.
            return object : VoModuleFunction(
                    "KEY_TOWER_VIOLATION_KEY",
                    "tower",
                    "KEY_TOWER_VIOLATION_NAME",
                    DEFAULT_NAME,
                    "KEY_TOWER_VIOLATION_ORDER",
                    15,
                    "KEY_TOWER_VIOLATION_VISIBLE",
                    true,
                    "KEY_TOWER_VIOLATION_CATEGORY",
                    "default",
                    key,
                    category,
                    "塔吊违规管理"
            ) {
                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_tower_crane_irregularities
                }

                override fun navigation(context: Context) {
                    // Hands this entry's category to the violations screen so it can open in that
                    // context.
                    context.startActivity(ViolatesActivity.getCallingIntent(context, getCategory()))

                }
            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            // Only name, category and icon carry meaning here; the list starts empty and the three
            // strings are empty.
            return object : VoNotificationFunction(name, category, ArrayList(), "", "", ""){
                override fun getNotificationIcon(): Int = R.drawable.ic_deal_craneviolation
            }
        }

        fun obtainTodoFunction(name: String, category: String): ITodoFunction {
            return object : VoTodoFunction(name, category, ArrayList(), "", "") {
                override fun getTodoIcon(): Int = R.drawable.ic_deal_craneviolation
            }
        }
    }

    companion object {
        /**
         * This is a string resource id, not the text itself; obtainFunction passes it as the
         * default name.
         */
        val DEFAULT_NAME = R.string.tower_violation_function_name
    }
}
