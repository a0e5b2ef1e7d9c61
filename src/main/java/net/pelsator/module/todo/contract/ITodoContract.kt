/*
 * Pairs a view that renders a possibly null list of VoTodo with a presenter whose getTodos
 * requests that data.
 */
package net.pelsator.module.todo.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.todo.model.entity.VoTodo

interface ITodoContract {
    interface ITodoView: IBaseView {
        fun renderTodoData(todos: List<VoTodo>?)
    }

    interface ITodoPresenter: IBasePresenter<ITodoView> {
        fun getTodos()
    }
}
