/*
 * Shows a filter screen for pinned topics that is opened for a result. It reads a date holder and
 * a filter selection from the launching intent, lets the user change them, and returns both under
 * the same extra keys. Each filter group (state, type, priority and delay) is a set of checkboxes
 * that listeners keep mutually exclusive. A four-column grid of topic types is filled by
 * renderType after initData sends the request to the presenter. Deadline dates live both in
 * topicScreen and in two text views, while every other choice is read straight from the views when
 * the select button builds the result.
 */
package net.pelsator.module.topic.ui.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route

import java.util.ArrayList
import java.util.Calendar

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZRecyclerViewMargin
import net.pelsator.module.baseService.entity.topic.TopicMineEnum
import net.pelsator.module.baseService.entity.topic.TopicStateEnum
import net.pelsator.module.baseService.entity.topic.VoTopicScreen
import net.pelsator.module.baseService.entity.topic.VoTopicScreenData
import net.pelsator.module.baseService.entity.topic.VoTopicType
import net.pelsator.module.topic.R
import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.presenter.TopicScreenPresenter
import net.pelsator.module.topic.ui.adapter.TopicSelectMajorAdapter

/**
 * Registered with ARouter under this path, so other modules can open the screen by route. The
 * result it sets uses the same extra keys that initIntent reads.
 */
@Route(path = "/topic/pushpin/screen/activity")
class TopicPushPinScreenActivity : BaseActivity<ITopicContract.ITopicScreenPresenter>(), ITopicContract.ITopicScreenView {

    /**
     * Grid adapter for topic types. initView creates it, renderType fills it, and getScreenData
     * asks it for the selected type id. It is null until initView runs, which is why renderType
     * and resetData check it first.
     */
    private var typeAdapter: TopicSelectMajorAdapter? = null
    /**
     * Holds the deadline start and end dates and is returned under key_screen. The reset button
     * replaces it with a blank instance, and the date pickers change it only when the new range
     * passes their order check.
     */
    private var topicScreen: VoTopicScreen? = null
    /**
     * Incoming filter choices, used only to preset the checkboxes and the grid selection. The
     * returned filter is built fresh from the views in getScreenData, not from this object. The
     * init methods dereference it with !!, so it must be set before initView runs.
     */
    private var screenTypeData: VoTopicScreenData? = null
    /**
     * Copy of the last non-empty type list. It is taken before the 'all' entry is inserted, so it
     * never contains that entry, and resetData clears it.
     */
    private val voTopicTypes: MutableList<VoTopicType> = ArrayList()


    override fun createPresenter(): ITopicContract.ITopicScreenPresenter {
        return TopicScreenPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // createView sets the layout before any findViewById call below. initView must run before
        // initData because it creates the adapter that renderType fills. If renderType ran while
        // typeAdapter was still null, the list would never reach the grid.
        createView(R.layout.topic_pushpin_activity_topics_screen, R.string.base_filter, true, true)
        lightStatusBar()
        initView()
        initData()
    }

    /**
     * Reads both extras under the same keys the select button writes back, so a caller can pass a
     * previous result straight in to restore it. Only topicScreen gets a blank fallback;
     * screenTypeData stays null when its extra is absent.
     */
    override fun initIntent() {
        if (intent != null) {
            topicScreen = intent.getParcelableExtra("key_screen")
            screenTypeData = intent.getParcelableExtra("key_screen_data")
        }

        if (topicScreen == null) {
            topicScreen = VoTopicScreen()
        }
    }

    /**
     * Copies the saved deadline dates into their text views when they are non-empty, then requests
     * the topic types. initDeadLineView fills the same views earlier, but tests emptiness with
     * YZTextUtils instead of TextUtils.
     */
    private fun initData() {
        if (topicScreen == null) {
            return
        }
        val startTime = topicScreen!!.deadlineStartDate
        val endTime = topicScreen!!.deadlineEndDate

        if (!TextUtils.isEmpty(startTime)) {
            val tvStartTime = findViewById<TextView>(R.id.topic_screen_tv_pushpin_deadline_start_date)
            tvStartTime.text = startTime
        }

        if (!TextUtils.isEmpty(endTime)) {
            val tvEndTime = findViewById<TextView>(R.id.topic_screen_tv_pushpin_deadline_end_date)
            tvEndTime.text = endTime
        }

        // renderType is the view callback that puts a type list into the grid created in initView.
        presenter.getTopicType()
    }

    private fun initView() {
        // Returns RESULT_OK with the date holder and a freshly built filter, then closes the
        // screen. getScreenData re-reads the date text views, which the pickers update together
        // with topicScreen.
        findViewById<TextView>(R.id.topic_tv_pushpin_select_screen).setOnClickListener {
            val intent = Intent()
            intent.putExtra("key_screen", topicScreen)
            intent.putExtra("key_screen_data", getScreenData())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // topicScreen is replaced before resetData runs, so later date-picker order checks compare
        // against a blank holder instead of the old dates.
        findViewById<TextView>(R.id.topic_tv_pushpin_reset_screen).setOnClickListener {
            topicScreen = VoTopicScreen()
            resetData()
        }

        findViewById<TextView>(R.id.topic_screen_tv_pushpin_deadline_start_date).setOnClickListener { selectDeadlineStartDate() }
        findViewById<TextView>(R.id.topic_screen_tv_pushpin_deadline_end_date).setOnClickListener { selectDeadlineEndDate() }

        typeAdapter = TopicSelectMajorAdapter(context())
        // Four items per row, and each item gets spacing from YZRecyclerViewMargin.create(10).
        val layoutManager = GridLayoutManager(context(), 4)
        findViewById<RecyclerView>(R.id.topic_screen_pushpin_tag_topic_type).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.topic_screen_pushpin_tag_topic_type).adapter = typeAdapter
        findViewById<RecyclerView>(R.id.topic_screen_pushpin_tag_topic_type).addItemDecoration(YZRecyclerViewMargin.create(10))

        // Each group's init follows the same order: check its 'all' box, attach the listeners,
        // then check the box named by screenTypeData. Because the listeners are attached before
        // that last step, they clear the 'all' box.
        initScreenStateView()
        initTypeView()
        initScreenPriorityView()
        initScreenDelayView()
        initDeadLineView()
        initDomain()
    }

    private fun initTypeView() {
        typeSelectAll()
        // These boxes are set before any listener is attached, so none of these assignments
        // triggers a listener.
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_all).isChecked = true
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_at_me).isChecked = false
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_i_follow).isChecked = false
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_about_me).isChecked = false
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_create_me).isChecked = false
        // Checking any box in this group unchecks the other four. Those unchecks reach their
        // listeners with isChecked false and do nothing, so there is no cascade. Unchecking a box
        // by hand leaves the group empty, and gettypeSelected reads an empty group as ALL.
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_all).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_at_me).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_i_follow).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_about_me).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_create_me).isChecked = false
            }
        }

        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_at_me).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_all).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_i_follow).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_about_me).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_create_me).isChecked = false
            }
        }

        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_i_follow).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_at_me).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_all).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_about_me).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_create_me).isChecked = false
            }
        }

        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_about_me).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_at_me).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_i_follow).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_all).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_create_me).isChecked = false
            }
        }

        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_create_me).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_at_me).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_i_follow).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_about_me).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_all).isChecked = false
            }
        }

        // Example: mine AT_ME checks the at-me box, and its listener clears the 'all' box set
        // above. Any value without a branch leaves 'all' checked.
        when (screenTypeData!!.mine) {
            TopicMineEnum.ALL -> findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_all).isChecked = true
            TopicMineEnum.AT_ME -> findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_at_me).isChecked = true
            TopicMineEnum.ATTENTION_BY_ME -> findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_i_follow).isChecked = true
            TopicMineEnum.ABOUT_ME -> findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_about_me).isChecked = true
            TopicMineEnum.CREATE_BY_ME -> findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_create_me).isChecked = true
            else -> {}
        }
    }

    /**
     * Passes the incoming domain id to the adapter. This runs before renderType has supplied any
     * items.
     */
    private fun initDomain() {
        typeAdapter!!.setSelectId(screenTypeData!!.domain)
    }

    private fun initDeadLineView() {
        // A text view is overwritten only when YZTextUtils reports the stored date as non-null;
        // otherwise the layout's text stays.
        if (!YZTextUtils.isNull(topicScreen!!.deadlineEndDate)) {
            findViewById<TextView>(R.id.topic_screen_tv_pushpin_deadline_end_date).text = topicScreen!!.deadlineEndDate
        }

        if (!YZTextUtils.isNull(topicScreen!!.deadlineStartDate)) {
            findViewById<TextView>(R.id.topic_screen_tv_pushpin_deadline_start_date).text = topicScreen!!.deadlineStartDate
        }
    }

    private fun initScreenStateView() {
        stateSelectAll()
        // Uses the same exclusive pattern as the type group, over four state boxes.
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_all).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_unfinished).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_delayed).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_finished).isChecked = false
            }
        }

        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_unfinished).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_all).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_delayed).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_finished).isChecked = false
            }
        }

        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_delayed).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_all).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_unfinished).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_finished).isChecked = false
            }
        }

        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_finished).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_all).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_unfinished).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_delayed).isChecked = false
            }
        }

        // NULL stands for the 'all' box, matching getStateSelected. Example: DELAYED checks the
        // delayed box, and its listener unchecks 'all'.
        when (screenTypeData!!.state) {
            TopicStateEnum.NULL -> findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_all).isChecked = true
            TopicStateEnum.UNFINISHED -> findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_unfinished).isChecked = true
            TopicStateEnum.DELAYED -> findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_delayed).isChecked = true
            TopicStateEnum.FINISHED -> findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_finished).isChecked = true
        }
    }

    private fun initScreenPriorityView() {
        prioritySelectAll()
        // Checking 'all' calls prioritySelectAll, which clears boxes 0, 1 and 2. Setting 'all'
        // again causes no new event, because a CompoundButton only notifies when its state
        // actually changes.
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_all).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                prioritySelectAll()
            }
        }

        // Checking a numbered box clears the other numbered boxes and 'all'.
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_2).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_0).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_1).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_all).isChecked = false
            }
        }

        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_1).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_0).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_2).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_all).isChecked = false
            }
        }

        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_0).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_2).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_1).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_all).isChecked = false
            }
        }

        // 3 is the code for 'all', matching getPrioritySelected. A value outside 0 to 3 leaves
        // 'all' checked from prioritySelectAll. Example: priority 1 checks box 1, and its listener
        // clears 'all'.
        when (screenTypeData!!.priority) {
            0 -> findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_0).isChecked = true
            1 -> findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_1).isChecked = true
            2 -> findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_2).isChecked = true
            3 -> findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_all).isChecked = true
        }
    }

    private fun initScreenDelayView() {
        delaySelectAll()
        // Works like the priority 'all' listener: re-checking 'all' through delaySelectAll clears
        // the four range boxes.
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_all).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                delaySelectAll()
            }
        }

        // Each range box clears 'all' and the other three range boxes when checked.
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_not).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_all).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_seven_in).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_thirty_in).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_thirty_out).isChecked = false
            }
        }

        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_seven_in).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_all).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_not).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_thirty_in).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_thirty_out).isChecked = false
            }
        }

        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_thirty_in).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_all).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_not).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_seven_in).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_thirty_out).isChecked = false
            }
        }

        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_thirty_out).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_all).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_not).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_seven_in).isChecked = false
                findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_thirty_in).isChecked = false
            }
        }
        // These codes match getDelaySelected: the empty code selects 'all', and "0-0", "1-7",
        // "7-30" and "30-" select the not, seven_in, thirty_in and thirty_out boxes. An unmatched
        // code leaves 'all' checked.
        when (screenTypeData!!.delay) {
            "" -> findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_all).isChecked = true
            "0-0" -> findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_not).isChecked = true
            "1-7" -> findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_seven_in).isChecked = true
            "7-30" -> findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_thirty_in).isChecked = true
            "30-" -> findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_thirty_out).isChecked = true
        }
    }

    /**
     * Resets the delay group to 'all'. The later unchecks reach listeners that ignore isChecked
     * false.
     */
    private fun delaySelectAll() {
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_all).isChecked = true
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_not).isChecked = false
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_seven_in).isChecked = false
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_thirty_in).isChecked = false
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_thirty_out).isChecked = false
    }

    /**
     * Checks the boxes in a fixed order and returns the code of the first checked one. With no box
     * checked it falls back to the same code as 'all', so the result is always one of the five
     * codes.
     */
    private fun getDelaySelected(): String {
        return if (findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_all).isChecked) {
            ""
        } else if (findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_not).isChecked) {
            "0-0"
        } else if (findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_seven_in).isChecked) {
            "1-7"
        } else if (findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_thirty_in).isChecked) {
            "7-30"
        } else if (findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_delay_thirty_out).isChecked) {
            "30-"
        } else ""

    }

    /**
     * Resets the priority group to 'all', which getPrioritySelected reports as 3.
     */
    private fun prioritySelectAll() {
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_all).isChecked = true
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_2).isChecked = false
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_1).isChecked = false
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_0).isChecked = false
    }

    /**
     * Returns 3 for 'all' or when no box is checked; otherwise it returns 2, 1 or 0 for the
     * checked box. If more than one box were ever checked, the test order decides which wins.
     */
    private fun getPrioritySelected(): Int {
        return if (findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_all).isChecked) {
            3
        } else if (findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_2).isChecked) {
            2
        } else if (findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_1).isChecked) {
            1
        } else if (findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_priority_0).isChecked) {
            0
        } else 3

    }

    /**
     * Resets the state group to 'all', which getStateSelected reports as NULL.
     */
    private fun stateSelectAll() {
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_all).isChecked = true
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_unfinished).isChecked = false
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_delayed).isChecked = false
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_finished).isChecked = false
    }

    /**
     * Resets the type group to 'all', which gettypeSelected reports as ALL.
     */
    private fun typeSelectAll() {
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_all).isChecked = true
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_at_me).isChecked = false
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_i_follow).isChecked = false
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_about_me).isChecked = false
        findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_create_me).isChecked = false
    }

    /**
     * Reverses the mapping in initScreenStateView. No checked box yields NULL, the same value as
     * 'all', so the returned filter never lacks a state.
     */
    private fun getStateSelected(): TopicStateEnum {
        return if (findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_all).isChecked) {
            TopicStateEnum.NULL
        } else if (findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_unfinished).isChecked) {
            TopicStateEnum.UNFINISHED
        } else if (findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_delayed).isChecked) {
            TopicStateEnum.DELAYED
        } else if (findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_finished).isChecked) {
            TopicStateEnum.FINISHED
        } else TopicStateEnum.NULL

    }

    /**
     * Reverses the mapping in initTypeView. No checked box yields ALL, matching the 'all' box.
     */
    private fun gettypeSelected(): TopicMineEnum {
        return if (findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_all).isChecked) {
            TopicMineEnum.ALL
        } else if (findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_at_me).isChecked) {
            TopicMineEnum.AT_ME
        } else if (findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_i_follow).isChecked) {
            TopicMineEnum.ATTENTION_BY_ME
        } else if (findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_about_me).isChecked) {
            TopicMineEnum.ABOUT_ME
        } else if (findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_type_create_me).isChecked) {
            TopicMineEnum.CREATE_BY_ME
        } else TopicMineEnum.ALL

    }

    /**
     * Opens a picker preset to the current date. DatePickerDialog months are zero-based, hence
     * month + 1: picking March delivers month 2, which base_date_format receives as 3.
     */
    private fun selectDeadlineEndDate() {
        val calendar = Calendar.getInstance()
        DatePickerDialog(this@TopicPushPinScreenActivity,
                DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                    val date = context().getString(R.string.base_date_format,
                            year, month + 1, dayOfMonth)
                    // The new end date is kept only when YZDateUtils.isAfter accepts it against
                    // the current start date. On refusal a toast appears, and both topicScreen and
                    // the text view keep their old values.
                    if (YZDateUtils.isAfter(date, topicScreen!!.deadlineStartDate)) {
                        topicScreen!!.deadlineEndDate = date
                        findViewById<TextView>(R.id.topic_screen_tv_pushpin_deadline_end_date)
                                .text = date
                    } else {
                        showShort(R.string.base_filter_select_date_error_2)
                    }
                }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE)).show()

    }

    /**
     * Mirrors the end-date picker, with the same month + 1 conversion and the current date as the
     * preset.
     */
    private fun selectDeadlineStartDate() {
        val calendar = Calendar.getInstance()
        DatePickerDialog(this@TopicPushPinScreenActivity,
                DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                    val date = context().getString(R.string.base_date_format,
                            year, month + 1, dayOfMonth)
                    // The arguments are swapped compared with the end picker: the new start date
                    // is kept only when the current end date is after it according to isAfter.
                    if (YZDateUtils.isAfter(topicScreen!!.deadlineEndDate, date)) {
                        topicScreen!!.deadlineStartDate = date
                        findViewById<TextView>(R.id.topic_screen_tv_pushpin_deadline_start_date)
                                .text = date
                    } else {
                        showShort(R.string.base_filter_select_date_error_1)
                    }
                }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE)).show()
    }

    /**
     * Restores the placeholder texts, which getScreenData treats as no date, and returns every
     * checkbox group to 'all'. topicScreen is not touched here; the reset listener replaces it
     * first.
     */
    private fun resetData() {
        findViewById<TextView>(R.id.topic_screen_tv_pushpin_deadline_start_date)
                .text = resources.getString(R.string.base_start_date)
        findViewById<TextView>(R.id.topic_screen_tv_pushpin_deadline_end_date)
                .text = resources.getString(R.string.base_end_date)

        stateSelectAll()
        typeSelectAll()
        prioritySelectAll()
        delaySelectAll()

        // The adapter is asked to reset only once it exists.
        if (typeAdapter != null) {
            typeAdapter!!.resetTypeData()
        }
        voTopicTypes.clear()
    }

    /**
     * Builds the result from the current views rather than from screenTypeData. Without an
     * adapter, domain keeps the VoTopicScreenData default.
     */
    private fun getScreenData(): VoTopicScreenData {
        val topicScreenData = VoTopicScreenData()
        topicScreenData.state = getStateSelected()
        topicScreenData.mine = gettypeSelected()
        if (typeAdapter != null) {
            topicScreenData.domain = typeAdapter!!.getSelectedTypeId()
        }
        topicScreenData.priority = getPrioritySelected()
        topicScreenData.delay = getDelaySelected()
        // A date is copied only when the trimmed text is non-null and differs from the placeholder
        // string. After a reset, the start view shows base_start_date, so the value is skipped and
        // startDeadline keeps its default.
        val startTime = findViewById<TextView>(R.id.topic_screen_tv_pushpin_deadline_start_date).text.toString().trim()
        if (!YZTextUtils.isNull(startTime) && startTime != resources.getString(R.string.base_start_date)) {
            topicScreenData.startDeadline = findViewById<TextView>(R.id.topic_screen_tv_pushpin_deadline_start_date).text.toString().trim()
        }
        val endTime = findViewById<TextView>(R.id.topic_screen_tv_pushpin_deadline_end_date).text.toString().trim()
        // The end date follows the same rule, compared against base_end_date.
        if (!YZTextUtils.isNull(endTime) && endTime != resources.getString(R.string.base_end_date)) {
            topicScreenData.endDeadline = findViewById<TextView>(R.id.topic_screen_tv_pushpin_deadline_end_date).text.toString().trim()
        }
        return topicScreenData
    }

    /**
     * An empty list is ignored, leaving the grid and voTopicTypes as they were.
     */
    override fun renderType(voTopicTypesTemp: ArrayList<VoTopicType>) {
        if (voTopicTypesTemp.isEmpty()) {
            return
        }
        // The copy is taken before the insert below, so voTopicTypes holds only the entries that
        // were received.
        voTopicTypes.clear()
        voTopicTypes.addAll(voTopicTypesTemp)
        // A preselected 'all' entry is inserted at index 0 of the received list itself, so the
        // caller's list grows by one. With three received types, the grid gets four items.
        val voType = VoTopicType("", resources.getString(R.string.base_all), false, "")
        voType.selected = true
        voTopicTypesTemp.add(0, voType)
        if (typeAdapter != null) {
            // Item size is copied from the state 'all' checkbox so the grid cells match it. A view
            // that has not yet been laid out reports 0 for both width and height.
            typeAdapter!!.setWidth(findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_all).width)
            typeAdapter!!.setHeight(findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_all).height)
            typeAdapter!!.setObjectList(voTopicTypesTemp)
        }
    }

    companion object
}
