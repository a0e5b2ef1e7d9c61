/*
 * Lets the user pick a start and an end deadline for a violation filter and returns the choice to
 * the calling screen. initIntent reads the incoming VoViolateScreenData, and initDeadLineView
 * shows its dates on the two labels. Each date picker checks a new pick against the other stored
 * date before keeping it. Confirming builds a new VoViolateScreenData from the label texts rather
 * than from voScreenData. It returns that data with RESULT_OK under the same "key_screen_data" key
 * the caller used to pass data in.
 */
package net.pelsator.module.violation.ui.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.TextView

import java.util.Calendar

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.tower.R
import net.pelsator.module.violation.model.entity.VoViolateScreenData

class ViolateScreenActivity : BaseActivity<IBasePresenter<IBaseView>>(){
    /**
     * Holds the dates picked so far, which the pickers compare new picks against. The !! uses in
     * this class rely on initIntent having set it.
     */
    private var voScreenData: VoViolateScreenData? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.tower_activity_base_info_screen, R.string.base_filter, true, true)
        lightStatusBar()
        // initView needs voScreenData to be set already, because initDeadLineView dereferences it
        // with !!.
        initView()
    }

    companion object {
        /**
         * data may be null, in which case initIntent falls back to an empty VoViolateScreenData.
         */
        fun getCallingIntent(context: Context, data: VoViolateScreenData?): Intent {
            val intent = Intent(context, ViolateScreenActivity::class.java)
            intent.putExtra("key_screen_data", data)
            return intent
        }
    }

    private fun initView() {
        initDeadLineView()
        findViewById<TextView>(R.id.tower_tv_reset_screen).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View){
                resetData()
            }
        })
        findViewById<TextView>(R.id.tower_tv_select_screen).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View){
                val intent = Intent()
                // The result comes from the label texts, not from voScreenData, so a date shown
                // from the incoming data is returned even when no new date was picked.
                intent.putExtra("key_screen_data", getScreenData())
                setResult(Activity.RESULT_OK, intent)
                this@ViolateScreenActivity.finish()
            }
        })
        findViewById<TextView>(R.id.tower_screen_tv_deadline_start_date).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View){
                this@ViolateScreenActivity.selectDeadlineStartDate()
            }
        })
        findViewById<TextView>(R.id.tower_screen_tv_deadline_end_date).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View){
                this@ViolateScreenActivity.selectDeadlineEndDate()
            }
        })
    }


    override fun initIntent() {
        if (intent != null) {
            // The nullable cast turns a missing extra into null, which the check below replaces
            // with empty data.
            voScreenData = intent.getSerializableExtra("key_screen_data") as VoViolateScreenData?
        }

        if (voScreenData == null) {
            voScreenData = VoViolateScreenData()
        }
    }

    /**
     * A label is copied only when YZTextUtils.isNull is false for its trimmed text and that text
     * differs from its placeholder. For example, a start label still showing the base_start_date
     * string leaves startDeadline unset in the result.
     */
    private fun getScreenData(): VoViolateScreenData {
        val data = VoViolateScreenData()
        if (!YZTextUtils.isNull(findViewById<TextView>(R.id.tower_screen_tv_deadline_start_date).text.toString().trim()) && findViewById<TextView>(R.id.tower_screen_tv_deadline_start_date).text.toString().trim() != resources.getString(R.string.base_start_date)) {
            data.startDeadline = findViewById<TextView>(R.id.tower_screen_tv_deadline_start_date).text.toString().trim()
        }
        if (!YZTextUtils.isNull(findViewById<TextView>(R.id.tower_screen_tv_deadline_end_date).text.toString().trim()) && findViewById<TextView>(R.id.tower_screen_tv_deadline_end_date).text.toString().trim() != resources.getString(R.string.base_end_date)) {
            data.endDeadline = findViewById<TextView>(R.id.tower_screen_tv_deadline_end_date).text.toString().trim()
        }
        return data
    }


    /**
     * The label texts go back to their placeholders and voScreenData goes back to empty data, so
     * later picks are checked against no stored dates.
     */
    private fun resetData() {
        voScreenData = VoViolateScreenData()
        findViewById<TextView>(R.id.tower_screen_tv_deadline_start_date).text = resources.getString(R.string.base_start_date)
        findViewById<TextView>(R.id.tower_screen_tv_deadline_end_date).text = resources.getString(R.string.base_end_date)
    }

    /**
     * No presenter is used, so all work on this screen happens in the activity.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    /**
     * A label is overwritten only when its stored date passes the YZTextUtils.isNull check.
     * Otherwise it keeps the text the layout gives it.
     */
    private fun initDeadLineView() {
        if (!YZTextUtils.isNull(voScreenData!!.startDeadline)) {
            findViewById<TextView>(R.id.tower_screen_tv_deadline_start_date).text = voScreenData!!.startDeadline
        }
        if (!YZTextUtils.isNull(voScreenData!!.endDeadline)) {
            findViewById<TextView>(R.id.tower_screen_tv_deadline_end_date).text = voScreenData!!.endDeadline
        }
    }


    /**
     * The picker opens on today's date. DatePicker months are zero-based, so month + 1 turns month
     * index 0 into 1 before formatting with base_date_format. The pick is kept only if
     * YZDateUtils.isAfter(date, startDeadline) accepts it. Otherwise the label and the stored
     * value stay unchanged and an error toast is shown.
     */
    private fun selectDeadlineEndDate() {
        val calendar = Calendar.getInstance()
        DatePickerDialog(this, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, day: Int) {
                val date = context().getString(R.string.base_date_format, year, month + 1, day)
                if (YZDateUtils.isAfter(date, voScreenData!!.startDeadline)) {
                    voScreenData!!.endDeadline = date
                    findViewById<TextView>(R.id.tower_screen_tv_deadline_end_date).text = date
                } else {
                    showShort(R.string.base_filter_select_date_error_2)
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * Works like selectDeadlineEndDate with the isAfter arguments swapped: a new start date is
     * kept only when the stored end date is judged after it.
     */
    private fun selectDeadlineStartDate() {
        val calendar = Calendar.getInstance()
        DatePickerDialog(this, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, day: Int) {
                val date = context().getString(R.string.base_date_format, year, month + 1, day)
                if (YZDateUtils.isAfter(voScreenData!!.endDeadline, date)) {
                    voScreenData!!.startDeadline = date
                    findViewById<TextView>(R.id.tower_screen_tv_deadline_start_date).text = date
                } else {
                    showShort(R.string.base_filter_select_date_error_1)
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }
}
