/*
 * Screen for editing one topic's settings: type, subcontract, species, priority and deadline.
 * initIntent copies the caller's extras into a VoTopicSetting, and every handler then reads and
 * updates that object as the single shared state. Type, subcontract and species are each picked in
 * a separate selector activity. The current list goes out as JSON, the returned list comes back
 * through onActivityResult, and the first returned entry becomes the chosen id. The deadline is
 * picked with the shared YZTimePicker and can be cleared with an icon, and the commit button hands
 * every value to the presenter.
 */
package net.pelsator.module.topic.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import java.util.ArrayList
import java.util.Calendar

import kotlinx.android.synthetic.main.topic_activity_topic_setting.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzpickerview.impl.YZTimePicker
import net.pelsator.module.baseService.entity.topic.VoTopicSetting
import net.pelsator.module.baseService.entity.topic.VoTopicType
import net.pelsator.module.topic.R
import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.event.TopicSettingEvent
import net.pelsator.module.topic.presenter.TopicSettingPresenter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the view side of the topic setting contract: the presenter from createPresenter receives
 * the topic id in initView and the edited values in putTopicSetting.
 */
class TopicSettingActivity : BaseActivity<ITopicContract.ITopicSettingPresenter>(),
        ITopicContract.ITopicSettingView {

    /**
     * Icon to the right of the deadline text; it shows the clear icon after a pick and the arrow
     * after clearing, and a tap on it clears the deadline.
     */
    private var deadlineSwitch: ImageView? = null
    private var topicId: String? = null
    /**
     * Created in initSwitchView; setDealine and resetDealine restyle it between the value look and
     * the hint look.
     */
    private var tvDealine: TextView? = null
    /**
     * Current selections per category, seeded in initView from the intent and replaced wholesale
     * in onActivityResult; they are serialized to JSON for the selector screens.
     */
    private val typeList = ArrayList<VoTopicType>()
    private val subList = ArrayList<VoTopicType>()
    private val speicesList = ArrayList<VoTopicType>()
    /**
     * Set in initIntent; every other method dereferences it with !!, so initIntent must run before
     * the init steps in onCreate.
     */
    private var voTopicSetting: VoTopicSetting? = null

    override fun createPresenter(): ITopicContract.ITopicSettingPresenter {
        return TopicSettingPresenter()
    }

    /**
     * Sub and species extras read as null when absent, since getCallingIntent omits empty ones;
     * priority falls back to 1 when missing.
     */
    override fun initIntent() {
        voTopicSetting = VoTopicSetting()
        topicId = intent.getStringExtra("TOPIC_ID")
        voTopicSetting!!.typeId = intent.getStringExtra("KEY_TOPIC_TYPE_ID")
        voTopicSetting!!.typeName = intent.getStringExtra("TOPIC_TYPE_NAME")
        voTopicSetting!!.subId = intent.getStringExtra("KEY_TOPIC_SUB_ID")
        voTopicSetting!!.subName = intent.getStringExtra("KEY_TOPIC_SUB_NAME")
        voTopicSetting!!.speciesId = intent.getStringExtra("KEY_TOPIC_SPECIES_ID")
        voTopicSetting!!.speciesName = intent.getStringExtra("KEY_TOPIC_SPECIES_NAME")
        voTopicSetting!!.deadline = intent.getStringExtra("TOPIC_DEAD_LINE")
        voTopicSetting!!.priority = intent.getIntExtra("TOPIC_PRIORITY", 1)

    }

    /**
     * Order matters: initSwitchView creates tvDealine, which initView uses through setDealine or
     * resetDealine with !!, and initView then overrides the priority preset made by initDefault.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.topic_activity_topic_setting, R.string.topic_text_detail_edit_topic, true)
        // Paired with unregister in onDestroy; while registered, a TopicSettingEvent finishes this
        // screen.
        EventBus.getDefault().register(this)
        lightStatusBar()
        initDefault()
        initSwitchView()
        initView()
        initData()
        initNav()
    }

    /**
     * Non-OK results and unknown request codes leave the state unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Code 153 comes from onSelectTypeClick. A missing or empty result string keeps the
        // previous selection, and an empty JSON list clears the id and shows the hint. Example: a
        // result holding two types sets typeId to the first type's id and shows its name, while
        // typeList keeps both for the next selector launch.
        if (requestCode == 153) {
            if (data != null) {
                val selectedString = data.getStringExtra("KEY_SELECT_STRING")
                if (!TextUtils.isEmpty(selectedString)) {
                    typeList.clear()
                    // The old entries were cleared just above, so the list holds only the returned
                    // ones.
                    val topicTypes = JsonSerializer.getInstance().fromJsonList(selectedString, VoTopicType::class.java)
                    typeList.addAll(topicTypes)
                    if (typeList.isEmpty()) {
                        voTopicSetting!!.typeId = ""
                        topic_setting_label_topic_type.setRight(getString(R.string.common_select_hint))
                    } else {
                        voTopicSetting!!.typeId = typeList[0].id
                        topic_setting_label_topic_type.setRight(typeList[0].name)
                    }
                }
            }
        } else if (requestCode == 152) {
            // Same handling for subcontracts, matching code 152 from onSelectSubClick.
            if (data != null) {
                val selectedString = data.getStringExtra("KEY_SELECT_STRING")
                if (!TextUtils.isEmpty(selectedString)) {
                    subList.clear()
                    val topicTypes = JsonSerializer.getInstance().fromJsonList(selectedString, VoTopicType::class.java)
                    subList.addAll(topicTypes)
                    if (subList.isEmpty()) {
                        voTopicSetting!!.subId = ""
                        topic_setting_label_topic_subcontract.setRight(getString(R.string.common_select_hint))
                    } else {
                        voTopicSetting!!.subId = subList[0].id
                        topic_setting_label_topic_subcontract.setRight(subList[0].name)
                    }
                }
            }
        } else if (requestCode == 151) {
            // Same handling for species, matching code 151 from onSelectSpeicesClick.
            if (data != null) {
                val selectedString = data.getStringExtra("KEY_SELECT_STRING")
                if (!TextUtils.isEmpty(selectedString)) {
                    speicesList.clear()
                    val topicTypes = JsonSerializer.getInstance().fromJsonList(selectedString, VoTopicType::class.java)
                    speicesList.addAll(topicTypes)
                    if (speicesList.isEmpty()) {
                        voTopicSetting!!.speciesId = ""
                        topic_setting_label_topic_species.setRight(getString(R.string.common_select_hint))
                    } else {
                        voTopicSetting!!.speciesId = speicesList[0].id
                        topic_setting_label_topic_species.setRight(speicesList[0].name)
                    }
                }
            }
        }
    }

    private fun initData() {

    }



    /**
     * Only a preset: initView then checks the button that matches the intent priority.
     */
    private fun initDefault() {
        topic_rb_priority_1.isChecked = true

    }

    /**
     * Builds the right side of the deadline label as a horizontal row, with tvDealine followed by
     * deadlineSwitch.
     */
    private fun initSwitchView() {
        deadlineSwitch = ImageView(this)
        deadlineSwitch!!.setImageResource(R.drawable.base_common_arrows)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A left margin of 12 sp, converted to pixels, separates the icon from the deadline text.
        params.setMargins(YZMeasureUtils.sp2px(context(), 12f).toInt(), 0, 0, 0)
        deadlineSwitch!!.layoutParams = params
        // initView later sets this label's click listener again, using onDeadlineClicked, which
        // has the same effect.
        topic_label_deadline.setOnClickListener { voTopicSetting!!.showDeadline = true
            if (voTopicSetting!!.showDeadline) {
                showDeadline()
            } }

        // Clearing stores an empty deadline and turns showDeadline off, so showDeadline returns
        // early until a label tap sets the flag again.
        deadlineSwitch!!.setOnClickListener {
            val drawable = deadlineSwitch!!
            drawable.setImageResource(R.drawable.base_common_arrows)
            voTopicSetting!!.deadline = ""
            resetDealine()
            voTopicSetting!!.showDeadline = false
        }
        tvDealine = TextView(context())
        tvDealine!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
        tvDealine!!.setTextColor(resources.getColor(R.color.common_text_color_black_1))
        val layoutParams: LinearLayout.LayoutParams
        val linearLayout = LinearLayout(context())
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        linearLayout.setLayoutParams(layoutParams)
        linearLayout.setOrientation(LinearLayout.HORIZONTAL)
        linearLayout.addView(tvDealine)
        linearLayout.addView(deadlineSwitch)
        topic_label_deadline.addRightContentView(linearLayout)
    }

    /**
     * Hint look for an unset deadline is a 16 sp gray select hint; setDealine restores the 15 sp
     * black look used for a real value.
     */
    private fun resetDealine() {
        tvDealine!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
        tvDealine!!.setTextColor(resources.getColor(R.color.common_text_color_gray_4))
        tvDealine!!.text = context().getString(R.string.common_select_hint)
    }

    private fun setDealine(deadline: String) {
        tvDealine!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
        tvDealine!!.setTextColor(resources.getColor(R.color.common_text_color_black_1))
        tvDealine!!.text = deadline
    }

    /**
     * Returns at once unless a label tap has set showDeadline.
     */
    private fun showDeadline() {
        if (!voTopicSetting!!.showDeadline) {
            return
        }
        // A stored deadline, in the language's minute pattern or the picker's "yyyy-MM-dd HH:mm",
        // preselects it in the picker. With no deadline, the picker keeps whatever calendar it
        // already holds.
        if (!TextUtils.isEmpty(voTopicSetting!!.deadline)) {
            val date = YZDateUtils.parseGMTWithMinute(voTopicSetting!!.deadline!!)
            val calendar = Calendar.getInstance()
            calendar.time = date
            YZTimePicker.getInstance().setCalendar(calendar)
        }
        YZTimePicker.getInstance().show(this, booleanArrayOf(true, true, true, true, true, false), false,
                object : YZTimePicker.TimePickCallBack {
                    // The picked text is stored unchanged as deadline, so putTopicSetting sends it
                    // in the picker's format, and the icon switches to the clear icon.
                    override fun timePick(pickText: String) {
                        voTopicSetting!!.deadline = pickText
                        val drawable = deadlineSwitch!!
                        drawable.setImageResource(R.drawable.ic_topic_deadline_clear)
                        setDealine(pickText)
                    }
                })
    }

    /**
     * Needs the topicId that initIntent read to be non-null.
     */
    private fun initView() {
        presenter.setTopicId(topicId!!)
        // Priority maps to the buttons in reverse: 2 checks topic_rb_priority_0, 0 checks
        // topic_rb_priority_2, and 1 or any other value checks the middle button.
        when (voTopicSetting!!.priority) {
            2 -> topic_rb_priority_0.isChecked = true
            1 -> topic_rb_priority_1.isChecked = true
            0 -> topic_rb_priority_2.isChecked = true
            else -> topic_rb_priority_1.isChecked = true
        }
        // The listeners are attached after the initial check, so they recolor the text only on
        // later changes: white when checked, gray when not.
        topic_rb_priority_0.setOnCheckedChangeListener { compoundButton, b -> setCheckedState(b, compoundButton) }
        topic_rb_priority_1.setOnCheckedChangeListener { compoundButton, b -> setCheckedState(b, compoundButton) }
        topic_rb_priority_2.setOnCheckedChangeListener { compoundButton, b -> setCheckedState(b, compoundButton) }
        if (!YZTextUtils.isNull(voTopicSetting!!.deadline)) {
            setDealine(voTopicSetting!!.deadline!!)
        } else {
            resetDealine()
        }
        // The incoming selection is shown and added to the list as one entry, so the selector
        // click handler passes it on in its JSON.
        if (!YZTextUtils.isNull(voTopicSetting!!.typeId, voTopicSetting!!.typeName)) {
            topic_setting_label_topic_type.setRight(voTopicSetting!!.typeName)
            typeList.add(VoTopicType("", voTopicSetting!!.typeName, false, voTopicSetting!!.typeId))
        }
        if (!YZTextUtils.isNull(voTopicSetting!!.subId, voTopicSetting!!.subName)) {
            topic_setting_label_topic_subcontract.setRight(voTopicSetting!!.subName)
            subList.add(VoTopicType("", voTopicSetting!!.subName, false, voTopicSetting!!.subId))
        }
        if (!YZTextUtils.isNull(voTopicSetting!!.speciesId, voTopicSetting!!.speciesName)) {
            topic_setting_label_topic_species.setRight(voTopicSetting!!.speciesName)
            speicesList.add(VoTopicType("", voTopicSetting!!.speciesName, false, voTopicSetting!!.speciesId))
        }
        topic_setting_label_topic_type.setOnClickListener { onSelectTypeClick() }
        topic_setting_label_topic_subcontract.setOnClickListener { onSelectSubClick() }
        topic_setting_label_topic_species.setOnClickListener { onSelectSpeicesClick() }
        topic_label_deadline.setOnClickListener { onDeadlineClicked() }
    }

    private fun setCheckedState(b: Boolean, compoundButton: CompoundButton) {
        if (b) {
            compoundButton.setTextColor(resources.getColor(R.color.common_white))
        } else {
            compoundButton.setTextColor(resources.getColor(R.color.common_text_color_gray_4))
        }
    }

    private fun initNav() {
        topic_tv_setting_commit.setOnClickListener { putTopicSetting() }
    }

    /*
     *    提交数据
     */
    private fun putTopicSetting() {
        // Reverse of the mapping in initView: the first button sends 2, the middle button sends 1,
        // and anything else sends 0. Example: with topic_rb_priority_2 checked, neither test
        // passes, so priority becomes 0.
        val priority: Int
        if (topic_rb_priority_0.isChecked) {
            priority = 2
        } else if (topic_rb_priority_1.isChecked) {
            priority = 1
        } else {
            priority = 0
        }
        voTopicSetting!!.priority = priority
        // typeId and deadline are unwrapped with !!; getCallingIntent always puts both, and the
        // clear paths store an empty string rather than null. Sub and species ids may be null.
        presenter.putTopicSetting(voTopicSetting!!.typeId!!, voTopicSetting!!.subId, voTopicSetting!!.speciesId,
                voTopicSetting!!.priority, voTopicSetting!!.deadline!!)
    }

    /**
     * Sends the current type list as JSON, or an empty string when nothing is selected; the result
     * comes back to onActivityResult under code 153.
     */
    private fun onSelectTypeClick() {
        var string = ""
        if (!typeList.isEmpty()) {
            string = JsonSerializer.getInstance().serialize(typeList)
        }
        startActivityForResult(TopicSelectTypeActivity.getCallingIntent(context(), string, true), 153)
    }

    /**
     * Same pattern as onSelectTypeClick, returning under code 152.
     */
    private fun onSelectSubClick() {
        var string = ""
        if (!subList.isEmpty()) {
            string = JsonSerializer.getInstance().serialize(subList)
        }
        startActivityForResult(TopicSelectSubcontractActivity.getCallingIntent(context(), string, true), 152)
    }

    /**
     * Same pattern as onSelectTypeClick, returning under code 151.
     */
    private fun onSelectSpeicesClick() {
        var string = ""
        if (!speicesList.isEmpty()) {
            string = JsonSerializer.getInstance().serialize(speicesList)
        }
        startActivityForResult(TopicSelectSpeciesActivity.getCallingIntent(context(), string, true), 151)
    }

    /**
     * Sets the flag that showDeadline checks, so the picker opens.
     */
    private fun onDeadlineClicked() {
        voTopicSetting!!.showDeadline = true
        showDeadline()
    }

    /**
     * Any TopicSettingEvent posted while this screen is registered closes it, and the event is
     * delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopicSettingEvent(topicSettingEvent: TopicSettingEvent) {
        finish()
    }

    /**
     * YZTimePicker is a shared instance, so its calendar is reset here; otherwise a later screen
     * would start at this topic's deadline.
     */
    override fun onDestroy() {
        YZTimePicker.getInstance().setCalendar(null)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {

        /**
         * Sub and species extras are put only when non-empty, so initIntent reads missing ones as
         * null; the id, type, priority and deadline extras are always put.
         */
        fun getCallingIntent(context: Context, id: String, typeName: String,
                             typeId: String, priority: Int, deadline: String,
                             subcontractName: String?, subcontractId: String?,
                             speciesName: String?, speciesId: String?): Intent {
            val intent = Intent(context, TopicSettingActivity::class.java)
            intent.putExtra("TOPIC_ID", id)
            intent.putExtra("KEY_TOPIC_TYPE_ID", typeId)
            intent.putExtra("TOPIC_TYPE_NAME", typeName)
            intent.putExtra("TOPIC_PRIORITY", priority)
            intent.putExtra("TOPIC_DEAD_LINE", deadline)
            if (!TextUtils.isEmpty(subcontractId)) {
                intent.putExtra("KEY_TOPIC_SUB_ID", subcontractId)
            }
            if (!TextUtils.isEmpty(subcontractName)) {
                intent.putExtra("KEY_TOPIC_SUB_NAME", subcontractName)
            }
            if (!TextUtils.isEmpty(speciesId)) {
                intent.putExtra("KEY_TOPIC_SPECIES_ID", speciesId)
            }
            if (!TextUtils.isEmpty(speciesName)) {
                intent.putExtra("KEY_TOPIC_SPECIES_NAME", speciesName)
            }
            return intent
        }
    }
}
