package net.pelsator.module.todo.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.todo.contract.ITodoContract
import net.pelsator.module.todo.model.manager.TodoManager

class TodoPresenter : BasePresenter<ITodoContract.ITodoView>(), ITodoContract.ITodoPresenter {
    private val manager: TodoManager
    init {
        manager= TodoManager()
    }
    override fun getTodos() {
        view.showProgress()
        // Progress is hidden in both callbacks. On error the stack trace is printed and
        // renderTodoData is never called.
        subscribe(manager.getAllTodos(), { t ->view.renderTodoData(t) ; view.hideProgress()}, { throwable -> throwable.printStackTrace();view.hideProgress() })
    }

}
