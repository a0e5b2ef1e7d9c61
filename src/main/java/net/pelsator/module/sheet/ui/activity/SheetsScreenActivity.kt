/*
 * A filter screen for work-order lists: it reads a VoSheetsScreen from the launching intent, lets
 * the user edit its status, delay and process fields through three radio groups and its four date
 * bounds through four date pickers, and on confirm returns the same object as the activity result.
 * All listeners write straight into the one shared screen object, and initData copies that object
 * back onto the views after the listeners are attached. The "to" dates are stored one day after
 * the day the user picks and are passed through YZDateUtils.getPastTime with 1 when redisplayed.
 * Reset clears the views to their placeholder hints and swaps in a fresh VoSheetsScreen.
 */
package net.pelsator.module.sheet.ui.activity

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
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.YZMultiRawRadioGroup
import net.pelsator.lib.ui.yzpickerview.builder.TimePickerBuilder
import net.pelsator.module.baseService.entity.sheet.SheetsScreenEnum
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsScreen
import net.pelsator.module.sheet.R

/**
 * 工单筛选窗口
 */
class SheetsScreenActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    //筛选的参数
    var screen: VoSheetsScreen? = null
        /**
         * Can be read from outside but is only reassigned here. It is the single object every
         * listener mutates and the one handed back on confirm.
         */
        private set


    companion object {
        /**
         * Builds the launch intent. The caller should start it for a result, because enSure
         * delivers the edited filter under the same extra key.
         */
        fun getCallingIntent(context: Context, screen: VoSheetsScreen?): Intent {
            val intent = Intent(context, SheetsScreenActivity::class.java)
            if (screen != null) {
                // The extra is added only for a non-null filter; initIntent then substitutes an
                // empty VoSheetsScreen.
                intent.putExtra("KEK_SCREEN_SHEET", screen)
            }
            return intent
        }
    }

    /**
     * When the intent is present, screen always ends up non-null: either the passed filter or a
     * new empty one. The listeners' !! dereferences rely on this.
     */
    override fun initIntent() {
        if (intent != null) {
            screen = intent.getParcelableExtra<VoSheetsScreen>("KEK_SCREEN_SHEET")
            if (screen == null) {
                screen = VoSheetsScreen()
            }
        }
    }

    /**
     * No presenter is created; all work on this screen is local view and state handling.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.sheet_activity_screen, R.string.base_filter, true, true)
        lightStatusBar()

        // Must run after createView has set the layout, since initView looks up every control by
        // id.
        initView()
    }

    /**
     * 初始化view
     */
    private fun initView() {

        //重置响应
        findViewById<TextView>(R.id.base_screen_reset).setOnClickListener { resetScreen() }

        //确定响应
        findViewById<TextView>(R.id.base_screen_sure).setOnClickListener { enSure() }


        // The start and end pickers use identical flag arrays here, so both are configured with
        // the same picker columns.
        val typeStartDate = booleanArrayOf(true, true, true, false, false, false)
        // On a picked start-of-creation date, it is accepted only if it falls strictly before the
        // stored createTo. That stored value is already one day past the day picked as the end, so
        // choosing the same day for both still passes. When createTo is empty, any date is
        // accepted.
        val createFromDatePickerView = TimePickerBuilder(context()) { date: Date?, v: View? ->
            val calendar = Calendar.getInstance()
            calendar.time = date
            var isTrue = true
            val createTo = screen?.createTo

            if (!TextUtils.isEmpty(createTo)) {
                // The comparison uses the parsed stored string, not the text on screen.
                isTrue = date!!.before(YZDateUtils.parseGMTWithDay(createTo!!))
            }
            if (isTrue) {
                // Only an accepted date updates both the label and screen.createFrom. A rejected
                // one shows a toast and leaves both unchanged.
                screen!!.createFrom = updateDate(calendar, findViewById(R.id.sheet_tv_screen_create_from))
            } else {
                showShort(R.string.base_filter_select_date_error_1)
            }

        }.setType(typeStartDate).build()
        findViewById<TextView>(R.id.sheet_tv_screen_create_from).setOnClickListener {
            createFromDatePickerView.show(findViewById<TextView>(R.id.sheet_tv_screen_create_from))
        }

        val typeEndDate = booleanArrayOf(true, true, true, false, false, false)
        // The mirror of the start check: the end date must fall strictly after the stored
        // createFrom, or after nothing if it is empty. It is stored with one day added via
        // updateDate(..., true).
        val createToDatePickerView = TimePickerBuilder(context()) { date: Date?, v: View? ->
            val calendar = Calendar.getInstance()
            calendar.time = date
            var isTrue = true
            val createFrom = screen?.createFrom
            if (!TextUtils.isEmpty(createFrom)) {
                isTrue = date!!.after(YZDateUtils.parseGMTWithDay(createFrom!!))
            }
            if (isTrue) {
                screen!!.createTo = updateDate(calendar, findViewById(R.id.sheet_tv_screen_create_to), true)
            } else {
                showShort(R.string.base_filter_select_date_error_2)
            }
        }.setType(typeEndDate).build()

        findViewById<TextView>(R.id.sheet_tv_screen_create_to).setOnClickListener { createToDatePickerView.show(findViewById(R.id.sheet_tv_screen_create_to)) }

        // Same logic as the creation pair, applied to the end-time range fields endFrom and endTo.
        val endFromDatePickerView = TimePickerBuilder(context()) { date: Date?, v: View? ->
            val calendar = Calendar.getInstance()
            calendar.time = date
            var isTrue = true
            val endTo = screen?.endTo
            if (!TextUtils.isEmpty(endTo)) {
                isTrue = date!!.before(YZDateUtils.parseGMTWithDay(endTo!!))
            }
            if (isTrue) {
                screen!!.endFrom = updateDate(calendar, findViewById(R.id.sheet_tv_screen_end_from))
            } else {
                showShort(R.string.base_filter_select_date_error_1)
            }
        }.setType(typeStartDate).build()

        findViewById<TextView>(R.id.sheet_tv_screen_end_from).setOnClickListener { endFromDatePickerView.show(findViewById(R.id.sheet_tv_screen_end_from)) }

        // End-time upper bound, stored one day ahead like createTo.
        val endToDatePickerView = TimePickerBuilder(context()) { date: Date?, v: View? ->
            val calendar = Calendar.getInstance()
            calendar.time = date
            var isTrue = true
            val endFrom = screen?.endFrom
            if (!TextUtils.isEmpty(endFrom)) {
                isTrue = date!!.after(YZDateUtils.parseGMTWithDay(endFrom!!))
            }
            if (isTrue) {
                screen!!.endTo = updateDate(calendar, findViewById(R.id.sheet_tv_screen_end_to), true)
            } else {
                showShort(R.string.base_filter_select_date_error_2)
            }
        }.setType(typeEndDate).build()

        findViewById<TextView>(R.id.sheet_tv_screen_end_to).setOnClickListener { endToDatePickerView.show(findViewById(R.id.sheet_tv_screen_end_to)) }


        // 工单状态
        findViewById<RadioGroup>(R.id.sheet_rg_state).setOnCheckedChangeListener { _, checkedId: Int ->
            when (checkedId) {
                // Each radio choice writes its enum key into screen. Any other id, including the
                // "all" button, falls to ALL.key.
                R.id.sheet_rb_executing -> screen!!.state = SheetsScreenEnum.EXCUTEING.key
                R.id.sheet_rb_finished -> screen!!.state = SheetsScreenEnum.FINISHED.key
                R.id.sheet_rb_closed -> screen!!.state = SheetsScreenEnum.CLOSED.key
                else -> screen!!.state = SheetsScreenEnum.ALL.key
            }
        }
        //延期状态
        findViewById<YZMultiRawRadioGroup>(R.id.sheet_rg_delay_state).setOnCheckedChangeListener { _, checkedId: Int ->
            when (checkedId) {
                R.id.sheet_rb_undelayed -> screen!!.delayState = SheetsScreenEnum.NOT_DELAYED.key
                R.id.sheet_rb_delayed_7 -> screen!!.delayState = SheetsScreenEnum.DELAYED_WITH_7.key
                R.id.sheet_rb_delayed_7_30 -> screen!!.delayState = SheetsScreenEnum.DELAYED_WITH_7_TO_30.key
                R.id.sheet_rb_delayed_30 -> screen!!.delayState = SheetsScreenEnum.DELAYED_WITH_MORE_THAN_30.key
                else -> screen!!.delayState = SheetsScreenEnum.ALL.key
            }
        }

        //流程状态
        findViewById<RadioGroup>(R.id.sheet_rg_process).setOnCheckedChangeListener { _, checkedId: Int ->
            when (checkedId) {
                R.id.sheet_rb_has_process -> screen!!.processState = SheetsScreenEnum.HAS_PROCCESS.key
                R.id.sheet_rb_do_not_has_process -> screen!!.processState = SheetsScreenEnum.NO_PROCESS.key
                else -> screen!!.processState = SheetsScreenEnum.ALL.key
            }
        }

        // Runs after the listeners are attached, so checking a button in initData fires them if
        // the check actually changes. Any state value that matches no specific button is thereby
        // rewritten to ALL.key.
        initData()
    }

    /**
     * 更新日期控件的值
     */
    private fun updateDate(c: Calendar, v: TextView, addOneDay: Boolean = false): String {
        // The label always shows the picked day. The returned string is either that same label
        // text or, with addOneDay, the following day in the same format; the caller stores
        // whichever is returned.
        val year = c.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so January comes back as 0 and is shown as 1.
        val month = c.get(Calendar.MONTH) + 1
        val day = c.get(Calendar.DAY_OF_MONTH)
        var date = ""

        changeDateBlack(v)
        v.text = getString(R.string.sheet_create_format_date, year, month, day)

        if (addOneDay) {
            // This mutates the caller's calendar. The day rolls over month and year, so picking
            // December 31 returns January 1 of the next year.
            c.add(Calendar.DAY_OF_MONTH, 1)
            date = getString(R.string.sheet_create_format_date, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
        } else {
            // Without addOneDay, the stored value is exactly the formatted display text.
            date = v.text.toString()
        }
        return date
    }

    /**
     * 确定之后返回给上一个页面
     */
    private fun enSure() {
        // The result carries the current screen object under the key used by getCallingIntent.
        val intent: Intent = Intent()
        intent.putExtra("KEK_SCREEN_SHEET", screen)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 重置的响应事件
     */
    private fun resetScreen() {
        // Checking the "all" buttons fires the group listeners, which write ALL.key into the old
        // screen object. That object is then discarded by the reassignment below.
        findViewById<RadioButton>(R.id.sheet_rb_state_all).isChecked = true
        findViewById<RadioButton>(R.id.sheet_rb_delay_all).isChecked = true
        findViewById<RadioButton>(R.id.sheet_rb_process_all).isChecked = true
        findViewById<TextView>(R.id.sheet_tv_screen_create_from).also {
            it.text = resources.getString(R.string.base_create_time_from)
            changeDateGray(it)
        }
        findViewById<TextView>(R.id.sheet_tv_screen_create_to).also {
            it.text = resources.getString(R.string.base_create_time_to)
            changeDateGray(it)
        }
        findViewById<TextView>(R.id.sheet_tv_screen_end_from).also {
            it.text = resources.getString(R.string.base_end_time_from)
            changeDateGray(it)
        }
        findViewById<TextView>(R.id.sheet_tv_screen_end_to).also {
            it.text = resources.getString(R.string.base_end_time_to)
            changeDateGray(it)
        }
        // The fresh VoSheetsScreen drops all date bounds, matching the placeholder labels just
        // set.
        screen = null
        screen = VoSheetsScreen()
    }

    /**
     * 初始化数据
     */
    private fun initData() {

        // Nothing is shown when no filter exists, which happens only if initIntent found no
        // intent.
        screen ?: return

        //工单状态
        val state = screen!!.state
        //延期状态
        val delayState = screen!!.delayState
        //流程状态
        val processState = screen!!.processState
        val createFrom = screen!!.createFrom
        val createTo = screen!!.createTo
        val endFrom = screen!!.endFrom
        val endTo = screen!!.endTo

        // Maps the stored key back to its radio button; unknown or empty keys select "all".
        when {
            state == SheetsScreenEnum.EXCUTEING.key -> findViewById<RadioButton>(R.id.sheet_rb_executing).isChecked = true
            state == SheetsScreenEnum.FINISHED.key -> findViewById<RadioButton>(R.id.sheet_rb_finished).isChecked = true
            state == SheetsScreenEnum.CLOSED.key -> findViewById<RadioButton>(R.id.sheet_rb_closed).isChecked = true
            else -> findViewById<RadioButton>(R.id.sheet_rb_state_all).isChecked = true
        }

        when {
            delayState == SheetsScreenEnum.NOT_DELAYED.key -> findViewById<RadioButton>(R.id.sheet_rb_undelayed).isChecked = true
            delayState == SheetsScreenEnum.DELAYED_WITH_7.key -> findViewById<RadioButton>(R.id.sheet_rb_delayed_7).isChecked = true
            delayState == SheetsScreenEnum.DELAYED_WITH_7_TO_30.key -> findViewById<RadioButton>(R.id.sheet_rb_delayed_7_30).isChecked = true
            delayState == SheetsScreenEnum.DELAYED_WITH_MORE_THAN_30.key -> findViewById<RadioButton>(R.id.sheet_rb_delayed_30).isChecked = true
            else -> findViewById<RadioButton>(R.id.sheet_rb_delay_all).isChecked = true
        }

        when {
            (processState == SheetsScreenEnum.NO_PROCESS.key) -> findViewById<RadioButton>(R.id.sheet_rb_do_not_has_process).isChecked = true
            (processState == SheetsScreenEnum.HAS_PROCCESS.key) -> findViewById<RadioButton>(R.id.sheet_rb_has_process).isChecked = true
            else -> findViewById<RadioButton>(R.id.sheet_rb_process_all).isChecked = true
        }

        // An empty bound shows the gray placeholder hint. A set bound shows its value in black, so
        // the color tells the user whether a date is active.
        findViewById<TextView>(R.id.sheet_tv_screen_create_from).also {
            if (TextUtils.isEmpty(createFrom)) {
                it.text = resources.getString(R.string.base_create_time_from)
                changeDateGray(it)
            } else {
                it.text = createFrom
                changeDateBlack(it)
            }
        }

        findViewById<TextView>(R.id.sheet_tv_screen_create_to).also {
            if (TextUtils.isEmpty(createTo)) {
                it.text = resources.getString(R.string.base_create_time_to)
                changeDateGray(it)
            } else {
                // createTo holds the day after the one picked, so it is passed through getPastTime
                // with 1 instead of being shown raw as createFrom is.
                it.text = YZDateUtils.getPastTime(createTo, 1)
                changeDateBlack(it)
            }
        }

        findViewById<TextView>(R.id.sheet_tv_screen_end_from).also {
            if (TextUtils.isEmpty(endFrom)) {
                it.text = resources.getString(R.string.base_end_time_from)
                changeDateGray(it)
            } else {
                it.text = endFrom
                changeDateBlack(it)
            }
        }

        findViewById<TextView>(R.id.sheet_tv_screen_end_to).also {
            if (TextUtils.isEmpty(endTo)) {
                it.text = resources.getString(R.string.base_end_time_to)
                changeDateGray(it)
            } else {
                // Same treatment as createTo, for the same stored one-day offset.
                it.text = YZDateUtils.getPastTime(endTo, 1)
                changeDateBlack(it)
            }
        }

    }

    /**
     * 日期控件换成黑颜色
     */
    private fun changeDateBlack(v: TextView) {
        // Black marks a label that holds a chosen date; updateDate and initData apply it.
        val color = getResourceColor(R.color.common_text_color_black_2)
        v.setTextColor(color)
    }

    /**
     * 日期控件换成灰颜色
     */
    private fun changeDateGray(v: TextView) {
        // Gray marks a label still showing its placeholder hint; it is used on reset and for empty
        // bounds.
        val color = getResourceColor(R.color.common_text_color_gray_3)

        v.setTextColor(color)
    }
}
