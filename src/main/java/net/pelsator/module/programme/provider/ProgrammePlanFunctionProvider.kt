package net.pelsator.module.programme.provider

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
import net.pelsator.module.programme.R
import net.pelsator.module.programme.ui.activity.ProgrammePlansActivity

import rx.Observable

@Route(path = "/programme/plan/function")
class ProgrammePlanFunctionProvider : BaseFunctionProvider() {
    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction
            = FunctionFactory.obtainModuleFunction(name, category, key)

    override fun getNotificationFunction(name: String, category: String): INotificationFunction
            = FunctionFactory.obtainNotificationFunction(name, category)

    override fun getTodoFunction(name: String, category: String): ITodoFunction
            = FunctionFactory.obtainTodoFunction(name, category)

    /**
     * Delegates to the inherited iProjectFunctionProvider, filtered by this module's key.
     */
    override fun getModuleAllFunction(): List<IModuleFunction> = iProjectFunctionProvider.getModuleAuthFunctions("programme_plan")

    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val moduleAllFunction: List<IModuleFunction> = getModuleAllFunction()
        // concatMap runs the requests one after another in source order, so after toList the i-th
        // result lines up with moduleAllFunction[i]. The index pairing below assumes each request
        // emits exactly one item.
        return Observable.from(moduleAllFunction)
                .concatMap { function ->   AuthControlCenter.requestModuleAuthSync(
                        function.getKey(),
                        "/api/v1/",
                        "worksheet-service/",
                        function.getCategory(),
                        authEnum) }
                .toList()
                .map { authFunctions ->
                    // keep only the functions whose auth value is "true"
                    val list: MutableList<IAuthFunction> = mutableListOf()
                    (0 until moduleAllFunction.size)
                            .filter {
                                // String.toBoolean is true only for "true" in any letter case, so
                                // values ["true", "no", "TRUE"] keep indices 0 and 2. A null value
                                // throws here and ends the stream with an error.
                                authFunctions[it].value!!.toBoolean() }
                            .mapTo(list) { VoModuleAuth(moduleAllFunction[it].getKey(),
                                        moduleAllFunction[it].getName(),
                                        moduleAllFunction[it].getCategory(),
                                        moduleAllFunction[it].getFunctionIcon())
                            }
                    // This is empty when the module has no functions or none are granted.
                    list
                }
    }

    override fun getModuleKey(): String = "programme_plan"

    override fun init(context: Context?) {

    }

    companion object {
        /**
         * This holds a string resource id, not text, and it becomes the default name in
         * obtainModuleFunction.
         */
        val DEFAULT_NAME = R.string.prog_plan_function_name
    }

    object FunctionFactory {

        fun obtainModuleFunction(name: String, category: String, key: String): IModuleFunction {
            // Arguments alternate between a constant key string and its default value
            // ("programme_plan", DEFAULT_NAME, 0, true, "default"). The caller's key, category and
            // name follow last.
            return object : VoModuleFunction("KEY_PROGRAMME_PLAN_KEY",
                                             "programme_plan",
                                    "KEY_PROGRAMME_PLAN_NAME",
                                             DEFAULT_NAME,
                                    "KEY_PROGRAMME_PLAN_ORDER",
                                             0,
                                    "KEY_PROGRAMME_PLAN_VISIBLE",
                                             true,
                                    "KEY_PROGRAMME_PLAN_CATEGORY",
                                             "default",
                                              key,
                                              category,
                                              name) {
            override fun getFunctionIcon(): Int = R.drawable.ic_function_programmeplan

            override fun navigation(context: Context) {
                // Opens the plan list screen using the intent built by that activity.
                context.startActivity(ProgrammePlansActivity.getCallingIntent(context))
            }
        }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            // Registers for all three notification type strings, with "KEY_ID" and the plan detail
            // route passed to the base class.
            return object : VoNotificationFunction(name, category, NotificationType.typeValues(), "KEY_ID", "/programme/plan/detail") {
                override fun getNotificationIcon(): Int = R.drawable.ic_deal_programmeplan
            }
        }

        fun obtainTodoFunction(name: String, category: String): ITodoFunction {
            return object : VoTodoFunction(name, category, TodoType.typeValues(), "KEY_ID", "/programme/plan/detail") {
                override fun getTodoIcon(): Int = R.drawable.ic_deal_programmeplan
            }
        }

        /**
         * typeValues collects the value strings in declaration order, giving
         * ["planProgramme_wait", "planProgramme_completed", "planProgramme"].
         */
        enum class NotificationType private constructor(private val key: Int, val value: String) {
            PLAN_PROGRAMME_WAIT(0,"planProgramme_wait"),
            PLAN_PROGRAMME_COMPLETED(1,"planProgramme_completed"),
            PLAN_PROGRAMME(2,"planProgramme");

            companion object {
                fun typeValues(): List<String> {
                    return NotificationType.values().mapTo(ArrayList<String>()) { it.value }
                }
            }
        }

        /**
         * Unlike NotificationType, this has no completed state, so typeValues gives
         * ["planProgramme_wait", "planProgramme"].
         */
        enum class TodoType private constructor(private val key: Int, val value: String) {
            PLAN_PROGRAMME_WAIT(0,"planProgramme_wait"),
            PLAN_PROGRAMME(1,"planProgramme");

            companion object {
                fun typeValues(): List<String> {
                    return TodoType.values().mapTo(ArrayList<String>()) { it.value }
                }
            }
        }
    }
}
