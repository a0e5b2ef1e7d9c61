package net.pelsator.module.staff.provider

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
import net.pelsator.module.staff.R
import net.pelsator.module.staff.ui.activity.ViolationManageActivity

import rx.Observable

@Route(path = "/staff/violation/function")
class StaffViolationFunctionProvider : BaseFunctionProvider() {
    companion object {
        /**
         * This is a string resource id, not text, and it is passed into every module entry that
         * FunctionFactory builds.
         */
        val DEFAULT_NAME = R.string.staff_violation_function
    }

    override fun getModuleKey(): String = "violation"

    /**
     * The list comes from the inherited iProjectFunctionProvider, looked up by "violation".
     * getModuleAuthFunction reads it too, so its results are matched against this same list.
     */
    override fun getModuleAllFunction(): List<IModuleFunction> = iProjectFunctionProvider.getModuleAuthFunctions(getModuleKey())

    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction =
            FunctionFactory.obtainModuleFunction(name, category, key)

    override fun getNotificationFunction(name: String, category: String): INotificationFunction =
            FunctionFactory.obtainNotificationFunction(name, category)

    override fun getTodoFunction(name: String, category: String): ITodoFunction =
            FunctionFactory.obtainTodoFunction(name, category)

    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>>{
        val moduleFunctions = getModuleAllFunction()

       // concatMap runs the requests in list order and keeps their results in that order, so after
       // toList the i-th result belongs to the i-th function. Each request must emit exactly one
       // item, or the index pairing below goes out of step or runs past the end of the results.
       return  Observable.from(moduleFunctions)
                .concatMap { authFunction  ->
                    AuthControlCenter.requestModuleAuthSync(authFunction.getKey(), "/api/v1/",
                            "personnel-service/", authFunction.getCategory(),
                            authEnum)
                }
                .toList()
                .map {
                    val authFunctions = ArrayList<IAuthFunction>()
                    // 0..size-1 is an empty range when there are no functions, so an empty
                    // function list emits an empty result list.
                    for (index in 0..moduleFunctions.size - 1) {
                        // toBoolean gives true only for "true" in any letter case, so any other
                        // text drops the function. A null value throws and ends the stream with an
                        // error. For example, answers "TRUE", "false" and "yes" keep only the
                        // first function.
                        val b = it[index].value!!.toBoolean()
                        if (b) {
                            authFunctions.add(VoModuleAuth(moduleFunctions[index].getKey(),
                                    moduleFunctions[index].getName(), moduleFunctions[index].getCategory(),
                                    moduleFunctions[index].getFunctionIcon()))
                        }
                    }
                    authFunctions
                }
    }
    object FunctionFactory{
        fun obtainModuleFunction(name:String,category: String,key:String):IModuleFunction{
            // The constant strings and defaults before key, category and name are the same for
            // every instance; only those last three come from the caller.
            return object : VoModuleFunction("KEY_STAFF_VIOLATION_KEY", "violation", "KEY_STAFF_VIOLATION_NAME", DEFAULT_NAME, "KEY_STAFF_VIOLATION_ORDER", 0,
                    "KEY_STAFF_VIOLATION_VISIBLE", true, "KEY_STAFF_VIOLATION_CATEGORY", "default", key, category, name) {
                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_rules
                }

                override fun navigation(context: Context) {
                    context.startActivity(ViolationManageActivity.getCallingIntent(context))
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

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            return object : VoNotificationFunction(name, category, ArrayList(), "", "") {
                override fun getNotificationIcon(): Int {
                    return 0
                }
            }
        }
    }

}
