/*
 * Lets the user pick a deadline date range as a filter and hands it back to the caller. initIntent
 * reads the incoming VoBaseInfoScreenData under "key_screen_data", or creates an empty one.
 * initView copies any saved dates into the two labels and wires the buttons. Each date picker
 * checks the new date against the other bound held in voScreenData, then writes both that field
 * and its label. Confirming builds a fresh VoBaseInfoScreenData from the label texts and returns
 * it with RESULT_OK. initDeadLineView uses voScreenData!!, so initIntent must have run before
 * initView.
 */
package net.pelsator.module.tower.ui.activity

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import java.io.Serializable
import java.util.Calendar
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.tower.R
import net.pelsator.module.tower.model.entity.VoBaseInfoScreenData

/**
 * Description : 塔吊基础数据筛选
 */
class BaseInfoScreenActivity : BaseActivity<IBasePresenter<IBaseView>>(){

    /**
     * The pickers compare against and update this object, but the returned result is rebuilt from
     * the label texts in getScreenData.
     */
    private var voScreenData: VoBaseInfoScreenData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.tower_activity_base_info_screen, R.string.base_filter, true, true)
        lightStatusBar()
        initView()
    }

    private fun initView(){
        initDeadLineView()
        findViewById<TextView>(R.id.tower_tv_reset_screen).setOnClickListener { resetData() }
        findViewById<TextView>(R.id.tower_tv_select_screen).setOnClickListener {
            val intent = Intent()
            // Uses the same key that getCallingIntent writes and initIntent reads, so the caller
            // can pass this result straight back in next time.
            intent.putExtra("key_screen_data", getScreenData() as Serializable)
            setResult(RESULT_OK, intent)
            finish()
        }
        findViewById<TextView>(R.id.tower_screen_tv_deadline_start_date).setOnClickListener { selectDeadlineStartDate() }
        findViewById<TextView>(R.id.tower_screen_tv_deadline_end_date).setOnClickListener { selectDeadlineEndDate() }
    }

    /**
     * A label that is blank or still shows its placeholder leaves that field unset. For example,
     * if only an end date was picked, the start label still shows R.string.base_start_date and
     * only endDeadline is filled.
     */
    private fun getScreenData() : VoBaseInfoScreenData{
        val voData = VoBaseInfoScreenData()

        val startDate = findViewById<TextView>(R.id.tower_screen_tv_deadline_start_date).text.toString().trim()

        val endDate = findViewById<TextView>(R.id.tower_screen_tv_deadline_end_date).text.toString().trim()

        // The placeholder texts mean no date was chosen
        if (!YZTextUtils.isNull(startDate) && startDate != resources.getString(R.string.base_start_date)){
            // This reads the view again rather than reusing startDate, but the trimmed value is
            // the same.
            voData.startDeadline = findViewById<TextView>(R.id.tower_screen_tv_deadline_start_date).text.toString().trim()
        }

        if (!YZTextUtils.isNull(endDate) && endDate != resources.getString(R.string.base_end_date)){
            voData.endDeadline = findViewById<TextView>(R.id.tower_screen_tv_deadline_end_date).text.toString().trim()
        }

        return voData
    }

    /**
     * Replacing voScreenData means later picks are checked against an empty object, not the dates
     * that were cleared.
     */
    private fun resetData(){
        findViewById<TextView>(R.id.tower_screen_tv_deadline_start_date).text = resources.getString(R.string.base_start_date)
        findViewById<TextView>(R.id.tower_screen_tv_deadline_end_date).text = resources.getString(R.string.base_end_date)
        voScreenData = VoBaseInfoScreenData()
    }

    private fun initDeadLineView(){

        // Only non-blank saved dates replace the label text; otherwise the layout's own text
        // stays.
        if (!YZTextUtils.isNull(voScreenData!!.startDeadline)){
            findViewById<TextView>(R.id.tower_screen_tv_deadline_start_date).text = voScreenData!!.startDeadline
        }
        if (!YZTextUtils.isNull(voScreenData!!.endDeadline)){
            findViewById<TextView>(R.id.tower_screen_tv_deadline_end_date).text = voScreenData!!.endDeadline
        }
    }

    /**
     * The picker opens on today's date. The listener's month is zero-based, so it is increased by
     * 1 before formatting. The pick is kept only when YZDateUtils.isAfter(picked, stored start) is
     * true; otherwise a toast is shown and neither the field nor the label changes.
     */
    private fun selectDeadlineEndDate(){
        val calendar = Calendar.getInstance()
        val dateSetListener =
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    val dateFormat = context().getString(R.string.base_date_format, year, monthOfYear + 1, dayOfMonth)
                    if (YZDateUtils.isAfter(dateFormat, voScreenData!!.startDeadline)) {
                        voScreenData!!.endDeadline = dateFormat
                        findViewById<TextView>(R.id.tower_screen_tv_deadline_end_date).text = dateFormat

                    } else {
                        showShort(R.string.base_filter_select_date_error_2)
                    }
                }
        DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * This mirrors the end-date picker with the argument order reversed. The pick is kept only
     * when YZDateUtils.isAfter(stored end, picked) is true.
     */
    private fun selectDeadlineStartDate(){
        val calendar = Calendar.getInstance()
        val dateSetListener =
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    val dateFormat = context().getString(R.string.base_date_format, year, monthOfYear + 1, dayOfMonth)
                    if (YZDateUtils.isAfter(voScreenData!!.endDeadline, dateFormat)) {
                        voScreenData!!.startDeadline = dateFormat
                        findViewById<TextView>(R.id.tower_screen_tv_deadline_start_date).text = dateFormat
                    } else {
                        showShort(R.string.base_filter_select_date_error_1)
                    }
                }
        DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    override fun initIntent() {
        if (null != intent) {
            // The nullable cast makes a missing extra give null instead of throwing.
            voScreenData = intent.getSerializableExtra("key_screen_data") as VoBaseInfoScreenData?
        }
        // This guarantees a non-null voScreenData for the !! uses in the view and picker code.
        if (null == voScreenData) voScreenData = VoBaseInfoScreenData()
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    companion object {
        /**
         * voScreenData may be null; the opened screen then starts from an empty
         * VoBaseInfoScreenData.
         */
        fun getCallingIntent(context: Context, voScreenData: VoBaseInfoScreenData?): Intent {
            val intent = Intent(context, BaseInfoScreenActivity::class.java)
            intent.putExtra("key_screen_data", voScreenData as Serializable?)
            return intent
        }
    }
}
