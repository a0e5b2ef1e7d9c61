package net.pelsator.module.inspect.provider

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
import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.ui.activity.InspectActivity
import rx.Observable

@Route(path = "/inspect/function")
class InspectFunctionProvider : BaseFunctionProvider() {
    override fun getModuleFunction(name:String, category: String, key: String): IModuleFunction {
        return FunctionFactory.obtainModuleFunction(name, category, key)
    }

    override fun getNotificationFunction(name: String, category: String): INotificationFunction {
        return FunctionFactory.obtainNotificationFunction(name, category)
    }

    override fun getTodoFunction(name: String, category: String): ITodoFunction {
        return FunctionFactory.obtainTodoFunction(name, category)
    }

    override fun getModuleAllFunction(): List<IModuleFunction> {
        // The module key passed here is the same "inspect" that getModuleKey returns.
        return iProjectFunctionProvider.getModuleAuthFunctions("inspect")
    }

    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val functions = getModuleAllFunction()
        // concatMap subscribes to one auth request at a time, so toList collects the results in
        // request order, which the index pairing below relies on.
        return Observable.from(functions).concatMap {
            AuthControlCenter.requestModuleAuthSync(it.getKey(), "/api/v1/", "worksheet-service/",
                    it.getCategory(), authEnum)
        }.toList().map {
            // auth results arrive in the same order as the functions they were requested for
            val list = mutableListOf<IAuthFunction>()
            // Results are paired with functions by index: with three functions and results "true",
            // "false", "TRUE", functions 0 and 2 are kept, because toBoolean ignores case and
            // treats anything other than "true" as false. A null value throws and fails the whole
            // observable, and an empty function list yields an empty list.
            for (res in 0..functions.size - 1) {
                if (it[res].value!!.toBoolean())
                    list.add(VoModuleAuth(functions[res].getKey(), functions[res].getName(), functions[res].getCategory()
                            ,functions[res].getFunctionIcon()))
            }
            return@map list
        }
    }

    override fun getModuleKey(): String {
        return "inspect"
    }

    companion object {
        /**
         * String resource id passed to every module function as its default name.
         */
        val DEFAULT_NAME = R.string.inspect_text_function_name
    }

    object FunctionFactory {
        fun obtainModuleFunction(name: String,category: String, key: String)
                : IModuleFunction {
            // The caller's key, category and name are passed last, and the preceding arguments are
            // fixed for every inspect module function.
            return object : VoModuleFunction("KEY_INSPECT_KEY",
                    "inspect", "KEY_INSPECT_NAME",
                    DEFAULT_NAME, "KEY_INSPECT_ORDER", 0,
                    "KEY_INSPECT_VISIBLE", true,
                    "KEY_INSPECT_CATEGORY", "default", key, category,name) {

                override fun  getFunctionIcon(): Int {
                    // For example, category "quality" gives the quality-testing icon, while an
                    // empty or unknown category falls back to the checklist icon.
                    return when(getCategory()){
                        "quality" -> R.drawable.ic_function_quality_testing
                        "security" -> R.drawable.ic_function_safety_check
                        else ->  R.drawable.ic_function_checklist
                    }
                }

                override fun navigation(context: Context) {
                    // Category and name are read from this object, so they are the values that
                    // were given to obtainModuleFunction.
                    context.startActivity(InspectActivity.getCallingIntent(context, getCategory(), getName()))
                }
            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            // Takes exactly the five NotificationType strings along with the "/inspect/detail"
            // path and the "inspectId" and "inspect_category" strings.
            return object : VoNotificationFunction(name, category,
                    NotificationType.typeValues(),
                    "inspectId", "/inspect/detail",
                    "inspect_category"){
                override fun getNotificationIcon(): Int {
                    return when(getCategory()){
                        "quality" ->  R.drawable.ic_deal_quality_testing
                        "security" ->  R.drawable.ic_deal_safety_check
                        else ->  R.drawable.ic_deal_checklist
                    }
                }
            }
        }

        fun obtainTodoFunction(name: String, category: String): ITodoFunction {
            return object : VoTodoFunction(name,category,
                    TodoType.typeValues(),
                    "inspectId", "/inspect/detail","inspect_category"){

                override fun getTodoIcon():Int{
                    return when(getCategory()){
                        "quality" ->  R.drawable.ic_deal_quality_testing
                        "security" ->  R.drawable.ic_deal_safety_check
                        else ->  R.drawable.ic_deal_checklist
                    }
                }
            }
        }

        enum class TodoType constructor(val value: String) {
            INSPECT_ZG("inspect_zg"),
            INSPECT_YZ("inspect_yz"),
            INSPECT_EDIT("inspect_edit");

            companion object {
                /**
                 * Returns the values in declaration order: ["inspect_zg", "inspect_yz",
                 * "inspect_edit"].
                 */
                fun typeValues(): List<String> {
                    val list = mutableListOf<String>()
                    TodoType.values().mapTo(list) { it.value }
                    return list
                }
            }
        }

        /**
         * inspect_back, inspect_reject and inspect_delay are notification-only types.
         */
        enum class NotificationType constructor(val value: String) {
            INSPECT_ZG("inspect_zg"),
            INSPECT_YZ("inspect_yz"),
            INSPECT_BACK("inspect_back"),
            INSPECT_REJECT("inspect_reject"),
            INSPECT_DELAY("inspect_delay");

            companion object {
                fun typeValues(): List<String> {
                    val list = mutableListOf<String>()
                    NotificationType.values().mapTo(list) { it.value }
                    return list
                }
            }
        }

    }
}
