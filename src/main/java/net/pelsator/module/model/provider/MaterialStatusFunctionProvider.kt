/*
 * Provides the material status feature to a router as one provider object. It builds module,
 * notification and to-do entries through its nested FunctionFactory, and works out which of the
 * module's functions are allowed. getModuleAuthFunction takes the list from getModuleAllFunction,
 * asks AuthControlCenter about each function in turn, and keeps those whose answer parses as true.
 * The string "material_state" is used as the module key and also to look up the function list.
 * Opening the module function starts MaterialStatisticActivity.
 */
package net.pelsator.module.model.provider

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
import net.pelsator.module.model.R
import net.pelsator.module.model.material.activity.MaterialStatisticActivity
import rx.Observable

/**
 * The router finds this provider by this path string.
 */
@Route(path = "/material/status/module")
class MaterialStatusFunctionProvider : BaseFunctionProvider() {
    companion object {
        /**
         * String resource id given as the default name to every VoModuleFunction that
         * obtainFunction builds.
         */
        val DEFAULT_NAME: Int = R.string.model_material_bill_state
    }
    /**
     * These three getters hand the work to FunctionFactory, which returns a new anonymous object
     * on each call.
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
        // Uses the same string as getModuleKey, so changing one without the other makes the lookup
        // key and the reported key differ.
        return iProjectFunctionProvider.getModuleAuthFunctions("material_state")
    }

    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {

        // The list is read once so that the map step below can match each answer to its function
        // by position.
        val functions = getModuleAllFunction()
        // concatMap runs one request at a time and keeps their order, so answer i belongs to
        // functions[i] as long as each request emits exactly one item. toList then gathers all
        // answers into one list, which is empty when there are no functions.
        return Observable.from(functions)
                .concatMap { AuthControlCenter.requestModuleAuthSync(it.getKey(), "/api/v1/", "model-service/", it.getCategory(), authEnum) }
                .toList()
                .map {
                    // parseBoolean is true only for "true" in any letter case. For answers "true",
                    // "False", "TRUE", the first and third functions are kept and two VoModuleAuth
                    // entries are returned.
                    mutableListOf<IAuthFunction>().apply {
                        (0 until functions.size).forEach { index ->
                            if (java.lang.Boolean.parseBoolean(it[index].value!!)) {
                                this.add(VoModuleAuth(functions[index].getKey(), functions[index].getName(), functions[index].getCategory(), functions[index].getFunctionIcon()))
                            }
                        }
                    }
                }
    }

    override fun getModuleKey(): String {
        return "material_state"
    }

    /**
     * Each factory method returns a new anonymous subclass that overrides only the icon and, for
     * module functions, the navigation target.
     */
    object FunctionFactory {
        fun obtainFunction(name: String, category: String, key: String): IModuleFunction {

            // Fixed defaults (DEFAULT_NAME, order 0, visible true, category "material_state") each
            // follow the string that labels them, and the caller's key, category and name come
            // last.
            return object : VoModuleFunction("KEY_MATERIAL_STATUS_KEY",
                    "material_state",
                    "KEY_MATERIAL_STATUS_NAME",
                    DEFAULT_NAME,
                    "KEY_MATERIAL_STATUS_ORDER",
                    0,
                    "KEY_MATERIAL_STATUS_VISIBLE",
                    true,
                    "KEY_MATERIAL_STATUS_CATEGORY",
                    "material_state",
                    key,
                    category,
                    name) {
                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_materiel_state
                }

                override fun navigation(context: Context) {
                    // The intent comes from MaterialStatisticActivity.getCallingIntent and is
                    // started on the context that was passed in.
                    context.startActivity(MaterialStatisticActivity.getCallingIntent(context))
                }
            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {

            // An empty list and two empty strings fill the remaining constructor arguments. Only
            // the icon is overridden.
            return object : VoNotificationFunction(name, category, ArrayList<String>(), "", "") {
                override fun getNotificationIcon(): Int {
                    return R.drawable.ic_deal_materiel_state
                }
            }
        }

        fun obtainTodoFunction(name: String, category: String): ITodoFunction {

            // Built the same way as the notification entry and uses the same drawable.
            return object : VoTodoFunction(name, category, ArrayList(), "", "") {
                override fun getTodoIcon(): Int {
                    return R.drawable.ic_deal_materiel_state
                }
            }
        }
    }
}
