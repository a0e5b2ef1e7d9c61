/*
 * Android screen that fills in and submits a new hot-work request at the level passed in the
 * launch intent. The level sets the type label, how many days the start-date picker adds for the
 * end date, and how many blank inspect and examine entries are sent. Two embedded fragments
 * collect linked models and sheets. Two people pickers are opened through ARouter, and their
 * results come back through onActivityResult into two lists. On submit, createHotwork reads all of
 * this state, checks it, and hands a VoHotworkCreate to the presenter; renderCreateResult then
 * posts a refresh event and closes the screen.
 */
package net.pelsator.module.hotwork.ui.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.DatePicker
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.associate.ui.fragment.AssociateAddModelFragment
import net.pelsator.lib.associate.ui.fragment.AssociateAddSheetFragment
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.YZLabelEditTextLayoutOrentation
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.hotwork.HotworkLevelEnum
import net.pelsator.module.baseService.entity.hotwork.NetExamine
import net.pelsator.module.baseService.entity.hotwork.VoHotworkCreate
import net.pelsator.module.baseService.entity.hotwork.VoHotworkLinkEntity
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.hotwork.R
import net.pelsator.module.hotwork.contract.IHotworkContract
import net.pelsator.module.hotwork.event.HotworkRefreshEvent
import net.pelsator.module.hotwork.presenter.HotworkCreatePresenter
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

class HotworkCreateActivity: BaseActivity<IHotworkContract.IHotworkCreatePresenter>(), IHotworkContract.IHotworkCreateView {

    /**
     * Level read from KEY_LEVEL, defaulting to 1; it drives the label text, the date span and the
     * number of examine entries.
     */
    private var level: Int = 1
    /**
     * Set in initAssociate, which runs from onCreate, so createHotwork's non-null assertions
     * depend on that order.
     */
    private var associateModelFragment: AssociateAddModelFragment? = null
    private var associateAddSheetFragment: AssociateAddSheetFragment? = null
    /**
     * Both dates are filled only by the start-date picker. endTime is stored one day after the end
     * date shown on screen.
     */
    private var startTime: String? = null
    private var endTime: String? = null
    /**
     * Filled from the picker started with request code 16 and sent as guardian ids.
     */
    private val voPeoples: MutableList<VoSelectNode> = mutableListOf()
    /**
     * Filled from the picker started with request code 32 and sent as inspector ids.
     */
    private val voInspectPeoples: MutableList<VoSelectNode> = mutableListOf()


    override fun initIntent() {
        if (intent != null) {
            // A missing extra keeps level 1.
            level = intent.getIntExtra("KEY_LEVEL", 1)
        }
    }

    override fun createPresenter(): IHotworkContract.IHotworkCreatePresenter {
        return HotworkCreatePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // createView must come before initView, because initView looks up views and adds fragments
        // into containers from this layout.
        createView(R.layout.hotwork_activity_create, "新建动火", true)
        lightStatusBar()
        initView()
    }

    private fun initView() {
        initAssociate()
        val labelType: YZLabel = findViewById(R.id.hotwork_label_type)
        // Any level outside the three enum values is shown with the LEVEL1 name, but createHotwork
        // sends empty examine lists for it.
        val levelName: String = when (level) {
            HotworkLevelEnum.LEVEL1.level -> HotworkLevelEnum.LEVEL1.levelName
            HotworkLevelEnum.LEVEL2.level -> HotworkLevelEnum.LEVEL2.levelName
            HotworkLevelEnum.LEVEL3.level -> HotworkLevelEnum.LEVEL3.levelName
            else -> HotworkLevelEnum.LEVEL1.levelName
        }
        labelType.setRight(levelName)
        val labelUser: YZLabel = findViewById(R.id.hotwork_label_user_name)
        labelUser.setRight(AppBaseCache.getInstance().nickName)
        initStartTimeView()
        findViewById<YZLabel>(R.id.hotwork_label_link_user).setOnClickListener {
            moveToSelectPeople()
        }
        findViewById<YZLabel>(R.id.hotwork_label_inspect_user).setOnClickListener {
            moveToSelectInspectPeople()
        }
        findViewById<TextView>(R.id.hotwork_tv_sure).setOnClickListener({
            createHotwork()
        })
    }

    /**
     * Collects the form into a VoHotworkCreate and stops at the first failed check with the same
     * generic error. Links are added first; then it checks that guardians are set, inspectors are
     * set, both dates are set and the address is not blank. Nothing is sent unless every check
     * passes.
     */
    private fun createHotwork() {
        val value = VoHotworkCreate()
        value.projectId = AppBaseCache.getInstance().belongtoId
        value.level = level
        val associateModels = associateModelFragment!!.data
        //过滤模型
        val voLinks: MutableList<VoHotworkLinkEntity> = arrayListOf()
        // Only VoLinkEntity items become model links; any other item type from the fragment is
        // skipped.
        for (associateItem in associateModels) {
            if (associateItem is VoLinkEntity) {
                val entity = VoHotworkLinkEntity(associateItem.type)
                entity.data.put("model", associateItem.model)
                entity.data.put("modelId", associateItem.model?.id)
                entity.data.put("uuids", associateItem.uuids)
                voLinks.add(entity)
            }
        }
        value.links.addAll(voLinks)

        //添加图纸id
        val formIds = associateAddSheetFragment!!.ids
        val voSheetIds: MutableList<VoLink> = arrayListOf()
        for (id in formIds) {
            // Each sheet id becomes a link of type "form"; the other constructor fields are left
            // null.
            val sheet = VoLink(null, "form", id, null, null)
            voSheetIds.add(sheet)
        }
        value.links.addAll(voSheetIds)
        if (voPeoples.isEmpty()) {
            showError(R.string.base_create_attention)
            return
        }
        if (voInspectPeoples.isEmpty()) {
            showError(R.string.base_create_attention)
            return
        }
        val guardians = VoSelectNode.getNodeListIds(voPeoples)
        value.guardians.addAll(guardians)
        val inspectors = VoSelectNode.getNodeListIds(voInspectPeoples)
        value.inspectors.addAll(inspectors)
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            showError(R.string.base_create_attention)
            return
        }
        // The day strings from the picker are parsed and reformatted into the GMT form the request
        // carries.
        value.startDate = YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithDay(startTime!!))
        value.finishDate = YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithDay(endTime!!))
        val addressLayout = findViewById<YZLabelEditTextLayoutOrentation>(R.id.hotwork_edtl_create_address)
        val address = addressLayout.text.toString().trim()
        if (YZTextUtils.isNull(address)) {
            showError(R.string.base_create_attention)
            return
        }
        value.address = address
        // Levels 1, 2 and 3 get 1, 3 and 7 blank entries. These match the 0, 2 and 6 days that
        // showStartTime adds, so there is one entry per day of the span. Inspects and examines are
        // built as separate lists.
        value.inspects = when (level) {
            HotworkLevelEnum.LEVEL1.level -> addExamineBySize(1)
            HotworkLevelEnum.LEVEL2.level -> addExamineBySize(3)
            HotworkLevelEnum.LEVEL3.level -> addExamineBySize(7)
            else -> mutableListOf()
        }
        value.examines = when (level) {
            HotworkLevelEnum.LEVEL1.level -> addExamineBySize(1)
            HotworkLevelEnum.LEVEL2.level -> addExamineBySize(3)
            HotworkLevelEnum.LEVEL3.level -> addExamineBySize(7)
            else -> mutableListOf()
        }
        presenter.createHotwork(value)
    }

    /**
     * Builds size NetExamine objects with date and sign explicitly null. A size of 0 gives an
     * empty list.
     */
    private fun addExamineBySize(size: Int): MutableList<NetExamine> {
        val inspects: MutableList<NetExamine> = arrayListOf()
        for (i in 0 until size) {
            val inspect = NetExamine()
            inspect.date = null
            inspect.sign = null
            inspects.add(inspect)
        }
        return inspects
    }

    private fun moveToSelectPeople() {
        // The current selection goes to the picker as JSON, or as an empty string when nothing is
        // chosen. Request code 16 routes the result into voPeoples in onActivityResult.
        ARouter.getInstance().build("/user/select").withInt("user_select_type", 1)
                .withString("user_select_list", getSelectedPeople())
                .withBoolean("user_select_single", false).navigation(this, 16)
    }

    private fun getSelectedPeople(): String {
        if (!voPeoples.isEmpty()) {
            return JsonSerializer.getInstance().serialize(voPeoples)
        }
        return ""
    }

    private fun moveToSelectInspectPeople() {
        // Same picker as moveToSelectPeople, but request code 32 routes the result into
        // voInspectPeoples.
        ARouter.getInstance().build("/user/select").withInt("user_select_type", 1)
                .withString("user_select_list", getInspectSelectedPeople())
                .withBoolean("user_select_single", false).navigation(this, 32)
    }

    private fun getInspectSelectedPeople(): String {
        if (!voInspectPeoples.isEmpty()) {
            return JsonSerializer.getInstance().serialize(voInspectPeoples)
        }
        return ""
    }

    private fun initStartTimeView() {
        val labelStartTime: YZLabel = findViewById(R.id.hotwork_label_start_time)
        labelStartTime.setOnClickListener({
            showStartTime()
        })
    }

    /**
     * One Calendar, set to today, is both the picker's initial date and the scratch value used to
     * work out the end date inside the callback.
     */
    private fun showStartTime() {
        val calendar = Calendar.getInstance()
        val dialog = DatePickerDialog(this, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                // DatePicker months are zero-based, so the month is shifted by one for display.
                val text = context().getString(R.string.base_date_format, year, month + 1, dayOfMonth)
                if (YZTextUtils.isNull(text)) {
                    return
                }
                startTime = text
                val labelStartTime: YZLabel = findViewById(R.id.hotwork_label_start_time)
                labelStartTime.setRight(text)
                labelStartTime.setRightTextColor(resources.getColor(R.color.common_text_color_black_2))

                // The end date is worked out from the chosen day. For level 2, choosing day 10
                // shows day 12 as the end date and stores day 13 in endTime, because of the extra
                // day added below. These cases use the literal levels 1 to 3, so any other level
                // adds nothing.
                calendar.set(year, month, dayOfMonth)
                when (level) {
                    1 -> calendar.add(Calendar.DATE, 0)
                    2 -> calendar.add(Calendar.DATE, 2)
                    3 -> calendar.add(Calendar.DATE, 6)
                }
                val endDate = context().getString(R.string.base_date_format, calendar.get(Calendar
                        .YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar
                        .DAY_OF_MONTH))
                val labelEndTime: YZLabel = findViewById(R.id.hotwork_label_end_time)
                labelEndTime.setRight(endDate)
                labelEndTime.setRightTextColor(resources.getColor(R.color.common_text_color_black_2))
                // This runs after the end label is set, so the stored endTime is one day later
                // than the displayed end date.
                calendar.add(Calendar.DATE, 1)
                endTime = context().getString(R.string.base_date_format, calendar.get(Calendar
                        .YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar
                        .DAY_OF_MONTH))
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar
                .DAY_OF_MONTH))
        dialog.show()
    }

    private fun initAssociate() {
        associateModelFragment = AssociateAddModelFragment.newInstance(true)
        // This fragment is created with true, and the sheet fragment is put into edit mode, so
        // both can be edited here.
        addFragment(R.id.hotwork_fl_model_container, associateModelFragment)

        associateAddSheetFragment = AssociateAddSheetFragment()
        associateAddSheetFragment!!.setEdit(true)
        addFragment(R.id.hotwork_fl_sheet_container, associateAddSheetFragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is first forwarded to both fragments, whatever its request code, because
        // they start their own pickers through this activity.
        if (associateModelFragment != null) {
            associateModelFragment!!.onActivityResult(requestCode, resultCode, data)
        }
        if (associateAddSheetFragment != null) {
            associateAddSheetFragment!!.onActivityResult(requestCode, resultCode, data)
        }
        // Only a successful result with data replaces a people list. A cancelled picker leaves the
        // previous selection untouched.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                16 -> {
                    val selectNodeList = data.getStringExtra("result")
                    // The list is cleared before parsing, so an empty "result" string leaves no
                    // people selected while still refreshing the label.
                    voPeoples.clear()
                    if (!TextUtils.isEmpty(selectNodeList)) {
                        val nodes = JsonSerializer.getInstance().fromJsonList(selectNodeList, VoSelectNode::class.java)
                        voPeoples.addAll(nodes)
                    }
                    updatePeoples()
                }
                32 -> {
                    val selectNodeList = data.getStringExtra("result")
                    voInspectPeoples.clear()
                    if (!TextUtils.isEmpty(selectNodeList)) {
                        val nodes = JsonSerializer.getInstance().fromJsonList(selectNodeList, VoSelectNode::class.java)
                        voInspectPeoples.addAll(nodes)
                    }
                    updateInspectPeoples()
                }
            }
        }
    }

    private fun updatePeoples() {
        // The label shows the names from getNodeListUserName and switches to the filled-in text
        // colour.
        val peoples: String = VoSelectNode.getNodeListUserName(voPeoples)
        findViewById<YZLabel>(R.id.hotwork_label_link_user).setRightTextColorRes(R.color.common_text_color_black_2)
        findViewById<YZLabel>(R.id.hotwork_label_link_user).setRight(peoples)
    }

    private fun updateInspectPeoples() {
        val peoples: String = VoSelectNode.getNodeListUserName(voInspectPeoples)
        findViewById<YZLabel>(R.id.hotwork_label_inspect_user).setRightTextColorRes(R.color.common_text_color_black_2)
        findViewById<YZLabel>(R.id.hotwork_label_inspect_user).setRight(peoples)
    }

    /**
     * Called after the presenter's create succeeds. It posts HotworkRefreshEvent so subscribers
     * can reload, then closes this screen.
     */
    override fun renderCreateResult(any: Any) {
        EventBus.getDefault().post(HotworkRefreshEvent())
        finish()
    }

    companion object {

        /**
         * Puts the level under KEY_LEVEL, which initIntent reads when the activity starts.
         */
        fun getCallingIntent(context: Context, level: Int): Intent {
            val intent = Intent(context, HotworkCreateActivity::class.java);
            intent.putExtra("KEY_LEVEL", level)
            return intent
        }
    }
}
