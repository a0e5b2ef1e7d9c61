package net.pelsator.module.user.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import net.pelsator.lib.router.entity.IAuthFunction
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.router.entity.INotificationFunction
import net.pelsator.lib.router.entity.ITodoFunction
import net.pelsator.lib.router.provider.BaseFunctionProvider
import net.pelsator.module.baseService.entity.function.VoModuleFunction
import net.pelsator.module.baseService.entity.function.VoNotificationFunction
import net.pelsator.module.baseService.entity.function.VoTodoFunction
import net.pelsator.module.user.R
import rx.Observable

@Route(path = "/user/system/provider")
class SystemFunctionProvider : BaseFunctionProvider() {
    /**
     * The caller's key, category and name fill the last three constructor arguments; the other
     * arguments are fixed blanks, zeros and true.
     */
    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction  =  FunctionFactory.obtainFunction(name,category,key)

    override fun getNotificationFunction(name: String, category: String): INotificationFunction {
        return FunctionFactory.obtainNotificationFunction(name, category)
    }

    override fun getTodoFunction(name: String, category: String): ITodoFunction {
        return FunctionFactory.obtainTodoFunction(name, category)
    }

    override fun getModuleKey(): String  = ""

    override fun getModuleAllFunction(): List<IModuleFunction> = emptyList()

    private val name: Int = R.string.user_system_notification

    /**
     * Emits a single empty list and then completes, so a subscriber gets no auth functions for any
     * authEnum.
     */
    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        return Observable.just(emptyList())
    }

    object FunctionFactory{
        fun obtainFunction(name: String, category: String, key: String): IModuleFunction {
            return object : VoModuleFunction("", "", "", 0, "", 0,"",true,"",
                    "", key, category, name) {
                // System functions have no page to open
                override fun navigation(context: Context) {
                }
                /**
                 * Returns -1 rather than a drawable resource id.
                 */
                override fun  getFunctionIcon() : Int = -1
            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            // The type list comes from NotificationType in declaration order:
            // ["member_request_pass", "member_request_reject", "member_request_create"].
            return object : VoNotificationFunction(name,"default", NotificationType.typeValues(),"MEMBER_REQUEST_ID","/user/request/approval","default"){
                override fun getNotificationIcon(): Int  = R.drawable.ic_deal_system
            }
        }

        fun obtainTodoFunction(name: String, category: String): ITodoFunction {
            return  object :VoTodoFunction(name,category,TodoType.typeValues(),"MEMBER_REQUEST_ID","/user/request/approval"){
                override fun getTodoIcon(): Int = R.drawable.ic_deal_system
            }
        }
    }

    /**
     * Its value strings match NotificationType one for one, and typeValues exposes only the value
     * strings.
     */
    enum class TodoType(private val key :Int,val value :String){
        MEMBER_REQUEST_PASS(0,"member_request_pass"),
        MEMBER_REQUEST_REJECT(1,"member_request_reject"),
        MEMBER_REQUEST_CREATE(2,"member_request_create");
        companion object {
            /**
             * Builds a new list on each call, following the enum's declaration order.
             */
            fun typeValues() :List<String>{
                val values :MutableList<String> = mutableListOf<String>()
                for (time in values()){
                    values.add(time.value)
                }
                return values
            }
        }
    }

    enum class NotificationType(private val key :Int,val value :String){
        MEMBER_REQUEST_PASS(0,"member_request_pass"),
        MEMBER_REQUEST_REJECT(1,"member_request_reject"),
        MEMBER_REQUEST_CREATE(2,"member_request_create");
        companion object {
            fun typeValues() :List<String>{
                val values :MutableList<String> = mutableListOf<String>()
                for (time in values()){
                    values.add(time.value)
                }
                return values
            }
        }
    }

}
