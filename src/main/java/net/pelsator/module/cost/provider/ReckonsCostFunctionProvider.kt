package net.pelsator.module.cost.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import net.pelsator.lib.base.context.AppBaseContext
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
import net.pelsator.module.cost.R
import net.pelsator.module.cost.reckon.ui.activity.ReckonsActivity
import rx.Observable

/**
 * ARouter registers this class under this path, so callers find the provider by this string and
 * not by its class.
 */
@Route(path = "/cost/reckons/function")
class ReckonsCostFunctionProvider : BaseFunctionProvider() {

    companion object {
        /**
         * This is a string resource ID, not text; obtainFunction reads the text through the
         * application context on every call.
         */
        private val DEFAULT_NAME = R.string.cost_reckon_manage_text_function_name
    }

    /**
     * The name argument is ignored: the function always takes its name from DEFAULT_NAME, while
     * category and key pass through.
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
        return iProjectFunctionProvider.getModuleAuthFunctions("cost")
    }

    /**
     * Emits one list with a VoModuleAuth for each function whose check answered true, and an empty
     * list when there are no functions. Example: for answers "true", "false" and "TRUE", the list
     * holds the first and third functions, because String.toBoolean ignores case.
     */
    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val functions = getModuleAllFunction()
        // concatMap subscribes to the next request only after the previous one completes, so
        // answers can be matched to functions by index.
        return Observable.from(functions)
                .concatMap { function ->
                    AuthControlCenter.requestModuleAuthSync(function.getKey(),
                            "/api/v1/",
                            "cost-service/",
                            function.getCategory(),
                            authEnum)
                }
                .toList()
                .map { auths ->

                    val authFunctions = ArrayList<IAuthFunction>()

                    // auths arrive in the same order as functions
                    for (i in functions.indices) {
                        // Indexing assumes each request emits exactly one item.
                        val auth = auths[i]
                        // A null value makes !! throw, and the Observable ends with an error
                        // instead of a list.
                        if (auth.value!!.toBoolean()) {
                            authFunctions.add(VoModuleAuth(
                                    functions[i].getKey(),
                                    functions[i].getName(),
                                    functions[i].getCategory(),
                                    functions[i].getFunctionIcon()))
                        }
                    }

                    authFunctions
                }
    }

    override fun getModuleKey(): String {
        return "cost"
    }

    object FunctionFactory {
        /**
         * Each KEY_COST_RECKON_* string is paired with its value: "cost", the name resource, order
         * 30, visible true and "reckon". The caller's key and category follow, then the resolved
         * name text.
         */
        fun obtainFunction(category: String, key: String): IModuleFunction {
            return object : VoModuleFunction(
                    "KEY_COST_RECKON_KEY",
                    "cost",
                    "KEY_COST_RECKON_NAME",
                    DEFAULT_NAME,
                    "KEY_COST_RECKON_ORDER",
                    30,
                    "KEY_COST_RECKON_VISIBLE",
                    true,
                    "KEY_COST_RECKON_CATEGORY",
                    "reckon",
                    key,
                    category,
                    AppBaseContext.getInstance().appContext.getString(DEFAULT_NAME)){
                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_estimate
                }

                /**
                 * The started activity receives the category that was given to obtainFunction.
                 */
                override fun navigation(context: Context) {
                    context.startActivity(ReckonsActivity.getCallingIntent(context, this.getCategory()))
                }
            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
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
