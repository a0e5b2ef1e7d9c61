/*
 * Lets the user narrow a moments list by a start day, an end day and a set of chosen users, then
 * returns the edited MomentScreen to the caller as an activity result. initIntent reads the filter
 * from the KEY_SCREEN extra or falls back to an empty one. onCreate then wires the listeners and
 * fills the views from that filter. Chosen users live in selectNodes, which goes to the user
 * picker as JSON under request code 1 and is replaced from its JSON result. The end date is stored
 * one day past the picked day, so what is shown and what is stored differ by a day.
 */
package net.pelsator.module.moments.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter

import java.util.Calendar

import kotlinx.android.synthetic.main.moment_activity_moment_screen.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.lib.ui.yzpickerview.builder.TimePickerBuilder
import net.pelsator.lib.ui.yzpickerview.listener.OnTimeSelectListener
import net.pelsator.module.baseService.entity.moment.MomentScreen
import net.pelsator.module.moments.R

/**
 * 智能圈筛选
 */
class MomentScreenActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    companion object {
        /**
         * Confirming on this screen sends the edited filter back through setResult under the same
         * KEY_SCREEN key, so the caller reads it there.
         */
        fun getCallingIntent(context: Context, momentScreen: MomentScreen): Intent {
            val intent = Intent(context, MomentScreenActivity::class.java)
            intent.putExtra("KEY_SCREEN", momentScreen as Parcelable)
            return intent
        }
    }

    /**
     * The filter being edited. Listeners dereference it with !!, which relies on initIntent or
     * initData never leaving it null. Reset swaps in a fresh instance.
     */
    private var momentScreen: MomentScreen? = null

    /**
     * The users currently chosen. They are copied into momentScreen.selectIds only on confirm, so
     * clearing or reset changes the stored ids only once the filter is confirmed.
     */
    private val selectNodes: MutableList<VoSelectNode> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.moment_activity_moment_screen, R.string.base_filter, true)
        lightStatusBar()
        initView()
        initData()
    }

    private fun initData() {
        // Without a filter, an empty one is created and the views keep their layout defaults.
        if (momentScreen == null) {
            momentScreen = MomentScreen()
            return
        }
        if (momentScreen!!.selectIds != null && momentScreen!!.selectIds!!.isNotEmpty()) {
            // Names and avatars are looked up per id through the user provider, and a missing
            // value becomes an empty string.
            val provider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
            for (selectId in momentScreen!!.selectIds!!) {
                selectNodes.add(VoSelectNode(selectId, provider.getUserShowName(selectId) ?: "", provider.getUserAvator(selectId) ?: "", 2))
            }
        }
        moment_tv_start_time.text = momentScreen!!.startDate
        // The stored end date is the day after the picked one, so the day before it is shown.
        moment_tv_end_time.text = YZDateUtils.getPastTime(momentScreen!!.endDate, 1)
        updateUserSelectView()
    }

    private fun initView() {
        moment_tv_reset_screen.setOnClickListener {
            // Reset replaces the whole filter. resetData then shows its fresh dates and clears the
            // chosen users.
            momentScreen = MomentScreen()
            resetData()
        }
        moment_tv_select_screen.setOnClickListener {
            val intent = Intent()
            // Chosen user ids enter the filter only here, just before it is returned with
            // RESULT_OK.
            momentScreen!!.selectIds = VoSelectNode.getNodeIds(selectNodes)
            intent.putExtra("KEY_SCREEN", momentScreen as Parcelable)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        initDateView()
        initSelectUserView()
    }

    private fun initSelectUserView() {
        moment_ll_select_user.setOnClickListener {
            // The current selection is serialized so the picker opens with it. Multiple selection
            // is allowed, and request code 1 matches onActivityResult.
            val serialize = JsonSerializer.getInstance().serialize(selectNodes)
            ARouter.getInstance().build("/user/select")
                    .withInt("user_select_type", 1)
                    .withBoolean("user_select_single", false)
                    .withString("user_select_list", serialize)
                    .navigation(this as Activity, 1)
        }
        moment_iv_select_user.setOnClickListener {
            // Tapping the icon clears the selection and restores the arrow icon.
            moment_tv_select_user.text = ""
            selectNodes.clear()
            moment_iv_select_user.setImageResource(R.drawable.base_common_arrows)
        }
    }

    private fun initDateView() {
        val startPickerView = TimePickerBuilder(context(), OnTimeSelectListener { date, v ->
            val calendar = Calendar.getInstance()
            calendar.time = date
            // The start must fall strictly before the stored end date, which is one day past the
            // shown end, e.g. a shown end of day 5 is compared as day 6. With no end date, any
            // start passes.
            val isStartDateValidate = if (!TextUtils.isEmpty(momentScreen?.endDate)) {
                date.before(YZDateUtils.parseGMTWithDay(momentScreen!!.endDate))
            } else true
            if (isStartDateValidate) {
                momentScreen!!.startDate = updateDate(calendar, moment_tv_start_time)
            } else {
                showShort(R.string.base_filter_select_date_error_1)
            }
        }).setType(booleanArrayOf(true, true, true, false, false, false)).build()
        moment_tv_start_time.setOnClickListener {
            startPickerView.show(moment_tv_start_time)
        }
        val endPickerView = TimePickerBuilder(context(), OnTimeSelectListener { date, v ->
            val calendar = Calendar.getInstance()
            calendar.time = date
            val isEndDateValidate = if (!TextUtils.isEmpty(momentScreen?.startDate)) {
                // The end must fall strictly after the stored start date. With no start date, any
                // end passes.
                date.after(YZDateUtils.parseGMTWithDay(momentScreen!!.startDate))
            } else true
            if (isEndDateValidate) {
                // With isJump set, the view shows the picked day while the filter stores the next
                // one, e.g. picking day 5 stores day 6.
                momentScreen!!.endDate = updateDate(calendar, moment_tv_end_time, true)
            } else {
                showShort(R.string.base_filter_select_date_error_2)
            }
        }).setType(booleanArrayOf(true, true, true, false, false, false)).build()
        moment_tv_end_time.setOnClickListener {
            endPickerView.show(moment_tv_end_time)
        }
    }

    private fun resetData() {
        // Shows whatever dates a fresh MomentScreen holds.
        moment_tv_start_time.text = momentScreen!!.startDate
        moment_tv_end_time.text = momentScreen!!.endDate
        moment_tv_select_user.text = null
        selectNodes.clear()
        moment_iv_select_user.setImageResource(R.drawable.base_common_arrows)
    }

    override fun initIntent() {
        if (intent != null) {
            // A missing extra yields null, which the next line turns into an empty filter.
            momentScreen = intent.getParcelableExtra<MomentScreen>("KEY_SCREEN")
        }
        if (momentScreen == null) momentScreen = MomentScreen()
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        // No presenter is used, and the screen works on local state only.
        return null
    }

    /**
     * Shows the picked date; when [isJump] is set, returns the following day instead of the shown one.
     */
    private fun updateDate(calendar: Calendar, tvDate: TextView, isJump: Boolean = false): String {
        val year = calendar.get(Calendar.YEAR)
        // Calendar months are zero-based, so January reads as 0 and is shown as 1.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DATE)
        tvDate.text = getString(R.string.base_create_format_date, year, month, day)

        return if (isJump) {
            // add rolls over month and year, so the last day of December plus one gives January 1
            // of the next year.
            calendar.add(Calendar.DATE, 1)
            val nYear = calendar.get(Calendar.YEAR)
            val nMonth = calendar.get(Calendar.MONTH) + 1
            val nDay = calendar.get(Calendar.DATE)
            getString(R.string.base_create_format_date, nYear, nMonth, nDay)
        } else {
            // Without the jump, the returned value is the text just shown, so the view and the
            // filter agree.
            tvDate.text.toString()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or missing data leaves the current selection unchanged.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 1) {
            val result = data.getStringExtra("result")
            // The picker's JSON list under "result" replaces the current selection as a whole.
            val nodes = JsonSerializer.getInstance().fromJsonList(result, VoSelectNode::class.java)
            selectNodes.clear()
            selectNodes.addAll(nodes)
            updateUserSelectView()
        }
    }

    private fun updateUserSelectView() {
        val name = VoSelectNode.getNodeListUserName(selectNodes)
        moment_tv_select_user.text = name
        // An empty name means no user is chosen and shows the arrow. Otherwise the delete icon
        // appears, and tapping it clears the selection.
        if (TextUtils.isEmpty(name)) {
            moment_iv_select_user.setImageResource(R.drawable.base_common_arrows)
        } else {
            moment_iv_select_user.setImageResource(R.drawable.base_ic_common_del)
        }
    }
}
