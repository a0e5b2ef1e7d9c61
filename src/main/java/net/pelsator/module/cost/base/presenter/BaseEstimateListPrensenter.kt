/*
 * Base for estimate list presenters: getEstimatesAllList fetches one filtered list through
 * CostManager and renders it. Subclasses differ only in their view and presenter contract types.
 */
package net.pelsator.module.cost.base.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.cost.base.contract.ICostContract
import net.pelsator.module.cost.base.manager.CostManager
import net.pelsator.module.cost.base.model.entity.CostTypeEnum
import net.pelsator.module.cost.base.model.entity.VoEstimateScreenData
import rx.functions.Action1

/**
 * 生成list列表的父类 可以生成不同请求的列表
 */

abstract class BaseEstimateListPrensenter<V : ICostContract.IEstimatesListView> : BasePresenter<V>(), ICostContract.IEstimatesListPresenter<V> {

    private var mManager: CostManager = CostManager()

    fun getEstimatesAllList(screenData: VoEstimateScreenData?, costTypeEnum: CostTypeEnum, module: String) {
        // Returns early when no view is attached, so no request is started.
        if (view == null) return
        view.showProgress()
        subscribe(mManager.getReckons(screenData, costTypeEnum, module, ""), Action1 { view.hideProgress();view.renderEstimatesAllList(it) }, Action1 { it.printStackTrace();view.hideProgress() })
    }
}
