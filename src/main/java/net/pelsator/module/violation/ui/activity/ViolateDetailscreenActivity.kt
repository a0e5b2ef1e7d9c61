/*
 * Lets the user edit a violation-list filter and hands it back to the caller as an activity result
 * under the key "key_screen_data". initIntent loads the incoming VoViolateDetailScreenData into
 * voScreenData, and initView uses it to preset three mutually exclusive status checkboxes and two
 * deadline labels. Picked dates are stored in voScreenData, where each new pick is checked against
 * the other bound. The select button builds a fresh object from the widgets through screenData and
 * finishes. Every method that dereferences voScreenData with !! needs initIntent to have set it
 * first.
 */
package net.pelsator.module.violation.ui.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle

import java.util.Calendar

import kotlinx.android.synthetic.main.vehicle_activity_violate_detail_screen.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.tower.R
import net.pelsator.module.violation.model.entity.ProcessStatusEnum
import net.pelsator.module.violation.model.entity.VoViolateDetailScreenData

class ViolateDetailscreenActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    /**
     * Holds the incoming filter plus the dates picked here. It is non-null once initIntent has
     * run, and resetData swaps it for an empty instance.
     */
    private var voScreenData: VoViolateDetailScreenData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.vehicle_activity_violate_detail_screen, R.string.base_filter, true, true)
        lightStatusBar()
        // Must run after createView, because it touches the views of the inflated layout.
        initView()
    }

    private fun initView() {
        initScreenstatusView()
        initDeadLineView()
        // Reset and select only end the session when select is pressed, so a reset by itself
        // changes nothing for the caller.
        tower_tv_reset_screen.setOnClickListener {
            resetData()
        }
        tower_tv_select_screen.setOnClickListener {
            val intent = Intent()
            // The result is rebuilt from the widgets, so a reset is reflected in it as
            // displayed.
            intent.putExtra("key_screen_data", screenData)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        tower_screen_tv_deadline_start_date.setOnClickListener {
            selectDeadlineStartDate()
        }
        tower_screen_tv_deadline_end_date.setOnClickListener {
            selectDeadlineEndDate()
        }
    }
    /**
     * Builds a new object on every read. A date is copied only when its label is non-blank and
     * differs from the placeholder string, so a label showing the start-date placeholder leaves
     * startDeadline at its default.
     */
    private val screenData: VoViolateDetailScreenData
        get() {
            val data = VoViolateDetailScreenData()
            data.processStatusEnum = getProcessedStatus()
            val startDeadline = tower_screen_tv_deadline_start_date.text.toString().trim()
            if (!YZTextUtils.isNull(startDeadline) && startDeadline!= resources.getString(R.string.base_start_date)) {
                data.startDeadline = startDeadline
            }
            val endDeadline = tower_screen_tv_deadline_end_date.text.toString().trim()
            if (!YZTextUtils.isNull(endDeadline) && endDeadline!= resources.getString(R.string.base_end_date)) {
                data.endDeadline = endDeadline
            }
            return data
        }


    /**
     * After the new empty voScreenData, later date picks are compared against empty bounds. The
     * placeholder labels make screenData report no dates.
     */
    private fun resetData() {
        stateSelectAll()
        voScreenData = VoViolateDetailScreenData()

        tower_screen_tv_deadline_start_date.text = resources.getString(R.string.base_start_date)
        tower_screen_tv_deadline_end_date.text = resources.getString(R.string.base_end_date)
    }

    private fun initDeadLineView() {
        if (!YZTextUtils.isNull(voScreenData!!.startDeadline)) {
            tower_screen_tv_deadline_start_date.text = voScreenData!!.startDeadline
        }
        if (!YZTextUtils.isNull(voScreenData!!.endDeadline)) {
            tower_screen_tv_deadline_end_date.text = voScreenData!!.endDeadline
        }
    }

    /**
     * The listeners are attached before the stored status is applied. For NOTPROCESS, checking
     * that box fires its listener, which clears All as set by stateSelectAll.
     */
    private fun initScreenstatusView() {
        stateSelectAll()
        // Checking one box clears the other two, but unchecking a box re-checks nothing, so all
        // three can be unchecked. getProcessedStatus then falls back to All.
        tower_cb_status_type_all.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                tower_cb_status_not_process.isChecked = false
                tower_cb_status_type_processed.isChecked = false
            }
        }
        tower_cb_status_not_process.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                tower_cb_status_type_all.isChecked = false
                tower_cb_status_type_processed.isChecked = false
            }
        }
        tower_cb_status_type_processed.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                tower_cb_status_type_all.isChecked = false
                tower_cb_status_not_process.isChecked = false
            }
        }
        // A null or other value falls to else and leaves All checked from stateSelectAll.
        when (voScreenData!!.processStatusEnum) {
            ProcessStatusEnum.All -> tower_cb_status_type_all.isChecked = true
            ProcessStatusEnum.NOTPROCESS -> tower_cb_status_not_process.isChecked = true
            ProcessStatusEnum.PROCESSED -> tower_cb_status_type_processed.isChecked = true
            else -> {
            }
        }
    }

    /**
     * Checks the boxes in the order All, NOTPROCESS, PROCESSED and returns the first checked one.
     * If none is checked, it returns the initial All.
     */
    private fun getProcessedStatus(): ProcessStatusEnum {
        var processStatusEnum = ProcessStatusEnum.All
        if (tower_cb_status_type_all.isChecked) {
            return ProcessStatusEnum.All
        } else if (tower_cb_status_not_process.isChecked) {
            return ProcessStatusEnum.NOTPROCESS
        } else if (tower_cb_status_type_processed.isChecked) {
            return ProcessStatusEnum.PROCESSED
        }
        return processStatusEnum
    }

    /**
     * The dialog opens on today's date. DatePickerDialog reports months from zero, so a March pick
     * gives month 2, which is formatted as 3. A rejected date shows an error and keeps the
     * previous end date.
     */
    private fun selectDeadlineEndDate() {
        val calendar = Calendar.getInstance()
        DatePickerDialog(this,
                DatePickerDialog.OnDateSetListener {
                    _, year, month, dayOfMonth ->
                    val dateStr = context().getString(R.string.base_date_format, year, month + 1, dayOfMonth)
                    // The end date is checked against the start stored in voScreenData, not the
                    // displayed text, and resetData clears that stored value.
                    if (YZDateUtils.isAfter(dateStr, voScreenData!!.startDeadline)) {
                        voScreenData!!.endDeadline = dateStr
                        tower_screen_tv_deadline_end_date.text = dateStr
                    } else {
                        showShort(R.string.base_filter_select_date_error_2)
                    }

                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun selectDeadlineStartDate() {
        val calendar = Calendar.getInstance()
        DatePickerDialog(this,
                DatePickerDialog.OnDateSetListener {
                    _, year, month, dayOfMonth ->
                    val dateStr = context().getString(R.string.base_date_format, year, month + 1, dayOfMonth)
                    // Mirrors the end-date check with its arguments swapped: the start is kept
                    // only if the stored end comes after it.
                    if (YZDateUtils.isAfter(voScreenData!!.endDeadline, dateStr)) {
                        voScreenData!!.startDeadline = dateStr
                        tower_screen_tv_deadline_start_date.text = dateStr
                    } else {
                        showShort(R.string.base_filter_select_date_error_1)
                    }

                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * Setting All to true also fires its listener, which clears the other two. The explicit false
     * assignments hold whether or not listeners are attached yet.
     */
    private fun stateSelectAll() {
        tower_cb_status_type_all.isChecked = true
        tower_cb_status_not_process.isChecked = false
        tower_cb_status_type_processed.isChecked = false
    }

    override fun initIntent() {
        if (intent != null) {
            // Reads the same key that getCallingIntent writes. The cast yields null when the extra
            // is absent.
            voScreenData = intent.getSerializableExtra("key_screen_data") as VoViolateDetailScreenData?
        }
        // Falls back to an empty filter, so the !! dereferences in initView and the date pickers
        // do not throw when no data was passed.
        if (voScreenData == null) {
            voScreenData = VoViolateDetailScreenData()
        }
    }

    /**
     * This screen keeps all its logic in the activity and has no presenter.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    companion object {
        /**
         * Accepts null data, in which case initIntent supplies a default filter. The result should
         * be started for a result, since the filter comes back through setResult.
         */
        fun getCallingIntent(context: Context, data: VoViolateDetailScreenData?): Intent {
            val intent = Intent(context, ViolateDetailscreenActivity::class.java)
            intent.putExtra("key_screen_data", data)
            return intent
        }
    }
}
