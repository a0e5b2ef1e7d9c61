/*
 * Drives a form for creating or editing an inspection record, with text fields, a deadline picker,
 * three person pickers and attached models, media and documents. onCreate inflates the layout,
 * adds the attachment fragments, wires the clicks and then loads data, so the later steps can rely
 * on those views and lists. Each person picker opens "/user/select" through ARouter with its own
 * request code (receiver 23, identifier 24, copy recipients 22). onActivityResult parses the
 * returned JSON into the matching list, and updateMembers then redraws the labels and drops copy
 * recipients who are also receiver or identifier. Subclasses supply titleId and id: an empty id
 * starts a new record with the current user as identifier, otherwise the presenter loads the
 * record and calls showInspectInfo. Commit validates and calls presenter.commit, draft sends
 * whatever is filled in to presenter.saveDraft, and either success finishes with RESULT_OK.
 */
package net.pelsator.module.inspect.ui.activity.base

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter

import java.util.Calendar

import net.pelsator.lib.associate.ui.fragment.AssociateAddDocFragment
import net.pelsator.lib.associate.ui.fragment.AssociateAddMediaFragment
import net.pelsator.lib.associate.ui.fragment.AssociateAddModelFragment
import net.pelsator.lib.associate.ui.fragment.AssociateUploadProgressFragment
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.link.VoLinkSelection
import net.pelsator.module.baseService.entity.link.VoLinkViewPort
import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.contract.IInspectContract
import net.pelsator.module.inspect.model.entity.VoInspectDetail
import net.pelsator.module.inspect.model.entity.VoUnit

abstract class  BaseInspectCreateActivity<P : IInspectContract.ICreateInspectsPresenter> : BaseActivity<P>(), IInspectContract.ICreateInspectsView {
    private val REQUEST_SELECTE_DOCUMENT = 0x11
    /**
     * Day the date picker opens on; initData sets it to today, and only a day accepted by the
     * picker replaces it. mMonth is zero-based, as Calendar and DatePickerDialog use.
     */
    private var mYear: Int = 0
    private var mMonth: Int = 0
    private var mDay: Int = 0
    /**
     * Formatted deadline. It stays empty until a day is picked or a loaded record supplies one,
     * and createInspectInfo refuses to submit while it is empty.
     */
    private var date: String = ""
    private var category: String = ""
    /**
     * Null until initView runs; onDeadlineClick passes it to every dialog it opens.
     */
    private var onDateSetListener: DatePickerDialog.OnDateSetListener? = null
    /**
     * The four attachment fragments are created in initAssociate, and commit, draft and result
     * handling read them later, mostly with !!.
     */
    private var associateModelFragment: AssociateAddModelFragment? = null
    private var associateAddMediaFragment: AssociateAddMediaFragment? = null
    private var uploadProgressFragment: AssociateUploadProgressFragment? = null
    private var addDocFragment: AssociateAddDocFragment? = null

    /**
     * The three person lists are null until initData creates them; the pickers, exclusion builders
     * and filterCcList dereference them with !!. Receiver and identifier hold one person in
     * practice because their pickers run in single mode.
     */
    private var voRecevieds: MutableList<VoSelectNode>? = null
    private var voIdentifier: MutableList<VoSelectNode>? = null
    private var voCcs: MutableList<VoSelectNode>? = null
    /**
     * Unit chosen along with the receiver; its id goes to the presenter as the target unit, or ""
     * when absent.
     */
    private var voInspectUnit: VoUnit? = null

    private var appBaseCache: AppBaseCache? = null
    /**
     * Starts as an empty list while viewports and selectionSets start null, until initIntent
     * replaces all three from the intent extras.
     */
    private var links: List<VoLinkEntity>? = ArrayList()
    private var viewports: List<VoLinkViewPort>? = null
    private var selectionSets: List<VoLinkSelection>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated here before initView, initClickListener and initData look up
        // views by id.
        createView(R.layout.inspect_activity_create, titleId, true)
        lightStatusBar()
        initView()
        initClickListener()
        initData()
    }

    /**
     * Read once in onCreate to title the screen.
     */
    protected abstract val titleId: String

    override fun initIntent() {
        val intent = intent
        if (intent != null) {
            // A missing extra leaves the field null, and setAssociateModelInfo passes that null on
            // unchanged.
            links = intent.getParcelableArrayListExtra("MODEL_CREATE_ASSOCIATE_ENTITY")
            viewports = intent.getParcelableArrayListExtra("MODEL_CREATE_ASSOCIATE_VIEWPORT")
            selectionSets = intent.getParcelableArrayListExtra("MODEL_CREATE_ASSOCIATE_SELECTIONSET")
        }
    }

    open fun initView() {
        // The picker fields, date and the label are only updated for a day that passes the
        // past-day check.
        onDateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            val selectDate = YZDateUtils.parseYearMonthDay(year, month, dayOfMonth)
            // getTwoDifferentDays counts today as one day past, so the day is compared with today's
            // start instead: today itself may be the deadline.
            val today = Calendar.getInstance()
            if (selectDate.before(YZDateUtils.parseYearMonthDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)))) {
                //deadline before today
                showShort(R.string.inspect_text_create_deadline_before_today_hint)
                return@OnDateSetListener
            }
            mYear = year
            mMonth = month
            mDay = dayOfMonth
            // Month is zero-based, so the + 1 shows picker month 0 as 1 in the label.
            date = context().getString(R.string.base_date_format, mYear, mMonth + 1, mDay)
            findViewById<YZLabel>(R.id.inspect_lb_inspect_deadline).setRight(date)
            findViewById<YZLabel>(R.id.inspect_lb_inspect_deadline).setRightTextColorRes(R.color.common_text_color_black_3)
        }
        // Runs after the listener is set, so subclasses overriding initView must call super to get
        // the attachment fragments.
        initAssociate()
    }

    private fun initAssociate() {
        associateModelFragment = AssociateAddModelFragment()
        addFragment(R.id.inspect_fl_model_container, associateModelFragment)
        setAssociateModelInfo()
        associateAddMediaFragment = AssociateAddMediaFragment()
        addFragment(R.id.inspect_fl_media_container, associateAddMediaFragment)
        addDocFragment = AssociateAddDocFragment()
        addFragment(R.id.inspect_fl_doc_container, addDocFragment)
        uploadProgressFragment = AssociateUploadProgressFragment()
        addFragment(R.id.inspect_fl_upload_file_create_container, uploadProgressFragment)

    }

    /**
     * Passes whatever links, viewports and selectionSets hold at the time the model fragment is
     * added.
     */
    private fun setAssociateModelInfo() {
        if (associateModelFragment != null) {
            associateModelFragment?.setDatas(links, viewports, selectionSets)
        }
    }

    private fun initData() {
        val calender = Calendar.getInstance()
        mYear = calender.get(Calendar.YEAR)
        mMonth = calender.get(Calendar.MONTH)
        mDay = calender.get(Calendar.DAY_OF_MONTH)

        voRecevieds = ArrayList()
        voIdentifier = ArrayList()
        voCcs = ArrayList()
        // The category goes to the presenter before any record is loaded or submitted.
        category = intent.getStringExtra("KEK_SHEET_CATEGORY")
        presenter!!.setInspectCategory(category)
        appBaseCache = AppBaseCache.getInstance()
        // With no id, the form starts fresh and the current user is preset as identifier, then
        // shown through updateMembers. With an id, the presenter fetches the record and fills the
        // form through showInspectInfo.
        if (TextUtils.isEmpty(id)) {
            voIdentifier?.add(VoSelectNode(appBaseCache!!.userId, appBaseCache!!.nickName, appBaseCache!!.userAvatar,2))
            updateMembers()
        } else {
            presenter!!.getInspectInfo(id!!)
        }
        // Cached values prefill name and info; for an existing record, setInspectInfo later
        // overwrites them with the record's non-empty values.
        if (!YZTextUtils.isNull(appBaseCache!!.belongtoName)) {
            findViewById<YZLabelEditTextLayout>(R.id.inspect_edtl_inspect_name).setEditContent(appBaseCache!!.belongtoName)
        }
        if (!YZTextUtils.isNull(appBaseCache!!.belongtoInfo)) {
            findViewById<YZLabelEditTextLayout>(R.id.inspect_edtl_inspect_info).setEditContent(appBaseCache!!.belongtoInfo)
        }
    }

    private fun initClickListener() {
        findViewById<YZLabel>(R.id.inspect_lb_inspect_deadline).setOnClickListener { onDeadlineClick() }
        findViewById<YZLabel>(R.id.inspect_edtl_receiver).setOnClickListener { moveToSelectReceiver() }
        findViewById<YZLabel>(R.id.inspect_edtl_identifier).setOnClickListener { moveToSelectIdentifier() }
        findViewById<YZLabel>(R.id.inspect_edtl_recipients).setOnClickListener { moveToSelectRecipients() }
        findViewById<TextView>(R.id.inspect_tv_draft).setOnClickListener { onSaveDraftClick() }
        findViewById<TextView>(R.id.inspect_tv_commit).setOnClickListener { onCommitClick() }
    }

    private fun onDeadlineClick() {
        // Opens on the last accepted day, or today if none was accepted.
        DatePickerDialog(this, onDateSetListener, mYear, mMonth, mDay).show()
    }


    /**
     * Single receiver pick that may also return a unit; people already chosen as copy recipients
     * or identifier are excluded. The result comes back as request 23.
     */
    private fun moveToSelectReceiver() {
        ARouter
                .getInstance()
                .build("/user/select")
                .withInt("user_select_type", 1)
                .withString("user_select_list", getSelectedReceiver())
                .withBoolean("user_select_single", true)
                .withString("user_exclude_list", getExcludeReceiver())
                .withBoolean("user_select_unit",true)
                .navigation(this, 23)
    }

    /**
     * Serializes copy recipients plus identifier as the exclusion list, or returns "" when both
     * are empty. A person in both lists appears twice.
     */
    private fun getExcludeReceiver(): String {
        val voExcludes = ArrayList<VoSelectNode>()
        voExcludes.addAll(voCcs!!)
        voExcludes.addAll(voIdentifier!!)
        if (!voExcludes.isEmpty()) {
            return JsonSerializer.getInstance().serialize(voExcludes)
        }
        return ""
    }

    /**
     * Returns the current receivers as JSON so the picker can show them preselected, or "" when
     * there are none.
     */
    private fun getSelectedReceiver(): String {
        var selected = ""
        if (!voRecevieds!!.isEmpty()) {
            selected = JsonSerializer.getInstance().serialize(voRecevieds)
            return selected
        }
        return selected
    }

    /**
     * Single identifier pick with no unit option, excluding copy recipients and receivers; the
     * result comes back as request 24.
     */
    private fun moveToSelectIdentifier() {
        ARouter
                .getInstance()
                .build("/user/select")
                .withInt("user_select_type", 1)
                .withString("user_select_list", getSelectedIdentifier())
                .withBoolean("user_select_single", true)
                .withString("user_exclude_list", getExcludeIdentifier())
                .navigation(this, 24)
    }

    private fun getExcludeIdentifier(): String {
        val voExcludes = ArrayList<VoSelectNode>()
        voExcludes.addAll(voCcs!!)
        voExcludes.addAll(voRecevieds!!)
        if (!voExcludes.isEmpty()) {
            return JsonSerializer.getInstance().serialize(voExcludes)
        }
        return ""
    }

    private fun getSelectedIdentifier(): String {
        var selectd = ""
        if (!voIdentifier!!.isEmpty()) {
            selectd = JsonSerializer.getInstance().serialize(voIdentifier)
            return selectd
        }
        return selectd
    }

    /**
     * Multi-select pick of copy recipients, excluding receivers and identifier; the result comes
     * back as request 22.
     */
    private fun moveToSelectRecipients() {
        ARouter
                .getInstance()
                .build("/user/select")
                .withInt("user_select_type", 1)
                .withString("user_select_list", getSelectedRecipients())
                .withBoolean("user_select_single", false)
                .withString("user_exclude_list", getExcludeRecipients())
                .navigation(this, 22)
    }

    private fun getExcludeRecipients(): String {
        val voExcludes = ArrayList<VoSelectNode>()
        voExcludes.addAll(voRecevieds!!)
        voExcludes.addAll(voIdentifier!!)
        if (!voExcludes.isEmpty()) {
            return JsonSerializer.getInstance().serialize(voExcludes)
        }
        return ""
    }

    private fun getSelectedRecipients(): String {
        var selected = ""
        if (!voCcs!!.isEmpty()) {
            selected = JsonSerializer.getInstance().serialize(voCcs)
            return selected
        }
        return selected
    }

    private fun onSaveDraftClick() {
        saveDraftInspectInfo()
    }

    private fun onCommitClick() {
        createInspectInfo()
    }

    /**
     * Checks run in order name, info, content, deadline, receiver, identifier. The first failure
     * shows its hint and stops, so only one message appears at a time. Only the first receiver and
     * first identifier are sent, the unit is optional, and related blocks and labels are always
     * sent as empty lists.
     */
    private fun createInspectInfo() {
        val id = this.id
        // The trim predicate strips spaces and control characters at both ends, so a name of only
        // spaces counts as empty.
        val name = findViewById<YZLabelEditTextLayout>(R.id.inspect_edtl_inspect_name).text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(name)) {
            showShort(R.string.inspect_text_create_encoding_can_not_empty)
            return
        }
        val info = findViewById<YZLabelEditTextLayout>(R.id.inspect_edtl_inspect_info).text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(info)) {
            showShort(R.string.inspect_text_create_situation_can_not_empty)
            return
        }

        val content = findViewById<YZLabelEditTextLayout>(R.id.inspect_edtl_inspect_content).text!!.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(content)) {
            showShort(R.string.inspect_text_create_content_can_not_empty)
            return
        }

        if (TextUtils.isEmpty(date)) {
            showShort(R.string.inspect_text_create_deadline_can_not_empty)
            return
        }
        if (voRecevieds == null || voRecevieds!!.size == 0) {
            showShort(R.string.inspect_text_create_receiver_can_not_empty)
            return
        }
        val toId = voRecevieds!![0].id!!
        var toUnitId = ""
        if (voInspectUnit != null) {
            if (!TextUtils.isEmpty(voInspectUnit!!.id)) {
                toUnitId = voInspectUnit!!.id!!
            }
        }
        if (voIdentifier == null || voIdentifier!!.size == 0) {
            showShort(R.string.inspect_text_create_identifier_can_not_empty)
            return
        }
        val identifierToId = voIdentifier!![0].id!!
        val ccId = ArrayList<String>()
        if (voCcs != null && voCcs!!.size > 0) {
            for (ccToId in voCcs!!) {
                ccId.add(ccToId.id!!)
            }
        }
        val relatedBlockId: List<android.util.Pair<String, String>> = ArrayList()
        val labelId: List<String> = ArrayList()
        val files = addDocFragment!!.file
        // id is dereferenced with !!, so the subclass must return a non-null id here even for a
        // new record.
        presenter!!.commit(id!!, name, info, content, date, toUnitId, toId, identifierToId, ccId, relatedBlockId, labelId, files, associateModelFragment!!.data
                , associateAddMediaFragment!!.getImagesNetMeida(), associateAddMediaFragment!!.getImagesLocalMedia(), associateAddMediaFragment!!.getVideoMedia())
    }

    /**
     * Draft saving validates nothing: missing people or unit become "", the deadline may be "",
     * and text fields are sent as typed after trimming.
     */
    private fun saveDraftInspectInfo() {
        val id = this.id
        val name = findViewById<YZLabelEditTextLayout>(R.id.inspect_edtl_inspect_name).text.toString().trim { it <= ' ' }
        val info = findViewById<YZLabelEditTextLayout>(R.id.inspect_edtl_inspect_info).text.toString().trim { it <= ' ' }
        val content = findViewById<YZLabelEditTextLayout>(R.id.inspect_edtl_inspect_content).text!!.toString().trim { it <= ' ' }
        val deadline = date
        var receiverId = ""
        if (voRecevieds != null && !voRecevieds!!.isEmpty()) {
            receiverId = voRecevieds!![0].id!!
        }
        var receiverUnitId = ""
        if (voInspectUnit != null) {
            if (!TextUtils.isEmpty(voInspectUnit!!.id)) {
                receiverUnitId = voInspectUnit!!.id!!
            }
        }
        var identifierId = ""
        if (voIdentifier != null && !voIdentifier!!.isEmpty()) {
            identifierId = voIdentifier!![0].id!!
        }

        val ccId = ArrayList<String>()
        if (voCcs != null && voCcs!!.size > 0) {
            for (ccToId in voCcs!!) {
                ccId.add(ccToId.id!!)
            }
        }
        val relatedBlockId: List<android.util.Pair<String, String>> = ArrayList()
        val labelId: List<String> = ArrayList()
        val files = addDocFragment!!.file
        presenter!!.saveDraft(id!!, name, info, content, deadline, receiverUnitId, receiverId, identifierId, ccId, relatedBlockId, labelId, files,
                associateModelFragment!!.data, associateAddMediaFragment!!.getImagesNetMeida(), associateAddMediaFragment!!.getImagesLocalMedia(),
                associateAddMediaFragment!!.getVideoMedia())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The model fragment sees every result, whatever its request or result code, before the
        // checks below.
        if (associateModelFragment != null) {
            associateModelFragment?.onActivityResult(requestCode, resultCode, data)
        }
        // A cancelled pick or a result with no data leaves all three lists unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        // Receiver result: the list is cleared and then refilled from the JSON, so an empty result
        // removes the receiver. The local voInspectUnit shadows the field, and the field is
        // replaced only when a unit came back, so an earlier unit is kept otherwise.
        if (requestCode == 23) {
            val selectedList = data.getStringExtra("result")
            var nodes: List<VoSelectNode> = ArrayList()
            voRecevieds!!.clear()
            var voInspectUnit: VoUnit? = null
            if (!TextUtils.isEmpty(selectedList)) {
                nodes = JsonSerializer.getInstance().fromJsonList(selectedList, VoSelectNode::class.java)
            }
            val unit = data.getStringExtra("unit")
            if (!TextUtils.isEmpty(unit)) {
                voInspectUnit = JsonSerializer.getInstance().deserialize(unit, VoUnit::class.java)
            }
            if (voInspectUnit != null) {
                this.voInspectUnit = voInspectUnit
            }

            if (!nodes.isEmpty()) {
                voRecevieds!!.addAll(nodes)
            }
            updateMembers()
        }
        // Identifier result: clear and refill as for receivers, with no unit handling.
        if (requestCode == 24 && Activity.RESULT_OK == resultCode) {
            val selectedList = data.getStringExtra("result")
            var nodes: List<VoSelectNode> = ArrayList()
            voIdentifier!!.clear()
            if (!TextUtils.isEmpty(selectedList)) {
                nodes = JsonSerializer.getInstance().fromJsonList(selectedList, VoSelectNode::class.java)
            }
            if (!nodes.isEmpty()) {
                voIdentifier!!.addAll(nodes)
            }
            updateMembers()
        }
        // Copy recipient result: the whole list is replaced; updateMembers then removes anyone who
        // is also receiver or identifier.
        if (requestCode == 22 && Activity.RESULT_OK == resultCode) {
            val selectedList = data.getStringExtra("result")
            var nodes: List<VoSelectNode> = ArrayList()
            voCcs!!.clear()
            if (!TextUtils.isEmpty(selectedList)) {
                nodes = JsonSerializer.getInstance().fromJsonList(selectedList, VoSelectNode::class.java)
            }
            if (!nodes.isEmpty()) {
                voCcs!!.addAll(nodes)
            }
            updateMembers()
        }
    }

    /**
     * Redraws every person and unit label from the current lists. Receiver and identifier show
     * only the first entry's name, and a null or empty unit name shows blank.
     */
    private fun updateMembers() {
        if (voRecevieds != null && !voRecevieds!!.isEmpty()) {
            findViewById<YZLabel>(R.id.inspect_edtl_receiver).setRight(voRecevieds!![0].name)
        } else {
            findViewById<YZLabel>(R.id.inspect_edtl_receiver).setRight("")
        }
        if (voIdentifier != null && !voIdentifier!!.isEmpty()) {
            findViewById<YZLabel>(R.id.inspect_edtl_identifier).setRight(voIdentifier!![0].name)
        } else {
            findViewById<YZLabel>(R.id.inspect_edtl_identifier).setRight("")
        }
        if (voCcs == null || voCcs!!.isEmpty()) {
            findViewById<YZLabel>(R.id.inspect_edtl_recipients).setRight("")
        }
        if (voInspectUnit != null) {
            if (!TextUtils.isEmpty(voInspectUnit!!.name)) {
                findViewById<YZLabel>(R.id.inspect_edtl_unit).setRight(voInspectUnit!!.name)
            } else {
                findViewById<YZLabel>(R.id.inspect_edtl_unit).setRight("")
            }

        } else {
            findViewById<YZLabel>(R.id.inspect_edtl_unit).setRight("")
        }
        // Filtering runs before the copy label is built, so someone just made receiver or
        // identifier disappears from the copy list shown and sent. For example, copies [A, B] with
        // receiver [A] become [B].
        filterCcList()
        val cclist = VoSelectNode.getNodeListUserName(voCcs)
        findViewById<YZLabel>(R.id.inspect_edtl_recipients).setRight(cclist)
    }

    /**
     * Matching uses contains, so it follows VoSelectNode's equals. Removal goes through the
     * iterator so the list can shrink while it is being walked.
     */
    private fun filterCcList() {
        val ccListIterator = voCcs!!.iterator()
        while (ccListIterator.hasNext()) {
            val node = ccListIterator.next()
            if (voRecevieds!!.contains(node)) {
                ccListIterator.remove()
                continue
            }
            if (voIdentifier!!.contains(node)) {
                ccListIterator.remove()
            }
        }
    }


    /**
     * Both success callbacks return RESULT_OK to the launching screen and close this one.
     */
    override fun postSuccess() {
        showShort(R.string.base_create_success)
        setResult(Activity.RESULT_OK)
        finish()
    }
    override fun postDraftSuccess() {
        showShort(R.string.inspect_text_create_draft_success)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The presenter calls this after getInspectInfo, which is requested only when id is non-empty.
     * It fills the form, then the models, then the media.
     */
    override fun showInspectInfo(voInspect: VoInspectDetail) {
        setInspectInfo(voInspect)
        showInspectModels(voInspect)
        showInspectMedia(voInspect)

    }

    private fun showInspectMedia(content: VoInspectDetail) {
       val medias = content.medias
        if (associateAddMediaFragment != null){
            associateAddMediaFragment!!.setDatas(medias)
        }
    }

    private fun showInspectModels(content: VoInspectDetail) {

        if (associateModelFragment != null) {
            // Loaded models are added without selection sets.
            associateModelFragment!!.addDatas(content.entitiesCreate, content.viewportsCreate, null)
        }
    }

    /**
     * Only non-empty fields overwrite the form. People are appended to the existing lists, not
     * replacing them, and no filterCcList run happens here.
     */
    private fun setInspectInfo(content: VoInspectDetail) {
        if (!TextUtils.isEmpty(content.name)) {
            findViewById<YZLabelEditTextLayout>(R.id.inspect_edtl_inspect_name).setEditContent(content.name)
        }
        if (!TextUtils.isEmpty(content.info)) {
            findViewById<YZLabelEditTextLayout>(R.id.inspect_edtl_inspect_info).setEditContent(content.info)
        }
        if (!TextUtils.isEmpty(content.content)) {
            findViewById<YZLabelEditTextLayout>(R.id.inspect_edtl_inspect_content).setEditContent(content.content)
        }
        if (!TextUtils.isEmpty(content.completeDate)) {
            // The stored deadline is reformatted into date, so an edited record passes the
            // deadline check without a new pick. mYear, mMonth and mDay stay at today, so the
            // picker still opens on today.
            date = YZDateUtils.formatGMTWithDay(content.completeDate)
            findViewById<YZLabel>(R.id.inspect_lb_inspect_deadline).setRight(date)
        }
        //设置附件信息
        val files = content.files
        // Loaded attachments go to the doc fragment, whose file list commit and draft read back.
        if (addDocFragment != null){
            addDocFragment!!.addAttachs(files!!)
        }
        if (!TextUtils.isEmpty(content.unitName)) {
            findViewById<YZLabel>(R.id.inspect_edtl_unit).setRight(content.unitName)
            // The unit is rebuilt with the record's target id, or "" when there is none, and its
            // name. Its first two fields are left empty.
            val toId = if (content.to == null) "" else content.to!!.id
            voInspectUnit = VoUnit("", "", toId, content.unitName)
        }
        if (content.toUser != null && !TextUtils.isEmpty(content.toUser!!.name)) {
            findViewById<YZLabel>(R.id.inspect_edtl_receiver).setRight(content.toUser!!.name)
            voRecevieds!!.add(content.toUser!!)
        }
        if (content.yzUser != null && !TextUtils.isEmpty(content.yzUser!!.name)) {
            findViewById<YZLabel>(R.id.inspect_edtl_identifier).setRight(content.yzUser!!.name)
            voIdentifier!!.add(content.yzUser!!)
        }

        if (content.ccUsers != null && !content.ccUsers!!.isEmpty()) {
            findViewById<YZLabel>(R.id.inspect_edtl_recipients).setRight(VoSelectNode.getNodeListUserName(content.ccUsers))
            voCcs!!.addAll(content.ccUsers!!)
        }
    }

    /**
     * On failure, the message shows and the activity stays open with the form intact.
     */
    override fun postFail() {
        showShort(R.string.base_create_fail)
    }



    /**
     * Null or empty means a new record; commit and draft both dereference it with !!.
     */
    protected abstract val id: String?


    companion object
}
