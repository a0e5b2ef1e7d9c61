/*
 * Registers the hotwork module, under an ARouter path, as the source of its module-grid entry,
 * push-notification and to-do entities, and its permission list. The three get methods each hand
 * their arguments to FunctionFactory. FunctionFactory builds anonymous Vo objects that carry
 * hotwork icons, the "/hotwork/detail" route and the type strings from its two enums.
 * getModuleAuthFunction takes the list from getModuleAllFunction and requests one permission
 * result per entry, in order. It then keeps only the entries whose result reads true.
 */
package net.pelsator.module.hotwork.provider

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
import net.pelsator.module.hotwork.R
import net.pelsator.module.hotwork.ui.activity.HotworksActivity
import rx.Observable

@Route(path = "/hotwork/function")
class HotworkFunctionProvider : BaseFunctionProvider() {

    object FunctionFactory {
        enum class TodoType(val value: String) {
            HOTWORK_HANDLE("hotwork_handle"),
            HOTWORK_CREATE("hotwork_create"),
            HOTWORK_UPDATE("hotwork_update"),
            HOTWORK_COMPLETE("hotwork_complete"),
            HOTWORK_SETTLE("hotwork_settle"),
            HOTWORK_DELAY("hotwork_delay");

            companion object {
                /**
                 * Walks the constants in declaration order, so the list runs from "hotwork_handle"
                 * to "hotwork_delay"; any constant added to the enum is included without further
                 * changes.
                 */
                fun typeValues(): List<String> {
                    val values: MutableList<String> = ArrayList()
                    for (type in TodoType.values()) {
                        values.add(type.value)
                    }
                    return values
                }
            }
        }

        enum class NotificationType(val value: String) {
            HOTWORK_HANDLE("hotwork_handle"),
            HOTWORK_CREATE("hotwork_create"),
            HOTWORK_UPDATE("hotwork_update"),
            HOTWORK_COMPLETE("hotwork_complete"),
            HOTWORK_SETTLE("hotwork_settle"),
            HOTWORK_DELAY("hotwork_delay");

            companion object {
                fun typeValues(): List<String> {
                    val values: MutableList<String> = ArrayList()
                    for (type in NotificationType.values()) {
                        values.add(type.value)
                    }
                    return values
                }
            }
        }

        fun obtainFunction(name: String, category: String, key: String): IModuleFunction {
            // The trailing key, category and name come from the caller; the leading arguments are
            // fixed hotwork values, including DEFAULT_NAME, order 0, visible true and category
            // "default".
            return object : VoModuleFunction("KEY_HOTWORK_KEY",
                    "hotwork",
                    "KEY_HOTWORK_NAME",
                    DEFAULT_NAME,
                    "KEY_HOTWORK_ORDER",
                    0,
                    "KEY_HOTWORK_VISIBLE",
                    true,
                    "KEY_HOTWORK_CATEGORY",
                    "default",
                    key, category, name) {
                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_fire_management
                }

                override fun navigation(context: Context) {
                    // Tapping the entry opens the hotwork list through the activity's own intent
                    // builder.
                    context.startActivity(HotworksActivity.getCallingIntent(context))
                }
            }
        }

        /**
         * 构建消息推送功能实体类
         */
        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            // The entity lists every NotificationType string, so a push whose type matches one of
            // them is tied to hotwork, with "KEY_HOTWORK_ID" and the detail route passed
            // alongside.
            return object : VoNotificationFunction(name,
                    category,
                    NotificationType.typeValues(),
                    "KEY_HOTWORK_ID",
                    "/hotwork/detail") {
                override fun getNotificationIcon(): Int {
                    return R.drawable.hotwork_ic_notification_function
                }
            }
        }

        /**
         * 构建待办功能实体类
         */
        fun obtainTodoFunction(name: String, category: String): ITodoFunction {
            return object : VoTodoFunction(name,
                    category,
                    TodoType.typeValues(),
                    "KEY_HOTWORK_ID",
                    "/hotwork/detail",
                    "default") {
                /**
                 * The to-do entity reuses the notification icon drawable rather than the
                 * module-grid icon.
                 */
                override fun getTodoIcon(): Int {
                    return R.drawable.hotwork_ic_notification_function
                }

            }
        }

    }

    companion object {
        /**
         * Holds a string resource id (an Int), not the text itself; it is resolved wherever a
         * Context reads it.
         */
        val DEFAULT_NAME = R.string.hotwork_text_function_name
    }

    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction {
        return FunctionFactory.obtainFunction(name, category, key)
    }

    override fun getNotificationFunction(name: String, category: String): INotificationFunction {
        return FunctionFactory.obtainNotificationFunction(name, category)
    }

    override fun getTodoFunction(name: String, category: String): ITodoFunction {
        return FunctionFactory.obtainTodoFunction(name, category)
    }

    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val moduleAuthFunctions = getModuleAllFunction()
        return Observable.from(moduleAuthFunctions)
                .concatMap {
                    AuthControlCenter.requestModuleAuthSync(it.getKey(),
                            "/api/v1/",
                            "hotwork-service/",
                            it.getCategory(),
                            authEnum)
                }
                .toList()
                .map {
                    val result = ArrayList<IAuthFunction>()
                    for (i in 0 until moduleAuthFunctions.size) {
                        if (it[i].value!!.toBoolean())
                            result.add(VoModuleAuth(moduleAuthFunctions[i].getKey(),
                                    moduleAuthFunctions[i].getName(),
                                    moduleAuthFunctions[i].getCategory(),
                                    moduleAuthFunctions[i].getFunctionIcon()))
                    }
                    return@map result
                }
    }

    /**
     * The list is looked up by the module key "hotwork" on each call, so getModuleAuthFunction
     * works on the current list each time.
     */
    override fun getModuleAllFunction(): List<IModuleFunction> = iProjectFunctionProvider.getModuleAuthFunctions("hotwork")


    override fun getModuleKey(): String = "hotwork"

}
