package net.pelsator.module.staff.provider

import com.alibaba.android.arouter.facade.annotation.Route

import android.content.Context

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
import net.pelsator.module.staff.ui.activity.AttendanceManageActivity

import rx.Observable

/**
 * @description　考勤功能提供者
 */
@Route(path = "/staff/attendance/manage/function")
class StaffAttendanceFunctionProvider : BaseFunctionProvider() {

    /**
     * The same "personnel" literal is passed to the function base constructor and to the auth
     * lookup below, so changing only one of them makes them disagree.
     */
    override fun getModuleKey(): String = "personnel"

    object FunctionFactory {

        /**
         * The property-key strings are paired with their defaults (DEFAULT_NAME, order 0, visible
         * true, category "manager"), and the caller's key, category and name go last. Tapping the
         * function opens AttendanceManageActivity through its calling intent.
         */
        fun obtainModuleFunction(name: String, category: String, key: String): IModuleFunction {
            return object : VoModuleFunction("KEY_STAFF_ATTENDANCE_KEY", "personnel",
                    "KEY_STAFF_ATTENDANCE_NAME",
                    DEFAULT_NAME,
                    "KEY_STAFF_ATTENDANCE_ORDER", 0,
                    "KEY_STAFF_ATTENDANCE_VISIBLE", true,
                    "KEY_STAFF_ATTENDANCE_CATEGORY", "manager",
                key, category, name) {
                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_attendance
                }

                override fun navigation(context: Context) {
                    context.startActivity(AttendanceManageActivity.getCallingIntent(context))
                }
            }
        }

        /**
         * Notification types come from NotificationType, so adding an enum entry widens the types
         * this function covers. The record-id key and the "/staff/attendance/update" path are
         * handed to the base class unchanged.
         */
        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            return object : VoNotificationFunction(name, category, NotificationType.typeValues(),
                    "STAFF_ATTENDANCE_UPDATE_RECORD_ID", "/staff/attendance/update"){
                override fun getNotificationIcon(): Int = R.drawable.ic_attend_notification
            }
        }

        fun obtainTodoFunction(name: String, category: String): ITodoFunction {
            return object : VoTodoFunction(name, category, ArrayList(), "", ""){
                override fun getTodoIcon(): Int = 0
            }
        }

        enum class NotificationType(val value: String) {
            ATTENDANCE_MANAGEMENT("personnel_attendance_unusual");

            companion object {
                /**
                 * Collects each entry's value in declaration order; with the single entry this
                 * yields ["personnel_attendance_unusual"].
                 */
                fun typeValues(): List<String> {
                    val typeList = ArrayList<String>()
                    val typeArray = NotificationType.values()
                    typeArray.mapTo(typeList) { it.value }
                    return typeList
                }
            }
        }
    }

    /**
     * The caller's name is not used: all three overrides pass the string for DEFAULT_NAME, so the
     * displayed name always follows that resource.
     */
    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction {
        return FunctionFactory.obtainModuleFunction(context.getString(DEFAULT_NAME), category, key)
    }

    override fun getNotificationFunction(name: String, category: String): INotificationFunction {
        return FunctionFactory.obtainNotificationFunction(context.getString(DEFAULT_NAME), category)
    }

    override fun getTodoFunction(name: String, category: String): ITodoFunction {
        return FunctionFactory.obtainTodoFunction(context.getString(DEFAULT_NAME), category)
    }

    override fun getModuleAllFunction(): List<IModuleFunction> {
        // The function list comes from the project provider held by the base class, filtered to
        // the "personnel" module.
        val iProjectFunctionProvider = iProjectFunctionProvider
        return iProjectFunctionProvider.getModuleAuthFunctions("personnel")
    }

    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val moduleFunctionList = getModuleAllFunction()
        // concatMap runs the auth requests one after another and keeps their order, so after
        // toList the i-th result belongs to the i-th function. This index pairing needs each
        // request to emit exactly one item.
        return Observable.from(moduleFunctionList)
                .concatMap { function ->
                    AuthControlCenter.requestModuleAuthSync(
                            function.getKey(),
                            "/api/v1/",
                            "personnel-service/",
                            function.getCategory(),
                            authEnum)
                }
                .toList()
                .map { list ->
                    val moduleAuthList = ArrayList<IAuthFunction>()
                    // For example, three functions whose results are "true", "false" and "TRUE"
                    // give two auth entries, for indices 0 and 2. An empty function list gives an
                    // empty result.
                    val len = moduleFunctionList.size
                    // Only functions whose auth value is "true" are kept
                    (0..(len - 1)).filter { i -> list[i].value!!.toBoolean() }.mapTo(moduleAuthList) { i -> VoModuleAuth(moduleFunctionList[i].getKey(),
                            moduleFunctionList[i].getName(),
                            moduleFunctionList[i].getCategory(),
                            moduleFunctionList[i].getFunctionIcon())
                    }
                }
    }

    companion object {
        /**
         * This is a resource id, not text; it is resolved through context on each call.
         */
        val DEFAULT_NAME = R.string.staff_attnds_function
    }
}
