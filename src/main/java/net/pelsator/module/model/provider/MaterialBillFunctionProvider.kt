package net.pelsator.module.model.provider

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
import net.pelsator.module.model.R
import net.pelsator.module.model.material.activity.MaterialBillsActivity
import rx.Observable

/**
 * MaterialBillFunctionProvider
 *
 */
@Route(path = "/material/bill/module")
class MaterialBillFunctionProvider : BaseFunctionProvider()
{
    companion object{
        /**
         * This is a string resource id, passed to the module function as its default name.
         */
        val DEFAULT_NAME = R.string.model_material_form
    }

    /**
     * model 模块物料表单:KEY_MATERIAL_BILL
     * 物料表单单据待办:material_wait，物料表单单据抄送:material_cc ，物料表单单据完成: material_finish
     * 物料表单实例待办：bill_instance_wait，物料表单实例抄送:bill_instance_cc,物料表单实例完成:bill_instance_finish
     */
    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction
    {
        // Each call returns a new object built from the caller's name, category and key.
        return FunctionFactory.obtainFunction(name, category, key)
    }

    override fun getNotificationFunction(name: String, category: String): INotificationFunction
    {
        return FunctionFactory.obtainNotificationFunction(name, category)
    }

    override fun getTodoFunction(name: String, category: String): ITodoFunction
    {
        return FunctionFactory.obtainTodoFunction(name, category)
    }

    override fun getModuleAllFunction(): List<IModuleFunction>
    {
        // This uses the same key string that getModuleKey returns.
        return iProjectFunctionProvider.getModuleAuthFunctions("material_list")
    }

    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>>
    {
        val list = getModuleAllFunction()
        // concatMap sends the auth requests one after another and keeps their results in the same
        // order as list. toList then emits them all together. The index loop below relies on that
        // order, pairing result i with function i.
        return Observable.from(list).concatMap({
            AuthControlCenter.requestModuleAuthSync(it.getKey(), "/api/v1/",
                    "model-service/", it.getCategory(), authEnum)
        }).toList().map<List<IAuthFunction>> {
            val authControlList = mutableListOf<IAuthFunction>()
            for (i in 0 until list.size)
            {
                // The answer is text: "true" in any letter case passes, and anything else is
                // dropped. For example, results "true", "no" and "TRUE" keep the first and third
                // functions. A null value throws.
                if (it[i].value!!.toBoolean())
                {
                    // Each granted function becomes a VoModuleAuth built from its key, name,
                    // category and icon.
                    authControlList.add(VoModuleAuth(list[i].getKey(), list[i].getName(), list[i].getCategory(), list[i].getFunctionIcon()))
                }
            }
            authControlList
        }
    }

    override fun getModuleKey(): String
    {
        return "material_list"
    }

    object FunctionFactory{
        fun obtainFunction(name: String,category: String,key: String): IModuleFunction
        {
            // The fixed arguments set order 0, visible true and category "material_list", while
            // the caller's key, category and name are passed last.
            return object : VoModuleFunction("KEY_MATERIAL_BILL_KEY","material_list","KEY_MATERIAL_BILL_NAME",
                    DEFAULT_NAME,"KEY_MATERIAL_BILL_ORDER",0,"KEY_MATERIAL_BILL_VISIBLE",true,"KEY_MATERIAL_BILL_CATEGORY",
                    "material_list",key,category,name)
            {
                override fun getFunctionIcon(): Int
                {
                    return R.drawable.ic_function_materiel_list
                }

                override fun navigation(context: Context)
                {
                    // Navigation always opens the material bills list, whatever name or key the
                    // entry was built with.
                    context.startActivity(MaterialBillsActivity.getCallingIntent(context))
                }
            }
        }

        fun obtainNotificationFunction(name: String,category: String): INotificationFunction
        {
            return  object : VoNotificationFunction(name,category,NotificationType.typeValues(),"MODEL_MATERIALS_BILL_DETAIL_KEY","/model/detail")
            {
                override fun getNotificationIcon(): Int
                {
                    return R.drawable.ic_deal_materiel_list
                }
            }
        }

        fun obtainTodoFunction(name: String,category: String): ITodoFunction
        {
            return object : VoTodoFunction(name,category,TodoType.typeValues(),"MODEL_MATERIALS_BILL_DETAIL_KEY","/model/detail")
            {
                override fun getTodoIcon(): Int
                {
                    return R.drawable.ic_deal_materiel_list
                }
            }
        }

        /**
         * The key field is private and unused here; only the value strings leave this enum.
         */
        enum class TodoType(private val key: Int,val value: String)
        {
            MATERIAL_WAIT(0,"material_wait"),
            BILL_INSTANCE_WAIT(1,"bill_instance_wait");

            companion object
            {
                fun typeValues(): MutableList<String>
                {
                    val list = mutableListOf<String>()
                    // values() follows declaration order, so this returns ["material_wait",
                    // "bill_instance_wait"].
                    for (type in values())
                    {
                        list.add(type.value)
                    }
                    return list
                }
            }
        }

        /**
         * Besides the waiting states, these categories also cover finished and copied (cc) bills
         * and instances.
         */
        enum class NotificationType(private val key: Int,val value: String)
        {
            MATERIAL_WAIT(0,"material_wait"),
            MATERIAL_FINISH(1,"material_finish"),
            BILL_INSTANCE_WAIT(2,"bill_instance_wait"),
            BILL_INSTANCE_FINISH(3,"bill_instance_finish"),
            BILL_INSTANCE_CC(4,"bill_instance_cc"),
            MATERIAL_CC(5,"material_cc");

            companion object
            {
                fun typeValues(): MutableList<String>
                {
                    val list = mutableListOf<String>()
                    // The resulting list has six strings, in declaration order, starting with
                    // "material_wait".
                    for (type in NotificationType.values())
                    {
                        list.add(type.value)
                    }
                    return list
                }
            }
        }
    }

}
