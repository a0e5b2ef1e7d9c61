package net.pelsator.module.standingbook.provider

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
import net.pelsator.module.sheet.model.SheetsCustomApplicationEnum
import net.pelsator.module.standingbook.R
import net.pelsator.module.standingbook.constant.StandingConstant
import net.pelsator.module.standingbook.ui.activity.StandingsActivity
import rx.Observable

/**
 * 这是模块名称提供者
 */
@Route(path = "/standing/function")
class StandingFunctionProvider() : BaseFunctionProvider() {
    companion object {
        /**
         * DEFAULT_NAME holds a string resource id, not text. It is resolved through context only
         * when no function matches a category.
         */
        val DEFAULT_NAME = R.string.standing_app_name
    }

    /**
     * This is the overload for custom modules. It forwards moduleId, the icon index and the flags,
     * so navigation later opens StandingsActivity scoped to that moduleId.
     */
    override fun getModuleFunction(name: String, category: String, key: String, moduleId: String, icon: Int, translate: String, isCustom: Boolean, isEnable: Boolean): IModuleFunction {
        return FunctionFactory.obtainModuleFunctionCustom(name, category, key, moduleId, icon, translate, isCustom, isEnable)
    }

    /**
     * This overload always uses the default standing icon, and its navigation passes only the
     * category.
     */
    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction {
        return FunctionFactory.obtainFunction(name, category, key)
    }

    override fun getNotificationFunction(name: String, category: String): INotificationFunction {
        return FunctionFactory.obtainNotificationFunction(name, category)
    }

    override fun getNotificationFunction(name: String, category: String, icon: Int): INotificationFunction {
        return FunctionFactory.obtainNotificationFunctionCustom(name, category, icon)
    }

    override fun getTodoFunction(name: String, category: String): ITodoFunction {
        return FunctionFactory.obtainTodoFunction(name, category)
    }

    /**
     * The list is not cached, so every auth check and category lookup asks
     * iProjectFunctionProvider again.
     */
    override fun getModuleAllFunction(): List<IModuleFunction> {
        return iProjectFunctionProvider.getModuleAuthFunctions("standing")
    }

    override fun getModuleKey(): String {
        return "standing"
    }


    /**
     * The observable emits a single list that holds only the functions whose auth answer is true.
     */
    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val functions = getModuleAllFunction()
        return Observable.from(functions)
                .concatMap {
                    function ->
                    AuthControlCenter.requestModuleAuthSync(
                            function.getKey(), "/api/v1/",
                            "standing-service/",
                            function.getCategory(), authEnum
                    )
                }.toList()
                .map {
                    val auths = ArrayList<IAuthFunction>()
                    for (index in functions.indices) {
                        // A null result value throws inside map, and Rx delivers that as onError,
                        // so one missing answer fails the whole list.
                        var ret = it[index]?.value ?: throw NullPointerException()
                        // toBoolean is true only for "true" in any letter case. For example,
                        // "TRUE" keeps the function, while "1" or "yes" drops it.
                        if (ret.toBoolean()) {
                            auths.add(VoModuleAuth(functions[index].getKey(), functions[index].getName(), functions[index].getCategory(), functions[index].getFunctionIcon()))
                        }
                    }
                    auths
                }
    }

    /**
     * When no function has this category, the localized default module name is returned instead.
     */
    override fun getModuleNameByCategory(category: String): String {
        return getModuleFunctionByCategory(category)?.getName() ?: context.getString(DEFAULT_NAME)
    }

    /**
     * The first function in list order with an equal category wins, so later duplicates are never
     * returned.
     */
    override fun getModuleFunctionByCategory(category: String): IModuleFunction?{
        for (moduleFunction in getModuleAllFunction()) {
            if(moduleFunction.getCategory() == category) {
                return moduleFunction
            }
        }
        return null;
    }


    object FunctionFactory {
        fun obtainFunction(name: String, category: String, key: String): IModuleFunction {
            return object : VoModuleFunction("KEY_STANDING_KEY",
                    "standing",
                    "KEY_STANDING_NAME", DEFAULT_NAME,
                    "KEY_STANDING_ORDER", 0,
                    "KEY_STANDING_VISIBLE", true,
                    "KEY_STANDING_CATEGORY", "default",
                    key, category,
                    name) {
                /**
                 * Opens the standing list filtered by category only, with no moduleId.
                 */
                override fun navigation(context: Context) {
                    val intent = StandingsActivity.getCallingIntent(context, category)
                    context.startActivity(intent)
                }

                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_standing_book
                }
            }
        }

        fun obtainModuleFunctionCustom(name: String, category: String, key: String, moduleId: String, icon: Int, translate: String, isCustom: Boolean, isEnable: Boolean): IModuleFunction {
            return object : VoModuleFunction("KEY_STANDING_KEY",
                    "standing",
                    "KEY_STANDING_NAME", DEFAULT_NAME,
                    "KEY_STANDING_ORDER", 0,
                    "KEY_STANDING_VISIBLE", true,
                    "KEY_STANDING_CATEGORY", "default",
                    key, category, name, isCustom, isEnable, translate, icon, moduleId) {
                override fun getFunctionIcon(): Int {
                    // icon is a 1-based index into SheetsCustomApplicationEnum, and values below 1
                    // select the default drawable. For example, icon 3 reads values()[2].function.
                    return if (icon < 1) R.drawable.ic_function_standing_book else SheetsCustomApplicationEnum.values()[icon - 1].function
                }

                override fun navigation(context: Context) {
                    // Unlike the plain factory, this one also passes moduleId to
                    // StandingsActivity.
                    val intent = StandingsActivity.getCallingIntent(context, category, moduleId)
                    context.startActivity(intent)
                }
            }
        }

        fun obtainNotificationFunctionCustom(name: String, category: String, icon: Int): INotificationFunction {
            // Both notification builders pass the same NotificationType strings, KEY_STANDING_ID
            // and the "/standing/content" path. This one adds no category key and takes its icon
            // from the custom enum.
            return object : VoNotificationFunction(name, category, NotificationType.typeValues(),
                    StandingConstant.KEY_STANDING_ID, "/standing/content") {
                override fun getNotificationIcon(): Int {
                    // This uses the same 1-based indexing as the module icon, but reads the enum's
                    // notificationFunction field.
                    return if (icon < 1) R.drawable.ic_function_standing_book else SheetsCustomApplicationEnum.values()[icon - 1].notificationFunction
                }
            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            return object : VoNotificationFunction(name, category, NotificationType.typeValues(),
                    StandingConstant.KEY_STANDING_ID, "/standing/content", StandingConstant.KEY_STANDING_CATEOGORY) {
                override fun getNotificationIcon(): Int {
                    return R.drawable.ic_function_standing_book
                }
            }
        }

        fun obtainTodoFunction(name: String, category: String): ITodoFunction {
            return object : VoTodoFunction(name, category, ArrayList<String>(), "", "") {
                override fun getTodoIcon(): Int {
                    return 0
                }
            }
        }


        /**
         * The string value, not the enum name, is what gets passed on. STANDING_RESPONSE maps to
         * "standing_update", so the name and the value differ.
         */
        enum class NotificationType(val value: String) {
            STANDING_CLOSE("standing_close"),
            STANDING_RESPONSE("standing_update");

            companion object {

                /**
                 * The strings come back in declaration order, which here gives ["standing_close",
                 * "standing_update"].
                 */
                fun typeValues(): List<String> {
                    val types = NotificationType.values()
                    val values = ArrayList<String>()
                    for (type in types) {
                        values.add(type.value)
                    }
                    return values
                }
            }
        }


    }
}
