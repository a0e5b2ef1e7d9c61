/*
 * Ties the inherited search presenter to the COMPLETE function type by returning that enum's type
 * string from getType.
 */
package net.pelsator.module.inspect.presenter

import net.pelsator.module.inspect.model.entity.InspectFunctionEnum
import net.pelsator.module.inspect.presenter.base.BaseInspectSearchPresenter

/**
 * description: 已完成问题搜索-Presenter
 */
class CompleteInspectSearchPresenter : BaseInspectSearchPresenter() {
    override fun getType(): String {
        return InspectFunctionEnum.COMPLETE.type
    }
}
