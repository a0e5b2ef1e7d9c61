/*
 * Lists draft inspects for the draft view: a category from the inherited list presenter goes to
 * inspectsManager together with the DRAFT type string.
 */
package net.pelsator.module.inspect.presenter

import rx.Observable
import net.pelsator.module.inspect.contract.IInspectContract
import net.pelsator.module.inspect.model.entity.InspectFunctionEnum
import net.pelsator.module.inspect.model.entity.VoInspect
import net.pelsator.module.inspect.presenter.base.BaseInspectsPresenter

class DraftInspectsPresenter : BaseInspectsPresenter<IInspectContract.IDraftView>() {

    override fun getInspectsByType(category:String):Observable<List<VoInspect>>{
        return inspectsManager.getInspectsByType(category,getType())
    }

    /**
     * Also supplies the type used in the manager query above.
     */
    override fun getType(): String {
        return InspectFunctionEnum.DRAFT.type
    }
}
