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
import net.pelsator.module.baseService.entity.auth.VoAuth
import net.pelsator.module.baseService.entity.function.VoModuleFunction
import net.pelsator.module.baseService.entity.function.VoNotificationFunction
import net.pelsator.module.baseService.entity.function.VoTodoFunction
import net.pelsator.module.cost.R
import net.pelsator.module.cost.change.ui.activity.ChangesActivity

import rx.Observable

@Route(path = "/cost/change/function")
class ChangeCostFunctionProvider : BaseFunctionProvider() {
    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction {
        // Only key and category pass through to the function. Its label always comes from the
        // DEFAULT_NAME resource, whatever name is given.
        return FunctionFactory.obtainFunction(name, category, key)
    }

    override fun getNotificationFunction(name: String, category: String): INotificationFunction {
        return FunctionFactory.obtainNotificationFunction(name, category)
    }

    override fun getTodoFunction(name: String, category: String): ITodoFunction {
        return FunctionFactory.obtainTodoFunction(name, category)
    }

    override fun getModuleAllFunction(): List<IModuleFunction> {
        // "cost" is the same module key that getModuleKey returns.
        return iProjectFunctionProvider.getModuleAuthFunctions("cost")
    }

    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        var function = getModuleAllFunction()
        return Observable.from(function)
                .concatMap {
                    AuthControlCenter.requestModuleAuthSync(it.getKey(), "/api/v1/", "cost-service/", it.getCategory(), authEnum)
                }
                .toList()
                .map { auths: List<VoAuth> ->
                    // keep only the functions whose auth value is true
                    var list = ArrayList<IAuthFunction>()
                    (function.indices).forEach {
                        // Position i in auths must match function[i], so each request has to emit
                        // exactly one VoAuth. String.toBoolean is true only for "true" in any
                        // letter case. For example, functions [A, B, C] with values ["true", "no",
                        // "TRUE"] keep A and C. A null value throws here and fails the whole
                        // Observable.
                        if (auths[it].value!!.toBoolean()) {
                            list.add(VoModuleAuth(function[it].getKey(), function[it].getName(), function[it].getCategory(), function[it].getFunctionIcon()))
                        }
                    }
                    list
                }
    }

    override fun getModuleKey(): String = "cost"

    object FunctionFactory {

        fun obtainFunction(name: String, category: String, key: String): IModuleFunction {
            // Each fixed value follows its key string: DEFAULT_NAME, 37, true and "change". Then
            // come the caller's key and category and the DEFAULT_NAME text, resolved through
            // AppBaseContext, which must already be initialised.
            return object : VoModuleFunction("KEY_COST_CHANGE_KEY", "cost", "KEY_COST_CHANGE_NAME", DEFAULT_NAME,
                    "KEY_COST_CHANGE_ORDER", 37, "KEY_COST_CHANGE_VISIBLE", true, "KEY_COST_CHANGE_CATEGORY",
                    "change", key, category
                    , AppBaseContext.getInstance().appContext.getString(DEFAULT_NAME)) {
                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_changemanagement
                }

                override fun navigation(context: Context) {
                    // The category captured from obtainFunction is passed on, so each function
                    // opens ChangesActivity for its own category.
                    context.startActivity(ChangesActivity.getCallingIntent(context, category))
                }
            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            // A new empty list is created on each call, so returned objects never share one list.
            return object : VoNotificationFunction(name, category, ArrayList<String>()
                    , "", "", "") {
                override fun getNotificationIcon(): Int {
                    return 0
                }
            }
        }

        fun obtainTodoFunction(name: String, category: String): ITodoFunction {
            return object : VoTodoFunction(name, category, ArrayList<String>()
                    , "", "") {
                override fun getTodoIcon(): Int {
                    return 0
                }
            }
        }
    }

    companion object {
        /**
         * DEFAULT_NAME is a string resource id (an Int). It is passed as is in one argument and
         * resolved to text in another.
         */
        val DEFAULT_NAME = R.string.cost_change_function_name
    }
}
