/*
 * Loads a task list of a given type, filtered by the most recent screen criteria. onScreen stores
 * the criteria, and getTasks sends them to the TaskManager, so a filter only applies to loads made
 * after it is set.
 */
package net.pelsator.module.task.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.task.contract.ITaskContract
import net.pelsator.module.task.model.TasksEnum
import net.pelsator.module.task.model.entity.VoTaskScreen
import net.pelsator.module.task.model.manager.TaskManager
import rx.functions.Action1

class TasksPresenter : BasePresenter<ITaskContract.ITasksView>(), ITaskContract.ITasksPresenter {
    /**
     * Declared nullable but always initialised here, which is what the non-null assertion in
     * getTasks relies on.
     */
    private val manager: TaskManager? = TaskManager()
    /**
     * Stays null until onScreen is called, so getTasks passes null to the manager before that.
     */
    private var screen: VoTaskScreen? = null

    override fun onScreen(voTaskScreen: VoTaskScreen) {
        screen = voTaskScreen
    }
    override fun getTasks(type: TasksEnum) {
        view.showProgress()
        subscribe(manager!!.getTasks(type,screen), Action1 { tasks ->
            view.renderTask(tasks)
            view.hideProgress()
        }, Action1 { e ->
            e.printStackTrace()
            view.hideProgress()})
    }
}
