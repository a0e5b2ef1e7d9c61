/*
 * Runs a form screen that collects a topic's title, content, voice note, media, linked items,
 * people, classifications, priority, status, deadline and watch flag, then hands them to the
 * presenter to create the topic. Choices made in other screens come back through onActivityResult
 * keyed by request code, are decoded from JSON into the vo lists, and are shown on the matching
 * YZLabel; the classification labels show only a list's first entry. The presenter supplies
 * default classifications through the render callbacks and reports the outcome through
 * createSuccess or createFail. The isCreated flag and a click timestamp together keep one
 * submission in flight. Recording a voice note goes through the RECORD_AUDIO permission flow
 * formed by the annotated methods at the end.
 */
package net.pelsator.module.topic.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import java.util.Calendar

import net.pelsator.lib.associate.ui.fragment.AssociateAddDocFragment
import net.pelsator.lib.associate.ui.fragment.AssociateAddMediaFragment
import net.pelsator.lib.associate.ui.fragment.AssociateAddModelFragment
import net.pelsator.lib.associate.ui.fragment.AssociateAddSheetFragment
import net.pelsator.lib.associate.ui.fragment.AssociateUploadProgressFragment
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.YZLabelEditTextLayoutOrentation
import net.pelsator.lib.ui.YZStickyScrollView
import net.pelsator.lib.ui.record.YZRecordLayout
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.link.VoLinkViewPort
import net.pelsator.module.baseService.entity.topic.VoTopicGroup
import net.pelsator.module.baseService.entity.topic.VoTopicType
import net.pelsator.module.topic.R
import net.pelsator.module.topic.contract.ITopicContract.ITopicCreatePresenter
import net.pelsator.module.topic.contract.ITopicContract.ITopicCreateView
import net.pelsator.module.topic.event.TopicRefreshCreateByMeEvent
import net.pelsator.module.topic.presenter.TopicCreatePresenter

import org.greenrobot.eventbus.EventBus

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@Route(path = "/topic/create")
@RuntimePermissions
class TopicCreateActivity : BaseActivity<ITopicCreatePresenter>(), ITopicCreateView {
    /**
     * Called by the presenter with the subcontract options; it appends only the first entry whose
     * initial flag is set and refreshes its label, and leaves the list untouched when vos is empty
     * or no entry is flagged.
     */
    override fun renderSubcontractsList(vos: List<VoTopicType>) {
        if (!vos.isNullOrEmpty()) {
            for (type in vos) {
                if (type.initial) {
                    voTopicSubContract.add(type)
                    updateTopicSubContract(voTopicSubContract)
                    break
                }
            }
        }
    }
    /**
     * Same as renderSubcontractsList, but it feeds voTopicSpecies and the species label.
     */
    override fun renderSpecicesList(vos: List<VoTopicType>) {
        if (!vos.isNullOrEmpty()) {
            for (type in vos) {
                if (type.initial) {
                    voTopicSpecies.add(type)
                    updateTopicSpecies(voTopicSpecies)
                    break
                }
            }
        }
    }

    override fun createPresenter(): ITopicCreatePresenter {
        return TopicCreatePresenter()
    }

    companion object {
        /**
         * Builds an explicit intent carrying the category under "KEK_SHEET_CATEGORY", the same key
         * initIntent reads back into topicCategoryEnum.
         */
        fun getCallingIntent(context: Context, categoty: String): Intent {
            val intent = Intent(context, TopicCreateActivity::class.java)
            intent.putExtra("KEK_SHEET_CATEGORY", categoty)
            return intent
        }
    }

    /**
     * Child fragments created in initAsssociate; createTopic reads images, video path, link data,
     * doc data and sheet ids from them at submit time.
     */
    private var associateCreateShowMediaFragment: AssociateAddMediaFragment? = null
    private var associateModelFragment: AssociateAddModelFragment? = null
    private var associateAddDocFragment: AssociateAddDocFragment? = null
    private var associateAddSheetFragment: AssociateAddSheetFragment? = null
    private var associateUploadProgressFragment: AssociateUploadProgressFragment? = null
    /**
     * Read from intent extras by initIntent and handed to the model fragment by
     * setAssociateModelInfo; each stays null when its extra is absent.
     */
    private var links: List<VoLinkEntity>? = null
    private var viewPorts: List<VoLinkViewPort>? = null
    private var selectionSetsList: List<VoLinkViewPort>? = null

    /**
     * True once a create request has been sent; the release menu ignores taps while it is set, and
     * createFail or any failed validation clears it.
     */
    private var isCreated = false
    /**
     * Mirrors the attention switch and is sent to the presenter as the watch flag.
     */
    private var isWatch = false

    //是否展示更多设置
    private var showMoreSetting = false

    /**
     * Kept as lists, but createTopic submits only the id at index 0 of the type, species and
     * subcontract lists.
     */
    private var voTopicGroups = mutableListOf<VoTopicGroup>()
    private var voTopicTypes = mutableListOf<VoTopicType>()
    private var voTopicSpecies = mutableListOf<VoTopicType>()
    private var voTopicSubContract = mutableListOf<VoTopicType>()
    /**
     * People chosen in the user picker, replaced as a whole by the results for request codes 16
     * and 21; createTopic requires voAtPeople to be non-empty.
     */
    private var voAtPeople = mutableListOf<VoSelectNode>()
    private var voRelatedPeople = mutableListOf<VoSelectNode>()


    /**
     * Formatted deadline text; the empty string means no deadline and makes the label's right-side
     * icon open the picker instead of clearing.
     */
    private var deadline = ""

    /**
     * Category sent with the topic; stays "default" unless the intent carries a KEK_SHEET_CATEGORY
     * extra.
     */
    private var topicCategoryEnum: String = "default"

    /**
     * elapsedRealtime of the last submit that reached the presenter, used for the one-second guard
     * in createTopic.
     */
    private var clickCreateTime = 0.toLong()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be inflated by createView before initView, because every init step
        // looks its views up by id.
        createView(R.layout.topic_activity_topic_create, R.string.topic_text_create_title, true)
        lightStatusBar()
        initView()
    }

    override fun initIntent() {
        intent?.let {
            // getStringExtra returns null when the key is absent, and in that case the default
            // category is kept.
            val categoty = it.getStringExtra("KEK_SHEET_CATEGORY")
            if (categoty != null) {
                topicCategoryEnum = categoty
            }
            links = it.getParcelableArrayListExtra("MODEL_CREATE_ASSOCIATE_ENTITY")
            viewPorts = it.getParcelableArrayListExtra("MODEL_CREATE_ASSOCIATE_VIEWPORT")
            selectionSetsList = it.getParcelableArrayListExtra<VoLinkViewPort>("MODEL_CREATE_ASSOCIATE_SELECTIONSET")
        }
    }


    /**
     * Builds the UI pieces and then asks the presenter for the three option lists; the answers
     * arrive in renderSelectList, renderSpecicesList and renderSubcontractsList to preselect
     * defaults.
     */
    private fun initView() {
        initAsssociate()
        initDeafult()
        initSwitchView()
        initDeadlineView()
        initMoreSetting()
        initRecordView()
        initNav()
        presenter.getSelectList()
        presenter.getSpeciesList()
        presenter.getSubContractList()
    }

    /**
     * 初始化关联按钮
     */
    private fun initAsssociate() {
        // Each fragment goes into its own container; the model fragment is created before
        // setAssociateModelInfo, which does nothing while it is null.
        associateCreateShowMediaFragment = AssociateAddMediaFragment()
        addFragment(R.id.topic_fl_image_container, associateCreateShowMediaFragment)
        associateModelFragment = AssociateAddModelFragment()
        addFragment(R.id.topic_fl_model_container, associateModelFragment)
        setAssociateModelInfo()

        associateAddDocFragment = AssociateAddDocFragment()
        addFragment(R.id.topic_fl_doc_container, associateAddDocFragment)
        associateAddSheetFragment = AssociateAddSheetFragment()
        associateAddSheetFragment!!.setEdit(true)
        addFragment(R.id.topic_fl_sheet_container, associateAddSheetFragment)
        associateUploadProgressFragment = AssociateUploadProgressFragment()
        addFragment(R.id.topic_fl_upload_file_create_container, associateUploadProgressFragment)

    }

    /**
     * Passes the intent's link data to the model fragment and, when any of the three lists is
     * non-empty and the extra settings are collapsed, expands them so the attached items can be
     * seen.
     */
    private fun setAssociateModelInfo() {
        if (associateModelFragment != null) {
            val voWithId = (viewPorts?.isNotEmpty() == true)
            val voWithLink = (links?.isNotEmpty() == true)
            val voWithSelect = (selectionSetsList?.isNotEmpty() == true)
            associateModelFragment!!.setDatas(links, viewPorts, selectionSetsList)

            // 如果不是默认收起
            if ((voWithLink || voWithId || voWithSelect) && !showMoreSetting) {
                showMore()
                scrollToTop()
            }
        }
    }

    private fun initDeafult() {
        // Status un-finish and priority 1 are checked before any listener is attached, so
        // setCheckedState does not run for these initial checks.
        val radioButton: RadioButton = findViewById(R.id.topic_rb_un_finish)
        radioButton.isChecked = true
        val buttonNor: RadioButton = findViewById(R.id.topic_rb_priority_create_1)
        buttonNor.isChecked = true
        val labelTopicGroup: YZLabel = findViewById(R.id.topic_label_select_group)
        labelTopicGroup.visibility = View.GONE
        val labelTopicTypes: YZLabel = findViewById(R.id.topic_label_type)
        labelTopicTypes.setOnClickListener {
            // The current selection goes to the picker as JSON, or as the empty string when
            // nothing is chosen; the answer returns under request code 18.
            var jsonStr = ""
            if (voTopicTypes.isNotEmpty()) {
                jsonStr = JsonSerializer.getInstance().serialize(voTopicTypes)
            }
            startActivityForResult(TopicSelectTypeActivity.getCallingIntent(context(), jsonStr, true), 18)
        }

        // Species and subcontract follow the same pattern, returning under request codes 290 and
        // 291.
        val labelSpecies: YZLabel = findViewById(R.id.topic_label_species)
        labelSpecies.setOnClickListener {
            var jsonStr = ""
            if (voTopicSpecies.isNotEmpty()) {
                jsonStr = JsonSerializer.getInstance().serialize(voTopicSpecies)
            }
            startActivityForResult(TopicSelectSpeciesActivity.getCallingIntent(context(), jsonStr, true), 290)
        }

        val labelSubcontract: YZLabel = findViewById(R.id.topic_label_subcontract)
        labelSubcontract.setOnClickListener {
            var jsonStr = ""
            if (voTopicSubContract.isNotEmpty()) {
                jsonStr = JsonSerializer.getInstance().serialize(voTopicSubContract)
            }
            startActivityForResult(TopicSelectSubcontractActivity.getCallingIntent(context(), jsonStr, true), 291)
        }

        val atPeopleLabel: YZLabel = findViewById(R.id.topic_label_at_people)
        atPeopleLabel.setOnClickListener {
            moveToSelectPeople()
        }

        val relatedPeopleLabel: YZLabel = findViewById(R.id.topic_label_related_people)
        relatedPeopleLabel.setOnClickListener {
            moveToSelectRelatedPeople()
        }

        val buttonHight: RadioButton = findViewById(R.id.topic_rb_priority_create_0)
        // All three priority buttons share setCheckedState, so whichever button changes state gets
        // white text when checked and gray text when unchecked.
        buttonHight.setOnCheckedChangeListener { group, isChecked ->
            setCheckedState(isChecked, group)
        }

        val buttonNor1: RadioButton = findViewById(R.id.topic_rb_priority_create_1)
        buttonNor1.setOnCheckedChangeListener { group, isChecked ->
            setCheckedState(isChecked, group)
        }

        val buttonLow: RadioButton = findViewById(R.id.topic_rb_priority_create_2)
        buttonLow.setOnCheckedChangeListener { group, isChecked ->
            setCheckedState(isChecked, group)
        }

        val titleEditLayout: YZLabelEditTextLayoutOrentation = findViewById(R.id.topic_edl_title_topic_create)
        titleEditLayout.requestFocus()

    }

    /**
     * group is the button whose state changed, passed in by the listener; it is dereferenced with
     * !! as non-null.
     */
    private fun setCheckedState(isChecked: Boolean, group: CompoundButton?) {
        if (isChecked) {
            group!!.setTextColor(resources.getColor(R.color.common_white))
        } else {
            group!!.setTextColor(resources.getColor(R.color.common_text_color_gray_4))
        }
    }

    private fun initSwitchView() {
        // The switch is built in code and added to the right of the attention label; it starts
        // unchecked and isWatch is reset to match, then follows every toggle.
        val switchView = SwitchCompat(this)
        val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        // The left margin is 12 passed through YZMeasureUtils.sp2px; the other margins are zero.
        lp.setMargins(YZMeasureUtils.sp2px(context(), 12f).toInt(), 0, 0, 0)
        switchView.layoutParams = lp
        switchView.isChecked = false
        isWatch = false
        switchView.setOnCheckedChangeListener { _, isChecked -> isWatch = isChecked }

        val attentionLabel: YZLabel = findViewById(R.id.topic_label_attention)
        attentionLabel.addRightContentView(switchView)
    }

    private fun initDeadlineView() {
        val deadlineLabel: YZLabel = findViewById(R.id.topic_label_create_deadline)
        deadlineLabel.setOnClickListener {
            showDealine()
        }
        // For a right-side ImageView the click toggles: with no deadline it opens the picker, with
        // one it clears it; any other right-side view always opens the picker.
        deadlineLabel.setRightClickListener { view ->
            if (view is ImageView) {
                if (deadline.isEmpty()) {
                    showDealine()
                } else {
                    hideDealine()
                }
            } else {
                showDealine()
            }
        }
    }

    /**
     * Returns deadline and the label to the unset state: the none text in gray with the arrow
     * drawable.
     */
    private fun hideDealine() {
        deadline = ""
        val endTimeLabel: YZLabel = findViewById(R.id.topic_label_create_deadline)
        endTimeLabel.setRight(getString(R.string.base_none))
        endTimeLabel.setRightDrawable(resources.getDrawable(R.drawable.base_common_arrows))
        endTimeLabel.setRightTextColor(resources.getColor(R.color.common_text_color_gray_4))
    }

    /**
     * Toggles the extra settings panel by showMoreSetting, which showMore and hideMore keep in
     * step with the panel's visibility.
     */
    private fun initMoreSetting() {
        val moreControl: FrameLayout = findViewById(R.id.topic_create_fl_more_settings_control)
        moreControl.setOnClickListener {
            if (showMoreSetting) {
                hideMore()
            } else {
                showMore()
            }
        }

    }

    private fun hideMore() {
        val moreSetting: LinearLayout = findViewById(R.id.topic_create_ll_more_settings)
        moreSetting.visibility = View.GONE
        showMoreSetting = false
        val moreText: TextView = findViewById(R.id.topic_create_tv_more_settings_control)
        moreText.setText(R.string.topic_expand)
        moreText.setCompoundDrawables(null, null, resources.getDrawable(R.drawable.ic_topic_create_settings_more), null)
        // setCompoundDrawables draws a drawable only inside its bounds, so the icon gets its
        // minimum size as bounds before it is applied.
        val icon = resources.getDrawable(R.drawable.ic_topic_create_settings_more)
        icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
        moreText.setCompoundDrawables(null, null, icon, null)
    }

    private fun showMore() {
        val moreSetting: LinearLayout = findViewById(R.id.topic_create_ll_more_settings)
        moreSetting.visibility = View.VISIBLE
        showMoreSetting = true
        val moreText: TextView = findViewById(R.id.topic_create_tv_more_settings_control)
        moreText.setText(R.string.topic_pack_up)
        val d = resources.getDrawable(R.drawable.ic_topic_create_settings_retract)
        d.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
        moreText.setCompoundDrawables(null, null, d, null)
        scrollToBottom()
    }

    private fun initRecordView() {
        val recordLayout: YZRecordLayout = findViewById(R.id.topic_rl_record_topic_create)
        recordLayout.setOnAddVoiceClickListener {
            // PermissionsDispatcher's WithPermissionCheck entry calls showRecodeDialog directly
            // when RECORD_AUDIO is already held, and otherwise shows the rationale or asks the
            // system.
            showRecodeDialogWithPermissionCheck()
        }
    }

    private fun initNav() {
        // Taps are ignored while isCreated is true, that is, while a create request is pending.
        addTextMenu(R.string.base_release, {
            if (!isCreated) {
                createTopic()
            }
        }).setTextColor(resources.getColor(R.color.common_text_color_black_2))
    }

    /**
     * 构建提交请求
     */
    private fun createTopic() {
        // Required fields are checked in the order title, type, at-people; the first missing one
        // shows a toast, clears isCreated and returns. Species, subcontract, content, voice, media
        // and deadline are optional.
        val titleLayout: YZLabelEditTextLayoutOrentation = findViewById(R.id.topic_edl_title_topic_create)
        val title = titleLayout.getText().toString().trim()
        if (YZTextUtils.isNull(title)) {
            showShort(R.string.topic_create_input_title)
            isCreated = false
            return
        }
        // Only the id of the first selected entry is sent, and id!! throws if that id is null; an
        // empty list leaves the empty string, which for the type fails the check below.
        var topicTypeString = ""
        if (voTopicTypes.isNotEmpty()) {
            topicTypeString = voTopicTypes[0].id!!
        }

        var topicSpeciesString = ""
        if (voTopicSpecies.isNotEmpty()) {
            topicSpeciesString = voTopicSpecies[0].id!!
        }

        var topicSubContractString = ""
        if (voTopicSubContract.isNotEmpty()) {
            topicSubContractString = voTopicSubContract[0].id!!
        }

        if (YZTextUtils.isNull(topicTypeString)) {
            showShort(R.string.topic_create_input_major)
            isCreated = false
            return

        }
        //获取content  非必填项
        val contentLayout: YZLabelEditTextLayout = findViewById(R.id.topic_edl_content_topic_create)
        // Whenever YZTextUtils.isNull reports the content as null it is replaced by the empty
        // string; the voice path below gets the same treatment.
        var content = contentLayout.getText().toString().trim()
        if (YZTextUtils.isNull(content)) {
            content = ""
        }

        val recordLayout: YZRecordLayout = findViewById(R.id.topic_rl_record_topic_create)
        var voiceFilePathString = recordLayout.getAudioPath()
        if (YZTextUtils.isNull(voiceFilePathString)) {
            voiceFilePathString = ""
        }
        val images = associateCreateShowMediaFragment!!.getImagesLocalMedia()

        if (voAtPeople.isEmpty()) {
            showShort(R.string.topic_create_input_at_people)
            isCreated = false
            return
        }
        val receiptPeopleIds = VoSelectNode.getNodeListIds(voAtPeople)
        val relatedPeopleIds = VoSelectNode.getNodeListIds(voRelatedPeople)

        val videoPath = associateCreateShowMediaFragment!!.getVideoPath()
        // Priority mapping: topic_rb_priority_create_0 sends 2, topic_rb_priority_create_1 sends
        // 1, and otherwise 0 is sent, which covers topic_rb_priority_create_2.
        var priorityType = 0
        if (findViewById<RadioButton>(R.id.topic_rb_priority_create_0).isChecked) {
            priorityType = 2
        } else if (findViewById<RadioButton>(R.id.topic_rb_priority_create_1).isChecked) {
            priorityType = 1
        }
        // true unless topic_rb_un_finish is checked.
        val type = !findViewById<RadioButton>(R.id.topic_rb_un_finish).isChecked
        val linkIds = associateModelFragment!!.data
        val docIds = associateAddDocFragment?.data
        val sheetIds = associateAddSheetFragment?.ids
        //  防止重复点击
        val currentClickTime = SystemClock.elapsedRealtime()
        if (currentClickTime - clickCreateTime <= 1000) {
            return
        }
        clickCreateTime = currentClickTime
        // videoPath!!, docIds!! and sheetIds!! throw if the fragments return null or are null
        // themselves.
        presenter.createTopic(
                topicCategoryEnum,
                title,
                content,
                voiceFilePathString,
                images,
                receiptPeopleIds,
                relatedPeopleIds,
                topicTypeString,
                type,
                deadline,
                priorityType,
                isWatch,
                videoPath!!,
                docIds!!,
                linkIds,
                topicSubContractString,
                topicSpeciesString,sheetIds!!
        )
        // Set only after the presenter call; createSuccess then finishes the activity, while
        // createFail clears the flag so the user can submit again.
        isCreated = true
    }

    /**
     * Created on the thread that builds the activity and used to post the scrolls; onDestroy sets
     * it to null.
     */
    private var handler: Handler? = Handler()

    private fun showDealine() {
        // The picker opens on today's date.
        val c = Calendar.getInstance()
        DatePickerDialog(this,
                DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
                    val date = context().getString(R.string.base_date_format, year, month + 1, day)
                    if (!YZTextUtils.isNull(date)) {
                        deadline = date
                        val endTimeLabel: YZLabel = findViewById(R.id.topic_label_create_deadline)
                        endTimeLabel.setRight(date)
                        endTimeLabel.setRightTextColor(resources.getColor(R.color.common_text_color_black_2))
                        endTimeLabel.setRightDrawable(resources.getDrawable(R.drawable.ic_topic_deadline_clear))
                    }
                },
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun scrollToBottom() {
        // Posted so the scroll runs after the current message, the one in which the panel's
        // visibility changed.
        handler!!.post {
            val scrollView: YZStickyScrollView = findViewById(R.id.topic_sv_topic_create)
            scrollView.fullScroll(View.FOCUS_DOWN)
        }
    }

    private fun scrollToTop() {
        handler!!.post {
            val scrollView: YZStickyScrollView = findViewById(R.id.topic_sv_topic_create)
            scrollView.fullScroll(View.FOCUS_UP)
        }
    }

    /**
     * Every result is forwarded to the model fragment first. Request codes then pick the field: 18
     * type, 16 at people, 21 related people, 290 species, 291 subcontract. A non-OK result or a
     * null data leaves the selection untouched, while an OK result with an empty string clears the
     * list and its label falls back to the hint.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (associateModelFragment != null) {
            associateModelFragment!!.onActivityResult(requestCode, resultCode, data)
        }
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                var str = data.getStringExtra("KEY_SELECT_STRING")
                voTopicTypes.clear()
                if (!TextUtils.isEmpty(str)) {
                    val types = JsonSerializer.getInstance().fromJsonList(str, VoTopicType::class.java)
                    voTopicTypes.addAll(types)
                }
                updateTopicType(voTopicTypes)
            }
        } else if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                var str = data.getStringExtra("result")
                voAtPeople.clear()
                if (!TextUtils.isEmpty(str)) {
                    val nodes = JsonSerializer.getInstance().fromJsonList(str, VoSelectNode::class.java)
                    voAtPeople.addAll(nodes)
                }
                updateAtPeople()
            }
        } else if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                var str = data.getStringExtra("result")
                voRelatedPeople.clear()
                if (!TextUtils.isEmpty(str)) {
                    val nodes = JsonSerializer.getInstance().fromJsonList(str, VoSelectNode::class.java)
                    voRelatedPeople.addAll(nodes)
                }
                updateRelatedPeople()
            }
        } else if (requestCode == 290 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                var str = data.getStringExtra("KEY_SELECT_STRING")
                voTopicSpecies.clear()
                if (!TextUtils.isEmpty(str)) {
                    val types = JsonSerializer.getInstance().fromJsonList(str, VoTopicType::class.java)
                    voTopicSpecies.addAll(types)
                }
                updateTopicSpecies(voTopicSpecies)
            }
        } else if (requestCode == 291 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                var str = data.getStringExtra("KEY_SELECT_STRING")
                voTopicSubContract.clear()
                if (!TextUtils.isEmpty(str)) {
                    val types = JsonSerializer.getInstance().fromJsonList(str, VoTopicType::class.java)
                    voTopicSubContract.addAll(types)
                }
                updateTopicSubContract(voTopicSubContract)
            }
        }
    }

    /**
     * Same pattern as renderSubcontractsList, but it feeds voTopicTypes, the list createTopic
     * requires to be non-empty.
     */
    override fun renderSelectList(vos: List<VoTopicType>) {
        if (!vos.isNullOrEmpty()) {
            for (type in vos) {
                if (type.initial) {
                    voTopicTypes.add(type)
                    updateTopicType(voTopicTypes)
                    break
                }
            }
        }
    }


    /**
     * Shows in black the names that VoSelectNode.getNodeListUserName builds from the whole
     * at-people list.
     */
    private fun updateAtPeople() {
        val people = VoSelectNode.getNodeListUserName(voAtPeople)
        findViewById<YZLabel>(R.id.topic_label_at_people).setRightTextColorRes(R.color.common_text_color_black_2)
        findViewById<YZLabel>(R.id.topic_label_at_people).setRight(people)
    }

    private fun updateRelatedPeople() {
        val people = VoSelectNode.getNodeListUserName(voRelatedPeople)
        findViewById<YZLabel>(R.id.topic_label_related_people).setRightTextColorRes(R.color.common_text_color_black_2)
        findViewById<YZLabel>(R.id.topic_label_related_people).setRight(people)
    }

    /**
     * Shows the first entry's name in black, or the gray select hint when the list is null or
     * empty; updateTopicSubContract and updateTopicSpecies do the same for their labels.
     */
    private fun updateTopicType(list: List<VoTopicType>?) {
        if (!list.isNullOrEmpty()) {
            val type = list!![0]
            findViewById<YZLabel>(R.id.topic_label_type).setRightTextColorRes(R.color.common_text_color_black_2)
            findViewById<YZLabel>(R.id.topic_label_type).setRight(type.name)
        } else {
            findViewById<YZLabel>(R.id.topic_label_type).setRightTextColorRes(R.color.common_text_color_gray_4)
            findViewById<YZLabel>(R.id.topic_label_type).setRight(resources.getString(R.string.common_select_hint))
        }
    }

    private fun updateTopicSubContract(list: List<VoTopicType>?) {
        if (!list.isNullOrEmpty()) {
            val type = list!![0]
            findViewById<YZLabel>(R.id.topic_label_subcontract).setRightTextColorRes(R.color.common_text_color_black_2)
            findViewById<YZLabel>(R.id.topic_label_subcontract).setRight(type.name)
        } else {
            findViewById<YZLabel>(R.id.topic_label_subcontract).setRightTextColorRes(R.color.common_text_color_gray_4)
            findViewById<YZLabel>(R.id.topic_label_subcontract).setRight(resources.getString(R.string.common_select_hint))
        }
    }

    private fun updateTopicSpecies(list: List<VoTopicType>?) {
        if (!list.isNullOrEmpty()) {
            val type = list!![0]
            findViewById<YZLabel>(R.id.topic_label_species).setRightTextColorRes(R.color.common_text_color_black_2)
            findViewById<YZLabel>(R.id.topic_label_species).setRight(type.name)
        } else {
            findViewById<YZLabel>(R.id.topic_label_species).setRightTextColorRes(R.color.common_text_color_gray_4)
            findViewById<YZLabel>(R.id.topic_label_species).setRight(resources.getString(R.string.common_select_hint))
        }
    }

    /**
     * Opens the ARouter user picker in multi-select mode with the current at-people passed as
     * JSON; the answer returns under request code 16 in the "result" extra.
     */
    private fun moveToSelectPeople() {
        ARouter.getInstance().build("/user/select")
                .withInt("user_select_type", 1)
                .withString("user_select_list", getSelectedPeople())
                .withBoolean("user_select_single", false)
                .navigation(this, 16)
    }

    private fun getSelectedPeople(): String {
        if (!voAtPeople.isEmpty()) {
            return JsonSerializer.getInstance().serialize(voAtPeople)
        }
        return ""
    }

    /**
     * Same picker for related people, returning under request code 21.
     */
    private fun moveToSelectRelatedPeople() {
        ARouter.getInstance().build("/user/select")
                .withInt("user_select_type", 1)
                .withString("user_select_list", getSelectedRelatedPeople())
                .withBoolean("user_select_single", false)
                .navigation(this, 21)
    }

    private fun getSelectedRelatedPeople(): String {
        if (!voRelatedPeople.isEmpty()) {
            return JsonSerializer.getInstance().serialize(voRelatedPeople)
        }
        return ""
    }

    /**
     * Tells the record layout that the activity is pausing.
     */
    override fun onPause() {
        super.onPause()
        val recordLayout: YZRecordLayout = findViewById(R.id.topic_rl_record_topic_create)
        recordLayout.onActivityPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (handler != null) {
            handler = null
        }
    }

    /**
     * Posts TopicRefreshCreateByMeEvent on the default EventBus so subscribers can reload, then
     * closes this screen.
     */
    override fun createSuccess() {
        showShort(R.string.base_create_success)
        EventBus.getDefault().post(TopicRefreshCreateByMeEvent())
        finish()
    }

    override fun createFail() {
        showShort(R.string.base_create_fail)
        isCreated = false
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The two-argument overload is PermissionsDispatcher's dispatcher, routing the result to
        // showRecodeDialog, showDeniedForRecord or showNeverAskForRecord.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Reached through showRecodeDialogWithPermissionCheck once RECORD_AUDIO is granted.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    fun showRecodeDialog() {
        val recordLayout: YZRecordLayout = findViewById(R.id.topic_rl_record_topic_create)
        recordLayout.showRecordDialog()
    }

    /**
     * Shown when the system says a rationale is due: the positive button calls request.proceed()
     * to ask again, the negative one calls request.cancel(), which leads to showDeniedForRecord.
     */
    @OnShowRationale(Manifest.permission.RECORD_AUDIO)
    fun showRationaleForRecord(request: PermissionRequest) {
        showAlert(R.string.base_permission_title, R.string.base_permission_record_rationale,
                RationaleForCameraPositiveClickListener(request), RationaleForCameraNegativeClickListener(request))
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    internal fun showDeniedForRecord() {
        showShort(R.string.base_permission_record_denied)
    }

    /**
     * Once the user has chosen never ask again the system no longer prompts, so the dialog's
     * positive button calls YZPermissionUtils.moveToSetting instead.
     */
    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    internal fun showNeverAskForRecord() {
        showAlert(R.string.base_permission_title,
                R.string.base_permission_record_never_ask_again,
                NeverAskForCameraPositiveClickListener(this@TopicCreateActivity))
    }

}
