/*
 * Shared base for presenters that create business items tied to viewports, giving them permission
 * lookup and group loading. requestAuth asks each routed function provider for its
 * create-permission functions, zips the answers into one list and renders it. getGroupInfo loads
 * the project's viewport groups. Subclasses reuse the public manager for their own viewport calls.
 */
package net.pelsator.module.model.presenter.viewport

import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.router.entity.IAuthFunction
import net.pelsator.lib.router.provider.IFunctionProvider
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.model.contract.IViewportContract
import net.pelsator.module.model.data.manager.ViewportManager
import rx.Observable
import rx.functions.Action1
import java.util.Collections

/**
 * 创建业务视口，快照，批注，模型检查共同的功能
 */
abstract class BaseModelViewPortCreateBussinessPresenter<V : IViewportContract.IBaseModelCreateBussinessViewPortView>:
        BasePresenter<V>(),
        IViewportContract.IBaseModelCreateBussinessViewPortPresenter<V>{
    /**
     * Public so subclasses such as BaseModelViewPortOperationPresenter can call it directly.
     */
    val manager = ViewportManager()
    /**
     * 模块引入后，在这里添加模块组路由地址
     */
    private val MODEL_CREATE_AUTH = arrayOf("/topic/function",
            "/contactsheet/function",
            "/inspect/function")
    /**
     * 请求自身权限
     */
    fun requestAuth() {
        val observables = ArrayList<Observable<List<IAuthFunction>>>()
        for(route in MODEL_CREATE_AUTH){
            // A route that ARouter cannot resolve returns null and is skipped. A non-null result
            // is cast to IFunctionProvider, so each listed route must be registered as one.
            val provider = ARouter.getInstance().build(route).navigation()
            if (provider != null) {
                observables.add((provider as IFunctionProvider).getModuleAuthFunction(AuthEnum.AUTH_CREATE.value))
            }
        }
        // Skips zip when no provider was found and renders an empty permission list at once.
        if (observables.isEmpty()) {
            view.renderAuth(emptyList())
            return
        }
        // zip waits for one emission from every provider stream and passes them as an array. Null
        // entries are dropped and the rest are joined in route order; for example, providers
        // yielding [a] and [b, c] give [a, b, c].
        subscribe(Observable.zip(observables, {
            val list = mutableListOf<IAuthFunction>()
            if (it != null && it.isNotEmpty()) {
                it.forEach {
                    if (it != null) {
                        list.addAll(it as List<IAuthFunction>)
                    }
                }
            }
            return@zip list
        }),
                Action1 {
                    if (it.isEmpty()) {
                        view.renderAuth(emptyList())
                    } else {
                        view.renderAuth(it)
                    }
                }, Action1 {
            it.printStackTrace()
            // If any provider stream fails, the whole zip fails, so no permissions are shown at
            // all.
            view.renderAuth(emptyList())
        })
    }
    /**
     * 请求全部组数据
     */
    fun getGroupInfo() {
        subscribe(manager.getProjectViewportGroups(), Action1 {
            view.renderGroupInfo(it)
        }, Action1 {
            // On failure the view still receives an empty group list, so it gets an answer in both
            // paths.
            view.renderGroupInfo(Collections.emptyList())
            it.printStackTrace()
        })
    }
}
