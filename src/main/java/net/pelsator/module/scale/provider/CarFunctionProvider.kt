package net.pelsator.module.scale.provider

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
import net.pelsator.module.scale.R
import net.pelsator.module.scale.ui.activity.CarStatisticActivity

import rx.Observable

@Route(path = "/scale/car/function")
class CarFunctionProvider : BaseFunctionProvider(){
    /**
     * A stateless builder: each call returns a new anonymous object, so no instance is shared
     * between callers.
     */
    object FunctionFactory{
        fun obtainFunction(name: String, category: String, key: String) : IModuleFunction {
            // The literal arguments come in key/value pairs (key, module "scale", name defaulting
            // to DEFAULT_NAME, order 11, visible true, category "default"), followed by the
            // caller's key, category and name.
            return object : VoModuleFunction("KEY_SCALE_CAR_KEY",
                    "scale",
                    "KEY_SCALE_CAR_NAME",
                    DEFAULT_NAME,
                    "KEY_SCALE_CAR_ORDER",
                    11,
                    "KEY_SCALE_CAR_VISIBLE",
                    true,
                    "KEY_SCALE_CAR_CATEGORY",
                    "default",
                    key,
                    category,
                    name){
                override fun getFunctionIcon(): Int {
                    return R.drawable.ic_function_vehicle_tatistics
                }

                override fun navigation(context: Context) {
                    // Opens the statistics screen from the given context without passing it the
                    // category or key.
                    context.startActivity(CarStatisticActivity.getCallingIntent(context))
                }
            }
        }
        fun obtainNotificationFunction(name: String, category: String) : INotificationFunction{
            // Only name and category carry caller data; the list starts empty and the strings are
            // blank.
            return object : VoNotificationFunction(name,category,ArrayList(),"","",""){
                override fun getNotificationIcon(): Int {
                    // Zero is not a valid Android resource id, so no drawable is supplied for this
                    // entry.
                    return 0
                }
            }
        }

        fun obtainTodoFunction(name: String, category: String) : ITodoFunction {
            return object : VoTodoFunction(name,category,ArrayList(),"",""){
                override fun getTodoIcon(): Int {
                    return 0
                }
            }
        }

    }

    companion object {
        val DEFAULT_NAME = R.string.scale_text_provider_name
    }

    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction {
        return FunctionFactory.obtainFunction(name,category, key)
    }

    override fun getNotificationFunction(name: String, category: String): INotificationFunction {
        return FunctionFactory.obtainNotificationFunction(name,category)
    }

    override fun getTodoFunction(name: String, category: String): ITodoFunction {
        return FunctionFactory.obtainTodoFunction(name,category)
    }

    override fun getModuleAllFunction(): List<IModuleFunction> {
        // The auth query below works on this result, so an empty list gives an empty authorized
        // list.
        return iProjectFunctionProvider.getModuleAuthFunctions("scale")
    }

    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val functions = getModuleAllFunction()
        // concatMap runs one request at a time and emits the results in source order, which lets
        // the map below match results to functions by index.
        return Observable.from(functions)
                .concatMap { function ->
                    AuthControlCenter.requestModuleAuthSync(function.getKey(),
                            "/api/v1/",
                            "scale-service/",
                            function.getCategory(),
                            authEnum)
                }
                .toList().map { authList ->
                    // auth results arrive in the same order as the functions
                    val list = mutableListOf<IAuthFunction>()
                    // Pairs result i with function i: for functions [A, B] with values "true" and
                    // "false", only A is kept.
                    for (index in 0..functions.size-1){
                        // parseBoolean returns true only for "true" in any letter case, so "TRUE"
                        // passes while "yes" or "1" count as denied.
                        val aBoolean = java.lang.Boolean.parseBoolean(authList[index].value!!)
                        if (aBoolean){
                            // The icon comes from each function's own getFunctionIcon, so it
                            // reflects whichever provider built that function.
                            list.add(VoModuleAuth(functions[index].getKey(),functions[index].getName(),functions[index].getCategory(),functions[index].getFunctionIcon()))
                        }
                    }
                    list
                }
    }

    override fun getModuleKey(): String {
        // Returns the same key as WeighBridgeFunctionProvider, so both providers report the same
        // module.
        return "scale"
    }
}
