/*
 * Shows a filter form for plan nodes (state, delay range, start and end date) and returns the
 * chosen filter to the caller as JSON. The filter lives in the single screen field: initIntent
 * fills it from the launching intent, initData copies it onto the controls, and the click, picker
 * and radio listeners write user choices back into it. It must be non-null before any listener
 * fires, which is why initView creates an empty one when nothing came in. The reset button
 * restores defaults and a fresh filter, while the confirm button serializes the filter into the
 * result and closes.
 */
package net.pelsator.module.task.plan.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import java.util.Calendar
import java.util.Date

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.YZMultiRawRadioGroup
import net.pelsator.lib.ui.yzpickerview.builder.TimePickerBuilder
import net.pelsator.lib.ui.yzpickerview.listener.OnTimeSelectListener
import net.pelsator.module.task.R
import net.pelsator.module.task.constant.TaskConstant
import net.pelsator.module.task.model.TasksDelayEnum
import net.pelsator.module.task.plan.PlanScreenEnum
import net.pelsator.module.task.plan.entity.VoPlanScreen

class PlanNodesScreenActivity:BaseActivity<IBasePresenter<IBaseView>>() {

    /**
     * Read from the launching intent's screen JSON; without one, initView sets a fresh VoPlanScreen.
     */
    private var screen: VoPlanScreen? = null

    /**
     * No presenter is used; all logic stays in this activity.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.task_activity_plan_screen, R.string.base_filter, true, true)
        lightStatusBar()
        initView()
    }

    /**
     * Listeners are attached before initData runs, so any checked-change callback fired while
     * restoring saved values writes the same value back into screen, which is non-null at that
     * point.
     */
    private fun initView() {
        findViewById<TextView>(R.id.task_plan_screen_reset).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                resetScreen()
            }
        })
        findViewById<TextView>(R.id.task_plan_screen_sure).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                enSure()
            }
        })

        // The start picker accepts a date only if no end date is set or the date lies before the
        // parsed end date; otherwise it shows an error and leaves screen unchanged.
        val mStartTimePickerView = TimePickerBuilder(context(),object :OnTimeSelectListener{
            override fun onTimeSelect(date: Date, v: View) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                val endDate = screen?.endDate
                // the start date must lie before an already chosen end date
                if (!TextUtils.isEmpty(endDate) && !date.before(YZDateUtils.parseGMTWithDay(endDate!!))) {
                   showShort(R.string.base_filter_select_date_error_1)
                } else {
                    updateStartDate(calendar)
                }
            }
        }).setType(booleanArrayOf(true,true,true,false,false,false)).build()

        findViewById<TextView>(R.id.task_plan_tv_screen_start_date).setOnClickListener {
            mStartTimePickerView.show(findViewById<TextView>(R.id.task_plan_tv_screen_start_date))
        }

        // Mirror of the start picker: the end date must lie after any chosen start date.
        val mEndTimePickerView = TimePickerBuilder(context(),object :OnTimeSelectListener{
            override fun onTimeSelect(date: Date, v: View) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                val startDate = screen?.startDate
                // the end date must lie after an already chosen start date
                if (!TextUtils.isEmpty(startDate) && !date.after(YZDateUtils.parseGMTWithDay(startDate!!))) {
                    showShort(R.string.base_filter_select_date_error_2)
                } else {
                    updateEndDate(calendar)
                }

            }
        }).setType(booleanArrayOf(true,true,true,false,false,false)).build()

        findViewById<TextView>(R.id.task_plan_tv_screen_end_date).setOnClickListener {
            mEndTimePickerView.show(findViewById<TextView>(R.id.task_plan_tv_screen_end_date))
        }

        // The radio id maps to a PlanScreenEnum ordinal, and any id not matched, including the all
        // button, falls back to ALL; initData uses the same ordinals in reverse.
        findViewById<RadioGroup>(R.id.task_plan_rg_state).setOnCheckedChangeListener{ _, checkId ->

            if(checkId == R.id.task_plan_rb_executing) {
                screen!!.state = PlanScreenEnum.EXCUTEING.ordinal
            } else if(checkId == R.id.task_plan_rb_finished) {
                screen!!.state = PlanScreenEnum.FINISHED.ordinal
            } else if(checkId == R.id.task_plan_rb_unstart) {
                screen!!.state = PlanScreenEnum.NOT_START.ordinal
            } else {
                screen!!.state = PlanScreenEnum.ALL.ordinal
            }
        }

        // Delay choices are stored as TasksDelayEnum keys rather than ordinals, and unmatched ids
        // fall back to ALL.
        findViewById<YZMultiRawRadioGroup>(R.id.task_plan_rg_delay_state).setOnCheckedChangeListener{  _, checkId ->
            if(checkId == R.id.task_plan_rb_undelayed) {
                screen!!.taskDelayState = TasksDelayEnum.NOT_DELAYED.key
            } else if (checkId == R.id.task_plan_rb_delayed_7) {
                screen!!.taskDelayState = TasksDelayEnum.DELAYED_WITH_7.key
            } else if(checkId == R.id.task_plan_rb_delayed_7_30) {
                screen!!.taskDelayState = TasksDelayEnum.DELAYED_WITH_7_TO_30.key
            } else if(checkId == R.id.task_plan_rb_delayed_30) {
                screen!!.taskDelayState = TasksDelayEnum.DELAYED_WITH_MORE_THAN_30.key
            } else {
                screen!!.taskDelayState = TasksDelayEnum.ALL.key
            }

        }
        // initData returns early when initIntent found no filter, and only then is an empty
        // VoPlanScreen created, so it keeps the placeholder texts and layout defaults.
        initData()
        if (screen == null)
            screen = VoPlanScreen()
    }

    /**
     * Calendar.MONTH is zero-based, so a picked month of 0 is shown and stored as 1.
     */
    private fun updateEndDate(calendar: Calendar?) {
        val year = calendar!!.get(Calendar.YEAR)
        val month = calendar!!.get(Calendar.MONTH) + 1
        val day = calendar!!.get(Calendar.DATE)
        changeEndDateBlack()
        findViewById<TextView>(R.id.task_plan_tv_screen_end_date).text = getString(R.string.task_create_format_date, year, month, day)
        // The stored endDate is the exact displayed text, so display format and stored format can
        // never drift apart.
        screen!!.endDate = findViewById<TextView>(R.id.task_plan_tv_screen_end_date).text.toString()
    }

    /**
     * Same flow as updateEndDate, for the start field.
     */
    private fun updateStartDate(calendar: Calendar?) {
        val year = calendar!!.get(Calendar.YEAR)
        val month = calendar!!.get(Calendar.MONTH) + 1
        val day = calendar!!.get(Calendar.DATE)
        changeStartDateBlack()
        findViewById<TextView>(R.id.task_plan_tv_screen_start_date).text = getString(R.string.task_create_format_date, year, month, day)
        screen!!.startDate = findViewById<TextView>(R.id.task_plan_tv_screen_start_date).text.toString()
    }

    /**
     * The whole filter, including unchanged defaults, goes back under KEY_TASKS_SCREEN with
     * RESULT_OK; the caller reads it with the same key.
     */
    private fun enSure() {
        val intent = Intent()
        intent.putExtra(TaskConstant.KEY_TASKS_SCREEN, JsonSerializer.getInstance().serialize(screen))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Checking the all buttons first lets their listeners write ALL into the current filter, which
     * is then replaced anyway by a fresh VoPlanScreen holding no dates.
     */
    private fun resetScreen() {
        findViewById<RadioButton>(R.id.task_plan_rb_state_all).isChecked = true
        findViewById<RadioButton>(R.id.task_plan_rb_delay_all).isChecked = true
        findViewById<TextView>(R.id.task_plan_tv_screen_start_date).text = resources.getString(R.string.base_start_date)
        changeStartDateGray()
        findViewById<TextView>(R.id.task_plan_tv_screen_end_date).text = resources.getString(R.string.base_end_date)
        changeEndDateGray()
        screen = null
        screen = VoPlanScreen()
    }

    companion object {
        /**
         * A null screen adds no extra, so the new screen starts with a fresh VoPlanScreen.
         */
        fun getCallingIntent(context: Context, screen: VoPlanScreen?) : Intent {
            val intent = Intent(context, PlanNodesScreenActivity::class.java)

            if(screen != null)
                intent.putExtra(TaskConstant.KEY_TASKS_SCREEN,JsonSerializer.getInstance().serialize(screen))

            return intent
        }
    }

    /**
     * A missing intent or an empty extra leaves screen null, and initView then substitutes an
     * empty filter.
     */
    override fun initIntent() {
        if(intent != null)
        {
            val screenJson = intent.getStringExtra(TaskConstant.KEY_TASKS_SCREEN)
            if(!TextUtils.isEmpty(screenJson))
                screen = JsonSerializer.getInstance().deserialize(screenJson, VoPlanScreen::class.java)
        }
    }

    /**
     * Restores the controls from screen: unknown state or delay values check the all buttons, and
     * empty dates show gray placeholder texts instead of a value.
     */
    private fun initData() {
        if(screen == null)
            return

        val state = screen!!.state
        val delayState = screen!!.taskDelayState
        val startDate = screen!!.startDate
        val endDate = screen!!.endDate

        if(state == PlanScreenEnum.EXCUTEING.ordinal) {
            findViewById<RadioButton>(R.id.task_plan_rb_executing).isChecked = true
        } else if(state == PlanScreenEnum.FINISHED.ordinal) {
            findViewById<RadioButton>(R.id.task_plan_rb_finished).isChecked = true
        } else if(state == PlanScreenEnum.NOT_START.ordinal) {
            findViewById<RadioButton>(R.id.task_plan_rb_unstart).isChecked = true
        } else {
            findViewById<RadioButton>(R.id.task_plan_rb_state_all).isChecked = true
        }

        if(delayState == TasksDelayEnum.NOT_DELAYED.key) {
            findViewById<RadioButton>(R.id.task_plan_rb_undelayed).isChecked = true
        } else if(delayState == TasksDelayEnum.DELAYED_WITH_7.key) {
            findViewById<RadioButton>(R.id.task_plan_rb_delayed_7).isChecked = true
        } else if(delayState == TasksDelayEnum.DELAYED_WITH_7_TO_30.key) {
            findViewById<RadioButton>(R.id.task_plan_rb_delayed_7_30).isChecked = true
        } else if (delayState == TasksDelayEnum.DELAYED_WITH_MORE_THAN_30.key) {
            findViewById<RadioButton>(R.id.task_plan_rb_delayed_30).isChecked = true
        } else {
            findViewById<RadioButton>(R.id.task_plan_rb_delay_all).isChecked = true
        }

        if(TextUtils.isEmpty(startDate)) {
            findViewById<TextView>(R.id.task_plan_tv_screen_start_date).text = resources.getString(R.string.base_start_date)
            changeStartDateGray()
        } else {
            findViewById<TextView>(R.id.task_plan_tv_screen_start_date).text = startDate
            changeStartDateBlack()
        }

        if(TextUtils.isEmpty(endDate)) {
            findViewById<TextView>(R.id.task_plan_tv_screen_end_date).text = resources.getString(R.string.base_end_date)
            changeEndDateGray()
        } else {
            findViewById<TextView>(R.id.task_plan_tv_screen_end_date).text = endDate
            changeEndDateBlack()
        }

    }

    /**
     * Black marks a field holding a chosen date; gray marks the placeholder shown when no date is
     * set.
     */
    private fun changeStartDateBlack() {
        findViewById<TextView>(R.id.task_plan_tv_screen_start_date).setTextColor(resources.getColor(R.color.common_text_color_black_2))
    }

    private fun changeStartDateGray() {
        findViewById<TextView>(R.id.task_plan_tv_screen_start_date).setTextColor(resources.getColor(R.color.common_text_color_gray_3))
    }

    private fun changeEndDateBlack() {
        findViewById<TextView>(R.id.task_plan_tv_screen_end_date).setTextColor(resources.getColor(R.color.common_text_color_black_2))
    }

    private fun changeEndDateGray() {
        findViewById<TextView>(R.id.task_plan_tv_screen_end_date).setTextColor(resources.getColor(R.color.common_text_color_gray_3))
    }
}
