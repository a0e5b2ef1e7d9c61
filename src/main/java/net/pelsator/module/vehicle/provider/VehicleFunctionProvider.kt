package net.pelsator.module.vehicle.provider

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
import net.pelsator.module.vehicle.R
import net.pelsator.module.vehicle.ui.activity.VehiclesActivity
import rx.Observable

/**
 * The type Vehicle function provider.
 */
@Route(path = "/vehicle/vehicle/function")
class VehicleFunctionProvider : BaseFunctionProvider() {
    companion object {
        /**
         * This is a string resource id used as the entry's default name, alongside the caller's
         * name.
         */
        val DEFAULT_NAME = R.string.vehicle_vehicle_function_name
    }

    /**
     * Unlike the passage provider, this one forwards the caller's name into the built entry.
     */
    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction {
        return FunctionFactory.obtainFunction(name, category, key)
    }

    override fun getNotificationFunction(name: String, category: String): INotificationFunction {
        return FunctionFactory.obtainNotificationFunction(name, category)
    }

    override fun getTodoFunction(name: String, category: String): ITodoFunction {
        return FunctionFactory.obtainTodoFunction(name, category)
    }

    override fun getModuleAllFunction(): List<IModuleFunction> {
        return iProjectFunctionProvider.getModuleAuthFunctions("vehicle")
    }

    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val listModuleAllFunction = getModuleAllFunction()
        // Each function gets one auth request, run in order by concatMap. toList then gathers the
        // answers so that answer i belongs to function i, as long as each request emits exactly
        // one item.
        return Observable.from(listModuleAllFunction)
                .concatMap { function -> AuthControlCenter.requestModuleAuthSync(function.getKey(), "/api/v1/", "vehicle-service/", function.getCategory(), authEnum) }
                .toList()
                .map { list ->
                    val listAuthFunction = ArrayList<IAuthFunction>()
                    // Keeps a function only when its answer's value reads as true, ignoring case.
                    // With answers "false" and "True" for functions X and Y, only Y becomes a
                    // VoModuleAuth. A null value makes !! throw, which surfaces as an Observable
                    // error.
                    for (i in listModuleAllFunction.indices) {
                        if (list[i].value!!.toBoolean()) {
                            listAuthFunction.add(VoModuleAuth(listModuleAllFunction[i].getKey(), listModuleAllFunction[i].getName(), listModuleAllFunction[i].getCategory(), listModuleAllFunction[i].getFunctionIcon()))
                        }
                    }
                    listAuthFunction
                }
    }

    /**
     * This is the same module key the passage provider reports.
     */
    override fun getModuleKey(): String {
        return "vehicle"
    }

    object FunctionFactory {

        fun obtainFunction(name: String, category: String, key: String): IModuleFunction {
            // Order value 12, against 13 for the passage entry. Key, category and name come from
            // the caller, and the remaining arguments are fixed preference keys and defaults.
            return object : VoModuleFunction("KEY_VEHICLE_VEHICLE_KEY",
                    "vehicle", "KEY_VEHICLE_VEHICLE_NAME", DEFAULT_NAME,
                    "KEY_VEHICLE_VEHICLE_ORDER", 12, "KEY_VEHICLE_VEHICLE_VISIBLE",
                    true, "KEY_VEHICLE_VEHICLE_CATEGORY", "default",
                    key, category, name) {
                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_vehicle
                }

                override fun navigation(context: Context) {
                    // Opens the vehicles screen with this entry's category, so different
                    // categories can reach the same activity with different input.
                    context.startActivity(VehiclesActivity.getCallingIntent(context, getCategory()))
                }
            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            // The entry carries only the given name and category, plus an empty list, empty
            // strings and icon 0.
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
