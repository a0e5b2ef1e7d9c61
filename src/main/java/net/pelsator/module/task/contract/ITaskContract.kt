/*
 * Defines the MVP contracts for tasks: listing and filtering, creation, editing, detail with
 * responses, deletion, and feedback. Each presenter is typed to its view through IBasePresenter.
 * The listing, detail and feedback presenters return Unit and have view render methods for
 * results. The create and edit presenters instead return an rx Observable of String that the
 * caller subscribes to. The create and edit views declare no methods of their own.
 */
package net.pelsator.module.task.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.task.model.TasksEnum
import net.pelsator.module.task.model.entity.VoTask
import net.pelsator.module.task.model.entity.VoTaskResponse
import net.pelsator.module.task.model.entity.VoTaskScreen
import rx.Observable

/**
 * Describe : 任务MVP
 */
interface ITaskContract {

    interface ITasksView : IBaseView{
        fun renderTask(tasks : List<VoTask>)
    }

    interface ITaskCreateView : IBaseView{

    }

    interface ITaskEditView : IBaseView{

    }

    interface ITaskDetailFragmentView : IBaseView{
        fun renderTaskResponse(list: List<VoTaskResponse>)
        fun renderDeleteTaskResponse(result: ResultEnum)
    }

    /**
     * Pairs with ITaskDetailActivityPresenter, which fetches and deletes tasks by an id string.
     */
    interface ITaskDetailActivityView : IBaseView{
        fun renderTask(task: VoTask)
        fun renderResult(result: ResultEnum)
    }

    interface  ITaskFeedBackView : IBaseView{
        fun renderSuccessResult()
        fun renderFailResult()
    }

    interface  ITasksPresenter : IBasePresenter<ITasksView>{
        fun getTasks(type: TasksEnum)
        /**
         * Takes a VoTaskScreen filter, alongside getTasks, which selects tasks by TasksEnum.
         */
        fun onScreen(screen: VoTaskScreen)
    }

    interface ITaskCreatePresenter : IBasePresenter<ITaskCreateView>{
        /**
         * Returns an Observable of String rather than calling back to the view. links may be null,
         * and every other argument is non-null.
         */
        fun createTask(name: String, stringDescription: String, processId: String, processInstanceId: String, videoList: List<String>, links: List<VoLink>?) : Observable<String>
    }

    interface ITaskEditPresenter : IBasePresenter<ITaskEditView>{
        /**
         * Takes the same arguments as createTask, plus the id of the task being updated.
         */
        fun updateTask(id: String, name: String, stringDescription: String, processId: String, processInstanceId: String, videoList: List<String>, links: List<VoLink>?) : Observable<String>
    }

    interface ITaskDetailFragmentPresenter : IBasePresenter<ITaskDetailFragmentView>{
        fun getTaskResponse(taskId: String)
    }

    interface ITaskDetailActivityPresenter : IBasePresenter<ITaskDetailActivityView>{
        fun getTask(string: String)
        fun deleteTask(string: String)
    }

    interface ITaskFeedBackPresenter : IBasePresenter<ITaskFeedBackView>{
        /**
         * Every argument is non-null, unlike the plan feedback call, so callers must pass lists
         * even when there is no media.
         */
        fun createFeedBack(taskId: String, progress : Int, description: String, videoList: List<VoMedia>, pictureList: List<String>, docList: List<String>)
    }
}
