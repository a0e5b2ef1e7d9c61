/*
 * Fetches workflow process templates of the "material" kind through WorkflowManager and passes the
 * view only those whose enable flag is true. Progress is shown before the request and hidden on
 * both outcomes. On error the stack trace is printed and an empty list is rendered.
 */
package net.pelsator.module.model.material.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.model.contract.IMaterialContract
import net.pelsator.module.workflow.manager.WorkflowManager
import net.pelsator.module.workflow.model.entity.template.VoProcessTemplate
import rx.functions.Action1

public class MaterialsProcessTemplatePresenter : BasePresenter<IMaterialContract.IMaterialProcessView>(), IMaterialContract.IMaterialProcessPresenter {
    private val manager = WorkflowManager()
    override fun getProcessTemplates() {
        view.showProgress()
        subscribe(manager.getTemplates("material"),
                Action1{ templates ->
                    view.hideProgress()
                    val template: MutableList<VoProcessTemplate> = mutableListOf()
                    // A template whose enable is false or null is dropped; for example, enable
                    // values true, null, false keep only the first.
                    for (t in templates) {
                        t.enable.let {
                            if (t.enable== true){
                                template.add(t)
                            }
                        }
                    }
                    view.renderProcessTemplate(template)
                }, Action1{
                    throwable->
                    view.hideProgress()
                    throwable.printStackTrace()

                    view.renderProcessTemplate(ArrayList())
                })
    }

}
