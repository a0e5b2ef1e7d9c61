/*
 * Shows a filter form for tasks and hands the chosen filter back to the screen that started it.
 * The VoTaskScreen held in screen is the one shared state: initIntent reads it from the launch
 * Intent, initData copies it into the radio buttons and date labels, and each picker or radio
 * listener writes the user's choices back into it. The four date pickers keep the create and end
 * ranges ordered by checking each pick against the other end of its range. Confirming sends screen
 * back as the result, and reset swaps in a fresh VoTaskScreen.
 */
package net.pelsator.module.task.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import java.util.Calendar
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.YZMultiRawRadioGroup
import net.pelsator.lib.ui.yzpickerview.builder.TimePickerBuilder
import net.pelsator.lib.ui.yzpickerview.listener.OnTimeSelectListener
import net.pelsator.module.task.R
import net.pelsator.module.task.constant.TaskConstant
import net.pelsator.module.task.model.TasksDelayEnum
import net.pelsator.module.task.model.TasksScreenEnum
import net.pelsator.module.task.model.entity.VoTaskScreen

/**
 * 任务筛选
 */
class TasksScreenActivity : BaseActivity<IBasePresenter<IBaseView>>() {


    /**
     * Filter being edited. It is read from the launch Intent, changed in place by every listener
     * in initView, and returned by enSure. resetScreen replaces the whole object.
     */
    private var screen: VoTaskScreen? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.task_activity_screen, R.string.base_filter, true, true)
        lightStatusBar()
        initView()
    }

    private fun initView() {
        // Reset only clears the form. Only the confirm button returns a result and closes the
        // screen.
        findViewById<TextView>(R.id.task_screen_reset).setOnClickListener { resetScreen() }
        findViewById<TextView>(R.id.task_screen_sure).setOnClickListener { enSure() }
        // 创建时间
        val pvCreateFrom = TimePickerBuilder(context(),
                OnTimeSelectListener { date, view ->
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    // The other end of the create range. If it has not been set yet, isBefore
                    // stays true and any day is accepted.
                    val providerFrom: String? = screen?.createTo
                    var isBefore = true
                    if (!providerFrom.isNullOrEmpty()) {
                        // createTo is stored one day after the picked day (see updateDate). So a
                        // start day passes when it is before that shifted value.
                        isBefore = date.before(YZDateUtils.parseGMTWithDay(providerFrom!!))
                    }
                    if (isBefore) {
                        // A lower bound is stored as the picked day itself, in the same format
                        // that the label shows.
                        screen!!.createFrom = updateDate(calendar, findViewById<TextView>(R.id.task_tv_screen_create_from))
                    } else {

                        showShort(R.string.base_filter_select_date_error_1)
                    }
                }).setType(booleanArrayOf(true, true, true, false, false, false)).build()
        findViewById<TextView>(R.id.task_tv_screen_create_from).setOnClickListener { pvCreateFrom.show(findViewById<TextView>(R.id.task_tv_screen_create_from)) }

        val pvCreateTo = TimePickerBuilder(context(),
                OnTimeSelectListener { date, view ->
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    var isAfter = true
                    // The upper bound is compared with the stored start. With no start set,
                    // isAfter stays true and any day is accepted.
                    val providerTo: String? = screen?.createFrom
                    if (!providerTo.isNullOrEmpty()) {
                        isAfter = date.after(YZDateUtils.parseGMTWithDay(providerTo!!))
                    }
                    if (isAfter) {
                        // Passing true stores the day after the pick. The label still shows the
                        // day that was picked.
                        screen!!.createTo = updateDate(calendar, findViewById<TextView>(R.id.task_tv_screen_create_to),true)
                    } else if (!isAfter)
                        showShort(R.string.base_filter_select_date_error_2)
                }).setType(booleanArrayOf(true, true, true, false, false, false)).build()
        findViewById<TextView>(R.id.task_tv_screen_create_to).setOnClickListener { pvCreateTo.show(findViewById<TextView>(R.id.task_tv_screen_create_to)) }

        // 结束时间
        val pvEndFrom = TimePickerBuilder(context(),
                OnTimeSelectListener { date, view ->
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    var isBefore = true
                    // This is the same ordering check as for the create range, here against the
                    // end range's upper bound.
                    val providerFrom: String? = screen?.endTo
                    if (!providerFrom.isNullOrEmpty()) {
                        isBefore = date.before(YZDateUtils.parseGMTWithDay(providerFrom!!))
                    }
                    if (isBefore) {
                        screen!!.endFrom = updateDate(calendar, findViewById<TextView>(R.id.task_tv_screen_end_from))
                    } else {
                        showShort(R.string.base_filter_select_date_error_1)
                    }
                }).setType(booleanArrayOf(true, true, true, false, false, false)).build()
        findViewById<TextView>(R.id.task_tv_screen_end_from).setOnClickListener { pvEndFrom.show(findViewById<TextView>(R.id.task_tv_screen_end_from)) }

        // 结束时间
        val pvEndTo = TimePickerBuilder(context(),
                OnTimeSelectListener { date, view ->
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    var isAfter = true
                    val providerTo: String? = screen?.endFrom
                    if (!providerTo.isNullOrEmpty()) {
                        isAfter = date.after(YZDateUtils.parseGMTWithDay(providerTo!!))
                    }
                    if (isAfter) {
                        // As with createTo, the stored end-range upper bound is one day past the
                        // picked day.
                        screen!!.endTo = updateDate(calendar, findViewById<TextView>(R.id.task_tv_screen_end_to), true)
                    } else if (!isAfter)
                        showShort(R.string.base_filter_select_date_error_2)
                }).setType(booleanArrayOf(true, true, true, false, false, false)).build()
        findViewById<TextView>(R.id.task_tv_screen_end_to).setOnClickListener { pvEndTo.show(findViewById<TextView>(R.id.task_tv_screen_end_to)) }

        // Maps the checked state button to its TasksScreenEnum key. Any id not listed, including
        // the "all" button, falls back to ALL.key.
        findViewById<RadioGroup>(R.id.task_rg_state).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.task_rb_executing -> {
                    screen!!.taskState = TasksScreenEnum.EXCUTEING.key
                }
                R.id.task_rb_finished -> {
                    screen!!.taskState = TasksScreenEnum.FINISHED.key
                }
                R.id.task_rb_closed -> {
                    screen!!.taskState = TasksScreenEnum.CLOSED.key
                }
                else -> {
                    screen!!.taskState = TasksScreenEnum.ALL.key
                }
            }
        }
        // Delay buckets map to TasksDelayEnum keys in the same way. An unlisted id gives ALL.key.
        findViewById<YZMultiRawRadioGroup>(R.id.task_rg_delay_state).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.task_rb_undelayed -> {
                    screen!!.taskDelayState = TasksDelayEnum.NOT_DELAYED.key
                }
                R.id.task_rb_delayed_7 -> {
                    screen!!.taskDelayState = TasksDelayEnum.DELAYED_WITH_7.key
                }
                R.id.task_rb_delayed_7_30 -> {
                    screen!!.taskDelayState = TasksDelayEnum.DELAYED_WITH_7_TO_30.key
                }
                R.id.task_rb_delayed_30 -> {
                    screen!!.taskDelayState = TasksDelayEnum.DELAYED_WITH_MORE_THAN_30.key
                }
                else -> {
                    screen!!.taskDelayState = TasksDelayEnum.ALL.key
                }
            }
        }
        // Runs after all listeners are attached. Checking a radio button in initData therefore
        // goes through the same listeners that write into screen.
        initData()
    }

    /**
     * Used for lower bounds. The stored value equals the displayed text.
     */
    private fun updateDate(calendar: Calendar, tv_time: TextView): String {
        return updateDate(calendar,tv_time,false)
    }
    /**
     * Writes the picked day into tv_time in black and returns the string to store. Calendar.MONTH
     * counts from zero, hence the +1. With isAddOneDay the calendar moves forward one day before
     * it is formatted again. For example, day 31 of the twelfth month is shown as that day but
     * returned as day 1 of month 1 of the next year.
     */
    private fun updateDate(calendar: Calendar, tv_time: TextView,isAddOneDay:Boolean): String {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        changeDateBlack(tv_time)
        tv_time.text = getString(R.string.task_create_format_date, year, month, day)
        // By default the stored value is exactly what the label shows.
        var result=tv_time.text.toString()
        if (isAddOneDay) {
            // This changes the caller's Calendar. Each picker listener builds its own instance, so
            // no other pick is affected.
            calendar.add(Calendar.DATE,1)
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            result = getString(R.string.task_create_format_date, year, month, day)
        }
        return result
    }

    /**
     * Puts screen under the same key that getCallingIntent and initIntent use, so the caller can
     * read it back from the result Intent.
     */
    private fun enSure() {
        var intent = Intent()
        intent.putExtra(TaskConstant.KEY_TASKS_SCREEN, screen)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Puts the radio groups back on "all" and the four date labels back to gray placeholder text.
     */
    private fun resetScreen() {
        findViewById<RadioButton>(R.id.task_rb_state_all).isChecked = true
        findViewById<RadioButton>(R.id.task_rb_delay_all).isChecked = true
        findViewById<TextView>(R.id.task_tv_screen_create_from).setText(resources.getString(R.string.base_create_time_from))
        changeDateGray(findViewById<TextView>(R.id.task_tv_screen_create_from))
        findViewById<TextView>(R.id.task_tv_screen_create_to).setText(resources.getString(R.string.base_create_time_to))
        changeDateGray(findViewById<TextView>(R.id.task_tv_screen_create_to))
        findViewById<TextView>(R.id.task_tv_screen_end_from).setText(resources.getString(R.string.base_end_time_from))
        changeDateGray(findViewById<TextView>(R.id.task_tv_screen_end_from))
        findViewById<TextView>(R.id.task_tv_screen_end_to).setText(resources.getString(R.string.base_end_time_to))
        changeDateGray(findViewById<TextView>(R.id.task_tv_screen_end_to))
        // A new VoTaskScreen holds whatever defaults that class gives. The radio listeners fired
        // by the checks above wrote into the old object, which is now dropped.
        screen = null
        screen = VoTaskScreen()

    }

    /**
     * This screen has no presenter. All its state is kept in screen.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    /**
     * screen stays null when the Intent has no value under KEY_TASKS_SCREEN. initData then leaves
     * the layout as it is.
     */
    override fun initIntent() {
        if (intent != null) {
            screen = intent.getParcelableExtra(TaskConstant.KEY_TASKS_SCREEN)
        }
    }

    /**
     * Fills the form from screen. Radio buttons are chosen by key. Date labels get the stored text
     * in black, or the placeholder in gray when the value is null or empty.
     */
    private fun initData() {
        if (screen == null)
            return
        val taskState = screen!!.taskState
        val taskDelayState = screen!!.taskDelayState
        val createFrom = screen!!.createFrom
        val createTo = screen!!.createTo
        val endFrom = screen!!.endFrom
        val endTo = screen!!.endTo

        // A key that matches no case, such as an unknown value, checks the "all" button.
        when (taskState) {
            TasksScreenEnum.EXCUTEING.key -> {
                findViewById<RadioButton>(R.id.task_rb_executing).isChecked = true
            }
            TasksScreenEnum.FINISHED.key -> {
                findViewById<RadioButton>(R.id.task_rb_finished).isChecked = true
            }
            TasksScreenEnum.CLOSED.key -> {
                findViewById<RadioButton>(R.id.task_rb_closed).isChecked = true
            }
            else -> {
                findViewById<RadioButton>(R.id.task_rb_state_all).isChecked = true
            }
        }

        when (taskDelayState) {
            TasksDelayEnum.NOT_DELAYED.key -> {
                findViewById<RadioButton>(R.id.task_rb_undelayed).isChecked = true
            }
            TasksDelayEnum.DELAYED_WITH_7.key -> {
                findViewById<RadioButton>(R.id.task_rb_delayed_7).isChecked = true
            }
            TasksDelayEnum.DELAYED_WITH_7_TO_30.key -> {
                findViewById<RadioButton>(R.id.task_rb_delayed_7_30).isChecked = true
            }
            TasksDelayEnum.DELAYED_WITH_MORE_THAN_30.key -> {
                findViewById<RadioButton>(R.id.task_rb_delayed_30).isChecked = true
            }
            else -> {
                findViewById<RadioButton>(R.id.task_rb_delay_all).isChecked = true
            }
        }
        if (createFrom.isNullOrEmpty()) {
            findViewById<TextView>(R.id.task_tv_screen_create_from).setText(resources.getString(R.string.base_create_time_from))
            changeDateGray(findViewById<TextView>(R.id.task_tv_screen_create_from))
        } else {
            findViewById<TextView>(R.id.task_tv_screen_create_from).setText(createFrom)
            changeDateBlack(findViewById<TextView>(R.id.task_tv_screen_create_from))
        }
        if (createTo.isNullOrEmpty()) {
            findViewById<TextView>(R.id.task_tv_screen_create_to).setText(resources.getString(R.string.base_create_time_to))
            changeDateGray(findViewById<TextView>(R.id.task_tv_screen_create_to))
        } else {
            // createTo is stored one day after the picked day, so it goes through
            // YZDateUtils.getPastTime with 1 before display. createFrom, by contrast, is shown as
            // stored.
            findViewById<TextView>(R.id.task_tv_screen_create_to).setText(YZDateUtils.getPastTime(createTo, 1))
            changeDateBlack(findViewById<TextView>(R.id.task_tv_screen_create_to))
        }
        if (endFrom.isNullOrEmpty()) {
            findViewById<TextView>(R.id.task_tv_screen_end_from).setText(resources.getString(R.string.base_end_time_from))
            changeDateGray(findViewById<TextView>(R.id.task_tv_screen_end_from))
        } else {
            findViewById<TextView>(R.id.task_tv_screen_end_from).setText(endFrom)
            changeDateBlack(findViewById<TextView>(R.id.task_tv_screen_end_from))
        }
        if (endTo.isNullOrEmpty()) {
            findViewById<TextView>(R.id.task_tv_screen_end_to).setText(resources.getString(R.string.base_end_time_to))
            changeDateGray(findViewById<TextView>(R.id.task_tv_screen_end_to))
        } else {
            // endTo is stored with the same one-day shift, so it is displayed the same way as
            // createTo.
            findViewById<TextView>(R.id.task_tv_screen_end_to).setText(YZDateUtils.getPastTime(endTo, 1))
            changeDateBlack(findViewById<TextView>(R.id.task_tv_screen_end_to))
        }
    }


    /**
     * Black marks a label that holds a chosen date.
     */
    private fun changeDateBlack(textView: TextView) {
        textView.setTextColor(getResourceColor(R.color.common_text_color_black_2))
    }

    /**
     * Gray marks a label that still shows its placeholder text.
     */
    private fun changeDateGray(textView: TextView) {
        textView.setTextColor(getResourceColor(R.color.common_text_color_gray_3))
    }

    companion object {
        /**
         * Builds the launch Intent and stores the current filter under the key that initIntent
         * reads. The result comes back under the same key.
         */
        fun getCallingIntent(context: Context, voTaskScreen: VoTaskScreen): Intent {
            val intent = Intent(context, TasksScreenActivity::class.java)
            intent.putExtra(TaskConstant.KEY_TASKS_SCREEN, voTaskScreen)
            return intent
        }
    }
}
