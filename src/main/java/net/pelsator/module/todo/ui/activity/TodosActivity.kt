package net.pelsator.module.todo.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.todo_activity_todos.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.module.todo.R
import net.pelsator.module.todo.contract.ITodoContract
import net.pelsator.module.todo.model.entity.VoTodo
import net.pelsator.module.todo.presenter.TodoPresenter
import net.pelsator.module.todo.ui.adapter.TodosAdapter

/**
 * @description: 待办事项列表
 **/

class TodosActivity : BaseActivity<TodoPresenter>(), ITodoContract.ITodoView {

    /**
     * Assigned in initView; renderTodoData would throw if it ran before that.
     */
    private lateinit var todoAdapter: TodosAdapter

    override fun createPresenter(): TodoPresenter {
        return TodoPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.todo_activity_todos, R.string.base_todo, true, true)
        lightStatusBar()
        initView()
    }

    private fun initView() {

        todoAdapter = TodosAdapter(context())

        // A pull only asks the presenter for data; the spinner keeps spinning until hideProgress
        // is called.
        todo_srl_todos.setOnRefreshListener { presenter.getTodos() }
        todo_rv_todos.layoutManager = LinearLayoutManager(context())
        todo_rv_todos.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every row gets 10dp above it, and only the last row also gets 10dp below. For
                // example, with 3 items the row at position 2 matches itemCount - 1 and gets the
                // bottom gap.
                outRect.top = YZMeasureUtils.dp2px(context(), 10f).toInt()
                // The adapter is attached in initView before any layout pass, so it is never null
                // here.
                if (parent.getChildPosition(view) == parent.adapter!!.itemCount - 1) {
                    outRect.bottom = YZMeasureUtils.dp2px(context(), 10f).toInt()
                }
            }
        })
        todo_rv_todos.adapter = todoAdapter
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume keeps the list current after returning from a screen opened by
        // tapping a row.
        presenter.getTodos()
    }

    companion object {

        /**
         * Only builds the Intent; the caller must start it.
         */
        fun enter(context: Context): Intent {
            return Intent(context, TodosActivity::class.java)
        }
    }

    /**
     * A null or empty result shows the empty view. The list, even when null, is still passed on to
     * the adapter.
     */
    override fun renderTodoData(todos: List<VoTodo>?) {
        if (todos == null || todos.isEmpty()) {
            todo_ev_todos.visibility = View.VISIBLE
            todo_rv_todos.visibility = View.GONE
        } else {
            todo_ev_todos.visibility = View.GONE
            todo_rv_todos.visibility = View.VISIBLE
        }
        todoAdapter.setObjectList(todos)
    }

    override fun showProgress() {
        todo_srl_todos.isRefreshing = true
    }

    override fun hideProgress() {
        todo_srl_todos.isRefreshing = false
    }
}
