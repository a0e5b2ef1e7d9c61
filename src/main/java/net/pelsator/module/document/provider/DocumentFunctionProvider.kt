/*
 * Registers the document module's functions with the router and decides which of them the current
 * user may use. getModuleAllFunction reads the module's function list from
 * iProjectFunctionProvider. getModuleAuthFunction checks each function in turn against the auth
 * service and keeps those whose answer reads true. The nested factory builds the function objects,
 * and only the module function carries an icon and a way into the documents screen.
 */
package net.pelsator.module.document.provider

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
import net.pelsator.module.document.R
import net.pelsator.module.document.ui.activity.DocumentsActivity

import rx.Observable

@Route(path = "/document/function")
class DocumentFunctionProvider : BaseFunctionProvider() {



    override fun getModuleKey(): String {
        return "document"
    }

    /**
     * 返回模块里的所有数据功能
     */
    override fun getModuleAllFunction(): List<IModuleFunction> {
        return iProjectFunctionProvider.getModuleAuthFunctions("document")
    }

    /**
     * 功能权限新列表
     */
    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val moduleAuthFunctions = getModuleAllFunction()
        return Observable.from(moduleAuthFunctions)
                .concatMap({
                    AuthControlCenter.requestModuleAuthSync(it.getKey(), "/api/v1/", "document-service/", it.getCategory(), authEnum)
                }).toList()
                .map {
                    var functions = ArrayList<IAuthFunction>()
                    for (i in moduleAuthFunctions.indices) {
                        var result = it[i].value
                        // toBoolean is true only for "true", ignoring case, so "TRUE" keeps the
                        // function and "1" drops it; a null value throws here instead.
                        if (result!!.toBoolean()) {
                            functions.add(VoModuleAuth(moduleAuthFunctions[i].getKey(), moduleAuthFunctions[i].getName(), moduleAuthFunctions[i].getCategory(), moduleAuthFunctions[i].getFunctionIcon()))
                        }
                    }
                    functions
                }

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
     * 创建不同功能权限的工厂
     */
    object FunctionFactory {

        /**
         * 返回有具体功能的功能
         */

        fun obtainModuleFunction(name: String, category: String, key: String): IModuleFunction {

            // Fixed document constants come first, and the caller's key, category and name are
            // passed last.
            return object : VoModuleFunction("KEY_DOCUMENT_KEY", "document", "KEY_DOCUMENT_NAME", DEFAULT_NAME,
                    "KEY_DOCUMENT_ORDER", 0, "KEY_DOCUMENT_VISIBLE", true,
                    "KEY_DOCUMENT_CATEGORY", "default", key, category, name) {


                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_document
                }

                /**
                 * Opens the documents screen, filtered by this function's own name and category.
                 */
                override fun navigation(context: Context) {
                    context.startActivity(
                            DocumentsActivity.getCallingIntent(context, getName(), getCategory()))

                }
            }
        }


        //通知功能
        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            // Only the name and category come from the caller; the list starts empty and both
            // strings are empty.
            return object : VoNotificationFunction(name, category, ArrayList(), "", "") {


                override fun getNotificationIcon(): Int {
                    // 0 is never a valid Android resource id, so no notification icon is supplied.
                    return 0
                }
            }
        }


        //待办功能
        fun obtainTodoFunction(name: String, category: String): ITodoFunction {
            return object : VoTodoFunction(name, category, ArrayList(), "", "") {

                /**
                 * As with notifications, 0 means no to-do icon resource.
                 */
                override fun getTodoIcon(): Int {
                    return 0
                }
            }
        }
    }

    companion object {
        /**
         * A string resource id, given as the default name to every module function the factory
         * builds.
         */
        val DEFAULT_NAME = R.string.document_function_name
    }

}
