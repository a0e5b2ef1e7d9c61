package net.pelsator.module.contactsheet.provider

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
import net.pelsator.module.contactsheet.R
import net.pelsator.module.contactsheet.ui.activity.ContactSheetsActivity
import rx.Observable

/**
 * Registers this provider with ARouter under this path, so callers can look it up by path.
 */
@Route(path = "/contactsheet/function")
class ContactSheetFunctionProvider : BaseFunctionProvider() {

    companion object {
        /**
         * String resource id passed to the module function as its default display name.
         */
        private val DEFAULT_NAME = R.string.contactsheet_text_functoin_name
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

    /**
     * Functions are fetched under the same "contactsheet" key that getModuleKey returns.
     */
    override fun getModuleAllFunction(): List<IModuleFunction> {
        return iProjectFunctionProvider.getModuleAuthFunctions("contactsheet")
    }

    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val moduleAllFunction = getModuleAllFunction()
        // concatMap runs the auth requests one after another and keeps their order, which the
        // index pairing below depends on.
        return Observable.from(moduleAllFunction).concatMap {
            AuthControlCenter.requestModuleAuthSync(it.getKey(), "/api/v1/", "worksheet-service/", it.getCategory(), authEnum)
        }.toList().map {
            val list = mutableListOf<IAuthFunction>()
            for (i in 0 until moduleAllFunction.size) {
                // parseBoolean is true only for "true" in any letter case. So a value of "TRUE"
                // keeps the function, while "1" or "yes" drops it.
                if (java.lang.Boolean.parseBoolean(it[i].value!!)) list.add(VoModuleAuth(moduleAllFunction[i].getKey(), moduleAllFunction[i].getName(), moduleAllFunction[i].getCategory(), moduleAllFunction[i].getFunctionIcon()))
            }
            return@map list
        }
    }

    override fun getModuleKey(): String {
        return "contactsheet"
    }

    object FunctionFactory {

        fun obtainModuleFunction(name: String, category: String, key: String): IModuleFunction {
            // The anonymous subclass fixes the contactsheet constants and default name, and passes
            // the caller's key, category and name through. On navigation it starts
            // ContactSheetsActivity.
            return object : VoModuleFunction("KEY_CONTACTSHEET_KEY", "contactsheet", "KEY_CONTACTSHEET_NAME", DEFAULT_NAME, "KEY_CONTACTSHEET_ORDER", 0, "KEY_CONTACTSHEET_VISIBLE", true, "KEY_CONTACTSHEET_CATEGORY", "default", key, category, name) {
                override fun navigation(context: Context) {
                    context.startActivity(ContactSheetsActivity.getCallingIntent(context))
                }

                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_contactlist
                }
            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            return object : VoNotificationFunction(name, category, NotificationType.typeValues(), "KEY_ID", "/contactsheet/detail") {
                override fun getNotificationIcon(): Int {
                    return R.drawable.ic_deal_contactlist
                }
            }
        }

        fun obtainTodoFunction(name: String, category: String): ITodoFunction {
            return object : VoTodoFunction(name, category, TodoType.typeValues(), "KEY_ID", "/contactsheet/detail") {
                override fun getTodoIcon(): Int {
                    return R.drawable.ic_deal_contactlist
                }
            }
        }

        enum class NotificationType constructor(val value: String) {
            CONTACTSHEET_CREATE("cs_create"),
            CONTACTSHEET_TRANSPOND("cs_transpond"),
            CONTACTSHEET_REPLY("cs_reply");

            companion object {
                /**
                 * Collects each constant's code in declaration order, giving ["cs_create",
                 * "cs_transpond", "cs_reply"].
                 */
                fun typeValues(): List<String> {
                    val list = mutableListOf<String>()
                    enumValues<NotificationType>().map {
                        list.add(it.value)
                    }
                    return list
                }
            }
        }

        enum class TodoType constructor(val value: String) {
            CONTACTSHEET_REPLY("cs_reply");

            companion object {
                fun typeValues(): List<String> {
                    val list = mutableListOf<String>()
                    enumValues<TodoType>().map {
                        list.add(it.value)
                    }
                    return list
                }
            }
        }

    }
}
