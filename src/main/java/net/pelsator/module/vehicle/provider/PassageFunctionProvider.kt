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
import net.pelsator.module.passage.ui.activity.PassageActivity
import net.pelsator.module.vehicle.R
import rx.Observable

/**
 * The type Passage function provider.
 */
@Route(path = "/vehicle/passage/function")
class PassageFunctionProvider : BaseFunctionProvider() {
    companion object {
        /**
         * This is a string resource id, not text, and it is passed to VoModuleFunction as the
         * entry's default name.
         */
        val DEFAULT_NAME = R.string.vehicle_passage_function_name

        /** The extra that carries the tapped function's category to the passage screen. */
        const val KEY_VEHICLE_PASSAGE_CATEGORY = "KEY_VEHICLE_PASSAGE_CATEGORY"
    }

    /**
     * The name argument is not forwarded, so the entry always carries the fixed label written in
     * FunctionFactory.
     */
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
        return iProjectFunctionProvider.getModuleAuthFunctions("vehicle")
    }

    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val listModuleAllFunction = getModuleAllFunction()
        // concatMap runs one auth request at a time and keeps input order, so the list collected
        // by toList lines up index by index with listModuleAllFunction. This pairing holds only if
        // each request emits exactly one item.
        return Observable.from(listModuleAllFunction)
                .concatMap { function -> AuthControlCenter.requestModuleAuthSync(function.getKey(), "/api/v1/", "vehicle-service/", function.getCategory(), authEnum) }
                .toList()
                .map { list ->
                    val listAuthFunction = ArrayList<IAuthFunction>()
                    // Pairs each function with the answer at the same index. Example: for
                    // functions A, B and C with answers "true", "false" and "TRUE", A and C are
                    // kept, because toBoolean ignores case and reads anything else as false. A
                    // null value makes !! throw, and the Observable ends with an error.
                    for (i in listModuleAllFunction.indices) {
                        if (list[i].value!!.toBoolean()) {
                            listAuthFunction.add(VoModuleAuth(listModuleAllFunction[i].getKey(), listModuleAllFunction[i].getName(), listModuleAllFunction[i].getCategory(), listModuleAllFunction[i].getFunctionIcon()))
                        }
                    }
                    listAuthFunction
                }
    }

    /**
     * This is the same key that VehicleFunctionProvider returns and that is used above to fetch
     * the function list.
     */
    override fun getModuleKey(): String {
        return "vehicle"
    }

    object FunctionFactory {

        fun obtainFunction(category: String, key: String): IModuleFunction {
            // The order value is 13, against 12 for the vehicle entry. Category and key come from
            // the caller, and the remaining arguments are fixed preference keys and defaults.
            return object : VoModuleFunction("KEY_VEHICLE_PASSAGE_KEY",
                    "vehicle", "KEY_VEHICLE_PASSAGE_NAME", DEFAULT_NAME,
                    "KEY_VEHICLE_PASSAGE_ORDER", 13, "KEY_VEHICLE_PASSAGE_VISIBLE",
                    true, "KEY_VEHICLE_PASSAGE_CATEGORY", "default",
                    key, category, "通道管理") {
                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_road_state
                }

                /**
                 * Passes this entry's own category on, so the passage screen opens with the
                 * category the function was built with.
                 */
                override fun navigation(context: Context) {
                    context.startActivity(PassageActivity.getCallingIntent(context, getCategory()))
                }
            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            // Whatever name and category are given, the entry gets an empty list, empty strings
            // and icon 0.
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
