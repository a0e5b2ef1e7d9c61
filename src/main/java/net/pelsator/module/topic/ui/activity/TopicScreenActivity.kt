/*
 * Runs a filter screen for topics. It takes a date-range object and a filter-settings object from
 * the launching intent, presets its controls from them, and on confirm returns results through
 * setResult with RESULT_OK. Four date pickers write straight into topicScreen. The read-state,
 * priority and delay checkbox groups and the topic-type grid keep their state only in the views
 * until getScreenData reads it into a new VoTopicScreenData. Order matters: initIntent must have
 * filled topicScreen and screenTypeData before initView reads them with !!, and initView creates
 * typeAdapter before initData asks the presenter for the types that renderType puts into it.
 */
package net.pelsator.module.topic.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import java.util.Calendar

import kotlinx.android.synthetic.main.topic_activity_topics_screen.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.YZRecyclerViewMargin
import net.pelsator.lib.ui.yzpickerview.builder.TimePickerBuilder
import net.pelsator.lib.ui.yzpickerview.listener.OnTimeSelectListener
import net.pelsator.module.baseService.entity.topic.VoTopicScreen
import net.pelsator.module.baseService.entity.topic.VoTopicScreenData
import net.pelsator.module.baseService.entity.topic.VoTopicType
import net.pelsator.module.topic.R
import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.presenter.TopicScreenPresenter
import net.pelsator.module.topic.ui.adapter.TopicSelectMajorAdapter

class TopicScreenActivity: BaseActivity<ITopicContract.ITopicScreenPresenter>(), ITopicContract.ITopicScreenView {

    /**
     * Created in initView. The null checks in resetData, getScreenData and renderType protect
     * against calls made before that.
     */
    private var typeAdapter:TopicSelectMajorAdapter? = null
    /**
     * Holds the four date strings. The date pickers write into it, reset swaps in a fresh
     * instance, and confirm returns this same object under key_screen. The two end dates are
     * stored one day past the day the user picked (see updateDate).
     */
    private var topicScreen:VoTopicScreen? = null
    /**
     * Incoming filter settings, read only to preset the checkboxes and the type selection. Confirm
     * sends a newly built object, not this one.
     */
    private var screenTypeData:VoTopicScreenData? = null
    /**
     * Copy of the last non-empty type list from renderType, without the added "all" entry.
     * resetData empties it.
     */
    private val voTopicTypes = mutableListOf<VoTopicType>()

    override fun createPresenter(): ITopicContract.ITopicScreenPresenter {
        return TopicScreenPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.topic_activity_topics_screen, R.string.base_filter, true,true)
        lightStatusBar()
        // initView runs first so the adapter and all checkbox listeners exist before initData
        // writes the date labels and requests the types.
        initView()
        initData()
    }

    /**
     * The intent or either extra may be missing. Each missing object is replaced by a
     * default-constructed one, so later code can use !! on both fields.
     */
    override fun initIntent() {
        if (intent != null){
            topicScreen = intent.getParcelableExtra("key_screen")
            screenTypeData = intent.getParcelableExtra("key_screen_data")
        }
        if (topicScreen == null){
            topicScreen = VoTopicScreen()
        }
        if (screenTypeData == null){
            screenTypeData = VoTopicScreenData()
        }
    }

    /**
     * Fills the four date labels: an empty value shows its placeholder text in gray, and a set
     * value is shown in black. The guard returns before requesting types, and that only happens if
     * topicScreen is still null at this point.
     */
    private fun initData(){
        if (topicScreen == null){
            topicScreen = VoTopicScreen()
            return
        }
        val createFrom = topicScreen!!.createStartDate
        val createTo = topicScreen!!.createEndDate
        val deadlineFrom = topicScreen!!.deadlineStartDate
        val deadlineTo = topicScreen!!.deadlineEndDate
        if (TextUtils.isEmpty(createFrom)){
            topic_tv_screen_create_from.setText(resources.getString(net.pelsator.module.sheet.R.string.base_create_time_from))
            changeDateGray(topic_tv_screen_create_from)
        }else{
            topic_tv_screen_create_from.setText(createFrom)
            changeDateBlack(topic_tv_screen_create_from)
        }
        // End dates are stored one day past the picked day, and they pass through getPastTime with
        // 1 before display. Start dates are shown exactly as stored.
        if (TextUtils.isEmpty(createTo)){
            topic_tv_screen_create_to.setText(resources.getString(net.pelsator.module.sheet.R.string.base_create_time_to))
            changeDateGray(topic_tv_screen_create_to)
        }else{
            topic_tv_screen_create_to.setText(YZDateUtils.getPastTime(createTo, 1))
            changeDateBlack(topic_tv_screen_create_to)
        }
        if (TextUtils.isEmpty(deadlineFrom)){
            topic_tv_screen_end_from.setText(resources.getString(net.pelsator.module.sheet.R.string.base_end_time_from))
            changeDateGray(topic_tv_screen_end_from)
        }else{
            topic_tv_screen_end_from.setText(deadlineFrom)
            changeDateBlack(topic_tv_screen_end_from)
        }
        if(TextUtils.isEmpty(deadlineTo)){
            topic_tv_screen_end_to.setText(resources.getString(net.pelsator.module.sheet.R.string.base_end_time_to))
            changeDateGray(topic_tv_screen_end_to)
        }else{
            topic_tv_screen_end_to.setText(YZDateUtils.getPastTime(deadlineTo, 1))
            changeDateBlack(topic_tv_screen_end_to)
        }
        // Asks the presenter for the topic types. renderType is the view method that loads them
        // into the grid.
        presenter.getTopicType()
    }

    private fun initView(){
        // Confirm sends back topicScreen plus a filter object freshly read from the controls, then
        // closes the screen with RESULT_OK.
        topic_tv_select_screen.setOnClickListener{
            val intent = Intent()
            intent.putExtra("key_screen", topicScreen)
            intent.putExtra("key_screen_data", getScreenData())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // Reset keeps the screen open. Replacing topicScreen with a default instance drops the
        // chosen dates from what confirm returns, and resetData restores the placeholders and the
        // "all" choices.
        topic_tv_reset_screen.setOnClickListener{
            topicScreen = VoTopicScreen()
            resetData()
        }
        typeAdapter = TopicSelectMajorAdapter(context())
        // Topic type tags are laid out four per row.
        val manager = GridLayoutManager(context(), 4)
        topic_screen_tag_topic_type.layoutManager = manager
        topic_screen_tag_topic_type.adapter = typeAdapter
        topic_screen_tag_topic_type.addItemDecoration(YZRecyclerViewMargin.create(10))
        // These run before initData, so the checkbox defaults and the saved choices from
        // screenTypeData are in place before any type list arrives.
        initScreenStateView()
        initScreenPriorityView()
        initScreenDelayView()
        initDateView()
        initDomain()
    }

    private fun initDomain(){
        // Uses screenTypeData, which initIntent defaults when key_screen_data is absent, as do the
        // three init*View methods that read it.
        typeAdapter!!.setSelectId(screenTypeData!!.domain)
    }

    private fun initDateView(){
        // Creation start picker. The picked time is accepted only when it falls strictly before
        // the stored creation end date, if one is set. Otherwise a toast is shown and topicScreen
        // keeps its old value.
        val pvTime = TimePickerBuilder(context(), OnTimeSelectListener{time, v ->
            val calendar = Calendar.getInstance()
            calendar.time = time
            var isChange  = true
            if (topicScreen?.createEndDate.isNullOrEmpty().not()){
                val endTime = YZDateUtils.parseGMTWithDay(topicScreen!!.createEndDate!!)
                // Date.before is strict, so a picked time equal to the parsed end date is refused
                // as well.
                if (!time!!.before(endTime)){
                    isChange = false
                }
            }
            if (isChange){
                topicScreen!!.createStartDate = updateDate(calendar, topic_tv_screen_create_from)
            }else{
                // On refusal nothing is stored, and the label keeps its previous text and color.
                showShort(R.string.base_filter_select_date_error_1)
            }
        }).setType(booleanArrayOf(true, true, true, false, false, false)).build()
        topic_tv_screen_create_from.setOnClickListener{
            pvTime.show(topic_tv_screen_create_from)
        }
        // Creation end picker. The picked time is accepted only when it is strictly after the
        // stored creation start. The value saved is the following day (isAssistant = true), while
        // the label shows the picked day.
        val  pvTimeTwo = TimePickerBuilder(context(), OnTimeSelectListener{time, v ->
            val calendar = Calendar.getInstance()
            calendar.time = time
            var isChange  = true
            if (topicScreen?.createStartDate.isNullOrEmpty().not()){
                val endTime = YZDateUtils.parseGMTWithDay(topicScreen!!.createStartDate!!)
                if (!time!!.after(endTime)){
                    isChange = false
                }
            }
            if (isChange){
                topicScreen!!.createEndDate = updateDate(calendar, topic_tv_screen_create_to, true)
            }else{
                showShort(R.string.base_filter_select_date_error_2)
            }
        }).setType(booleanArrayOf(true, true, true, false, false, false)).build();
        topic_tv_screen_create_to.setOnClickListener{
            pvTimeTwo.show(topic_tv_screen_create_to)
        }
        // Same rule as the creation start picker, applied to the deadline range and checked
        // against deadlineEndDate.
        val pvTimeThree = TimePickerBuilder(context(), OnTimeSelectListener{time, v ->
            val calendar = Calendar.getInstance()
            calendar.time = time
            var isChange  = true
            if (topicScreen?.deadlineEndDate.isNullOrEmpty().not()){
                val endTime = YZDateUtils.parseGMTWithDay(topicScreen!!.deadlineEndDate!!)
                if (!time!!.before(endTime)){
                    isChange = false
                }
            }
            if (isChange){
                topicScreen!!.deadlineStartDate = updateDate(calendar, topic_tv_screen_end_from)
            }else{
                showShort(R.string.base_filter_select_date_error_1)
            }
        }).setType(booleanArrayOf(true, true, true, false, false, false)).build()
        topic_tv_screen_end_from.setOnClickListener{
            pvTimeThree.show(topic_tv_screen_end_from)
        }
        // Mirrors the creation end picker. The picked time must be strictly after
        // deadlineStartDate when that is set, and it is saved as the next day.
        val pvTimeFour = TimePickerBuilder(context(), OnTimeSelectListener{time, v ->
            val calendar = Calendar.getInstance()
            calendar.time = time
            var isChange  = true
            if (topicScreen?.deadlineStartDate.isNullOrEmpty().not()){
                val endTime = YZDateUtils.parseGMTWithDay(topicScreen!!.deadlineStartDate!!)
                if (!time!!.after(endTime)){
                    isChange = false
                }
            }
            if (isChange){
                topicScreen!!.deadlineEndDate = updateDate(calendar, topic_tv_screen_end_to, true)
            }else{
                showShort(R.string.base_filter_select_date_error_2)
            }
        }).setType(booleanArrayOf(true, true, true, false, false, false)).build()
        topic_tv_screen_end_to.setOnClickListener{
            pvTimeFour.show(topic_tv_screen_end_to)
        }
    }

    // Shows the picked day; when isAssistant is set, the returned value is the following day
    private fun updateDate(calendar:Calendar, textView: TextView, isAssistant:Boolean = false):String{
        // The label and the result both use the sheet_create_format_date string with year, 1-based
        // month and day. Without isAssistant the result is the label text itself, so a stored
        // start date matches what is shown.
        val year = calendar.get(Calendar.YEAR)
        var month = calendar.get(Calendar.MONTH)
        // Calendar.MONTH counts from 0, so January becomes 1 here.
        month = month + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        changeDateBlack(textView)
        var createDate:String
        textView.text = getString(net.pelsator.module.sheet.R.string.sheet_create_format_date, year, month, day)
        if(isAssistant){
            // Calendar.add carries over month and year ends. A pick on the last day of a month
            // returns day 1 of the next month, while the label still shows the picked day. This
            // changes the passed calendar, and each picker callback creates a fresh one for that
            // reason.
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            val year2 = calendar.get(Calendar.YEAR)
            var month2 = calendar.get(Calendar.MONTH)
            month2 = month2 + 1
            val day2 = calendar.get(Calendar.DAY_OF_MONTH)
            createDate = getString(net.pelsator.module.sheet.R.string.sheet_create_format_date, year2, month2, day2)
        }else{
            createDate = textView.text.toString()
        }
        return createDate
    }

    private fun initScreenStateView(){
        // Defaults are set before the listeners are attached, so this first pass triggers no
        // cross-unchecking. The three boxes then act like a radio group: checking one unchecks the
        // other two. Unchecking a box checks nothing, so all three can end up unchecked, and
        // getReadStateSelected reads that as "".
        stateSelectAll()
        topic_cb_screen_state_all.setOnCheckedChangeListener{buttonView, isChecked ->
            if (isChecked) {
                topic_cb_screen_state_unread.isChecked = false
                topic_cb_screen_state_readed.isChecked = false
            }
        }
        topic_cb_screen_state_unread.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                topic_cb_screen_state_all.isChecked = false
                topic_cb_screen_state_readed.isChecked = false
            }
        }
        topic_cb_screen_state_readed.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                topic_cb_screen_state_all.isChecked = false
                topic_cb_screen_state_unread.isChecked = false
            }
        }
        // "0" checks the unread box, "1" the readed box, and "" the all box. Any other value, null
        // included, leaves the default from stateSelectAll.
        val isRead = screenTypeData!!.unRead
        when(isRead){
            "0" ->{
                topic_cb_screen_state_unread.isChecked = true
            }
            "1" ->{
                topic_cb_screen_state_readed.isChecked = true
            }
            "" ->{
                topic_cb_screen_state_all.isChecked = true
            }
        }
    }

    private fun initScreenPriorityView(){
        prioritySelectAll()
        // Checking "all" resets the group through prioritySelectAll. Setting the box that is
        // already checked does not notify again, because CompoundButton reports only real changes,
        // so there is no loop.
        topic_cb_screen_priority_all.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                prioritySelectAll()
            }
        }
        topic_cb_screen_priority_2.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                topic_cb_screen_priority_0.isChecked = false
                topic_cb_screen_priority_1.isChecked = false
                topic_cb_screen_priority_all.isChecked = false
            }
        }
        topic_cb_screen_priority_1.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                topic_cb_screen_priority_0.isChecked = false
                topic_cb_screen_priority_2.isChecked = false
                topic_cb_screen_priority_all.isChecked = false
            }
        }
        topic_cb_screen_priority_0.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                topic_cb_screen_priority_2.isChecked = false
                topic_cb_screen_priority_1.isChecked = false
                topic_cb_screen_priority_all.isChecked = false
            }
        }
        // Codes 0, 1 and 2 check their own box and 3 checks "all". Any other number keeps the
        // default set by prioritySelectAll.
        val priority = screenTypeData!!.priority
        when(priority){
            0 -> topic_cb_screen_priority_0.isChecked = true
            1 -> topic_cb_screen_priority_1.isChecked = true
            2 -> topic_cb_screen_priority_2.isChecked = true
            3 -> topic_cb_screen_priority_all.isChecked = true
            else ->{}
        }
    }

    private fun initScreenDelayView(){
        // Same radio-group pattern as the read-state group, with five boxes. The "all" listener
        // resets the group through delaySelectAll.
        delaySelectAll()
        topic_cb_screen_delay_all.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                delaySelectAll()
            }
        }
        topic_cb_screen_delay_not.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                topic_cb_screen_delay_all.isChecked = false
                topic_cb_screen_delay_seven_in.isChecked = false
                topic_cb_screen_delay_thirty_in.isChecked = false
                topic_cb_screen_delay_thirty_out.isChecked = false
            }
        }
        topic_cb_screen_delay_seven_in.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                topic_cb_screen_delay_all.isChecked = false
                topic_cb_screen_delay_not.isChecked = false
                topic_cb_screen_delay_thirty_in.isChecked = false
                topic_cb_screen_delay_thirty_out.isChecked = false
            }
        }
        topic_cb_screen_delay_thirty_in.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                topic_cb_screen_delay_all.isChecked = false
                topic_cb_screen_delay_not.isChecked = false
                topic_cb_screen_delay_seven_in.isChecked = false
                topic_cb_screen_delay_thirty_out.isChecked = false
            }
        }
        topic_cb_screen_delay_thirty_out.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                topic_cb_screen_delay_all.isChecked = false
                topic_cb_screen_delay_not.isChecked = false
                topic_cb_screen_delay_seven_in.isChecked = false
                topic_cb_screen_delay_thirty_in.isChecked = false
            }
        }
        // Delay ranges are strings: "0-0", "1-7", "7-30", "30-", and "" for all. These match what
        // getDelaySelected returns, so a round trip through this screen keeps the choice.
        val delay = screenTypeData!!.delay
        when(delay){
            "0-0" ->{
                topic_cb_screen_delay_not.isChecked = true
            }
            "1-7" ->{
                topic_cb_screen_delay_seven_in.isChecked = true
            }
            "7-30" ->{
                topic_cb_screen_delay_thirty_in.isChecked = true
            }
            "30-" ->{
                topic_cb_screen_delay_thirty_out.isChecked = true
            }
            "" ->{
                topic_cb_screen_delay_all.isChecked = true
            }
        }
    }

    private fun delaySelectAll(){
        topic_cb_screen_delay_all.isChecked = true
        topic_cb_screen_delay_not.isChecked = false
        topic_cb_screen_delay_seven_in.isChecked = false
        topic_cb_screen_delay_thirty_in.isChecked = false
        topic_cb_screen_delay_thirty_out.isChecked = false
    }

    /**
     * Checks the boxes in the order all, not, seven_in, thirty_in, thirty_out and takes the first
     * one that is checked. With none checked the result is "", the same as for all.
     */
    private fun getDelaySelected():String{
        var delay = ""
        if (topic_cb_screen_delay_all.isChecked) {
            delay = ""
        } else if (topic_cb_screen_delay_not.isChecked) {
            delay = "0-0"

        } else if (topic_cb_screen_delay_seven_in.isChecked) {
            delay = "1-7"

        } else if (topic_cb_screen_delay_thirty_in.isChecked) {
            delay = "7-30"

        } else if (topic_cb_screen_delay_thirty_out.isChecked) {
            delay = "30-"
        }
        return delay
    }

    private fun prioritySelectAll(){
        topic_cb_screen_priority_all.isChecked = true
        topic_cb_screen_priority_2.isChecked = false
        topic_cb_screen_priority_1.isChecked = false
        topic_cb_screen_priority_0.isChecked = false
    }

    /**
     * Returns 3 both for "all" and when no box is checked. Among the rest, the first checked box
     * in the order 2, 1, 0 wins.
     */
    private fun getPrioritySelected():Int{
        var priority = 3;
        if (topic_cb_screen_priority_all.isChecked) {
            priority = 3
        } else if (topic_cb_screen_priority_2.isChecked) {
            priority = 2

        } else if (topic_cb_screen_priority_1.isChecked) {
            priority = 1

        } else if (topic_cb_screen_priority_0.isChecked) {
            priority = 0
        }
        return priority
    }

    private fun stateSelectAll(){
        topic_cb_screen_state_all.isChecked = true
        topic_cb_screen_state_unread.isChecked = false
        topic_cb_screen_state_readed.isChecked = false
    }

    /**
     * Returns "" for "all" and when nothing is checked, "0" for unread and "1" for readed.
     */
    private fun getReadStateSelected():String{
        var read = ""
        if (topic_cb_screen_state_all.isChecked) {
            read = ""
        } else if (topic_cb_screen_state_unread.isChecked) {
            read = "0"

        } else if (topic_cb_screen_state_readed.isChecked) {
            read = "1"

        }
        return read
    }

    /**
     * Restores the view state only. The reset click handler replaces topicScreen before calling
     * this, so the stored dates are cleared there.
     */
    private fun resetData(){
        topic_tv_screen_create_from.setText(resources.getString(net.pelsator.module.sheet.R.string.base_create_time_from))
        changeDateGray(topic_tv_screen_create_from)
        topic_tv_screen_create_to.setText(resources.getString(net.pelsator.module.sheet.R.string.base_create_time_to))
        changeDateGray(topic_tv_screen_create_to)
        topic_tv_screen_end_from.setText(resources.getString(net.pelsator.module.sheet.R.string.base_end_time_from))
        changeDateGray(topic_tv_screen_end_from)
        topic_tv_screen_end_to.setText(resources.getString(net.pelsator.module.sheet.R.string.base_end_time_to))
        changeDateGray(topic_tv_screen_end_to)
        stateSelectAll()
        prioritySelectAll()
        delaySelectAll()
        // The adapter clears its own type selection. voTopicTypes is then emptied, but the grid
        // items themselves are not removed.
        if (typeAdapter != null){
            typeAdapter!!.resetTypeData()
        }
        voTopicTypes.clear()
    }

    /**
     * Builds a new object each time instead of editing screenTypeData. Read state, domain,
     * priority and delay come from the controls, and the four dates are copied from topicScreen,
     * so the dates also travel in the returned topicScreen. Domain is left at its default if
     * typeAdapter was never created.
     */
    private fun getScreenData(): VoTopicScreenData {
        val screenData = VoTopicScreenData()
        screenData.unRead = getReadStateSelected()
        if (typeAdapter != null) {
            screenData.domain = typeAdapter!!.getSelectedTypeId()
        }
        screenData.priority = getPrioritySelected()
        screenData.delay = getDelaySelected()
        screenData.startCreateAt = topicScreen?.createStartDate
        screenData.endCreateAt = topicScreen?.createEndDate
        screenData.startDeadline = topicScreen?.deadlineStartDate
        screenData.endDeadline = topicScreen?.deadlineEndDate
        return screenData
    }


    /**
     * Black marks a chosen date and gray a placeholder. initData, updateDate and resetData always
     * leave each label in one of these two colors.
     */
    private fun changeDateBlack(textView: TextView){
        textView.setTextColor(getResourceColor(net.pelsator.module.sheet.R.color.common_text_color_black_2));
    }

    private fun changeDateGray(textView: TextView){
        textView.setTextColor(getResourceColor(net.pelsator.module.sheet.R.color.common_text_color_gray_3));
    }

    /**
     * An empty list is ignored, which leaves any earlier types in place. voTopicTypes is copied
     * before the selected "all" entry is inserted at index 0, so it holds only real types. The
     * insert changes the caller's list itself. Each tag is sized to the all read-state checkbox so
     * the grid matches the checkbox rows.
     */
    override fun renderType(voTopicTypesTemp: ArrayList<VoTopicType>) {
        if (voTopicTypesTemp.isEmpty()){
            return
        }
        voTopicTypes.clear()
        voTopicTypes.addAll(voTopicTypesTemp)
        val all = VoTopicType("", resources.getString(R.string.base_all), false, "")
        all.selected = true
        voTopicTypesTemp.add(0, all)

        if (typeAdapter != null){
            typeAdapter!!.setWidth(topic_cb_screen_state_all.width)
            typeAdapter!!.setHeight(topic_cb_screen_state_all.height)
            typeAdapter!!.setObjectList(voTopicTypesTemp)
        }
    }

    /**
     * Builds the launch intent. key_screen and key_screen_data are the same keys that initIntent
     * reads and that the confirm button writes back, so the caller reads the result with the same
     * keys.
     */
    companion object {
        /**
         * data may be null here; this screen then starts from a default VoTopicScreenData.
         */
        fun getCallingIntent(context: Context, topicCategory:String, voTopicScreen: VoTopicScreen, data: VoTopicScreenData?): Intent {
            val intent = Intent(context, TopicScreenActivity::class.java)
            intent.putExtra("key_screen", voTopicScreen)
            intent.putExtra("KEY_CATEGORY", topicCategory)
            intent.putExtra("key_screen_data", data)
            return intent
        }
    }
}
