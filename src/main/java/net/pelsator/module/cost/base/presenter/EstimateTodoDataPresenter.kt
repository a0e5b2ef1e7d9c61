package net.pelsator.module.cost.base.presenter

import net.pelsator.module.cost.base.contract.ICostContract

/**
 * 审批数据列表的Ctrl
 */
class EstimateTodoDataPresenter : BaseEstimateListPrensenter<ICostContract.IAllDataListView>(), ICostContract.IAllDataListPresenter
