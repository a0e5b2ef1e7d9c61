/*
 * Presents a filter form for a standing book list: a start date, an end date and one user picked
 * from a three-column grid that begins with an "All" entry. The caller passes the current filter
 * as JSON and the users as a JSON list. initIntent parses them into screen and editUser, initView
 * builds the grid and date pickers, and initData paints the date labels. Picker callbacks check
 * dates and write them into screen, and reset swaps in an empty filter. Confirming copies the
 * adapter's selected user id into screen and returns it as JSON with RESULT_OK.
 */
package net.pelsator.module.standingbook.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzpickerview.builder.TimePickerBuilder
import net.pelsator.lib.ui.yzpickerview.listener.OnTimeSelectListener
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.standingbook.R
import net.pelsator.module.standingbook.constant.StandingConstant
import net.pelsator.module.standingbook.model.entity.VoStandingScreen
import net.pelsator.module.standingbook.model.entity.VoUserSelect
import net.pelsator.module.standingbook.ui.adapter.StandingsScreenUserAdapter

class StandingScreenActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    companion object {

        /**
         * Builds the launch intent. screen is serialized to JSON, while users is passed on
         * unchanged because initIntent parses it as a JSON list of VoUser. Either extra is left
         * out when null or empty, so the screen then opens with no prior filter, or with only the
         * "All" entry.
         */
        fun getCallingIntent(context: Context, screen: VoStandingScreen?, users: String?): Intent {
            val intent = Intent(context, StandingScreenActivity::class.java)
            if (screen != null) {
                intent.putExtra(StandingConstant.KEY_STANDING_SCREEN, JsonSerializer.getInstance().serialize(screen));
            }
            if (!TextUtils.isEmpty(users))
                intent.putExtra(StandingConstant.KEY_STANDING_EDIT_USER, users);

            return intent
        }
    }

    private var adapter: StandingsScreenUserAdapter? = null
    private var screen: VoStandingScreen? = null
    /**
     * Starts as an empty list rather than null, so without a users extra the grid still gets the
     * "All" entry on its own.
     */
    private var editUser: List<VoUser>? = ArrayList<VoUser>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.standing_activity_screen, R.string.base_filter, true, true);
        lightStatusBar()
        initView()
        initData()
        // Runs after initView and initData, which both accept a null screen. Creating an empty
        // filter here lets the picker callbacks and enSure dereference screen with !!.
        if (screen == null) {
            screen = VoStandingScreen()
        }
    }

    /**
     * Shows each stored date in black, or the placeholder text in gray when that date is empty, so
     * the color tells whether a date is set.
     */
    private fun initData() {
        if (screen == null) {
            return
        }
        val startDate = screen!!.startDate;
        val endDate = screen!!.endDate;
        if (TextUtils.isEmpty(startDate)) {
            (findViewById(R.id.standing_tv_screen_start_date) as TextView).setText(resources.getString(R.string.base_start_date))
            changeStartDateGray();
        } else {
            (findViewById(R.id.standing_tv_screen_start_date) as TextView).setText(startDate)
            changeStartDateBlack()
        }
        if (TextUtils.isEmpty(endDate)) {
            (findViewById(R.id.standing_tv_screen_end_date) as TextView).setText(resources.getString(R.string.base_end_date))
            changeEndDateGray()
        } else {
            (findViewById(R.id.standing_tv_screen_end_date) as TextView).setText(endDate)
            changeEndDateBlack()
        }
    }

    private fun initView() {
        adapter = StandingsScreenUserAdapter(context())
        val userSelect = VoUserSelect()
        userSelect.id = getString(R.string.base_all)
        userSelect.name = getString(R.string.base_all)
        // With a prior filter, its userId marks the selected cell. Otherwise the "All" label
        // itself is used as the selected id, which matches the id given to the first entry.
        if (screen != null) {
            if (adapter != null)
                adapter!!.setSelectId(screen!!.userId);
        } else {
            if (adapter != null)
                adapter!!.setSelectId(getString(R.string.base_all));
            userSelect.isSelected;
        }
        val recyclerView = findViewById(R.id.stanfing_rv_screen_tag_user) as RecyclerView
        recyclerView.adapter = adapter;
        (findViewById(R.id.stanfing_rv_screen_tag_user) as RecyclerView).layoutManager = GridLayoutManager(context(), 3)
        (findViewById(R.id.stanfing_rv_screen_tag_user) as RecyclerView).setNestedScrollingEnabled(false)
        (findViewById(R.id.stanfing_rv_screen_tag_user) as RecyclerView).setFocusable(false)
        // The "All" entry always comes first, followed by one entry per user converted by
        // VoUserSelect.fromUsers.
        val selects = ArrayList<VoUserSelect>();
        selects.add(userSelect)
        if (editUser != null) {
            selects.addAll(VoUserSelect.fromUsers(editUser!!)!!)
            if (adapter != null)
                adapter!!.objectList = selects
        }

        (findViewById(R.id.standing_screen_reset) as TextView).setOnClickListener { view -> resetScreen() }
        (findViewById(R.id.standing_screen_sure) as TextView).setOnClickListener { view -> enSure() }

        // The type flags turn on only the year, month and day columns, so the picker returns a
        // date without a time part.
        val startDate01 = TimePickerBuilder(context(), object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, clickView: View) {//选中事件回调
                val calendar = Calendar.getInstance()
                calendar.time = date;
                updateStartDate(calendar);
            }
        }).setType(booleanArrayOf(true, true, true, false, false, false))
                .build()

        (findViewById(R.id.standing_tv_screen_start_date) as TextView).setOnClickListener { view -> startDate01.show(findViewById(R.id.standing_tv_screen_start_date)) }

        val endDate = TimePickerBuilder(context(), object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, clickView: View) {//选中事件回调
                val calendar = Calendar.getInstance()
                calendar.time = date;
                updateEndDate(calendar);
            }
        }).setType(booleanArrayOf(true, true, true, false, false, false))
                .build()
        (findViewById(R.id.standing_tv_screen_end_date) as TextView).setOnClickListener { view -> endDate.show(findViewById(R.id.standing_tv_screen_end_date)) }
    }

    /**
     * The user choice is read from the adapter only at confirm time, because the picker callbacks
     * have already written the dates. Setting RESULT_OK before finish hands the JSON filter back
     * to the caller.
     */
    private fun enSure() {
        val intent = Intent();
        if (screen != null) {
            screen!!.userId = adapter?.getSelectedId();
            intent.putExtra(StandingConstant.KEY_STANDING_SCREEN, JsonSerializer.getInstance().serialize(screen))
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Restores both placeholders in gray, clears the adapter selection and swaps in a blank
     * filter, so a confirm right after this returns empty dates.
     */
    private fun resetScreen() {
        (findViewById(R.id.standing_tv_screen_start_date) as TextView).text = resources.getString(R.string.base_start_date)
        changeStartDateGray();
        (findViewById(R.id.standing_tv_screen_end_date) as TextView).text = resources.getString(R.string.base_end_date)
        changeEndDateGray();
        if (adapter != null) {
            adapter!!.resetData();
        }
        screen = null;
        screen = VoStandingScreen()
    }

    /**
     * Formats the picked day with base_create_format_date. It is stored only if
     * YZDateUtils.isAfter(end, start) accepts it; otherwise a toast is shown and the old end date
     * stays.
     */
    private fun updateEndDate(calendar: Calendar?) {
        if (calendar == null) {
            throw NullPointerException();
        }
        val year = calendar!!.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so a pick in March gives 2 and is stored as 3.
        val month = calendar!!.get(Calendar.MONTH) + 1;
        val day = calendar!!.get(Calendar.DAY_OF_MONTH);
        val endDate = getString(R.string.base_create_format_date, year, month, day);
        if (YZDateUtils.isAfter(endDate, screen!!.startDate)) {
            screen!!.endDate = endDate;
            (findViewById(R.id.standing_tv_screen_end_date) as TextView).text = endDate;
            changeEndDateBlack();
            screen!!.endDate = (findViewById(R.id.standing_tv_screen_end_date) as TextView).text.toString();
        } else {
            showShort(R.string.base_filter_select_date_error_2);
        }
    }


    /**
     * Works like updateEndDate, with the same isAfter check and the stored end date passed first.
     * A new start date is kept only when that check passes, and a rejection shows a different
     * error string.
     */
    private fun updateStartDate(calendar: Calendar?) {
        if (calendar == null) {
            throw NullPointerException();
        }
        val year = calendar!!.get(Calendar.YEAR);
        val month = calendar!!.get(Calendar.MONTH) + 1;
        val day = calendar!!.get(Calendar.DAY_OF_MONTH);
        val startDate = getString(R.string.base_create_format_date, year, month, day);
        if (YZDateUtils.isAfter(screen!!.endDate, startDate)) {
            screen!!.startDate = startDate;
            (findViewById(R.id.standing_tv_screen_start_date) as TextView).text = startDate;
            changeStartDateBlack();
            screen!!.startDate = (findViewById(R.id.standing_tv_screen_start_date) as TextView).text.toString();
        } else {
            showShort(R.string.base_filter_select_date_error_1);
        }
    }

    /**
     * These four helpers are the only place the date label colors are set: black marks a real date
     * and gray marks a placeholder.
     */
    private fun changeStartDateBlack() {
        (findViewById(R.id.standing_tv_screen_start_date) as TextView).setTextColor(resources.getColor(R.color.common_text_color_black_2))
    }

    private fun changeStartDateGray() {
        (findViewById(R.id.standing_tv_screen_start_date) as TextView).setTextColor(resources.getColor(R.color.common_text_color_gray_3))
    }

    private fun changeEndDateBlack() {
        (findViewById(R.id.standing_tv_screen_end_date) as TextView).setTextColor(resources.getColor(R.color.common_text_color_black_2))
    }

    private fun changeEndDateGray() {
        (findViewById(R.id.standing_tv_screen_end_date) as TextView).setTextColor(resources.getColor(R.color.common_text_color_gray_3))
    }

    /**
     * Reverses getCallingIntent. A non-empty screen extra replaces the null filter, and a
     * non-empty users extra replaces the empty editUser list.
     */
    override fun initIntent() {
        if (intent != null) {
            val screen = intent.extras?.getString(StandingConstant.KEY_STANDING_SCREEN)

            if (!TextUtils.isEmpty(screen)) {
                this.screen = JsonSerializer.getInstance().deserialize<VoStandingScreen>(screen, VoStandingScreen::class.java)
            }

            val users = intent.extras?.getString(StandingConstant.KEY_STANDING_EDIT_USER)
            if (!TextUtils.isEmpty(users))
                editUser = JsonSerializer.getInstance().fromJsonList<VoUser>(users, VoUser::class.java)
        }
    }

    /**
     * Returns null because this screen makes no presenter calls; its result goes back through the
     * activity result.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }
}
