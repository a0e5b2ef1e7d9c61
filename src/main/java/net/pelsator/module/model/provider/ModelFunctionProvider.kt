/*
 * Provides the model feature to a router as one provider object, built the same way as the
 * material status provider. Module, notification and to-do entries come from the nested
 * FunctionFactory. getModuleAuthFunction loads the functions listed under "model", checks each one
 * with AuthControlCenter in order, and returns the ones whose answer parses as true. Opening the
 * module function starts ModelsActivity.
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
import net.pelsator.module.model.ui.activity.ModelsActivity
import rx.Observable

/**
 * The router looks this provider up by this path string.
 */
@Route(path = "/model/module")
class ModelFunctionProvider : BaseFunctionProvider() {

    companion object {
        /**
         * String resource id used as the default name of the module function that obtainFunction
         * builds.
         */
        val DEFAULT_NAME: Int = R.string.model_text_function_name
    }
    /**
     * The getters below hand the work to FunctionFactory and get a new object on each call.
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
        // Uses the same "model" string that getModuleKey returns, so the two must be changed
        // together.
        return iProjectFunctionProvider.getModuleAuthFunctions("model")
    }

    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {

        // The list is read once so that the map step below can index into the same list the
        // requests were built from.
        val functions = getModuleAllFunction()
        // concatMap keeps the order of the requests, so the i-th answer in the collected list
        // matches functions[i] as long as each request emits one item.
        return Observable.from(functions)
                .concatMap { AuthControlCenter.requestModuleAuthSync(it.getKey(), "/api/v1/", "model-service/", it.getCategory(), authEnum) }
                .toList()
                .map {
                    // parseBoolean accepts only "true", ignoring letter case. Answers "true" and
                    // "yes" keep only the first function, and null-free answers other than "true"
                    // drop their function.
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
        return "model"
    }

    object FunctionFactory {
        fun obtainFunction(name: String, category: String, key: String): IModuleFunction {

            // The default category here is "default", while the module key is "model". The
            // caller's key, category and name are passed last.
            return object : VoModuleFunction("KEY_MODEL_KEY",
                    "model",
                    "KEY_MODEL_NAME",
                    DEFAULT_NAME,
                    "KEY_MODEL_ORDER",
                    0,
                    "KEY_MODEL_VISIBLE",
                    true,
                    "KEY_MODEL_CATEGORY",
                    "default",
                    key,
                    category,
                    name) {
                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_bim
                }

                override fun navigation(context: Context) {
                    // The intent from ModelsActivity.getCallingIntent is started on the context
                    // that was passed in.
                    context.startActivity(ModelsActivity.getCallingIntent(context))
                }
            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {

            return object : VoNotificationFunction(name, category, ArrayList<String>(), "", "") {
                override fun getNotificationIcon(): Int {
                    // Returns 0 instead of a drawable id, so this entry has no icon resource of
                    // its own.
                    return 0
                }
            }
        }

        fun obtainTodoFunction(name: String, category: String): ITodoFunction {

            return object : VoTodoFunction(name, category, ArrayList(), "", "") {
                override fun getTodoIcon(): Int {
                    // Returns 0 for the icon, the same as the notification entry.
                    return 0
                }
            }
        }
    }
}
