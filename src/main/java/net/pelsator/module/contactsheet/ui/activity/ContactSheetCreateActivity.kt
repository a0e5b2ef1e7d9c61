/*
 * Drives a screen for composing a contact sheet: title, content, one receiver, optional CC users,
 * a reply switch, attached documents and associated model links. Receiver and CC lists are filled
 * through the /user/select route, whose results return to onActivityResult under request codes 18
 * and 19, are checked against the current user and then shown on the labels by updateMembers. The
 * Preview and Post menu items run the same title, content and receiver checks before passing the
 * collected values to the presenter, which answers through preview, postSuccess or postFail. Model
 * link lists from the launching intent are handed to an embedded fragment during setup.
 */
package net.pelsator.module.contactsheet.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup

import androidx.appcompat.widget.SwitchCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.associate.ui.fragment.AssociateAddDocFragment
import net.pelsator.lib.associate.ui.fragment.AssociateAddModelFragment
import net.pelsator.lib.associate.ui.fragment.AssociateUploadProgressFragment
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.link.VoLinkSelection
import net.pelsator.module.baseService.entity.link.VoLinkViewPort
import net.pelsator.module.contactsheet.R
import net.pelsator.module.contactsheet.contract.IContactSheetContract
import net.pelsator.module.contactsheet.presenter.ContactSheetCreatePresenter

@Route(path = "/contactsheet/module/create")
class ContactSheetCreateActivity :BaseActivity<IContactSheetContract.IContactSheetCreatePresenter>(),IContactSheetContract.IContactSheetCreateView{
    /**
     * Selected receiver; the picker is opened in single mode, and only the first entry is ever
     * sent or shown.
     */
    private lateinit var voRecevieds:MutableList<VoSelectNode>
    /**
     * Selected CC users; updateMembers drops any entry that is also in voRecevieds before display.
     */
    private lateinit var voCcs:MutableList<VoSelectNode>
    /**
     * Model link data read from the intent; all three lists stay null when the extras are absent,
     * for example when launched through enter, which adds none.
     */
    private var links: MutableList<VoLinkEntity>? = null
    private var viewports:MutableList<VoLinkViewPort>? = null
    private var selectionSets:MutableList<VoLinkSelection>? = null
    /**
     * Hosts the model links and also receives every successful activity result, so it can handle
     * its own request codes.
     */
    private var associateModelFragment:AssociateAddModelFragment?= null
    private var addDocFragment:AssociateAddDocFragment?=null
    private var uploadProgressFragment:AssociateUploadProgressFragment?=null
    /**
     * 反馈单是否需要回复
     */
    private var isChecked:Boolean = false
    override fun createPresenter(): IContactSheetContract.IContactSheetCreatePresenter {
        return ContactSheetCreatePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.contactsheet_activity_create, R.string.contactsheet_create_contact_sheet, true)
        lightStatusBar()
        voRecevieds = ArrayList()
        voCcs = ArrayList()
        initView()
        initNav()
    }

    /**
     * Copies the three associate extras into fields; a missing extra leaves the field null.
     */
    override fun initIntent() {
        if(intent!=null){
            links= intent.getParcelableArrayListExtra<VoLinkEntity>("MODEL_CREATE_ASSOCIATE_ENTITY")
            viewports =  intent.getParcelableArrayListExtra("MODEL_CREATE_ASSOCIATE_VIEWPORT")
            selectionSets = intent.getParcelableArrayListExtra("MODEL_CREATE_ASSOCIATE_SELECTIONSET")
        }
    }

    private fun initView() {
        findViewById<YZLabel>(R.id.contactsheet_label_select_recevied).setOnClickListener { moveToSelectReceivedPeople() }
        findViewById<YZLabel>(R.id.contactsheet_label_select_cc).setOnClickListener { moveToSelectCCPeople() }
        initSwitchView()
        initAssociate()
    }
    /**
     * Adds the model, document and upload-progress fragments to their containers; addDocFragment
     * and associateModelFragment must exist before Post, because createContactSheetInfo
     * dereferences both with !!.
     */
    private fun initAssociate(){
        associateModelFragment= AssociateAddModelFragment()
        addFragment(R.id.contactsheet_fl_model_container,associateModelFragment!!)
        setAssociateModelInfo()
        addDocFragment= AssociateAddDocFragment()
        addFragment(R.id.contactsheet_fl_create_doc_container,addDocFragment!!)
        uploadProgressFragment= AssociateUploadProgressFragment()
        addFragment(R.id.contactsheet_fl_upload_file_create_container,uploadProgressFragment!!)
    }
    /**
     * Passes the current links, viewports and selectionSets, which are null unless initIntent has
     * filled them by this point.
     */
    private fun setAssociateModelInfo(){
        if(associateModelFragment!=null)
        associateModelFragment!!.setDatas(links,viewports,selectionSets)
    }
    /**
     * Sends the current receivers as the preselection and the CC list as the exclusion list, so
     * one person cannot be picked for both roles; the result arrives under request code 18.
     */
    private fun moveToSelectReceivedPeople() {
        var selectedReceivedPeople = getSelectedReceivedPeople()
        ARouter.getInstance().build("/user/select").withInt("user_select_type", 1).withString("user_select_list", selectedReceivedPeople)
                .withBoolean("user_select_single", true).withString("user_exclude_list", getSelectedCCPeople()).navigation(this, 18)
    }

    /**
     * Serializes a copy of voRecevieds with a node for the current user appended (type 2), so the
     * stored list is not changed. An empty list yields "" and the current user is then not added,
     * e.g. receivers [A] becomes [A, me] but [] becomes "".
     */
    private fun getSelectedReceivedPeople(): String {
        if (!voRecevieds.isEmpty()) {
            val voList = ArrayList<VoSelectNode>(voRecevieds)
            voList.add(VoSelectNode(AppBaseCache.getInstance().userId, AppBaseCache.getInstance().userName, AppBaseCache.getInstance().userAvatar, 2))
            return JsonSerializer.getInstance().serialize(voList)
        }
        return ""
    }

    /**
     * Same as the receiver picker but multi-select, excluding the chosen receiver; the result
     * arrives under request code 19.
     */
    private fun moveToSelectCCPeople() {
        var selectedCCPeople=getSelectedCCPeople()
        ARouter.getInstance().build("/user/select").withInt("user_select_type", 1).withString("user_select_list", selectedCCPeople)
                .withBoolean("user_select_single", false).withString("user_exclude_list", getSelectedReceivedPeople()).navigation(this, 19)
    }

    /**
     * Mirrors getSelectedReceivedPeople for the CC list, including the appended current user.
     */
    private fun getSelectedCCPeople(): String {
        if (!voCcs.isEmpty()) {
            val voList = ArrayList<VoSelectNode>(voCcs)
            voList.add(VoSelectNode(AppBaseCache.getInstance().userId, AppBaseCache.getInstance().userName, AppBaseCache.getInstance().userAvatar, 2))
            return JsonSerializer.getInstance().serialize(voList)
        }
        return ""
    }

    /**
     * Builds the reply switch in code; the field and the switch are both set to true before the
     * listener is attached, so they start in step.
     */
    private fun initSwitchView() {
        val switchView = SwitchCompat(this)
        switchView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        switchView.isChecked = true
        isChecked = true
        // The lambda's isChecked parameter shadows the field, so the field is written through the
        // qualified this.
        switchView.setOnCheckedChangeListener { buttonView, isChecked -> this@ContactSheetCreateActivity.isChecked = isChecked }
        findViewById<YZLabel>(R.id.contactsheet_label_is_reply).addRightContentView(switchView)
    }

    private fun initNav() {
        val preViewTextView = addTextMenu(R.string.base_preview) { preViewContactSheet() }
        preViewTextView.setTextColor(resources.getColor(R.color.common_text_color_black_3))
        val postTextView = addTextMenu(R.string.base_post) { createContactSheetInfo() }
        postTextView.setTextColor(resources.getColor(R.color.common_text_color_black_3))
    }

    /**
     * Results are ignored unless RESULT_OK with data; the model fragment sees each such result
     * before the picker codes are checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            if(associateModelFragment!=null) associateModelFragment!!.onActivityResult(requestCode,resultCode,data)
            if (requestCode == 18) {
                val receiverJson = data.getStringExtra("result")
                var receivers: List<VoSelectNode> = ArrayList()
                // The old selection is cleared first, so an empty or rejected result leaves no
                // receiver.
                voRecevieds.clear()
                if (!TextUtils.isEmpty(receiverJson)) {
                    receivers = JsonSerializer.getInstance().fromJsonList(receiverJson, VoSelectNode::class.java)
                }
                if(!receivers.isEmpty()){
                    // Only the first node is compared with the current user; on a match nothing is
                    // added and the receiver stays empty.
                    if(receivers[0].id == AppBaseCache.getInstance().userId)
                        showError("接收人不能选择自己")
                    else
                        voRecevieds.addAll(receivers)
                }
                updateMembers()
            }
            if (requestCode == 19) {
                val ccJson = data.getStringExtra("result")
                var ccList: List<VoSelectNode> = ArrayList()
                voCcs.clear()
                if (!TextUtils.isEmpty(ccJson)) {
                    ccList = JsonSerializer.getInstance().fromJsonList(ccJson, VoSelectNode::class.java)
                }
                // Unlike the receiver case, any CC entry equal to the current user rejects the
                // whole list, leaving voCcs empty.
                if(!ccList.isEmpty()){
                    var selectSelf=false
                    ccList.forEach {
                        if(it.id == AppBaseCache.getInstance().userId){
                            selectSelf=true
                        }
                    }
                    if(selectSelf) showError("抄送人不能选择自己")
                    else voCcs.addAll(ccList)
                }
                updateMembers()
            }
        }
    }

    /**
     * Validates in order title, content, receiver, stopping at the first failure; trimming with it
     * <= ' ' also strips control characters, so a title of only spaces counts as empty.
     */
    private fun preViewContactSheet() {
        val title = findViewById<YZLabelEditTextLayout>(R.id.contactsheet_create_title).text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(title)) {
            showShort(R.string.contactsheet_create_title_can_not_empty)
            return
        }
        val content = findViewById<YZLabelEditTextLayout>(R.id.contactsheet_create_content).text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(content)) {
            showShort(R.string.contactsheet_create_content_can_not_empty)
            return
        }
        if (voRecevieds == null || voRecevieds!!.isEmpty()) {
            showShort(R.string.contactsheet_create_received_can_not_empty)
            return
        }
        // Only the first receiver id is sent, or "" if getNodeListIds returns no ids.
        val receiver = if (VoSelectNode.getNodeListIds(voRecevieds).isEmpty()) "" else VoSelectNode.getNodeListIds(voRecevieds)[0]
        presenter.previewContactSheet(title, content, receiver, VoSelectNode.getNodeListIds(voCcs), isChecked)
    }

    /**
     * Redraws both labels; the receiver label shows the first receiver's name, and the CC label
     * shows the remaining CC names joined with "、", e.g. CC [A, B] shows "A、B".
     */
    private fun updateMembers() {
        if (voRecevieds == null || voRecevieds!!.isEmpty()) {
            findViewById<YZLabel>(R.id.contactsheet_label_select_recevied).setRight("")
        } else {
            findViewById<YZLabel>(R.id.contactsheet_label_select_recevied).setRight(voRecevieds!![0].name)
        }
        if (voCcs == null || voCcs!!.isEmpty()) {
            findViewById<YZLabel>(R.id.contactsheet_label_select_cc).setRight("")
        } else {
            // This filter removes entries from voCcs itself, not only from what is shown, so a CC
            // user who is also the receiver is dropped from the data sent later.
            filterCcList()
            val voNames = StringBuilder()
            for (i in voCcs!!) {
                if (voCcs!!.indexOf(i) != 0) {
                    voNames.append("、")
                }
                voNames.append(i.name)
            }
            findViewById<YZLabel>(R.id.contactsheet_label_select_cc).setRight(voNames.toString())
        }
    }

    /**
     * Uses the iterator's remove so entries can be deleted during the loop; matching relies on
     * VoSelectNode's equality through contains.
     */
    private fun filterCcList() {
        val iterator = voCcs!!.iterator()
        while (iterator.hasNext()) {
            val voNode = iterator.next()
            if (this.voRecevieds!!.contains(voNode)) {
                iterator.remove()
            }
        }
    }

    /**
     * Same checks as preview, then also collects document ids from addDocFragment and model data
     * from associateModelFragment for the create call.
     */
    private fun createContactSheetInfo() {
        val title = findViewById<YZLabelEditTextLayout>(R.id.contactsheet_create_title).text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(title)) {
            showShort(R.string.contactsheet_create_title_can_not_empty)
            return
        }
        val content = findViewById<YZLabelEditTextLayout>(R.id.contactsheet_create_content).text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(content)) {
            showShort(R.string.contactsheet_create_content_can_not_empty)
            return
        }

        if (voRecevieds == null || voRecevieds!!.isEmpty()) {
            showShort(R.string.contactsheet_create_received_can_not_empty)
            return
        }
        val docIds = addDocFragment!!.data
        val receiver = if (VoSelectNode.getNodeListIds(voRecevieds).isEmpty()) "" else VoSelectNode.getNodeListIds(voRecevieds)[0]
        presenter.createContactSheet(title, content, receiver, docIds, VoSelectNode.getNodeListIds(voCcs), isChecked,associateModelFragment!!.data)
    }

    /**
     * Reports RESULT_OK to the caller and closes the screen; on failure the screen stays open with
     * its input intact.
     */
    override fun postSuccess() {
        showShort(R.string.base_create_success)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun postFail() {
        showShort(R.string.base_create_fail)
    }

    /**
     * Opens the preview screen with the path the presenter produced.
     */
    override fun preview(path: String) {
        startActivity(ContactSheetPreviewActivity.enter(context(), path, getString(R.string.contactsheet_create_preview_title)))
    }

    companion object {

        /**
         * Returns a plain explicit intent with no extras, so the associate lists stay null when
         * this screen is started through it.
         */
        fun enter(context: Context): Intent {
            return Intent(context, ContactSheetCreateActivity::class.java)

        }
    }
}
