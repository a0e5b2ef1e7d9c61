package net.pelsator.module.inspect.presenter

import net.pelsator.module.inspect.presenter.base.BaseInspectPresenter

/**
 * description: 问题模块-Presenter
 */
class InspectPresenter : BaseInspectPresenter()
