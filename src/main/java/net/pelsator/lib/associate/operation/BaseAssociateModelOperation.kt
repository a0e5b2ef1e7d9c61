/*
 * Lets the user pick a create function from several modules, then opens that function's create
 * screen with the held resource list attached. associate() reuses IAuthFunctionList when it has
 * entries. Otherwise it resolves a provider for each path in authModules through ARouter, zips
 * their create-permission function lists into one list, caches it and shows it in a bottom dialog.
 * initIAuthFunction clears the cache and reloads it without showing the dialog, and setData swaps
 * the list that later navigations carry. Dialogs and navigation are built on activity, which is
 * set through initContext.
 */
package net.pelsator.lib.associate.operation

import android.os.Parcelable

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.associate.R
import net.pelsator.lib.router.entity.IAuthFunction
import net.pelsator.lib.router.provider.BaseFunctionProvider
import net.pelsator.lib.router.provider.IFunctionProvider
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialogNew
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.function.FunctionEnum
import net.pelsator.module.baseService.utils.DialogSelectCallBacksNew
import net.pelsator.module.baseService.utils.YZBottomDialogUtils

import rx.Observable
import rx.functions.Action1

/**
 * T must be Parcelable so the list can go into the router request through withParcelableArrayList.
 * Each authModules string is used as an ARouter path to a function provider, and subclasses give
 * the key the list travels under.
 */
abstract class BaseAssociateModelOperation <T:Parcelable> constructor(resource:ArrayList<T>,
                                                                      vararg authModules:String) : BaseAssociateOperation() {

    var resource:ArrayList<T> = resource
        private set

    private var authModules:Array<out String>? = authModules

    /**
     * Cached create functions from the last successful load; null or empty makes associate() fetch
     * them again.
     */
    var IAuthFunctionList:List<IAuthFunction>? = null

    abstract fun getResourceKey():String

    private var resourceHolder:ArrayList<T>? = null

    override fun associate() {
        if(IAuthFunctionList != null && IAuthFunctionList!!.isNotEmpty()){
            doNext(IAuthFunctionList!!)
            return
        }
        getNewIAuthFunctionDoNext()
    }

    /**
     * Fetches every module's create functions, then caches and shows them. Example: if two module
     * paths have providers that emit [A] and [B, C], the zip yields [A, B, C].
     */
    private fun getNewIAuthFunctionDoNext(){
        val observableList = arrayListOf<Observable<*>>()
        if(authModules == null){
            return
        }
        authModules?.forEach {
            // When navigation() yields null for a path, that module is skipped, so only resolved
            // modules take part.
            val provider = ARouter.getInstance().build(it).navigation()
            if(provider != null){
                observableList.add((provider as IFunctionProvider)
                        .getModuleAuthFunction(AuthEnum.AUTH_CREATE.value))
            }
        }
        // With no provider resolved there is nothing to zip, so the user gets the no-function
        // alert instead.
        if(observableList.isEmpty()){
            showError()
            return
        }
        // merges the create functions of all modules into one list
        val observable = Observable.zip(observableList, { argument ->
            val iAuthFunctionList:MutableList<IAuthFunction> = arrayListOf()
            // Each element is one module's emitted list; null entries are dropped and the rest are
            // appended in module order.
            argument.forEach {
                if(it != null){
                    iAuthFunctionList.addAll(it as List<IAuthFunction>)
                }
            }
            iAuthFunctionList
        })
        // The callback runs on the main thread (see subscribe), so the cache is set before the
        // dialog is built; an error from any module goes to doError and shows the alert.
        subscribe(observable, Action1 {
            IAuthFunctionList = it
            doNext(it)
        }) { doError(it) }
    }

    // loads and caches the functions without showing the selection dialog
    private fun getNewIAuthFunction(){
        // Same lookup as getNewIAuthFunctionDoNext, but a successful result only fills the cache;
        // an error still shows the alert through doError.
        val observableList = arrayListOf<Observable<*>>()
        if(authModules == null){
            return
        }
        authModules?.forEach {
            val provider = ARouter.getInstance().build(it).navigation()
            if(provider != null){
                observableList.add((provider as IFunctionProvider)
                        .getModuleAuthFunction(AuthEnum.AUTH_CREATE.value))
            }
        }
        val observable = Observable.zip(observableList, {
            val iAuthFunctionList:MutableList<IAuthFunction> = arrayListOf()
            it.forEach {
                if(it != null){
                    iAuthFunctionList.addAll(it as List<IAuthFunction>)
                }
            }
            iAuthFunctionList
        })
        subscribe(observable, Action1 {
            IAuthFunctionList = it
        }) {
            doError(it)
        }
    }

    private fun showError(){
        YZDialogBuilder.create(activity)
                .withTitle(R.string.ui_attention)
                .withContent(R.string.base_associate_item_none_alert_all_module)
                .withPositive(R.string.ui_sure) {
                    it.dismiss()
                }.buildAlert()
                .show()
    }

    /**
     * Logs the failure and shows the same alert as when no functions exist.
     */
    private fun doError(it:Throwable){
        it.printStackTrace()
        showError()
    }

    /**
     * Each function becomes one row of the full-screen bottom dialog; the chosen row's type
     * decides which create screen opens, and its id travels as the sheet category.
     */
    private fun doNext(it:List<IAuthFunction>){
        val list = arrayListOf<YZSelectItem>()
        if(it == null || it.isEmpty()){
            showError()
            return
        }
        it.forEach {
            list.add(BaseSelectItem(it.category, it.name, it.key, R.color.common_text_color_black_2 , it.icon))
        }
        YZBottomDialogUtils.showDialogAllScreenwithIcon(activity,
                list,
                object : DialogSelectCallBacksNew {
                    override fun onDialogItemSelect(t: YZSelectItem, dialog: YZSelectBottomDialogNew) {
                        dialog.dismiss()
                        // The dialog is dismissed first, so a type matching none of the five
                        // function kinds only closes it.
                        val type = t.type
                        // Every branch passes the current resource list under getResourceKey() and
                        // starts the screen for a result with request code 20, so activity
                        // receives the outcome.
                        if(type == FunctionEnum.FUNCTION_TOPIC.key){
                            ARouter.getInstance().build("/topic/create")
                                    .withString("KEK_SHEET_CATEGORY", t?.id)
                                    .withParcelableArrayList(getResourceKey(), resource)
                                    .navigation(activity, 20)
                        } else if(type == FunctionEnum.FUNCTION_CONTACTSHEET.key){
                            ARouter.getInstance().build("/contactsheet/module/create")
                                    .withString("KEK_SHEET_CATEGORY", t?.id)
                                    .withParcelableArrayList(getResourceKey(), resource)
                                    .navigation(activity, 20)
                        } else if(type == FunctionEnum.FUNCTION_INSPECT.key){
                            ARouter.getInstance().build("/inspect/create")
                                    .withString("KEK_SHEET_CATEGORY", t?.id)
                                    .withParcelableArrayList(getResourceKey(), resource)
                                    .navigation(activity, 20)
                        } else if(type == FunctionEnum.FUNCTION_TASK.key){
                            // The task screen gets no KEK_SHEET_CATEGORY, only the resource list.
                            ARouter.getInstance().build("/task/create")
                                    .withParcelableArrayList(getResourceKey(), resource)
                                    .navigation(activity, 20)
                        } else if(type == FunctionEnum.FUNCTION_FORM.key){
                            // Form creation first asks the form provider which module owns the
                            // chosen category and sends that id as KEY_MODEL_ID; a category with
                            // no module sends null.
                            val provider = ARouter.getInstance().build("/form/function").navigation() as BaseFunctionProvider
                            val moduleId: String? = provider.getModuleFunctionByCategory(t.id)?.getModuleId()
                            ARouter.getInstance().build("/form/select/template")
                                    .withString("KEK_SHEET_CATEGORY", t?.id)
                                    .withString("KEY_MODEL_ID", moduleId)
                                    .withParcelableArrayList(getResourceKey(), resource)
                                    .navigation(activity, 20)
                        }
                    }
                })
    }

    /**
     * Drops the cache before reloading, so an associate() call made before the reload finishes
     * fetches again and shows the dialog itself.
     */
    override fun initIAuthFunction() {
       IAuthFunctionList = null
        getNewIAuthFunction()
    }

    /**
     * Replaces the list the next navigation carries; an open dialog also uses it, because the
     * click handler reads resource at selection time.
     */
    fun setData(newResource: ArrayList<T>) {
        resourceHolder = newResource
        resource = newResource
    }
}
