/*
 * Base screen for creating a task: it inflates task_fragment_create, wires the start and deadline
 * date labels, focuses the name field, and embeds the associate model, document and
 * upload-progress child fragments. Link lists given through the setters are held until initView
 * reaches initLinks, which passes them to the model fragment. Each date is picked in a
 * DatePickerDialog: the raw year, month and day go into startTime or endTime, and the formatted
 * text is accepted only after it is checked against the other date's text. Activity results are
 * forwarded to the model fragment, and one request code also broadcasts refresh events and closes
 * the host activity.
 */
package net.pelsator.module.task.ui.fragment

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import java.util.Calendar

import net.pelsator.lib.associate.ui.fragment.AssociateAddDocFragment
import net.pelsator.lib.associate.ui.fragment.AssociateAddModelFragment
import net.pelsator.lib.associate.ui.fragment.AssociateUploadProgressFragment
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.event.WorkflowRefreshEvent
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.YZLabelEditTextLayoutOrentation
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.link.VoLinkSelection
import net.pelsator.module.baseService.entity.link.VoLinkViewPort
import net.pelsator.module.task.R
import net.pelsator.module.task.event.TaskDetailRefreshEvent
import net.pelsator.module.task.event.TasksRefreshEvent

import org.greenrobot.eventbus.EventBus

abstract class BaseTaskNewFragment<P : IBasePresenter<*>> : BaseFragment<P>() {
    /**
     * Created in initLinks, so this and the getters return null until initView has run.
     */
    private var addModelFragment: AssociateAddModelFragment? = null
    private var addDocFragment: AssociateAddDocFragment? = null
    private var uploadProgressFragment: AssociateUploadProgressFragment? = null

    private var links: List<VoLinkEntity>? = null
    private var viewPorts: List<VoLinkViewPort>? = null
    private var selectionSets: List<VoLinkSelection>? = null
    /**
     * Holds {year, zero-based month, day} of the last pick. A year of 0 means nothing was picked
     * or the date was cleared, and the picker then opens on today.
     */
    private var startTime = intArrayOf(0, 0, 0)
    private var endTime = intArrayOf(0, 0, 0)
    /**
     * Accepted deadline in the task_create_format_date form, or "" when none; showStartDate
     * compares its pick against this value.
     */
    var deadlineStr: String = ""
    /**
     * Accepted start date in the same form, or "" when none; showEndDate compares its pick against
     * this value.
     */
    var stratSrt: String = ""

    fun getAddDocFragment(): AssociateAddDocFragment? {
        return addDocFragment
    }

    fun getAddModelFragment(): AssociateAddModelFragment? {
        return addModelFragment
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both inflater and container are asserted non-null here.
        return createView(inflater!!, container!!, R.layout.task_fragment_create)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Only stores the list; the model fragment receives it when initLinks runs, or on a later
     * setAssociateInfo call.
     */
    fun setLinks(links: List<VoLinkEntity>?) {
        this.links = links
    }

    fun setViewPorts(viewPorts: List<VoLinkViewPort>?) {
        this.viewPorts = viewPorts
    }

    fun setSelectionSets(selectionSets: List<VoLinkSelection>?) {
        this.selectionSets = selectionSets
    }

    /**
     * Needs the inflated view, since every step goes through view!!; subclasses overriding this
     * should call it to keep the date labels and associate fragments set up.
     */
    open fun initView() {
        initDateView()
        view!!.findViewById<YZLabelEditTextLayoutOrentation>(R.id.task_edtl_create_task_name).requestFocus()
        initAssociate()
    }

    /**
     * The model fragment is added first and fed the stored links, then the document and
     * upload-progress fragments, each into its own container.
     */
    private fun initAssociate() {
        initLinks()
        addDocFragment = AssociateAddDocFragment()
        addFragment(R.id.task_fl_doc_container, addDocFragment!!)

        uploadProgressFragment = AssociateUploadProgressFragment()
        addFragment(R.id.task_fl_upload_file_create_contailner, uploadProgressFragment!!)
    }

    /**
     * Replaces a label that still shows the hint with "", so code reading rightText afterwards
     * gets empty text for an unpicked date rather than the hint string.
     */
    fun checkDate() {
        if (resources.getString(R.string.common_select_hint) == view!!.findViewById<YZLabel>(R.id.task_label_create_start_date).rightText) {
            view!!.findViewById<YZLabel>(R.id.task_label_create_start_date).setRight("")
        }
        if (resources.getString(R.string.common_select_hint) == view!!.findViewById<YZLabel>(R.id.task_label_create_end_date).rightText) {
            view!!.findViewById<YZLabel>(R.id.task_label_create_end_date).setRight("")
        }
    }

    private fun initDateView() {
        // A click anywhere on the label opens the picker; the right-area listener below tells the
        // clear icon from the arrow by comparing drawable constant states.
        view!!.findViewById<YZLabel>(R.id.task_label_create_start_date).setOnClickListener { showStartDate() }
        // An ImageView whose drawable differs from the arrow resource resets startTime and the
        // compared date and shows the hint again. Any other click opens the picker.
        view!!.findViewById<YZLabel>(R.id.task_label_create_start_date).setRightClickListener({ t: View? ->
            if (t is ImageView && t.drawable?.constantState != resources.getDrawable(R.drawable.base_common_arrows).constantState) {
                startTime = intArrayOf(0, 0, 0)
                stratSrt = ""
                emptyStartDateMode()
            } else {
                showStartDate()
            }
        })
        view!!.findViewById<YZLabel>(R.id.task_label_create_end_date).setOnClickListener { this.showEndDate() }
        view!!.findViewById<YZLabel>(R.id.task_label_create_end_date).setRightClickListener { t: View? ->
            if (t is ImageView && t.drawable?.constantState != resources.getDrawable(R.drawable.base_common_arrows).constantState) {
                endTime = intArrayOf(0, 0, 0)
                deadlineStr = ""
                emptyEndDateMode()
            } else {
                showEndDate()
            }
        }
    }

    /**
     * Restores the hint text, gray colour and arrow drawable; with the arrow back, the right-area
     * click opens the picker again instead of clearing.
     */
    fun emptyStartDateMode() {
        view!!.findViewById<YZLabel>(R.id.task_label_create_start_date).setRight(getString(R.string.common_select_hint))
        view!!.findViewById<YZLabel>(R.id.task_label_create_start_date).setRightTextColor(resources.getColor(R.color.common_text_color_gray_16))
        view!!.findViewById<YZLabel>(R.id.task_label_create_start_date).setRightDrawable(resources.getDrawable(R.drawable.base_common_arrows))
    }

    fun emptyEndDateMode() {
        view!!.findViewById<YZLabel>(R.id.task_label_create_end_date).setRight(getString(R.string.common_select_hint))
        view!!.findViewById<YZLabel>(R.id.task_label_create_end_date).setRightTextColor(resources.getColor(R.color.common_text_color_gray_16))
        view!!.findViewById<YZLabel>(R.id.task_label_create_end_date).setRightDrawable(resources.getDrawable(R.drawable.base_common_arrows))
    }

    /**
     * Opens the picker on the last pick held in startTime, or on today when the year slot is 0.
     */
    private fun showStartDate() {
        val cal = Calendar.getInstance()
        val year: Int
        val month: Int
        val day: Int
        if (startTime.first() == 0) {
            year = cal.get(Calendar.YEAR)
            month = cal.get(Calendar.MONTH)
            day = cal.get(Calendar.DAY_OF_MONTH)
        } else {
            year = startTime[0]
            month = startTime[1]
            day = startTime[2]
        }

        // The dialog and startTime both use Calendar's zero-based months, while the formatted
        // string adds 1, so month index 2 appears as 3 in dateStr.
        DatePickerDialog(context(), { _, year1, monthOfYear, dayOfMonth ->
            val dateStr = context().getString(R.string.task_create_format_date, year1,
                    monthOfYear + 1, dayOfMonth)
            if (!YZTextUtils.isNull(dateStr)) {
                // The picker reopens on the last pick, even a refused one.
                startTime[0] = year1
                startTime[1] = monthOfYear
                startTime[2] = dayOfMonth

                // The start date is taken and shown only when the deadline is on or after it.
                // Otherwise an error message appears, and stratSrt stays the date the label shows.
                if (YZDateUtils.isAfter(deadlineStr, dateStr)) {
                    stratSrt = dateStr
                    notEmptyStartDateMode(stratSrt)
                } else
                    showShort(R.string.task_date_error_start)
            }
        }, year, month, day).show()

    }

    /**
     * Shows the accepted start date in black with the task_ic_arrow_del drawable; because that
     * drawable differs from the arrow, the next right-area click clears the date.
     */
    fun notEmptyStartDateMode(s: String?) {
        view!!.findViewById<YZLabel>(R.id.task_label_create_start_date).setRight(s)
        view!!.findViewById<YZLabel>(R.id.task_label_create_start_date).setRightTextColor(resources.getColor(R.color.common_text_color_black_2))
        view!!.findViewById<YZLabel>(R.id.task_label_create_start_date).setRightDrawable(resources.getDrawable(R.drawable.task_ic_arrow_del))
    }


    /**
     * Mirror of showStartDate for the deadline, driven by endTime and checked against stratSrt.
     */
    private fun showEndDate() {
        val cal = Calendar.getInstance()
        val year: Int
        val month: Int
        val day: Int
        if (endTime.first() == 0) {
            year = cal.get(Calendar.YEAR)
            month = cal.get(Calendar.MONTH)
            day = cal.get(Calendar.DAY_OF_MONTH)
        } else {
            year = endTime[0]
            month = endTime[1]
            day = endTime[2]
        }

        DatePickerDialog(context(), { _, year1, monthOfYear, dayOfMonth ->
            val dateStr = context().getString(R.string.task_create_format_date, year1,
                    monthOfYear + 1, dayOfMonth)
            if (!YZTextUtils.isNull(dateStr)) {
                // As with the start date, the picker reopens on the last pick, and deadlineStr takes
                // the pick only when it is on or after stratSrt.
                endTime[0] = year1
                endTime[1] = monthOfYear
                endTime[2] = dayOfMonth

                // The arguments are in the reverse order of the start-date check: the new pick
                // first, then the current start date.
                if (YZDateUtils.isAfter(dateStr, stratSrt)) {
                    deadlineStr = dateStr
                    notEmptyEndModel(deadlineStr)
                } else
                    showShort(R.string.task_date_error_end)
            }
        }, year, month, day).show()
    }

    /**
     * Deadline counterpart of notEmptyStartDateMode, switching the right-area click to clearing.
     */
    fun notEmptyEndModel(s: String?) {
        view!!.findViewById<YZLabel>(R.id.task_label_create_end_date).setRight(s)
        view!!.findViewById<YZLabel>(R.id.task_label_create_end_date).setRightTextColor(resources.getColor(R.color.common_text_color_black_2))
        view!!.findViewById<YZLabel>(R.id.task_label_create_end_date).setRightDrawable(resources.getDrawable(R.drawable.task_ic_arrow_del))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to the model fragment, whatever the request code, once it has
        // been created.
        if (addModelFragment != null) {
            addModelFragment!!.onActivityResult(requestCode, resultCode, data)
        }
        // On request code 585 with RESULT_OK, the task list, workflow and task detail refresh
        // events are posted on the default EventBus before the host activity is finished.
        if (requestCode == 585 && resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(TasksRefreshEvent())
            EventBus.getDefault().post(WorkflowRefreshEvent())
            EventBus.getDefault().post(TaskDetailRefreshEvent())
            activity.finish()
        }
    }

    private fun initLinks() {
        addModelFragment = AssociateAddModelFragment()
        addFragment(R.id.task_fl_model_container, addModelFragment!!)
        setAssociateInfo()
    }

    /**
     * Pushes the current links, viewPorts and selectionSets to the model fragment; before
     * initLinks has created it, this does nothing.
     */
    protected fun setAssociateInfo() {
        if (addModelFragment != null) {
            addModelFragment!!.setDatas(links, viewPorts, selectionSets)
        }
    }
}
