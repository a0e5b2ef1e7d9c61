/*
 * Registers the programme module with a router as a function provider and builds the module's
 * menu, notification and to-do entries. FunctionFactory creates anonymous subclasses of the shared
 * VoModuleFunction, VoNotificationFunction and VoTodoFunction types, adding this module's icons,
 * navigation and type strings. getModuleAuthFunction loads the module's functions and checks
 * permission for each one in turn. It returns only the functions whose check result is "true".
 */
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
import net.pelsator.module.programme.ui.activity.ProgrammesManageActivity
import rx.Observable

/**
 * The router finds this provider by this path string, so the string must match the path that
 * callers look up.
 */
@Route(path = "/programme/manage/function")
class ProgrammeManageFunctionProvider: BaseFunctionProvider() {
    override fun init(context: Context?) {}
    override fun getModuleKey(): String = "programme"

    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction{
        return FunctionFactory.obtainModuleFunction(name, category, key)
    }

    override fun getNotificationFunction(name: String, category: String): INotificationFunction {
        return FunctionFactory.obtainNotificationFunction(name, category)
    }

    override fun getTodoFunction(name: String, category: String): ITodoFunction {
        return FunctionFactory.obtainTodoFunction(name, category)
    }

    override fun getModuleAllFunction(): List<IModuleFunction> =
            iProjectFunctionProvider.getModuleAuthFunctions("programme")

    /**
     * concatMap runs the auth requests one after another and keeps their order. Index i of the
     * collected results therefore belongs to list[i]. If the list is empty, toList emits an empty
     * list and no function is kept. If one request fails, the whole Observable fails.
     */
    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val list = getModuleAllFunction()
        return Observable.from(list)
                .concatMap {
                    return@concatMap AuthControlCenter.requestModuleAuthSync(
                            it.getKey(),
                            "/api/v1/",
                            "worksheet-service/",
                            it.getCategory(),
                            authEnum)
                }
                .toList()
                .map {
                    val resultList = mutableListOf<IAuthFunction>()
                    // results arrive in the same order as the module functions
                    for (index in list.indices) {
                        // toBoolean is true only for "true", ignoring case. For functions [A, B]
                        // with values ["true", "no"], only A becomes a VoModuleAuth. A null value
                        // throws at !!, and the map step then emits an error.
                        if (it[index].value!!.toBoolean()){
                            resultList.add(VoModuleAuth(list[index].getKey(), list[index].getName(),
                                        list[index].getCategory(), list[index].getFunctionIcon()))
                        }
                    }
                    return@map resultList
                }
    }

    object FunctionFactory{

        fun obtainModuleFunction(name: String, category: String, key: String): IModuleFunction{
            // The key, category and name given by the caller are passed on together with fixed
            // constant strings and defaults. Navigating from this entry always opens
            // ProgrammesManageActivity, whatever key was passed in.
            return object : VoModuleFunction("KEY_PROGRAMME_MANAGE_KEY", "programme", "KEY_PROGRAMME_MANAGE_NAME", DEFAULT_NAME, "KEY_PROGRAMME_MANAGE_ORDER", 0, "KEY_PROGRAMME_MANAGE_VISIBLE", true, "KEY_PROGRAMME_MANAGE_CATEGORY", "default", key, category, name){
                override fun getFunctionIcon(): Int = R.drawable.ic_function_program_management

                override fun navigation(context: Context) {
                    context.startActivity(ProgrammesManageActivity.getCallingIntent(context))
                }
            }
        }


        fun obtainNotificationFunction(name: String, category: String): INotificationFunction{

            // Notifications of any NotificationType value are linked to the
            // "/programme/manage/detail" route, with "KEY_ID" as the extra name.
            return object :VoNotificationFunction(name, category, NotificationType.typeValues(), "KEY_ID", "/programme/manage/detail"){
                override fun getNotificationIcon(): Int = R.drawable.ic_deal_program_management

            }
        }

        fun obtainTodoFunction(name: String, category: String): ITodoFunction{

            return object : VoTodoFunction(name, category, TodoType.typeValues(), "KEY_ID", "/programme/manage/detail"){
                override fun getTodoIcon(): Int = R.drawable.ic_deal_program_management
            }
        }

        enum class TodoType(val value: String){
            PROGRAMME_WAIT("programme_wait"),
            PROGRAMME_WAIT_DIRECTOR("programme_wait_director"),
            PROGRAMME("programme");

            companion object {
                /**
                 * Builds a new list of the value strings in declaration order each time it is
                 * called, so callers can change the list without affecting later calls.
                 */
                fun typeValues(): MutableList<String> {
                    val list = mutableListOf<String>()
                    TodoType.values().forEach {
                        list.add(it.value)
                    }
                    return list
                }
            }
        }

        enum class NotificationType(val value: String){
            PROGRAMME_WAIT("programme_wait"),
            PROGRAMME_WAIT_DIRECTOR("programme_wait_director"),
            /**
             * This type is only in NotificationType, so completed programmes can produce a
             * notification but never a to-do.
             */
            PROGRAMME_COMPLETED("programme_completed"),
            PROGRAMME("programme");

            companion object {
                fun typeValues(): MutableList<String> {
                    val list = mutableListOf<String>()
                    NotificationType.values().forEach {
                        list.add(it.value)
                    }
                    return list
                }
            }
        }
    }

    companion object {

        /**
         * This is a string resource id, an Int, not the text itself; it is passed to
         * VoModuleFunction as the default name.
         */
        val DEFAULT_NAME = R.string.prog_manage_function_name
    }
}
