/*
 * Loads the visible, sorted module groups from the inherited homeManager and passes them to the
 * work view in three forms: a flat list of functions, or the groups for one of two group
 * renderers. Each load shows progress before subscribing. It hides progress in both the success
 * and the error callback, and errors are only printed. The notification count goes through a
 * provider looked up by route when the presenter is built.
 */
package net.pelsator.sollavia.presenter

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.sollavia.contract.IHomeContract
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.router.entity.IModuleGroupFunction
import net.pelsator.lib.router.provider.INotificationProvider

import rx.functions.Action1

/**
 * <pre>
 * @description: 工作
 *
 * </pre>
 */

class WorkPresenter : BaseModuleFunctionPresenter<IHomeContract.IWorkView>(), IHomeContract.IWorkPresenter {

    /**
     * Resolved once at construction. If the route yields null the field stays null and
     * getNotificationNum does nothing, while an object of another type would make the cast throw.
     */
    private val iNotificationProvider: INotificationProvider? =
        ARouter.getInstance().build("/notification/function").navigation() as INotificationProvider?


    /**
     * 获取所有分组的模块功能
     */
    override fun getAllModuleFunctions() {
        view.showProgress()
        // The map copies each emitted list into a mutable list so its type matches the Action1
        // parameter below.
        subscribe(homeManager.getModuleVisibleSortGroups().map<MutableList<out IModuleGroupFunction>> { it.toMutableList() },
                object : Action1<MutableList<out IModuleGroupFunction>> {
            override fun call(moduleGroups: MutableList<out IModuleGroupFunction>) {
                view.hideProgress()
                // Groups are flattened in order, each keeping its own sorted order. A group with 2
                // functions followed by one with 3 gives a list of 5, the first group's 2 leading.
                val moduleFunctions = mutableListOf<IModuleFunction>()
                moduleGroups.forEach {
                    moduleFunctions.addAll(it.getSortModuleFunctions())
                }
                view.renderModuleFunctions(moduleFunctions)
            }
        }, object : Action1<Throwable> {
            override fun call(throwable: Throwable?) {
                view.hideProgress()
                // On error the view gets no render call, so whatever it showed before remains.
                throwable?.printStackTrace()
            }
        })
    }

    /**
     * 获取模块分组功能
     */
    override fun getModuleGroupFunctions() {
        view.showProgress()
        subscribe(homeManager.getModuleVisibleSortGroups().map<MutableList<out IModuleGroupFunction>> { it.toMutableList() },
                object : Action1<MutableList<out IModuleGroupFunction>> {
            override fun call(moduleGroups: MutableList<out IModuleGroupFunction>) {
                view.hideProgress()
                view.renderModuleGroupFunctions(moduleGroups)
            }
        }, object : Action1<Throwable> {
            override fun call(throwable: Throwable?) {
                view.hideProgress()
                throwable?.printStackTrace()
            }
        })
    }

    /**
     * 获取消息总数
     */
    override fun getNotificationNum() {
        // Nothing is returned or rendered here; the provider handles the count itself.
        iNotificationProvider?.obtainNotificationNum()
    }

    /**
     * Loads the same group stream as getModuleGroupFunctions but passes it to
     * renderModuleModuleGroups instead.
     */
    override fun getModuleGroup() {
        view.showProgress()
        subscribe(homeManager.getModuleVisibleSortGroups().map<MutableList<out IModuleGroupFunction>> { it.toMutableList() },
                object : Action1<MutableList<out IModuleGroupFunction>> {
                    override fun call(moduleGroups: MutableList<out IModuleGroupFunction>) {
                        view.hideProgress()
                        view.renderModuleModuleGroups(moduleGroups)
                    }
                }, object : Action1<Throwable> {
            override fun call(throwable: Throwable?) {
                view.hideProgress()
                throwable?.printStackTrace()
            }
        })
    }


}
