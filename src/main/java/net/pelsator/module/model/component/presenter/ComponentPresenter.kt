/*
 * Checks whether a component has any entities before printing and then either sends the view to
 * printing or shows an alert. The entities are fetched by component and model id through
 * ComponentPrintManager.
 */
package net.pelsator.module.model.component.presenter

import rx.functions.Action1

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.model.R
import net.pelsator.module.model.component.contract.IComponentContract
import net.pelsator.module.model.data.entity.NetEntity
import net.pelsator.module.model.data.manager.ComponentPrintManager

/**
 * 构件模块
 */
class ComponentPresenter : BasePresenter<IComponentContract.IComponentView>(), IComponentContract.IComponentPresenter {

    private var componentPrintManager = ComponentPrintManager()

    override fun checkQrCode(componentId: String, modelId: String) {
        view.showProgress()
        subscribe(componentPrintManager.getEntitiesByUUids(componentId, modelId),
                Action1<List<NetEntity>> { t -> view.hideProgress()
                    // A non-empty list opens printing. An empty list shows the do_not_have_qrcode
                    // alert, so the user gets feedback either way. A failed request only prints
                    // its stack trace.
                    if (t!!.isNotEmpty()){view.gotoPrint()}
                    else{view.showAlert(R.string.ui_attention,R.string.model_component_do_not_have_qrcode)}},
                Action1<Throwable> { e -> view.hideProgress()
                    e.printStackTrace() })

    }
}
