package net.pelsator.module.cost.base.presenter

import net.pelsator.module.cost.base.contract.ICostContract

/**
 * 草稿的Ctrl
 */
class EstimateDraftPresenter : BaseEstimateListPrensenter<ICostContract.IDraftListView>
(), ICostContract.IDraftListPresenter {

}
