package net.pelsator.module.cost.base.presenter

import net.pelsator.module.cost.base.contract.ICostContract

/**
 * 待办的ctrl
 */
class EstimateTodoPresenter : BaseEstimateListPrensenter<ICostContract.ITodoListView>
(), ICostContract.ITodoListPresenter
