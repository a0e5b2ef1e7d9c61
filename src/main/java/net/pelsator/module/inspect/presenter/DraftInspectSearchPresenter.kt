/*
 * Ties the inherited search presenter to the DRAFT function type by returning that enum's type
 * string.
 */
package net.pelsator.module.inspect.presenter

import net.pelsator.module.inspect.model.entity.InspectFunctionEnum
import net.pelsator.module.inspect.presenter.base.BaseInspectSearchPresenter

class DraftInspectSearchPresenter : BaseInspectSearchPresenter() {

    override fun getType(): String {
        return InspectFunctionEnum.DRAFT.type
    }
}
