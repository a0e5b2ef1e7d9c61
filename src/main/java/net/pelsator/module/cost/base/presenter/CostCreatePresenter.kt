package net.pelsator.module.cost.base.presenter

import net.pelsator.module.cost.base.contract.ICostContract

/**
 * 创建清单的ctrl
 */
class CostCreatePresenter : BaseCreateCreateEstimatePresenter<ICostContract.IEstimateCreateView>(), ICostContract.IEstimateCreatePresenter
