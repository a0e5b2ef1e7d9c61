/*
 * Lets the user edit a sheet filter and hands it back to the caller as an activity result.
 * initIntent reads a VoSheetsScreen and a sheet type string from the starting intent, falling back
 * to a new filter and "all". initView then wires the reset and confirm buttons, the five type
 * buttons, four day-only date pickers and three radio groups, and ends by having initData copy the
 * incoming filter into the views. Every listener writes straight into the shared screen object or
 * sheetType, so confirming only packs both into the result intent. Upper date bounds are stored
 * one day past the chosen day.
 */
package net.pelsator.module.sheet.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route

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
 * @brief 筛选界面
 */
@Route(path = "/form/pushpin/screen/activity")
class SheetsPushpinScreenActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    companion object {
    }

    /**
     * The filter being edited. It comes in and goes back under the extra "KEK_SCREEN_SHEET", and
     * resetScreen replaces it with a fresh instance. Other code may read it, but only this class
     * assigns it.
     */
    var screen: VoSheetsScreen? = null
        private set
    /**
     * Type key picked with the type buttons: one of "all", "wait", "executed", "cc" or "create".
     * It is sent back under "KEK_SHEET_TYPE", and initIntent turns a missing or empty value into
     * "all".
     */
    private var sheetType: String? = "all"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.sheet_activity_pushpin_screen, R.string.base_filter, true, true)
        lightStatusBar()
        // initView ends with initData, which reads screen. initData leaves the views as laid out
        // when screen is still null.
        initView()
    }

    private fun initView() {
        // Reset clears the filter fields and the type choice. typeSelectAll runs after the type
        // listeners are installed, so a change to the "all" button also sets sheetType back to
        // "all".
        findViewById<TextView>(R.id.base_screen_reset)!!.setOnClickListener {
            resetScreen()
            typeSelectAll()
        }
        // Confirm returns the current screen and sheetType as they stand, with no further checks.
        findViewById<TextView>(R.id.base_screen_sure)!!.setOnClickListener {
            enSure()
        }
        // The type buttons are set up before initData, so their state depends only on sheetType
        // and not on screen.
        initScreenTypeView()
        //备注:创建时间(大于)
        val createFromDatePickerView = TimePickerBuilder(context()) { date: Date, v: View? ->
            val calendar = Calendar.getInstance()
            calendar.time = date
            // A lower bound is checked only when an upper bound exists. The stored upper bound is
            // the day after the one the user picked. So with an upper bound of 10 March (stored as
            // 11 March), picking 10 March is accepted, because it is before the stored day.
            val selectCreateFrom = when {
            // 只要设置了折后时间, 前时间就要小于后时间
                (!TextUtils.isEmpty(screen?.createTo)) -> date.before(YZDateUtils.parseGMTWithDay(screen?.createTo!!))
                else -> true
            }
            when {
                // On success the chosen day is stored as is and shown in black. On failure, error
                // 1 is shown and both screen and the label stay unchanged. The `screen!!` here
                // relies on initIntent having set a filter.
                selectCreateFrom -> screen!!.createFrom = updateDate(calendar, findViewById(R.id.sheet_tv_screen_create_from))
                else -> showShort(R.string.base_filter_select_date_error_1)
            }
        }.setType(booleanArrayOf(true, true, true, false, false, false)).build()
        findViewById<TextView>(R.id.sheet_tv_screen_create_from)!!.setOnClickListener {
            // The label view is passed to show(), and the picker only reports year, month and day,
            // as set by the type flags above.
            createFromDatePickerView.show(findViewById(R.id.sheet_tv_screen_create_from))
        }
        //备注:创建时间(小于)
        val createToDatePickerView = TimePickerBuilder(context()) { date: Date, v: View? ->
            val calendar = Calendar.getInstance()
            calendar.time = date
            // An upper bound must be strictly after the stored lower bound, which is the picked
            // day itself. This check runs only when a lower bound exists.
            val selectCreateTo = when {
            // 只要设置了折后时间, 前时间就要小于后时间
                (!TextUtils.isEmpty(screen?.createFrom)) -> date.after(YZDateUtils.parseGMTWithDay(screen?.createFrom!!))
                else -> true
            }
            when {
                // addOneDay = true makes the stored value the next day, while the label still
                // shows the picked day. Picking 31 Dec 2023 shows that date but stores 1 Jan 2024.
                selectCreateTo -> screen!!.createTo = updateDate(calendar, findViewById(R.id.sheet_tv_screen_create_to), true)
                else -> showShort(R.string.base_filter_select_date_error_2)
            }
        }.setType(booleanArrayOf(true, true, true, false, false, false)).build()
        findViewById<TextView>(R.id.sheet_tv_screen_create_to)!!.setOnClickListener {
            createToDatePickerView.show(findViewById(R.id.sheet_tv_screen_create_to))
        }
        //备注:完成时间(大于)
        val endFromDatePickerView = TimePickerBuilder(context()) { date: Date, v: View? ->
            val calendar = Calendar.getInstance()
            calendar.time = date
            // This is the same rule as the creation lower bound, applied to the finish-time pair
            // endFrom/endTo.
            val selectEndFrom = when {
            // 只要设置了折后时间, 前时间就要小于后时间
                (!TextUtils.isEmpty(screen?.endTo)) -> date.before(YZDateUtils.parseGMTWithDay(screen?.endTo!!))
                else -> true
            }
            when {
                // If this fails, it reuses the lower-bound error message, error 1.
                selectEndFrom -> screen!!.endFrom = updateDate(calendar, findViewById(R.id.sheet_tv_screen_end_from))
                else -> showShort(R.string.base_filter_select_date_error_1)
            }
        }.setType(booleanArrayOf(true, true, true, false, false, false)).build()
        findViewById<TextView>(R.id.sheet_tv_screen_end_from)!!.setOnClickListener {
            endFromDatePickerView.show(findViewById(R.id.sheet_tv_screen_end_from))
        }
        //备注:完成时间(小于)
        val endToDatePickerView = TimePickerBuilder(context()) { date: Date, v: View? ->
            val calendar = Calendar.getInstance()
            calendar.time = date
            // The finish-time upper bound must be after endFrom.
            val selectEndTo = when {
            // 只要设置了折后时间, 前时间就要小于后时间
                (!TextUtils.isEmpty(screen?.endFrom)) -> date.after(YZDateUtils.parseGMTWithDay(screen?.endFrom!!))
                else -> true
            }
            when {
                // This stores the day after the picked one, just as createTo does, and shows error
                // 2 on failure.
                selectEndTo -> screen!!.endTo = updateDate(calendar, findViewById(R.id.sheet_tv_screen_end_to), true)
                else -> showShort(R.string.base_filter_select_date_error_2)
            }
        }.setType(booleanArrayOf(true, true, true, false, false, false)).build()
        findViewById<TextView>(R.id.sheet_tv_screen_end_to)!!.setOnClickListener {
            endToDatePickerView.show(findViewById(R.id.sheet_tv_screen_end_to))
        }
        //备注:状态
        findViewById<RadioGroup>(R.id.sheet_pushipin_rg_state)!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // The listener also fires when initData or resetScreen checks a button, so changes
                // made in code are written back into screen. Any id not listed here, including the
                // "all" button, maps to ALL.
                R.id.sheet_pushipin_rb_executing -> screen!!.state = SheetsScreenEnum.EXCUTEING.key
                R.id.sheet_pushipin_rb_finished -> screen!!.state = SheetsScreenEnum.FINISHED.key
                R.id.sheet_pushipin_rb_closed -> screen!!.state = SheetsScreenEnum.CLOSED.key
                else -> screen!!.state = SheetsScreenEnum.ALL.key
            }
        }
        //备注:延期状态
        findViewById<YZMultiRawRadioGroup>(R.id.sheet_pushipin_rg_delay_state)!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // The four delay ranges map one-to-one to enum keys. Any other checked id means
                // ALL.
                R.id.sheet_pushipin_rb_undelayed -> screen!!.delayState = SheetsScreenEnum.NOT_DELAYED.key
                R.id.sheet_pushipin_rb_delayed_7 -> screen!!.delayState = SheetsScreenEnum.DELAYED_WITH_7.key
                R.id.sheet_pushipin_rb_delayed_7_30 -> screen!!.delayState = SheetsScreenEnum.DELAYED_WITH_7_TO_30.key
                R.id.sheet_pushipin_rb_delayed_30 -> screen!!.delayState = SheetsScreenEnum.DELAYED_WITH_MORE_THAN_30.key
                else -> screen!!.delayState = SheetsScreenEnum.ALL.key
            }
        }
        //备注:流程状态
        findViewById<RadioGroup>(R.id.sheet_pushipin_rg_process)!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // Process filter: "has" or "has not". Every other id stores ALL.
                R.id.sheet_pushipin_rb_has_process -> screen!!.processState = SheetsScreenEnum.HAS_PROCCESS.key
                R.id.sheet_pushipin_rb_do_not_has_process -> screen!!.processState = SheetsScreenEnum.NO_PROCESS.key
                else -> screen!!.processState = SheetsScreenEnum.ALL.key
            }
        }
        // This runs last, after all the listeners exist, so checking the matching radio buttons
        // rewrites the same keys into screen.
        initData()
    }

    /**
     * Shows the picked day in view and returns the string to store. When addOneDay is set, the
     * calendar is moved forward one day after the label has been written, so the label and the
     * returned value can differ.
     */
    private fun updateDate(calendar: Calendar, view: TextView?, addOneDay: Boolean = false): String {
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so January, which is 0, is shown as 1.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // The label turns black so a chosen date stands out from the gray placeholder text.
        changeDateBlack(view!!)
        view.text = getString(R.string.sheet_create_format_date, year, month, day)
        val selectionDate = when {
            addOneDay -> {
                // Calendar.add rolls over months and years: 28 Feb 2023 becomes 1 Mar 2023, and 31
                // Dec becomes 1 Jan of the next year. It changes the caller's calendar in place.
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                getString(R.string.sheet_create_format_date, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
            }
            else -> view.text.toString()
        }
        return selectionDate
    }

    //备注:确定
    private fun enSure() {
        val intent = Intent().apply {
            // The cast is to a nullable Parcelable, so a null screen is passed as a null extra.
            // The keys match the ones initIntent reads.
            putExtra("KEK_SCREEN_SHEET", screen as Parcelable?)
            putExtra("KEK_SHEET_TYPE", sheetType)
        }
        // The caller gets the updated filter only through this result. Leaving the screen any
        // other way returns no data.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    //备注:重置
    private fun resetScreen() {
        // Checking the "all" buttons fires the group listeners, which set ALL on the old screen
        // object before it is replaced below.
        findViewById<RadioButton>(R.id.sheet_pushipin_rb_state_all)!!.isChecked = true
        findViewById<RadioButton>(R.id.sheet_pushipin_rb_delay_all)!!.isChecked = true
        findViewById<RadioButton>(R.id.sheet_pushipin_rb_process_all)!!.isChecked = true
        findViewById<TextView>(R.id.sheet_tv_screen_create_from)!!.text = resources.getString(R.string.base_create_time_from)
        changeDateGray(findViewById(R.id.sheet_tv_screen_create_from))
        findViewById<TextView>(R.id.sheet_tv_screen_create_to)!!.text = resources.getString(R.string.base_create_time_to)
        changeDateGray(findViewById(R.id.sheet_tv_screen_create_to))
        findViewById<TextView>(R.id.sheet_tv_screen_end_from)!!.text = resources.getString(R.string.base_end_time_from)
        changeDateGray(findViewById(R.id.sheet_tv_screen_end_from))
        findViewById<TextView>(R.id.sheet_tv_screen_end_to)!!.text = resources.getString(R.string.base_end_time_to)
        changeDateGray(findViewById(R.id.sheet_tv_screen_end_to))
        // After this, the filter fields take the defaults of a fresh VoSheetsScreen, no matter
        // what the old one held.
        screen = null
        screen = VoSheetsScreen()
    }

    /**
     * Sets up screen and sheetType from the starting intent. Afterwards screen is non-null
     * whenever an intent was present, which the `screen!!` uses in the listeners depend on.
     */
    override fun initIntent() {
        when (intent) {
            null -> return
            else -> {
                // getParcelableExtra and getStringExtra return null when the extra is missing.
                // That is why the two fallbacks follow.
                screen = intent.getParcelableExtra("KEK_SCREEN_SHEET")
                sheetType = intent.getStringExtra("KEK_SHEET_TYPE")
                when (screen) {
                    // With no incoming filter, editing starts from an empty VoSheetsScreen.
                    null -> screen = VoSheetsScreen()
                    else -> {
                    }
                }
                // This also covers a null result from getStringExtra, which would otherwise
                // overwrite the "all" default.
                if (TextUtils.isEmpty(sheetType)) {
                    sheetType = "all"
                }
            }
        }
    }

    private fun initData() {
        // This stops early without a filter and leaves the layout's default view state.
        val voSheetsScreen = when (screen) {
            null -> return
            else -> screen
        }!!
        val state = voSheetsScreen.state
        val delayState = voSheetsScreen.delayState
        val processState = voSheetsScreen.processState
        val createFrom = voSheetsScreen.createFrom
        val createTo = voSheetsScreen.createTo
        val endFrom = voSheetsScreen.endFrom
        val endTo = voSheetsScreen.endTo

        // Unknown or empty keys check the "all" button in each group, so the views always show one
        // choice.
        when (state) {
            SheetsScreenEnum.EXCUTEING.key -> findViewById<RadioButton>(R.id.sheet_pushipin_rb_executing)!!.isChecked = true
            SheetsScreenEnum.FINISHED.key -> findViewById<RadioButton>(R.id.sheet_pushipin_rb_finished)!!.isChecked = true
            SheetsScreenEnum.CLOSED.key -> findViewById<RadioButton>(R.id.sheet_pushipin_rb_closed)!!.isChecked = true
            else -> findViewById<RadioButton>(R.id.sheet_pushipin_rb_state_all)!!.isChecked = true
        }
        when (delayState) {
            SheetsScreenEnum.NOT_DELAYED.key -> findViewById<RadioButton>(R.id.sheet_pushipin_rb_undelayed)!!.isChecked = true
            SheetsScreenEnum.DELAYED_WITH_7.key -> findViewById<RadioButton>(R.id.sheet_pushipin_rb_delayed_7)!!.isChecked = true
            SheetsScreenEnum.DELAYED_WITH_7_TO_30.key -> findViewById<RadioButton>(R.id.sheet_pushipin_rb_delayed_7_30)!!.isChecked = true
            SheetsScreenEnum.DELAYED_WITH_MORE_THAN_30.key -> findViewById<RadioButton>(R.id.sheet_pushipin_rb_delayed_30)!!.isChecked = true
            else -> findViewById<RadioButton>(R.id.sheet_pushipin_rb_delay_all)!!.isChecked = true
        }
        when (processState) {
            SheetsScreenEnum.NO_PROCESS.key -> findViewById<RadioButton>(R.id.sheet_pushipin_rb_do_not_has_process)!!.isChecked = true
            SheetsScreenEnum.HAS_PROCCESS.key -> findViewById<RadioButton>(R.id.sheet_pushipin_rb_has_process)!!.isChecked = true
            else -> findViewById<RadioButton>(R.id.sheet_pushipin_rb_process_all)!!.isChecked = true
        }
        // Empty bounds get the gray placeholder text; set bounds show the stored string in black.
        // For an upper bound, that stored string is the shifted next day, so the day before it is shown.
        when (TextUtils.isEmpty(createFrom)) {
            true -> {
                findViewById<TextView>(R.id.sheet_tv_screen_create_from)!!.text = resources.getString(R.string.base_create_time_from)
                changeDateGray(findViewById(R.id.sheet_tv_screen_create_from))
            }
            else -> {
                findViewById<TextView>(R.id.sheet_tv_screen_create_from)!!.text = createFrom
                changeDateBlack(findViewById(R.id.sheet_tv_screen_create_from))
            }
        }
        when (TextUtils.isEmpty(createTo)) {
            true -> {
                findViewById<TextView>(R.id.sheet_tv_screen_create_to)!!.text = resources.getString(R.string.base_create_time_to)
                changeDateGray(findViewById(R.id.sheet_tv_screen_create_to))
            }
            else -> {
                findViewById<TextView>(R.id.sheet_tv_screen_create_to)!!.text = YZDateUtils.getPastTime(createTo, 1)
                changeDateBlack(findViewById(R.id.sheet_tv_screen_create_to))
            }
        }
        when (TextUtils.isEmpty(endFrom)) {
            true -> {
                findViewById<TextView>(R.id.sheet_tv_screen_end_from)!!.text = resources.getString(R.string.base_end_time_from)
                changeDateGray(findViewById(R.id.sheet_tv_screen_end_from))
            }
            else -> {
                findViewById<TextView>(R.id.sheet_tv_screen_end_from)!!.text = endFrom
                changeDateBlack(findViewById(R.id.sheet_tv_screen_end_from))
            }
        }
        when (TextUtils.isEmpty(endTo)) {
            true -> {
                findViewById<TextView>(R.id.sheet_tv_screen_end_to)!!.text = resources.getString(R.string.base_end_time_to)
                changeDateGray(findViewById(R.id.sheet_tv_screen_end_to))
            }
            else -> {
                findViewById<TextView>(R.id.sheet_tv_screen_end_to)!!.text = YZDateUtils.getPastTime(endTo, 1)
                changeDateBlack(findViewById(R.id.sheet_tv_screen_end_to))
            }
        }
    }

    /**
     * Marks a date label as holding a real value.
     */
    private fun changeDateBlack(view: TextView) {
        view.setTextColor(getResourceColor(R.color.common_text_color_black_2))
    }

    /**
     * Marks a date label as showing its placeholder text.
     */
    private fun changeDateGray(view: TextView) {
        view.setTextColor(getResourceColor(R.color.common_text_color_gray_3))
    }

    /**
     * The five type buttons are kept mutually exclusive by hand: each listener unchecks the other
     * four and sets sheetType. Unchecking does nothing, because each listener acts only when its
     * button becomes checked.
     */
    private fun initScreenTypeView() {
        // This runs before the listeners are attached, so it changes the buttons without touching
        // sheetType.
        typeSelectAll()
        findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_all)!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_todo)!!.isChecked = false
                findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_done)!!.isChecked = false
                findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_copy)!!.isChecked = false
                findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_create)!!.isChecked = false
                sheetType = "all"
            }
        }
        findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_todo)!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_all)!!.isChecked = false
                findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_done)!!.isChecked = false
                findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_copy)!!.isChecked = false
                findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_create)!!.isChecked = false
                sheetType = "wait"
            }
        }
        findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_done)!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_all)!!.isChecked = false
                findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_todo)!!.isChecked = false
                findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_copy)!!.isChecked = false
                findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_create)!!.isChecked = false
                sheetType = "executed"
            }
        }
        findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_copy)!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_all)!!.isChecked = false
                findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_todo)!!.isChecked = false
                findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_done)!!.isChecked = false
                findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_create)!!.isChecked = false
                sheetType = "cc"
            }
        }
        findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_create)!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_all)!!.isChecked = false
                findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_todo)!!.isChecked = false
                findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_done)!!.isChecked = false
                findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_copy)!!.isChecked = false
                sheetType = "create"
            }
        }
        // Checking the matching button fires its listener, which sets the same sheetType value.
        // For a value outside the five keys, nothing matches and the buttons stay as typeSelectAll
        // left them.
        when (sheetType) {
            "all" -> findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_all)!!.isChecked = true
            "wait" -> findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_todo)!!.isChecked = true
            "executed" -> findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_done)!!.isChecked = true
            "cc" -> findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_copy)!!.isChecked = true
            "create" -> findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_create)!!.isChecked = true
        }
    }

    /**
     * Checks "all" and unchecks the other four. Once listeners are attached, checking "all" sets
     * sheetType to "all" if that button was unchecked.
     */
    private fun typeSelectAll() {
        findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_all)!!.isChecked = true
        findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_todo)!!.isChecked = false
        findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_done)!!.isChecked = false
        findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_copy)!!.isChecked = false
        findViewById<RadioButton>(R.id.sheet_pushipin_rb_type_create)!!.isChecked = false
    }

    /**
     * This screen works without a presenter. All its state lives in screen and sheetType.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }
}
