package net.pelsator.module.sheet.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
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
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.model.SheetsCustomApplicationEnum
import net.pelsator.module.sheet.ui.activity.SheetsActivity
import rx.Observable
import rx.functions.Func1

@Route(path = "/form/function")
class FormFunctionProvider : BaseFunctionProvider() {

    /**
     * Scans the full function list from the start and returns the first entry whose category
     * equals the argument, so when two entries share a category the earlier one wins. Returns null
     * for an empty list or when nothing matches.
     */
    override fun getModuleFunctionByCategory(category: String): IModuleFunction? {
        val all = getModuleAllFunction()
        all.forEach {
            if(it.getCategory() == category) {
                return it
            }
        }
        return null
    }

    /**
     * When no function has this category, the name comes from the DEFAULT_NAME string resource
     * instead.
     */
    override fun getModuleNameByCategory(category: String): String {
        val function = getModuleFunctionByCategory(category)
        if(function == null) {
            return context.getString(DEFAULT_NAME)
        }
        return function.getName()
    }

    /**
     * concatMap subscribes to each auth request only after the previous one completes, so result i
     * belongs to all[i]. The map step indexes the same list object fetched here, so it must not be
     * fetched again inside the map. Example: for functions A, B, C with results "true", "false",
     * "TRUE", the output holds A and C.
     */
    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val all = getModuleAllFunction()
        return Observable.from(all)
                .concatMap(Func1<IModuleFunction, Observable<VoAuth>> { authInfo ->
                    AuthControlCenter.requestModuleAuthSync(authInfo.getKey(), "/api/v1/", "form-service/", authInfo.getCategory(), authEnum)
                })
                .toList()
                .map {
                    // auth results come back in the same order as the functions
                    val authList = ArrayList<IAuthFunction>()
                    for (i in all.indices) {
                        // value is text, and toBoolean treats only "true", in any letter case, as
                        // granted. Any other text drops the function.
                        if(it[i].value!!.toBoolean()) {
                            // Copies key, name, category and the resolved icon, so a custom icon
                            // index is applied here through getFunctionIcon.
                            authList.add(VoModuleAuth(all.get(i).getKey(), all.get(i).getName(), all.get(i).getCategory(), all.get(i).getFunctionIcon()))
                        }
                    }
                    authList
                }
    }

    override fun getModuleKey(): String {
        // Same literal that getModuleAllFunction passes to iProjectFunctionProvider.
        return "form"
    }

    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction {
        return FormFunctionProvider.FunctionFactory.obtainModuleFunction(name, category, key)
    }

    override fun getModuleFunction(name: String, category: String, key: String, moduleId: String, icon:Int, translate: String, isCustom: Boolean, isEnable: Boolean): IModuleFunction {
        return FormFunctionProvider.FunctionFactory.obtainModuleFunctionCustom(name, category, key, moduleId, icon, translate, isCustom, isEnable)
    }

    override fun getNotificationFunction(name: String, category: String): INotificationFunction {
        return FormFunctionProvider.FunctionFactory.obtainNotificationFunction(name, category)
    }

    override fun getNotificationFunction(name: String, category: String, icon:Int): INotificationFunction {
        return FormFunctionProvider.FunctionFactory.obtainNotificationFunctionCustom(name, category, icon)
    }

    override fun getTodoFunction(name: String, category: String): ITodoFunction {
        return FormFunctionProvider.FunctionFactory.obtainTodoFunction(name, category)
    }

    override fun getTodoFunction(name: String, category: String, icon: Int): ITodoFunction {
        return FormFunctionProvider.FunctionFactory.obtainTodoFunctionCustom(name, category, icon)
    }

    /**
     * Fetched anew on every lookup, so each category or auth query sees the list as it is at call
     * time.
     */
    override fun getModuleAllFunction(): List<IModuleFunction> {
        return iProjectFunctionProvider.getModuleAuthFunctions("form")
    }

    object FunctionFactory {
        fun obtainModuleFunction(name: String, category: String, key: String): IModuleFunction {
            // Whatever category is passed in, this default variant opens SheetsActivity with the
            // fixed "default" category and no moduleId. It always shows the plain sheet icon.
            return object : VoModuleFunction(
                    "KEY_FORM_KEY",
                    "form",
                    "KEY_FORM_NAME",
                    DEFAULT_NAME,
                    "KEY_FORM_ORDER", 0,
                    "KEY_FORM_VISIBLE", true,
                    "KEY_FORM_CATEGORY", "default", key, category, name) {

                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_sheet
                }

                override fun navigation(context: Context) {
                    context.startActivity(SheetsActivity.getCallingIntent(context, "default"))
                }
            }
        }

        fun obtainModuleFunctionCustom(
                name: String, category: String, key: String, moduleId: String,
                icon: Int, translate: String, isCustom: Boolean, isEnable: Boolean): IModuleFunction {
            // Unlike the default variant, this one keeps the caller's category and moduleId and
            // hands both to SheetsActivity on navigation. The icon, translate, isCustom and
            // isEnable values are also forwarded to the base constructor.
            return object : VoModuleFunction(
                    "KEY_FORM_KEY",
                    "form",
                    "KEY_FORM_NAME",
                    DEFAULT_NAME,
                    "KEY_FORM_ORDER", 0,
                    "KEY_FORM_VISIBLE", true,
                    "KEY_FORM_CATEGORY", "default", key, category, name,
                    isCustom, isEnable, translate, icon, moduleId) {

                override fun getFunctionIcon(): Int {
                    // The icon index is 1-based, and 0 or any negative value means no custom icon.
                    // Example: icon 3 reads values()[2].function.
                    if(icon < 1) {
                        return R.drawable.ic_function_sheet
                    }else {
                        return SheetsCustomApplicationEnum.values()[icon-1].function
                    }
                }

                override fun navigation(context: Context) {
                    context.startActivity(SheetsActivity.getCallingIntent(context, category, moduleId))
                }
            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            // Registers every NotificationType value string as a type this function handles,
            // together with the "/form/detail" path and the two key names.
            return object : VoNotificationFunction(name, category, NotificationType.typeValues(), "KEK_SHEET_ID", "/form/detail", "KEK_SHEET_CATEGORY") {
                override fun getNotificationIcon(): Int {
                    return R.drawable.ic_deal_sheet
                }
            }
        }

        fun obtainNotificationFunctionCustom(name: String, category: String, icon:Int): INotificationFunction {
            return object : VoNotificationFunction(name, category, NotificationType.typeValues(), "KEK_SHEET_ID", "/form/detail", "KEK_SHEET_CATEGORY") {
                override fun getNotificationIcon(): Int {
                    // Same 1-based rule as the module icon: icon 1 maps to
                    // values()[0].notificationFunction, and 0 gives ic_deal_sheet.
                    if(icon < 1) {
                        return R.drawable.ic_deal_sheet
                    }else {
                        return SheetsCustomApplicationEnum.values()[icon-1].notificationFunction
                    }
                }
            }
        }

        fun obtainTodoFunction(name: String, category: String): ITodoFunction {
            return object : VoTodoFunction(name, category, TodoType.typeValues(), "KEK_SHEET_ID", "/form/detail", "KEK_SHEET_CATEGORY") {
                override fun getTodoIcon(): Int {
                    return R.drawable.ic_deal_sheet
                }
            }
        }

        fun obtainTodoFunctionCustom(name: String, category: String, icon: Int): ITodoFunction {
            return object : VoTodoFunction(name, category, TodoType.typeValues(), "KEK_SHEET_ID", "/form/detail", "KEK_SHEET_CATEGORY") {
                override fun getTodoIcon(): Int {
                    if(icon < 1) {
                        return R.drawable.ic_deal_sheet
                    }else {
                        return SheetsCustomApplicationEnum.values()[icon-1].todoFunction
                    }
                }
            }
        }

        /**
         * Only value is read in the shown code, and typeValues passes these strings into
         * VoNotificationFunction.
         */
        enum class NotificationType constructor(private val key: Int, val value: String) {

            FORM_WAIT(0, "form_wait"),
            FORM_CC(1, "form_cc"),
            FORM_COMPLETED(2, "form_completed"),
            FORM_RECALL(3, "form_recall"),
            FORM_CLOSE(4, "form_close"),
            FORM_COMPLETED_CC(5, "form_completed_cc"),
            FORM_WRITE(6, "form_write"),
            FORM_UPDATE(7, "form_update"),
            FORM_UNPROCESSED_COMPLETED(8, "form_unprocessed_completed"),
            FORM_COMMENT_AT(9, "form_comment_at");

            companion object {
                /**
                 * Builds a fresh list on every call in declaration order, so it holds ten strings
                 * starting with "form_wait".
                 */
                fun typeValues(): List<String> {
                    val types = ArrayList<String>()
                    for (type in values()) {
                        types.add(type.value)
                    }
                    return types
                }
            }

        }

        /**
         * Its two value strings also appear in NotificationType.
         */
        enum class TodoType constructor(private val key: Int, val value: String) {

            FORM_WAIT(0, "form_wait"),
            FORM_WRITE(1, "form_write");

            companion object {
                /**
                 * Returns a new two-element list, "form_wait" then "form_write".
                 */
                fun typeValues(): List<String> {
                    val types = ArrayList<String>()
                    for (type in values()) {
                        types.add(type.value)
                    }
                    return types
                }
            }
        }
    }

    companion object {

        /**
         * A string resource id, not text. It is resolved with context.getString in
         * getModuleNameByCategory and passed as the name resource to every VoModuleFunction built
         * by the factory.
         */
        val DEFAULT_NAME = R.string.sheet_func_name_form
    }
}
