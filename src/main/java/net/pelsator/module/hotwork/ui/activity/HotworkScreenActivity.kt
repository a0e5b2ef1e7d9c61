/*
 * Lets the user pick a level, a delay bucket and a deadline range for hotwork filtering, then
 * hands that choice back to the calling screen as a result. The starting filter arrives as a
 * VoHotworkScreen under "key_screen" and is kept in voHotworkScreen. The setup methods and date
 * pickers dereference that field with !!, so the starting intent must carry the extra. The level
 * and delay checkbox groups each act like a radio group through their change listeners. On
 * confirm, getScreenData builds a fresh VoHotworkScreen from the views' current state, not from
 * voHotworkScreen, and returns it with RESULT_OK.
 */
package net.pelsator.module.hotwork.ui.activity

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import java.util.Calendar
import kotlinx.android.synthetic.main.hotwork_activity_hotworks_screen.*
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.entity.hotwork.VoHotworkScreen
import net.pelsator.module.hotwork.R

class HotworkScreenActivity : BaseActivity<IBasePresenter<IBaseView>?>(){
    companion object {

        /**
         * Puts the current filter under the same key that initIntent reads and the confirm button
         * uses for the result, so the screen opens with the caller's selection; the caller must
         * start it for a result to receive the edited filter.
         */
        fun getCallingIntent(context: Context , voHotworkScreen: VoHotworkScreen):Intent {
            val intent = Intent(context, HotworkScreenActivity::class.java)
            intent.putExtra("key_screen", voHotworkScreen)
            return intent

        }
    }
    /**
     * Working copy of the filter: the date pickers check new dates against its from and to and
     * write accepted dates into it, and reset replaces it with a new instance.
     */
    private var voHotworkScreen: VoHotworkScreen? = null

    /**
     * Reads the filter back as a Parcelable under the key that getCallingIntent writes.
     */
    override fun initIntent() {
        if (intent != null) {
            voHotworkScreen = intent.getParcelableExtra("key_screen")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before initView, because the synthetic view properties and
        // the findViewById calls resolve against it.
        createView(R.layout.hotwork_activity_hotworks_screen, R.string.base_filter, true, true )
        lightStatusBar()
        // initView attaches the checkbox listeners and applies the saved level, delay and dates;
        // initData then fills the date labels a second time.
        initView()
        initData()
    }


    private fun initData() {
        // An empty from or to leaves the layout's placeholder text in place, which getScreenData
        // later treats as no date.
        val start = voHotworkScreen!!.from
        val end = voHotworkScreen!!.to
        if (!TextUtils.isEmpty(start)) {
            hotwork_screen_tv_deadline_start_date.text = start
        }
        if (!TextUtils.isEmpty(end)) {
            hotwork_screen_tv_deadline_end_date.text = end

        }
    }

    /**
     * init views
     */
    private fun initView() {
        // Confirm: the result is built from the checkboxes and date labels, not from
        // voHotworkScreen.
        hotwork_tv_select_screen.setOnClickListener {
            val intent = Intent()
            intent.putExtra("key_screen", getScreenData())
            // The caller reads the filter back under "key_screen".
            setResult(RESULT_OK, intent)
            finish()

        }

        hotwork_tv_reset_screen.setOnClickListener {
            // Replacing the object swaps the stored from and to for a new instance's defaults, so
            // later date checks no longer compare against the old range; nothing is returned until
            // confirm is pressed.
            voHotworkScreen = VoHotworkScreen()
            resetData()

        }

        hotwork_screen_tv_deadline_start_date.setOnClickListener { selectDeadlineStartDate() }
        hotwork_screen_tv_deadline_end_date.setOnClickListener { selectDeadlineEndDate() }

        initLevelView()
        initDelayView()
        initDeadlineView()

    }

    /**
     * init delay time view
     */
    private fun initDelayView() {

        // Called before any listener is attached, so setting these defaults runs no listener code.
        delaySelectAll()

        (findViewById<View>(R.id.hotwork_cb_screen_delay_all) as CheckBox).setOnCheckedChangeListener { _, b ->
            if (b) {
                // Checking "all" resets the group through delaySelectAll; unchecking any box
                // re-checks nothing, so the group can end up empty, which getDelaySelected reads
                // as "".
                delaySelectAll() }
        }
        (findViewById<View>(R.id.hotwork_cb_screen_delay_not) as CheckBox).setOnCheckedChangeListener { _, b ->
            if (b) {
                // Each bucket listener clears the other four boxes, so at most one box in the
                // group stays checked.
                hotwork_cb_screen_delay_all.isChecked = false
                hotwork_cb_screen_delay_seven_in.isChecked = false
                hotwork_cb_screen_delay_thirty_in.isChecked = false
                hotwork_cb_screen_delay_thirty_out.isChecked = false
            }

        }
        (findViewById<View>(R.id.hotwork_cb_screen_delay_seven_in) as CheckBox).setOnCheckedChangeListener { _, b ->
            if (b) {
                hotwork_cb_screen_delay_all.isChecked = false
                hotwork_cb_screen_delay_not.isChecked = false
                hotwork_cb_screen_delay_thirty_in.isChecked = false
                hotwork_cb_screen_delay_thirty_out.isChecked = false
            }
        }
        (findViewById<View>(R.id.hotwork_cb_screen_delay_thirty_in) as CheckBox).setOnCheckedChangeListener { _, b ->
            if (b) {
                hotwork_cb_screen_delay_all.isChecked = false
                hotwork_cb_screen_delay_not.isChecked = false
                hotwork_cb_screen_delay_seven_in.isChecked = false
                hotwork_cb_screen_delay_thirty_out.isChecked = false
            }
        }

        (findViewById<View>(R.id.hotwork_cb_screen_delay_thirty_out) as CheckBox).setOnCheckedChangeListener { _, b ->
            if (b) {
                hotwork_cb_screen_delay_all.isChecked = false
                hotwork_cb_screen_delay_not.isChecked = false
                hotwork_cb_screen_delay_seven_in.isChecked = false
                hotwork_cb_screen_delay_thirty_in.isChecked = false
            }
        }

        // Applies the saved delay code; checking a box here fires its listener, which clears the
        // default "all". The "" case changes nothing because "all" is already checked, and an
        // unmatched code also leaves "all" checked.
        when (voHotworkScreen!!.delay) {
            "" -> hotwork_cb_screen_delay_all.isChecked = true
            "0-0" -> hotwork_cb_screen_delay_not.isChecked = true
            "1-7" -> hotwork_cb_screen_delay_seven_in.isChecked = true
            "7-30" -> hotwork_cb_screen_delay_thirty_in.isChecked = true
            "30-" -> hotwork_cb_screen_delay_thirty_out.isChecked = true
        }
    }

    /**
     * init level view
     */
    private fun initLevelView() {

        levelSelectAll()

        (findViewById<View>(R.id.hotwork_cb_screen_level_all) as CheckBox).setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { _, b ->
            if (b) {
                // Same exclusivity as the delay group, but written out directly rather than going
                // through levelSelectAll.
                hotwork_cb_screen_level_1.isChecked = false
                hotwork_cb_screen_level_2.isChecked = false
                hotwork_cb_screen_level_3.isChecked = false
                return@OnCheckedChangeListener
            }
        })
        (findViewById<View>(R.id.hotwork_cb_screen_level_1) as CheckBox).setOnCheckedChangeListener { _, b ->
            if (b) {
                hotwork_cb_screen_level_all.isChecked = false
                hotwork_cb_screen_level_2.isChecked = false
                hotwork_cb_screen_level_3.isChecked = false
            }

        }
        (findViewById<View>(R.id.hotwork_cb_screen_level_2) as CheckBox).setOnCheckedChangeListener { _, b ->
            if (b) {
                hotwork_cb_screen_level_all.isChecked = false
                hotwork_cb_screen_level_1.isChecked = false
                hotwork_cb_screen_level_3.isChecked = false
            }

        }
        (findViewById<View>(R.id.hotwork_cb_screen_level_3) as CheckBox).setOnCheckedChangeListener { _, b ->
            if (b) {
                hotwork_cb_screen_level_all.isChecked = false
                hotwork_cb_screen_level_1.isChecked = false
                hotwork_cb_screen_level_2.isChecked = false
            }

        }

        // Levels 1 to 3 map to their boxes and 0 to "all"; any other value keeps the "all" default
        // from levelSelectAll.
        when (voHotworkScreen!!.level) {
            0 -> hotwork_cb_screen_level_all.isChecked = true
            1 -> hotwork_cb_screen_level_1.isChecked = true
            2 -> hotwork_cb_screen_level_2.isChecked = true
            3 -> hotwork_cb_screen_level_3.isChecked = true
        }

    }

    /**
     * Runs inside initView, before initData writes the same labels again.
     */
    private fun initDeadlineView() {
        if (!YZTextUtils.isNull(voHotworkScreen!!.to)) {
            hotwork_screen_tv_deadline_end_date.text = voHotworkScreen!!.to
        }

        if (!YZTextUtils.isNull(voHotworkScreen!!.from)) {
            hotwork_screen_tv_deadline_start_date.text = voHotworkScreen!!.from
        }

    }

    /**
     * reset screen data
     */
    private fun resetData() {
        // Restoring the exact placeholder strings matters because getScreenData drops any date
        // whose label equals them.
        hotwork_screen_tv_deadline_start_date.text = resources.getString(R.string.base_start_date)
        hotwork_screen_tv_deadline_end_date.text = resources.getString(R.string.base_end_date)
        levelSelectAll()
        delaySelectAll()
    }

    /**
     * select all delay time selects
     */
    private fun delaySelectAll() {

        // When "all" goes from unchecked to checked, its listener calls this method again; the
        // nested call finds "all" already checked, so no further event fires and the recursion
        // stops there.
        hotwork_cb_screen_delay_all.isChecked = true
        hotwork_cb_screen_delay_not.isChecked = false
        hotwork_cb_screen_delay_seven_in.isChecked = false
        hotwork_cb_screen_delay_thirty_in.isChecked = false
        hotwork_cb_screen_delay_thirty_out.isChecked = false
    }

    /**
     * select all level selects
     */
    private fun levelSelectAll() {
        hotwork_cb_screen_level_all.isChecked = true
        hotwork_cb_screen_level_1.isChecked = false
        hotwork_cb_screen_level_2.isChecked = false
        hotwork_cb_screen_level_3.isChecked = false
    }

    /**
     * select date
     */
    private fun selectDeadlineEndDate() {
        val calendar = Calendar.getInstance()
        // The dialog opens on today's date. Its month is zero-based, so it is raised by one before
        // formatting: picking month index 0 gives 1.
        val dialog = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            val date = context().getString(R.string.base_date_format, year, month + 1, dayOfMonth)
            // The end date is kept only when YZDateUtils.isAfter reports it after the stored from;
            // otherwise a toast is shown, and both voHotworkScreen and the label keep their
            // previous values.
            if (YZDateUtils.isAfter(date, voHotworkScreen!!.from)) {
                voHotworkScreen!!.to = date
                hotwork_screen_tv_deadline_end_date.text = date
            } else {
                showShort(R.string.base_filter_select_date_error_2)
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

        dialog.show()

    }

    private fun selectDeadlineStartDate() {
        //获取日历
        val calendar = Calendar.getInstance()
        // Mirrors selectDeadlineEndDate with the arguments swapped: a new start is kept only if
        // isAfter(to, start) holds against the stored to.
        val dialog = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            val date = context().getString(R.string.base_date_format, year, month + 1, dayOfMonth)
            if (YZDateUtils.isAfter(voHotworkScreen!!.to, date)) {
                voHotworkScreen!!.from = date
                hotwork_screen_tv_deadline_start_date.text = date
            } else {
                showShort(R.string.base_filter_select_date_error_1)
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        dialog.show()
    }

    /**
     * get select screen data
     */
    private fun getScreenData(): VoHotworkScreen {
        // A new object means any field not set here keeps VoHotworkScreen's default, so a
        // placeholder label produces no from or to at all.
        val data = VoHotworkScreen()
        data.level = getLevelSelected()
        data.delay = getDelaySelected()
        val stateStart = hotwork_screen_tv_deadline_start_date.text.toString().trim()
        // The label counts as a date only if YZTextUtils does not report it as null and it differs
        // from the start placeholder, so an untouched or reset label is never sent as a date.
        if (!YZTextUtils.isNull(stateStart) && stateStart != resources.getString(R.string.base_start_date)) {
            data.from = hotwork_screen_tv_deadline_start_date.text.toString().trim()
        }
        val stateEnd = hotwork_screen_tv_deadline_end_date.text.toString().trim()
        if (!YZTextUtils.isNull(stateEnd) && stateEnd != resources.getString(R.string.base_end_date)) {
            data.to = hotwork_screen_tv_deadline_end_date.text.toString().trim()
        }
        return data
    }

    private fun getDelaySelected(): String {
        // Boxes are tested in a fixed order and the first checked one wins. These are the same
        // codes that initDelayView maps back to boxes, so a returned filter reopens with the same
        // selection. With no box checked the result is "", the same as "all".
        return if (hotwork_cb_screen_delay_all.isChecked) ""
        else if (hotwork_cb_screen_delay_not.isChecked) "0-0"
        else if (hotwork_cb_screen_delay_seven_in.isChecked) "1-7"
        else if (hotwork_cb_screen_delay_thirty_in.isChecked) "7-30"
        else if (hotwork_cb_screen_delay_thirty_out.isChecked) "30-"
        else ""
    }

    /**
     * No presenter is used; the activity handles all of its work itself.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    /**
     * get current selected level
     * @return level
     */
    private fun getLevelSelected(): Int {
        // The "all" box is never tested: "all" checked and nothing checked both give 0, which
        // initLevelView maps back to the "all" box.
        return if (hotwork_cb_screen_level_1.isChecked) 1 else if (hotwork_cb_screen_level_2.isChecked) 2 else if (hotwork_cb_screen_level_3.isChecked) 3 else 0
    }
}
