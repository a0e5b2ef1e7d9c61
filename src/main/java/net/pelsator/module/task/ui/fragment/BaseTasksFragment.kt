/*
 * Shows a pull-to-refresh list of tasks of one kind, which each subclass picks through type, and
 * loads them through a TasksPresenter made here. When the view is created it first passes any
 * screen filter held by a hosting TasksActivity to the presenter. It then builds the list,
 * requests data and registers with EventBus. Every reload goes through getData: the first load,
 * pull-to-refresh, setScreen and both refresh events. The presenter answers through renderTask,
 * showProgress and hideProgress.
 */
package net.pelsator.module.task.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.router.event.WorkflowRefreshEvent
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.task.R
import net.pelsator.module.task.contract.ITaskContract
import net.pelsator.module.task.event.TasksRefreshEvent
import net.pelsator.module.task.model.TasksEnum
import net.pelsator.module.task.model.entity.VoTask
import net.pelsator.module.task.model.entity.VoTaskScreen
import net.pelsator.module.task.presenter.TasksPresenter
import net.pelsator.module.task.ui.activity.TaskDetailActivity
import net.pelsator.module.task.ui.activity.TasksActivity
import net.pelsator.module.task.ui.adapter.TasksAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseTasksFragment : BaseFragment<ITaskContract.ITasksPresenter>(), ITaskContract.ITasksView {

    /**
     * 根据不同类型来显示不同的Task
     */
    abstract val type: TasksEnum

    /**
     * Null until initView runs. renderTask and the click listener unwrap it with !!, so they rely
     * on initView having run first. Only this class can assign it.
     */
    var adapter: TasksAdapter? = null
        private set

    override fun createPresenter(): ITaskContract.ITasksPresenter? {
        return TasksPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both inflater and container are force-unwrapped, so a null container throws here.
        return createView(inflater!!, container!!, R.layout.task_fragment_list)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The filter is applied before getData so that the first load already uses it. It is
        // skipped when the host is another activity or has no screen.
        if (activity is TasksActivity) {
            val voTaskScreen = (activity as TasksActivity).getTaskScreen()
            if (voTaskScreen != null) {
                presenter.onScreen(voTaskScreen)
            }
        }
        initView()
        getData()
        // Registration ends only in onDestroy, so it outlives the view. Without this check a
        // recreated view would register the same instance twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    /**
     * Calls requireView, so it throws if called after the view is gone.
     */
    override fun showProgress() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.task_sr_list_refresh).isRefreshing = true
    }

    override fun hideProgress() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.task_sr_list_refresh).isRefreshing = false
    }

    fun getData() {
        presenter.getTasks(type)
    }

    open fun initView() {
        adapter = TasksAdapter(context())
        requireView().findViewById<RecyclerView>(R.id.task_rv_list).layoutManager = LinearLayoutManager(context())
        requireView().findViewById<RecyclerView>(R.id.task_rv_list).adapter = adapter
        // Pull-to-refresh reuses the current type and presenter filter.
        requireView().findViewById<SwipeRefreshLayout>(R.id.task_sr_list_refresh).setOnRefreshListener { this.getData() }
        adapter!!.setOnItemClickListener(BaseRecyclerViewAdapter.OnItemClickListener<VoTask> { voTask, _ ->
            if (voTask != null && !TextUtils.isEmpty(voTask.id)) {
                startActivity(TaskDetailActivity.getCallingIntent(context(), voTask.id!!, voTask.processId!!))
            }
        })
    }

    /**
     * The filter is set before fetching so that the reload uses it.
     */
    fun setScreen(voTaskScreen: VoTaskScreen) {
        presenter.onScreen(voTaskScreen)
        getData()
    }

    override fun renderTask(task: List<VoTask>) {
        // An empty result shows the empty view and hides the list without clearing the adapter, so
        // its old items stay hidden rather than removed.
        if (task.isEmpty()) {
            requireView().findViewById<YZEmptyView>(R.id.task_ev_list).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.task_rv_list).visibility = View.GONE
        } else {
            requireView().findViewById<YZEmptyView>(R.id.task_ev_list).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.task_rv_list).visibility = View.VISIBLE
            adapter!!.setObjectList(task)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN mode runs the reload on the main thread, whatever thread posted the event. The event
     * content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskFinishEvent(event: TasksRefreshEvent?) {
        getData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskWorkflowEvent(event: WorkflowRefreshEvent?) {
        getData()
    }

}
