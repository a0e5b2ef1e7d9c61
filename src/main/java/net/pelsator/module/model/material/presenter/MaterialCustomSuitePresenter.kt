/*
 * Finds the custom suite template that matches a node and type within a project, then loads its
 * detail to render the custom fields. The list request runs first, and for a match a second
 * request is nested inside its success callback. Progress stays visible until that inner request
 * finishes.
 */
package net.pelsator.module.model.material.presenter

import android.text.TextUtils

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.model.contract.IMaterialContract
import net.pelsator.module.model.material.manager.MaterialManager

class MaterialCustomSuitePresenter : BasePresenter<IMaterialContract.IMaterialCustomSuiteView>(), IMaterialContract.IMaterialCustomSuitePresenter {

    val manager = MaterialManager()

    override fun getCustomSuiteTemplate(projectId: String?, nodeId: String?, type: String?) {
        view.showProgress()
        subscribe(manager.getCustomSuiteTemplateList(projectId), rx.functions.Action1 {
            list ->
            list.forEach { template ->
                if (template.nodeId == nodeId && template.type == type && !TextUtils.isEmpty(template.moduleId)) {
                    subscribe(manager.getCustomSuiteTemplateDetail(template.moduleId), rx.functions.Action1 {
                        voSheetTemplate ->
                        view.hideProgress()
                        val customData = voSheetTemplate?.customData
                        if (customData != null) {
                            view.renderCustomSuiteFields(customData.fields)
                        }
                    }, rx.functions.Action1 {
                        e ->
                        view.hideProgress()
                        e.printStackTrace()
                    })
                    // only the first matching template is loaded; its callbacks hide the progress
                    return@Action1
                }
            }
            // Reached only when no template matched, so progress is hidden here.
            view.hideProgress()
        }, rx.functions.Action1 { e ->
            view.hideProgress()
            e.printStackTrace()
        })
    }

}
