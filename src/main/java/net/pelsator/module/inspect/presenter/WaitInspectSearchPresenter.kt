/*
 * Ties the inherited search presenter to the WAIT function type by returning that enum's type
 * string from getType.
 */
package net.pelsator.module.inspect.presenter

import net.pelsator.module.inspect.model.entity.InspectFunctionEnum
import net.pelsator.module.inspect.presenter.base.BaseInspectSearchPresenter

/**
 * description: 代处理问题搜索-Presenter
 */
class WaitInspectSearchPresenter : BaseInspectSearchPresenter() {
    override fun getType(): String {
        return InspectFunctionEnum.WAIT.type
    }
}
