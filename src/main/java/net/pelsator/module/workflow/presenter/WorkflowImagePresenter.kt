/*
 * Fetches two things for the view that turns a workflow result into an image: the comments on a
 * process and a project's default process template. Each request shows a progress indicator first,
 * and each failure is turned into an empty result rather than passed on to the view.
 */
package net.pelsator.module.workflow.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.workflow.contract.IWorkflowContract
import net.pelsator.module.workflow.manager.WorkflowManager
import net.pelsator.module.workflow.model.entity.VoProcessComment
import net.pelsator.module.workflow.model.entity.template.VoProcessTemplate
import rx.functions.Action1

/**
 * @Description 类描述： 审批结果生成图片
 */
class WorkflowImagePresenter:BasePresenter<IWorkflowContract.IWorkflowImageView>(),IWorkflowContract.IWorkflowImagePresenter {

    private val manager: WorkflowManager = WorkflowManager()

    override fun getCommonet(processId: String?) {
        view?.showProgress()
        subscribe(manager.getProcessComment(processId), Action1<List<VoProcessComment>?> {
            view?.hideProgress()
            view?.renderProcessComment(it)
        }, Action1<Throwable> {
            it?.printStackTrace()
            view?.hideProgress()
            // A failed comment request still renders an empty list, so the view can go on as if
            // the process had no comments.
            view?.renderProcessComment(ArrayList())
        })
    }

    override fun getData(projectId: String?) {
        view?.showProgress()
        // This path never hides the progress indicator shown above, on success or on error.
        subscribe(manager.getDefaultTemplate(projectId), Action1<VoProcessTemplate?> {

            if (it==null){
                view?.renderProcessTemplateId(null)
            }else{
                view?.renderProcessTemplateId(it)

            }
        }, Action1<Throwable> {
            it?.printStackTrace()
            // An error reaches the view as null, the same value a missing default template gives.
            view?.renderProcessTemplateId(null)
        })
    }
}
