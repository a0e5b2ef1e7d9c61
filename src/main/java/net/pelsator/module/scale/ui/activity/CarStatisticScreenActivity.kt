/*
 * Lets the user pick a start and end date for a statistics filter and hands that filter back to
 * the calling screen. A VoScaleStatisticScreen passed in through getCallingIntent is read in
 * initIntent, shown by initData, and changed in place by the two date pickers. The reset button
 * swaps it for a fresh object. Tapping confirm returns the object under the same key and closes
 * the screen, so the caller can pass it in again to restore the earlier selection.
 */
package net.pelsator.module.scale.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import java.util.Calendar

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.yzpickerview.builder.TimePickerBuilder
import net.pelsator.lib.ui.yzpickerview.listener.OnTimeSelectListener
import net.pelsator.module.carstatistic.model.entity.VoScaleStatisticScreen
import net.pelsator.module.scale.R

class CarStatisticScreenActivity :BaseActivity<IBasePresenter<IBaseView>>(){
    companion object {
    /**
     * Adds the filter only when one is given; without it initIntent falls back to an empty
     * VoScaleStatisticScreen.
     */
    fun  getCallingIntent(context: Context, screen: VoScaleStatisticScreen?) : Intent{
        val intent = Intent(context, CarStatisticScreenActivity::class.java)
        if (screen != null) {
            intent.putExtra(CarStatisticConstant.KEY_SCREEN, screen)
        }
        return intent
    } 
   }

    /**
     * Holds the filter being edited; both pickers write into it and enSure returns it as is, so it
     * must be non-null before a date is picked.
     */
    private var screen : VoScaleStatisticScreen? = null
    /**
     * No presenter is needed, since the screen only edits local state and returns it through the
     * activity result.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.scale_activity_screen, R.string.base_filter, true,true)
        lightStatusBar()
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.base_screen_reset).setOnClickListener {
            resetScreen()
        }
        findViewById<TextView>(R.id.base_screen_sure).setOnClickListener {
            enSure()
        }

        // The callback turns the picked Date into a Calendar so year, month and day can be read
        // separately; the end picker below is built the same way with the same six type flags.
        val startDatePickerView = TimePickerBuilder(context(), OnTimeSelectListener { date, v ->
            val calendar = Calendar.getInstance()
            calendar.time = date
            updateStartDate(calendar)
        }).setType(booleanArrayOf(true, true, true, false, false, false))
                .build()
        findViewById<TextView>(R.id.scale_tv_screen_start_date).setOnClickListener {
            // The picker is built once in initView and reused, so every tap on the field shows the
            // same instance.
            startDatePickerView.show(findViewById<TextView>(R.id.scale_tv_screen_start_date))
        }

        val endDatePickerView = TimePickerBuilder(context(), OnTimeSelectListener { date, v ->
            val calendar = Calendar.getInstance()
            calendar.time = date
            updateEndDate(calendar)
        }).setType(booleanArrayOf(true, true, true, false, false, false))
                .build()
        findViewById<TextView>(R.id.scale_tv_screen_end_date).setOnClickListener {
            endDatePickerView.show(findViewById<TextView>(R.id.scale_tv_screen_end_date))
        }
        initData()
    }

    private fun updateEndDate(calendar: Calendar) {
        val year = calendar.get(Calendar.YEAR)
        // For example, a date in March gives MONTH 2, which is shown and stored as 3.
        val month = calendar.get(Calendar.MONTH)  + 1 //月份是从0开始
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        changeEndDateBlack()
        findViewById<TextView>(R.id.scale_tv_screen_end_date).text =
                getString(R.string.base_create_format_date, year, month, day)
        // The stored endTime is the formatted text read back from the view, so it has exactly the
        // shape of base_create_format_date and initData can show it again without reformatting.
        screen!!.endTime =  findViewById<TextView>(R.id.scale_tv_screen_end_date).text.toString()
    }

    private fun updateStartDate(calendar: Calendar) {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1 //月份是从0开始
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        changeStartDateBlack()
        findViewById<TextView>(R.id.scale_tv_screen_start_date).text =
                getString(R.string.base_create_format_date, year, month, day)
        screen!!.startTime =  findViewById<TextView>(R.id.scale_tv_screen_start_date).text.toString()
    }

    private fun enSure() {
        val intent = Intent()
        // Uses the same key as getCallingIntent, so the returned filter can be passed straight
        // back in to reopen the screen with its dates.
        intent.putExtra(CarStatisticConstant.KEY_SCREEN, screen)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Reset only changes this screen; the caller sees the cleared filter only if the user then
     * taps confirm, since enSure is the only place in this class that sets a result.
     */
    private fun resetScreen() {
        findViewById<TextView>(R.id.scale_tv_screen_start_date).text = resources.getString(R.string.base_start_date)
        changeStartDateGray()
        findViewById<TextView>(R.id.scale_tv_screen_end_date).text = resources.getString(R.string.base_end_date)
        changeEndDateGray()
        screen = null
        // A new empty object replaces the old one, so all times from the incoming filter are
        // dropped together rather than cleared field by field.
        screen = VoScaleStatisticScreen()
    }

    override fun initIntent() {
        if (intent != null) {
            // A missing extra, as when getCallingIntent got null, yields null here and is replaced
            // by an empty filter.
            screen = intent.getParcelableExtra(CarStatisticConstant.KEY_SCREEN)
            if (screen == null) {
                screen = VoScaleStatisticScreen()
            }
        }
    }

    private fun initData() {
        // Empty or null times show the placeholder in gray, while a saved time is shown in black,
        // matching the colors the pickers and reset set.
        if (screen == null) return

        val startTime = screen!!.startTime
        val endTime = screen!!.endTime
        if (TextUtils.isEmpty(startTime)) {
            findViewById<TextView>(R.id.scale_tv_screen_start_date).text =
                    resources.getString(R.string.base_start_date)
            changeStartDateGray()
        } else {
            findViewById<TextView>(R.id.scale_tv_screen_start_date).text =  startTime
            changeStartDateBlack()
        }
        if (TextUtils.isEmpty(endTime)) {
            findViewById<TextView>(R.id.scale_tv_screen_end_date).text =
                    resources.getString(R.string.base_end_date)
            changeEndDateGray()
        } else {
            findViewById<TextView>(R.id.scale_tv_screen_end_date).text =  endTime
            changeEndDateBlack()
        }
    }

    /**
     * Black marks a chosen date and gray a placeholder; these four helpers are the only places the
     * date colors are set.
     */
    private fun changeStartDateBlack() {
        findViewById<TextView>(R.id.scale_tv_screen_start_date).setTextColor(
                resources.getColor(R.color.common_text_color_black_2))
    }

    private fun changeStartDateGray() {
        findViewById<TextView>(R.id.scale_tv_screen_start_date).setTextColor(
                resources.getColor(R.color.common_text_color_gray_3))
    }
    private fun changeEndDateBlack() {
        findViewById<TextView>(R.id.scale_tv_screen_end_date).setTextColor(
                resources.getColor(R.color.common_text_color_black_2))
    }

    private fun changeEndDateGray() {
        findViewById<TextView>(R.id.scale_tv_screen_end_date).setTextColor(
                resources.getColor(R.color.common_text_color_gray_3))
    }
}
