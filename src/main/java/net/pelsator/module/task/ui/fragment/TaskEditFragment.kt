/*
 * Edits an existing task. initIntent reads a JSON task from the fragment arguments into voTask,
 * onViewCreated fills the create form inherited from BaseTaskNewFragment with it, and the create
 * button sends the edited fields through the presenter. Nothing is filled unless voTask is already
 * set when the view is created. The presenter's observable is not subscribed here but handed to
 * the workflow provider found by router path. Task dates are shown as day strings, and the label
 * text is what the update sends.
 */
package net.pelsator.module.task.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import java.util.Calendar

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.router.provider.IWorkflowProvider
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.YZLabelEditTextLayoutOrentation
import net.pelsator.module.task.R
import net.pelsator.module.task.constant.TaskConstant
import net.pelsator.module.task.contract.ITaskContract
import net.pelsator.module.task.model.entity.VoTask
import net.pelsator.module.task.presenter.TaskEditPresenter
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowResourceEnum

class TaskEditFragment : BaseTaskNewFragment<ITaskContract.ITaskEditPresenter>(), ITaskContract.ITaskEditView {

    /**
     * Task being edited; stays null when the arguments lack KEY_TASK or hold an empty string, and
     * updateTask needs it non-null.
     */
    private var voTask: VoTask? = null

    override fun createPresenter(): ITaskContract.ITaskEditPresenter =TaskEditPresenter()

    override fun initIntent() {
        if (arguments != null) {
            val task = arguments.getString(TaskConstant.KEY_TASK)
            if (!TextUtils.isEmpty(task)) {
                val jsonSerializer = JsonSerializer.getInstance()
                voTask = jsonSerializer.deserialize(task, VoTask::class.java)
            }
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData reads views through view!!, which is set by the time onViewCreated runs.
        initData()
    }


    override fun initView() {
        super.initView()
        // The create button of the inherited layout acts as the save button here.
        view!!.findViewById<TextView>(R.id.task_tv_create).setOnClickListener {
            updateTask()
        }
    }


    private fun updateTask() {
        val nameView = view!!.findViewById<YZLabelEditTextLayoutOrentation>(R.id.task_edtl_create_task_name)
        val name = nameView.text.toString()
        // An empty name only shows a toast; nothing is sent.
        if (TextUtils.isEmpty(name)) {
            showShort(R.string.base_create_must_attention)
            return
        }
        checkDate()
        // Sends the task id, the name, the start and end label texts, the detail, and the data of
        // the doc and model fragments; voTask and both fragments must be non-null.
        val observable = presenter.updateTask(voTask!!.id!!,name, view!!.findViewById<YZLabel>(R.id.task_label_create_start_date).getRightText()
                , view!!.findViewById<YZLabel>(R.id.task_label_create_end_date).getRightText(),
                view!!.findViewById<YZLabelEditTextLayout>(R.id.task_edtl_create_task_detail).text.toString(),
                getAddDocFragment()!!.data,getAddModelFragment()!!.data);

        val workflowProvider = ARouter.getInstance().build("/workflow/provider").navigation() as IWorkflowProvider
        // bindProcess gets the observable and the TASk resource value, so the request runs through
        // the workflow process.
        workflowProvider.bindProcess(activity, WorkflowResourceEnum.TASk.value, observable)

    }

    fun initData() {
        if (voTask==null){
            return
        }
        // The name, dates, detail, links, viewports and attachments are all copied from voTask
        // into the form.
        view!!.findViewById<YZLabelEditTextLayoutOrentation>(R.id.task_edtl_create_task_name).setEditContent(voTask!!.name)
        // An empty start or finish date switches its label to empty mode. Otherwise the GMT date
        // is shown to the day as the date pickers write it, since the update sends the label text;
        // the pickers compare a new date with these.
        if (TextUtils.isEmpty(voTask!!.startDate)) {
            emptyStartDateMode()
        } else {
            // stratSrt and deadlineStr are inherited fields; pickerDay returns null when the date
            // can't be parsed, which leaves an empty string.
            stratSrt = pickerDay(voTask!!.startDate!!) ?: ""
            notEmptyStartDateMode(stratSrt)
        }
        if (TextUtils.isEmpty(voTask!!.finishDate)) {
            emptyEndDateMode()
        } else {
            deadlineStr = pickerDay(voTask!!.finishDate!!) ?: ""
            notEmptyEndModel(deadlineStr)
        }
        view!!.findViewById<YZLabelEditTextLayout>(R.id.task_edtl_create_task_detail).setEditContent(voTask!!.detatil)
        val entitiesCreate = voTask!!.entitiesCreate
        val viewporTCreate = voTask!!.viewporTCreate
        // Links and viewports come from the task's create lists; setAssociateInfo runs after both
        // are set.
        setLinks(entitiesCreate)
        setViewPorts(viewporTCreate)
        setAssociateInfo()
        // Attachments are added after a delay so the doc fragment is ready
        view!!.findViewById<FrameLayout>(R.id.task_fl_doc_container).postDelayed({
            // With null or empty files the doc fragment stays untouched; otherwise it switches to
            // show mode before the attachments are added.
            if (voTask!!.files!=null){
                if (voTask!!.files?.size!=0){
                    getAddDocFragment()?.toShowMode()
                    getAddDocFragment()?.addAttachs(voTask!!.files!!)
                }
            }
        },1000)
    }

    fun getVoTask(): VoTask? {
        return voTask
    }


    companion object {
        /**
         * The bundle should carry the task JSON under TaskConstant.KEY_TASK for initIntent to
         * find.
         */
        fun newInstance(bundle: Bundle): TaskEditFragment {
            val fragment = TaskEditFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Parses the GMT string, reads year, month and day in the local calendar and formats them with
     * a string resource; MONTH is zero-based, so a March date gives 2 and is shown as 3.
     */
    private fun pickerDay(gmt: String): String? = YZDateUtils.parseGMT(gmt)?.let {
        val calendar = Calendar.getInstance().apply { time = it }
        getString(R.string.task_create_format_date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH))
    }
}
