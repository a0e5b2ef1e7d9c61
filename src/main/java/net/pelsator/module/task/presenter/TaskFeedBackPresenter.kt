/*
 * Submits feedback on a task, with text, images, video paths and document ids, through a
 * TaskManager. The view shows progress while the call runs, then gets a plain success or failure
 * signal.
 */
package net.pelsator.module.task.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.task.contract.ITaskContract
import net.pelsator.module.task.model.manager.TaskManager
import rx.functions.Action1

class TaskFeedBackPresenter : BasePresenter<ITaskContract.ITaskFeedBackView>(),ITaskContract.ITaskFeedBackPresenter{
    /**
     * Declared nullable but always initialised here, which is what the non-null assertion in
     * createFeedBack relies on.
     */
    private val manager: TaskManager? = TaskManager()
    override fun createFeedBack(taskId: String, type: Int, content: String, images: List<VoMedia>, videoPaths: List<String>, docIds: List<String>) {
        view.showProgress()
        // The emitted value is ignored; success only tells the view that the call finished.
        subscribe(manager!!.createTaskResponse(taskId, type, content, images, videoPaths, docIds), Action1 {re ->
            view.hideProgress()
            view.renderSuccessResult()

        }, Action1 { e -> view.hideProgress()
            view.renderFailResult()
            e.printStackTrace()
        }) }
}
