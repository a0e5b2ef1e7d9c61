/*
 * Builds a task-creation form. Linked entities, viewports and selection sets come from the
 * arguments. Pressing the bottom button checks the name, then collects the dates, details and data
 * from the document and model sub-fragments. The presenter turns these into an observable, which
 * goes to a workflow provider found through ARouter.
 */
package net.pelsator.module.task.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.router.provider.IWorkflowProvider
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.YZLabelEditTextLayoutOrentation
import net.pelsator.module.task.R
import net.pelsator.module.task.contract.ITaskContract
import net.pelsator.module.task.presenter.TaskCreatePresenter
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowResourceEnum

class TaskCreateFragment : BaseTaskNewFragment<ITaskContract.ITaskCreatePresenter> (), ITaskContract.ITaskCreateView {

    override fun createPresenter(): ITaskContract.ITaskCreatePresenter {
        return TaskCreatePresenter()
    }

    /**
     * A missing key gives a null list to the matching setter. Without arguments, none of the
     * setters is called.
     */
    override fun initIntent() {
        val arguments = arguments
        if (arguments != null) {
            setLinks(arguments.getParcelableArrayList("MODEL_CREATE_ASSOCIATE_ENTITY"))
            setViewPorts(arguments.getParcelableArrayList("MODEL_CREATE_ASSOCIATE_VIEWPORT"))
            setSelectionSets(arguments.getParcelableArrayList("MODEL_CREATE_ASSOCIATE_SELECTIONSET"))
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.task_ll_bottom_button_create).setOnClickListener {
            createTask()
        }
    }

    private fun createTask() {
        val taskName = requireView().findViewById<YZLabelEditTextLayoutOrentation>(R.id.task_edtl_create_task_name).text.toString()
        // An empty name shows a notice and returns before any request is built.
        if (TextUtils.isEmpty(taskName)) {
            showShort(R.string.base_create_must_attention)
            return
        }
        // Runs before the date labels are read, so their right-hand text is read after this call.
        checkDate()
        val beginDate = requireView().findViewById<YZLabel>(R.id.task_label_create_start_date).rightText
        val endDate = requireView().findViewById<YZLabel>(R.id.task_label_create_end_date).rightText
        val details = requireView().findViewById<YZLabelEditTextLayout>(R.id.task_edtl_create_task_detail).text.toString()
        // The observable is not subscribed here. It is passed on to bindProcess. The sub-fragment
        // getters are force-unwrapped, so a missing one throws.
        val observable = presenter.createTask(taskName, beginDate, endDate, details, getAddDocFragment()!!
                .data, getAddModelFragment()!!.data)
        // The cast throws if nothing is routed at this path or if the route gives another type.
        val workflowProvider = ARouter.getInstance().build("/workflow/provider").navigation() as IWorkflowProvider

        workflowProvider.bindProcess(activity, WorkflowResourceEnum.TASk.value, observable)

    }

    companion object {

        /**
         * A null bundle is allowed, and initIntent then sets nothing. The nullable return type
         * aside, a fragment is always returned.
         */
        fun newInstance(bundle: Bundle?): TaskCreateFragment? {
            val fragment = TaskCreateFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
