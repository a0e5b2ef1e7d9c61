package net.pelsator.module.staff.provider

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
import net.pelsator.module.staff.R
import net.pelsator.module.staff.ui.activity.AttendStatsActivity
import rx.Observable

/**
 * @describe 人员考勤统计：基础功能信息提供方

 */
@Route(path = "/staff/attendance/stats/function")
class StaffAttendStatsFunctionProvider : BaseFunctionProvider() {

    /**
     * The name argument is unused; the display name always comes from DEFAULT_NAME, while category
     * and key pass through.
     */
    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction {

        return FunctionFactory.obtainFunction(context.getString(DEFAULT_NAME),category,key)
    }

    override fun getNotificationFunction(name: String, category: String): INotificationFunction {
        return FunctionFactory.obtainNotificationFunction(context.getString(DEFAULT_NAME),category)
    }

    override fun getTodoFunction(name: String, category: String): ITodoFunction {
        return FunctionFactory.obtainTodoFunction(context.getString(DEFAULT_NAME),category)
    }

    /** 获取所有功能项 */
    override fun getModuleAllFunction(): List<IModuleFunction> {
        // Asks iProjectFunctionProvider for the functions registered under the key "personnel".
        return iProjectFunctionProvider.getModuleAuthFunctions(getModuleKey())
    }

    /** 获取所有功能项并且过滤掉无权限的功能项 */
    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {

        val all = getModuleAllFunction()
        // concatMap runs the auth requests one after another and preserves their order, so after
        // toList the i-th answer belongs to the i-th function; interleaved results would break
        // that pairing.
        return Observable.from(all).concatMap { function ->
            AuthControlCenter.requestModuleAuthSync(function.getKey(), "/api/v1/",
                    "base-service/", function.getCategory(), authEnum)
        }.toList().map {
            list ->
            val result = ArrayList<IAuthFunction>()
            // Walks both lists by the same index. A null value makes !! throw, and any value other
            // than "true" (ignoring case) drops the function; for example, answers true, false,
            // TRUE keep functions 0 and 2.
            for (i in 0..all.size - 1) {
                if (list[i].value!!.toBoolean()) {
                    result.add(VoModuleAuth(all[i].getKey(),all[i].getName(),all[i].getCategory(),all[i].getFunctionIcon()))
                }
            }
            result
        }
    }

    override fun getModuleKey(): String {
        return "personnel"
    }

    object FunctionFactory {
        fun obtainFunction(name: String, category: String, key: String): IModuleFunction {
            // Each call builds a new anonymous VoModuleFunction; the caller's key, category and
            // resolved name go last, after fixed arguments that include "personnel", 0, true and
            // "stats".
            return object : VoModuleFunction(
                    "KEY_STAFF_ATTNDSTATS_KEY",
                    "personnel",
                    "KEY_STAFF_ATTNDSTATS_NAME",
                    DEFAULT_NAME,
                    "KEY_STAFF_ATTNDSTATS_ORDER",
                    0,
                    "KEY_STAFF_ATTNDSTATS_VISIBLE",
                    true,
                    "KEY_STAFF_ATTNDSTATS_CATEGORY",
                    "stats",
                    key,
                    category,
                    name) {

                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_tstatistics
                }

                override fun navigation(context: Context) {
                    // Opens the statistics screen from whatever context the caller supplies.
                    context.startActivity(AttendStatsActivity.getCallingIntent(context))
                }
            }

        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            return object : VoNotificationFunction(name, category, ArrayList(), "", "") {
                /**
                 * 0 is not a valid resource id, so no icon is provided.
                 */
                override fun getNotificationIcon(): Int {
                    return 0
                }
            }
        }

        fun obtainTodoFunction(name: String, category: String): ITodoFunction {
            return object : VoTodoFunction(name, category, ArrayList(), "", "") {
                override fun getTodoIcon(): Int {
                    return 0
                }
            }
        }
    }

    companion object {
        /**
         * This is a string resource id, not text; callers turn it into text with
         * context.getString.
         */
        val DEFAULT_NAME = R.string.staff_stats_attnd_function
    }

}
