/*
 * Saves component property edits and loads extended property parameters through a
 * ComponentManager, reporting to the edit view. Each request shows progress first and hides it in
 * both its success and its error callback.
 */
package net.pelsator.module.model.component.presenter

import rx.functions.Action1

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.model.R
import net.pelsator.module.model.component.contract.IComponentContract
import net.pelsator.module.model.component.model.manager.ComponentManager
import net.pelsator.module.model.data.entity.VoPropertyParameter

class ComponentEditPresenter : BasePresenter<IComponentContract.IComponentEditView>(),IComponentContract.IComponentEditPresenter{

    private val componentManager = ComponentManager()

    /**
     * Progress is shown before the request and hidden in both callbacks, so an error also releases
     * the view. An error is printed and shown.
     */
    override fun addComponentProperty(componentId: String, list: List<VoPropertyParameter>) {
        view.showProgress()
        subscribe(componentManager.addProperties(componentId,list),
                Action1<ResultEnum> { re-> view.hideProgress();view.updateResult(re)},
                Action1<Throwable> { e-> view.hideProgress();e.printStackTrace();view.showError(R.string.base_update_error) })
    }

    /**
     * Loads the extended property parameters of one component and passes them to
     * renderComponentProperty. On error it hides progress and prints the stack trace, but, unlike
     * addComponentProperty, it shows the user no message.
     */
    override fun getComponentExtendProperty(componentId: String) {
        view.showProgress()
        subscribe(componentManager.getExtentPropertiesParameter(componentId),
                Action1 { list-> view.hideProgress();view.renderComponentProperty(list)},
                Action1 { e-> view.hideProgress();e.printStackTrace() })
    }


}
