/*
 * Loads component properties through a ComponentManager, either for one component in a model or as
 * a contrast set. Both results go through the same renderComponentProperties call, so the view
 * does not learn which request produced them. Each request shows progress and hides it in both
 * callbacks.
 */
package net.pelsator.module.model.component.presenter

import rx.functions.Action1

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.model.component.contract.IComponentContract
import net.pelsator.module.model.component.model.entity.VoProperty
import net.pelsator.module.model.component.model.manager.ComponentManager

/**
 * Purpose: 构件属性 展示
 */
class ComponentPropertiesPresenter : BasePresenter<IComponentContract.IComponentPropertiesView>(), IComponentContract.IComponentPropertiesPresenter {

    private val componentManager = ComponentManager()

    fun getComponentProperties(componentId: String, modelId: String) {
        view.showProgress()
        subscribe(componentManager.getComponentProperties(componentId, modelId),
                Action1<List<VoProperty>> { list -> view.hideProgress();view.renderComponentProperties(list)},
                Action1<Throwable> { e -> view.hideProgress();e.printStackTrace() })
    }

    fun getComponentContrastProperties(modelId: String, uuid: String, index: Int, count: Int) {
        view.showProgress()
        // modelId, uuid, index and count are passed unchanged to getComponentPropertiesContrast.
        // An error hides progress and prints the stack trace without showing a message.
        subscribe(componentManager.getComponentPropertiesContrast(modelId, uuid, index, count),
                Action1<List<VoProperty>> { list -> view.hideProgress();view.renderComponentProperties(list)},
                Action1<Throwable> { e -> view.hideProgress();e.printStackTrace() })
    }
}
