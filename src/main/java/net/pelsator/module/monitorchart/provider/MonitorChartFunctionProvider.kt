package net.pelsator.module.monitorchart.provider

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
import net.pelsator.module.monitorchart.R
import net.pelsator.module.monitorchart.ui.activity.MonitorChartManageActivity

import rx.Observable

@Route(path = "/monitorchart/function")
class MonitorChartFunctionProvider : BaseFunctionProvider(){
    companion object {
        /**
         * String resource id, not text, passed as the default name to each VoModuleFunction built
         * by obtainModuleFunction.
         */
        val DEFAULT_NAME = R.string.monitorchart_manage_title
    }

    override fun getModuleKey(): String = "monitor"

    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction {
        return FunctionFactory.obtainModuleFunction(name,category,key)
    }

    override fun getNotificationFunction(name: String, category: String): INotificationFunction {
        return FunctionFactory.obtainNotificationFunction(name,category)
    }

    override fun getTodoFunction(name: String, category: String): ITodoFunction {
        return FunctionFactory.obtainTodoFunction(name,category)
    }


    /**
     * concatMap subscribes to one auth request at a time and keeps their order, so after toList
     * the i-th response belongs to the i-th function. The index loop below depends on this and on
     * exactly one response per function. With no functions, the result is an empty list.
     */
    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val moduleAllFunction = getModuleAllFunction()
        return Observable.from(moduleAllFunction)
            .concatMap { AuthControlCenter.requestModuleAuthSync(it.getKey(), "/api/v1/", "monitor-service/", it.getCategory(), authEnum) }
            .toList()
            .map { vo ->
                val list = ArrayList<IAuthFunction>()
                for (i in 0 until moduleAllFunction.size) {
                    // parseBoolean is true only for "true" in any letter case, so "1" or "yes"
                    // drops the function, and a null value throws because of the !! operator.
                    if (java.lang.Boolean.parseBoolean(vo[i].value!!)) {
                        list.add(VoModuleAuth(moduleAllFunction[i].getKey(), moduleAllFunction[i].getName(),
                                moduleAllFunction[i].getCategory(), moduleAllFunction[i].getFunctionIcon()))
                    }
                }
                list
            }
    }

    override fun getModuleAllFunction(): List<IModuleFunction> {
        // Uses the same "monitor" key that getModuleKey returns, so the auth check covers the
        // functions listed for this module.
        return iProjectFunctionProvider.getModuleAuthFunctions("monitor")
    }

    object FunctionFactory {
        /**
         * The value strings are the type keys handed to VoNotificationFunction. The alarm entry's
         * value starts with "monitor_", not "monitorchart_".
         */
        enum class NotificationType private constructor(val value: String) {
            MONITORCHART_ZG("monitorchart_zg"),
            MONITORCHART_YZ("monitorchart_yz"),
            MONITORCHART_BACK("monitorchart_back"),
            MONITORCHART_REJECT("monitorchart_reject"),
            MONITORCHART_DELAY("monitorchart_delay"),
            MONITORCHART_ALARM("monitor_alarm");

            companion object {

                /**
                 * Returns the value strings in the enum's declaration order, with a fresh list on
                 * each call.
                 */
                fun typeValues(): List<String> {
                    val list = ArrayList<String>()
                    for (type in NotificationType.values()) {
                        list.add(type.value)
                    }
                    return list
                }

            }
        }


        enum class TodoType private constructor(val value: String) {
            /**
             * 录入数据
             */
            MONITORCHART_ZG("monitorchart_zg"),

            /**
             * 验证数据
             */
            MONITORCHART_YZ("monitorchart_yz"),

            /**
             * 编辑数据
             */
            MONITORCHART_EDIT("monitorchart_edit");

            companion object {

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
         * The fixed arguments come in pairs, a preference key and then its default: the name
         * resource, order 0, visible true and category "default". The key, category and name given
         * by the caller come last.
         */
        fun obtainModuleFunction(name: String, category:String,key:String): IModuleFunction {
            return object : VoModuleFunction("KEY_MONITORCHART_KEY", "monitor", "KEY_MONITORCHART_NAME", DEFAULT_NAME,"KEY_MONITORCHART_ORDER", 0,"KEY_MONITORCHART_VISIBLE", true,"KEY_MONITORCHART_CATEGORY","default",key,category,name){
                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_monitor_1
                }

                override fun navigation(context: Context) {
                    // Opening the entry always starts MonitorChartManageActivity, whatever key or
                    // category the entry was built with.
                    context.startActivity(MonitorChartManageActivity.getCallingIntent(context))
                }
            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            // Passes every NotificationType value, with "monitorchartId" and the
            // "/monitorchart/category" route.
            return object : VoNotificationFunction(name, category, NotificationType.typeValues(),
                    "monitorchartId", "/monitorchart/category") {
                override fun getNotificationIcon(): Int {
                    return R.drawable.ic_deal_monitor_1
                }

            }
        }

        fun obtainTodoFunction(name: String, category: String): ITodoFunction {
            return object : VoTodoFunction(name, category, TodoType.typeValues(), "", "", "") {
                override fun getTodoIcon(): Int {
                    return R.drawable.ic_deal_monitor_1
                }
            }
        }

    }
}
