/*
 * Supplies the task module's entry, notification and to-do descriptors to a router-based function
 * registry, and works out which of the module's functions the current user may see. The overridden
 * getters pass their arguments to the nested FunctionFactory. The factory builds anonymous
 * subclasses of the base-service value objects, each carrying a task icon, the task id key and the
 * "/task/detail" route. getModuleAuthFunction fetches the module's auth-checked functions from
 * iProjectFunctionProvider and asks for one auth result per function, in order. It then keeps only
 * the functions whose result reads true.
 */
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
import net.pelsator.module.task.constant.TaskConstant
import net.pelsator.module.task.ui.activity.TasksActivity

import rx.Observable

@Route(path = "/task/function")
class TaskFunctionProvider : BaseFunctionProvider() {

    companion object {
        /**
         * A string resource id, not text; obtainModuleFunction passes it as the default name.
         */
        val DEFAULT_NAME = R.string.task_text_function_name//默认名称
    }

    /**
     * *******************************************工厂类******************************************************
     */

    object FunctionFactory {

        /**
         * 获取模块入口容器
         */
        fun obtainModuleFunction(name: String, category: String, key: String): IModuleFunction {
            // Fixed key constants alternate with default values (module id "task", name resource,
            // order 0, visible true, category "default"), followed by the caller's key, category
            // and name.
            return object : VoModuleFunction("KEY_TASK_KEY", "task", "KEY_TASK_NAME", DEFAULT_NAME, "KEY_TASK_ORDER", 0, "KEY_TASK_VISIBLE", true, "KEY_TASK_CATEGORY", "default",
                    key, category, name) {
                override fun navigation(context: Context) {
                    // Opening the module goes straight to the task list screen, using the intent
                    // that TasksActivity builds.
                    context.startActivity(TasksActivity.getCallingIntent(context))
                }

                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_task
                }
            }
        }

        /**
         * Lists the task events that count as notifications; only the value strings leave this
         * enum, through typeValues, in declaration order.
         */
        enum class NotificationType private constructor(private val key: Int, value: String) {
            TASK_CREATE(0, "task_create"),//创建任务 通知
            TASK_PASS(1, "task_pass"),//任务通过 通知
            TASK_REJECT(2, "task_reject"),//任务驳回 通知
            TASK_START(3, "task_start"),//任务开始 通知
            TASK_RECALL(4, "task_recall"),//任务召回 通知
            TASK_COMPLETED(5, "task_completed"),//任务完成待审核 通知
            TASK_CLOSE(6, "task_close"),//任务关闭 通知
            TASK_COMPELETE_CC(7, "task_completed_cc"),//任务完成抄送 通知
            TASK_REJECT_PREVIOUS(8, "task_reject_previous"),//驳回上一步 通知
            TASK_DELAY(9, "task_delay");//延期 通知

            val value: String

            init {
                this.value = value
            }

            companion object {

                /**
                 * 返回 type 值
                 */
                fun typeValues(): List<String> {
                    // Walks values() in declaration order, giving ten strings from "task_create"
                    // to "task_delay".
                    val list = ArrayList<String>()
                    for (type in values()) {
                        list.add(type.value)
                    }
                    return list
                }
            }
        }

        /**
         * Only creation and rejection events become to-do items; their strings match the
         * same-named notification types, so one event type appears in both lists.
         */
        enum class TodoType private constructor(private val key: Int, value: String) {
            TASK_CREATE(0, "task_create"),
            TASK_REJECT(2, "task_reject");

            val value: String

            init {
                this.value = value
            }


            companion object {

                /**
                 * 返回 type 值
                 */
                fun typeValues(): List<String> {
                    val list = ArrayList<String>()
                    for (type in TodoType.values()) {
                        list.add(type.value)
                    }
                    return list
                }
            }

        }

        /**
         * 获取模块通知容器
         */
        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            // Hands VoNotificationFunction all ten notification type strings, together with the
            // task id key and the detail route path.
            return object : VoNotificationFunction(name, category, NotificationType.typeValues(), TaskConstant.KEY_TASK_ID, "/task/detail") {
                override fun getNotificationIcon(): Int {
                    return R.drawable.ic_deal_task
                }
            }
        }

        /**
         * 获取模块待办容器
         */
        fun obtainTodoFunction(name: String, category: String): ITodoFunction {
            // Same wiring as the notification container, but limited to the two to-do type
            // strings.
            return object : VoTodoFunction(name, category, TodoType.typeValues(), TaskConstant.KEY_TASK_ID, "/task/detail") {
                override fun getTodoIcon(): Int {
                    return R.drawable.ic_deal_task
                }
            }
        }
    }

    /**
     * *******************************************返回的所有功能******************************************************
     */

    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction {
        return FunctionFactory.obtainModuleFunction(name, category, key)
    }

    override fun getNotificationFunction(name: String, category: String): INotificationFunction {
        return FunctionFactory.obtainNotificationFunction(name, category)
    }

    override fun getTodoFunction(name: String, category: String): ITodoFunction {
        return FunctionFactory.obtainTodoFunction(name, category)
    }

    /**
     * 获取需要鉴定权限的功能列表
     */
    override fun getModuleAllFunction(): List<IModuleFunction> {
        // Uses the same "task" key that getModuleKey returns; the order of this list fixes the
        // order of the auth requests below.
        return iProjectFunctionProvider.getModuleAuthFunctions("task")
    }

    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val allFunction = getModuleAllFunction()
        return Observable.from(allFunction)
                //1、组装基本参数
                .concatMap { `val` ->
                    AuthControlCenter.requestModuleAuthSync(`val`.getKey(), "/api/v1/", "task-service/", `val`.getCategory(), authEnum)
                }
                .toList()
                .map { result ->
                    val moduleAuthList = ArrayList<IAuthFunction>()
                    // Result i is paired with function i, so there must be one auth result per
                    // function. For results "true", "false", "TRUE", the first and third functions
                    // are kept, because toBoolean accepts only "true" in any letter case.
                    for (i in allFunction.indices) {
                        val voAuth = result.get(i)
                        //2、过滤掉不可见的 moduleAuth
                        if (voAuth.value!!.toBoolean()) {
                            // Only key, name, category and icon are copied into the auth entry.
                            moduleAuthList.add(VoModuleAuth(allFunction.get(i).getKey(), allFunction.get(i).getName(), allFunction.get(i).getCategory(), allFunction.get(i).getFunctionIcon()))
                        }
                    }
                    moduleAuthList
                }
    }

    override fun getModuleKey(): String {
        return "task"
    }
}
