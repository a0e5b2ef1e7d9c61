/*
 * Lets the user pick a start and end deadline as a filter and returns the choice to the caller as
 * a VoRunInfoScreenData result. initIntent fills voScreenData from the "key_screen_data" extra, or
 * with an empty instance, and initDeadLineView copies its dates into the two labels; because it
 * dereferences voScreenData with !!, initIntent must run before initView. Each date picker checks
 * a new date against the other bound held in voScreenData, and writes an accepted date to both
 * that field and its label. On confirm, getScreenData rebuilds the result from the label texts
 * rather than from voScreenData.
 */
package net.pelsator.module.tower.ui.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle

import java.util.Calendar

import kotlinx.android.synthetic.main.tower_activity_base_info_screen.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.tower.R
import net.pelsator.module.tower.model.entity.VoRunInfoScreenData

class RunInfoScreenActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    /**
     * Bounds the two pickers compare against: set by initIntent, replaced by resetData and updated
     * by each accepted pick.
     */
    private var voScreenData: VoRunInfoScreenData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.tower_activity_base_info_screen, R.string.base_filter, true, true)
        lightStatusBar()
        initView()
    }


    private fun initView() {
        initDeadLineView()
        tower_tv_reset_screen.setOnClickListener { resetData() }
        // Confirm sends a freshly built filter back with RESULT_OK, under the same
        // "key_screen_data" key that getCallingIntent uses, and closes the screen.
        tower_tv_select_screen.setOnClickListener {
            val intent = Intent()
            intent.putExtra("key_screen_data", getScreenData())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        tower_screen_tv_deadline_start_date.setOnClickListener { selectDeadlineStartDate() }
        tower_screen_tv_deadline_end_date.setOnClickListener { selectDeadlineEndDate() }

    }

    /**
     * Reads the labels, not voScreenData. A blank label, or one still showing its placeholder
     * (base_start_date or base_end_date), counts as no bound and leaves that field at its default.
     * For example, right after a reset both labels show placeholders, so an empty filter is
     * returned.
     */
    private fun getScreenData(): VoRunInfoScreenData {
        val data = VoRunInfoScreenData()

        val startDeadline = tower_screen_tv_deadline_start_date.text.toString().trim()
        // The placeholder check is needed because resetData writes the placeholder text into the
        // label, and without it that text would be sent back as a date.
        if (!YZTextUtils.isNull(startDeadline) && startDeadline != resources.getString(R.string.base_start_date)) {
            data.startDeadline = tower_screen_tv_deadline_start_date.text.toString().trim()
        }
        val endDeadline = tower_screen_tv_deadline_end_date.text.toString().trim()
        if (!YZTextUtils.isNull(endDeadline) && endDeadline != resources.getString(R.string.base_end_date)) {
            data.endDeadline = tower_screen_tv_deadline_end_date.text.toString().trim()
        }

        return data
    }

    /**
     * The labels and the dates the pickers compare against are both reset.
     */
    private fun resetData() {
        //截止日期
        tower_screen_tv_deadline_start_date.text = resources.getString(R.string.base_start_date)
        tower_screen_tv_deadline_end_date.text = resources.getString(R.string.base_end_date)
        voScreenData = VoRunInfoScreenData()
    }

    /**
     * Only non-blank incoming dates overwrite the labels; otherwise the layout's own label text
     * stays.
     */
    private fun initDeadLineView() {
        if (!YZTextUtils.isNull(voScreenData!!.startDeadline)) {
            tower_screen_tv_deadline_start_date.text = voScreenData!!.startDeadline
        }
        if (!YZTextUtils.isNull(voScreenData!!.endDeadline)) {
            tower_screen_tv_deadline_end_date.text = voScreenData!!.endDeadline
        }
    }

    private fun selectDeadlineEndDate() {
        val c = Calendar.getInstance()
        // The dialog opens on today's date. DatePickerDialog months start at zero, so the listener
        // adds one: picking March gives monthOfYear 2, which is formatted as month 3.
        val dialog = DatePickerDialog(this,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    val deadlineEndDate=context().getString(R.string.base_date_format, year, monthOfYear + 1, dayOfMonth)
                    // The new end date is kept only when YZDateUtils.isAfter accepts it against
                    // the stored start. Otherwise the label and field keep their old values and
                    // error 2 is shown.
                    if (YZDateUtils.isAfter(deadlineEndDate,voScreenData!!.startDeadline)){
                        voScreenData!!.endDeadline=deadlineEndDate
                        tower_screen_tv_deadline_end_date.text =deadlineEndDate
                    }else{
                        showShort(R.string.base_filter_select_date_error_2)
                    }

                },
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        dialog.show()
    }

    private fun selectDeadlineStartDate() {
        val c = Calendar.getInstance()
        val dialog = DatePickerDialog(this,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    val deadlineStartDate=context().getString(R.string.base_date_format, year, monthOfYear + 1, dayOfMonth)
                    // The arguments are in reverse order here: the stored end comes first, so the
                    // new start is kept only when the stored end is after it. On failure error 1
                    // is shown.
                    if (YZDateUtils.isAfter(voScreenData!!.endDeadline,deadlineStartDate)){
                        voScreenData!!.startDeadline=deadlineStartDate
                        tower_screen_tv_deadline_start_date.text =deadlineStartDate
                    }else{
                        showShort(R.string.base_filter_select_date_error_1)
                    }

                },
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))

        dialog.show()
    }

    /**
     * Takes the caller's filter. If nothing was stored, the fallback below leaves voScreenData
     * non-null for the !! uses in the other methods.
     */
    override fun initIntent() {
        if (intent != null) {
            voScreenData = intent.getSerializableExtra("key_screen_data") as VoRunInfoScreenData
        }
        if (voScreenData == null) {
            voScreenData = VoRunInfoScreenData()
        }
    }

    /**
     * No presenter is created; this screen only works on its own views and voScreenData.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    companion object {

        /**
         * Starts the screen with the given filter under "key_screen_data", the key that initIntent
         * reads.
         */
        fun getCallingIntent(context: Context, data: VoRunInfoScreenData?): Intent {
            val intent = Intent(context, RunInfoScreenActivity::class.java)
            intent.putExtra("key_screen_data", data)
            return intent
        }
    }
}
