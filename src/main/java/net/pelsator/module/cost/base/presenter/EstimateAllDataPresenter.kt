package net.pelsator.module.cost.base.presenter

import net.pelsator.module.cost.base.contract.ICostContract

/**
 * 所有数据列表的Ctrl
 */
class EstimateAllDataPresenter : BaseEstimateListPrensenter<ICostContract.IAllDataListView>
(), ICostContract.IAllDataListPresenter
