package net.pelsator.module.task.provider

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
import net.pelsator.module.task.R
import net.pelsator.module.task.constant.PlanConstant
import net.pelsator.module.task.plan.ui.activity.PlansActivity

import rx.Observable

@Route(path = "/plan/function")
class PlanFunctionProvider : BaseFunctionProvider() {
    companion object {
        val DEFAULT_NAME = R.string.task_plan_text_function_name
    }

    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction {
        return FunctionFactory.obtainModuleFunction(name, category, key)
    }

    override fun getNotificationFunction(name: String, category: String): INotificationFunction {
        return FunctionFactory.obtainNotificationFunction(name, category)
    }

    override fun getTodoFunction(name: String, category: String): ITodoFunction {
        return FunctionFactory.obtainTodoFunction(name, category)
    }

    override fun getModuleAllFunction(): List<IModuleFunction> {
        // The same "plan" key that getModuleKey returns selects which functions the project
        // provider hands back.
        return iProjectFunctionProvider.getModuleAuthFunctions("plan")
    }

    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val functions = getModuleAllFunction()
        // concatMap runs the checks one after another and keeps their results in the order of the
        // functions, so position i in vos answers for functions[i]. toList then gathers every
        // result into one emission.
        return Observable.from(functions)
                .concatMap { function ->
                    AuthControlCenter.requestModuleAuthSync(
                            function.getKey(),
                            "/api/v1/",
                            "task-service/",
                            function.getCategory(),
                            authEnum)
                }
                .toList()
                .map { vos ->
                    val authFunctions = ArrayList<IAuthFunction>()
                    // The index pairing holds only if each check emits exactly one item. A null
                    // value throws here. toBoolean gives true only for "true" in any letter case,
                    // so any other text drops the function.
                    for (i in functions.indices) {
                        //找到主模块鉴权
                        if (vos[i].value!!.toBoolean()) {
                            // The kept function's key, name, category and icon are copied into a
                            // VoModuleAuth.
                            val authFunction = VoModuleAuth(functions[i].getKey(), functions[i].getName(), functions[i].getCategory(), functions[i].getFunctionIcon())
                            authFunctions.add(authFunction)
                        }
                    }
                    authFunctions
                }
    }

    override fun getModuleKey(): String {
        return "plan"
    }

    object FunctionFactory {
        fun obtainModuleFunction(name: String, category: String, key: String): IModuleFunction {
            // The fixed "KEY_PLAN_*" strings are each paired with a default: "plan", DEFAULT_NAME,
            // order 0, visible true and category "default". The caller's key, category and name
            // follow them.
            return object : VoModuleFunction("KEY_PLAN_KEY", "plan",
                    "KEY_PLAN_NAME", DEFAULT_NAME, "KEY_PLAN_ORDER", 0,
                    "KEY_PLAN_VISIBLE", true, "KEY_PLAN_CATEGORY",
                    "default", key, category, name) {

                override fun getFunctionIcon(): Int = R.drawable.ic_function_plan

                override fun navigation(context: Context) {
                    // The category passed to obtainModuleFunction is captured here, so
                    // PlansActivity opens for that category.
                    context.startActivity(PlansActivity.getCallingIntent(context, category))
                }
            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            // The notification entry lists every NotificationType string as its types and points
            // at "/plan/node_detail", keyed by the plan node id.
            return object : VoNotificationFunction(name, category, NotificationType.typeValues(), PlanConstant.KEY_PLAN_NODE_ID, "/plan/node_detail") {
                override fun getNotificationIcon(): Int = R.drawable.ic_deal_plan
            }
        }

        fun obtainTodoFunction(name: String, category: String): ITodoFunction {
            return object : VoTodoFunction(name, category, TodoType.typeValues(), PlanConstant.KEY_PLAN_NODE_ID, "/plan/node_detail") {
                override fun getTodoIcon(): Int = R.drawable.ic_deal_plan
            }
        }

        enum class NotificationType private constructor(private val key: Int, val value: String) {
            PLAN_DELAY(0, "planNode_delay"),
            PLAN_START(1, "planNode_start");


            companion object {

                /**
                 * Returns the value strings in declaration order, giving ["planNode_delay",
                 * "planNode_start"].
                 */
                fun typeValues(): List<String> {
                    val types = ArrayList<String>()
                    for (type in NotificationType.values()) {
                        types.add(type.value)
                    }
                    return types
                }
            }
        }
        enum class TodoType private constructor(private val key: Int, val value: String) {
            PLAN_DELAY(0, "planNode_delay"),
            PLAN_START(1, "planNode_start");


            companion object {


                fun typeValues(): List<String> {
                    val types = ArrayList<String>()
                    for (type in TodoType.values()) {
                        types.add(type.value)
                    }
                    return types
                }
            }
        }
    }
}
