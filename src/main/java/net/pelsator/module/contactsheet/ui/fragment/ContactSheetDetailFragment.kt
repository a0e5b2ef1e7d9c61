/*
 * Shows the details of one contact sheet, whose id comes from the fragment arguments under
 * "KEY_ID", and lets the user reply to it, flow it to another person, recall it or open its files.
 * Every reload goes through getDetail, which asks the presenter for data; the presenter answers
 * through showDetailData and the loading, recall and flow callbacks of the view contract. Reloads
 * are triggered by the first view creation, swipe-to-refresh, a ContactSheetStateChangeEvent on
 * the EventBus and activity results with request codes 2 and 3. Code 4 carries the person picked
 * for a flow, and code 1 makes both attachment lists re-check their download state.
 */
package net.pelsator.module.contactsheet.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter

import java.util.ArrayList

import kotlinx.android.synthetic.main.contactsheet_fragment_detail.*

import net.pelsator.lib.associate.operation.AssociateEntityOperation
import net.pelsator.lib.associate.ui.adapter.ModelAssociateAdapter
import net.pelsator.lib.associate.ui.adapter.ModelAssociateShowAdapter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseBarFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.document.DocumentDownloadUtils
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.ui.CommonFileAdapter
import net.pelsator.module.contactsheet.R
import net.pelsator.module.contactsheet.contract.IContactSheetContract
import net.pelsator.module.contactsheet.event.ContactSheetStateChangeEvent
import net.pelsator.module.contactsheet.model.entity.VoContactSheetInfo
import net.pelsator.module.contactsheet.model.entity.VoContactSheetUser
import net.pelsator.module.contactsheet.presenter.ContactSheetDetailPresenter
import net.pelsator.module.contactsheet.ui.activity.ContactSheetFlowRecordActivity
import net.pelsator.module.contactsheet.ui.activity.ContactSheetPreviewActivity
import net.pelsator.module.contactsheet.ui.activity.ContactSheetReplyActivity
import net.pelsator.module.contactsheet.ui.adapter.ContactSheetFileAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the detail view contract, so the presenter created in createPresenter pushes loaded
 * data and status changes into this fragment.
 */
class ContactSheetDetailFragment : BaseBarFragment<ContactSheetDetailPresenter>(), IContactSheetContract.IContactSheetDetailView {

    override fun createPresenter(): ContactSheetDetailPresenter {
        return ContactSheetDetailPresenter()
    }

    /**
     * Created in initView and read from then on, so it is null only before the view exists.
     */
    private var fileAdapter: ContactSheetFileAdapter? = null
    /**
     * Must be set by initView before showDetailData or a request-code-1 result touches it, because
     * a lateinit property throws if it is read unset.
     */
    private lateinit var replayFileAdapter: ContactSheetFileAdapter
    private var modelAdapter: ModelAssociateShowAdapter? = null
    /**
     * The most recent detail from the presenter, null until the first showDetailData call;
     * getExcludeUsers and preview fall back to defaults while it is null.
     */
    private var voContactSheetInfo: VoContactSheetInfo? = null
    private var files: List<VoFile>? = ArrayList()
    /**
     * The arguments must carry "KEY_ID", because every presenter call and started activity unwraps
     * this value with !!.
     */
    var contactSheetId: String? = ""
    /**
     * Created by the first showRecall call and reused after that, so the menu entry is added only
     * once.
     */
    private var tvRecall: TextView? = null

    companion object {
        /**
         * The bundle becomes the fragment arguments, and onCreate reads the sheet id from it.
         */
        fun newInstance(bundle: Bundle): ContactSheetDetailFragment {
            return ContactSheetDetailFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered from onCreate to onDestroy to match the unregister there, so state-change
        // events trigger reloads for the whole fragment lifetime.
        EventBus.getDefault().register(this)
        if (arguments != null) {
            contactSheetId = arguments?.getString("KEY_ID")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        var view = createView(inflater, container, R.layout.contactsheet_fragment_detail, true)
        lightStatusBar()
        setTitle(R.string.contactsheet_detail)
        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapters must exist before getDetail starts the request whose answer fills them.
        initView()
        getDetail()
    }

    private fun initView() {
        fileAdapter = ContactSheetFileAdapter(context())
        contactsheet_rv_detail_file.layoutManager = LinearLayoutManager(context(), RecyclerView.VERTICAL, false)
        contactsheet_rv_detail_file.adapter = fileAdapter
        // Tapping a sheet attachment opens the document download screen for that file; a null item
        // is ignored.
        fileAdapter!!.setOnAttachItemClickListener(object : CommonFileAdapter.OnAttachItemClickListener {
            override fun onItemRemoved() {}
            override fun onItemClick(attach: VoFile?, position: Int) {
                if (attach == null) {
                    return
                }
                DocumentDownloadUtils.moveToDocumentDownload(context(), attach, 1)
            }
        })
        // The spinner started here is stopped by hideloading once the presenter is done.
        contactsheet_sr_refresh.setOnRefreshListener { getDetail() }
        contactsheet_detail_lable_check_sheet.setOnClickListener {
            // The presenter fetches the sheet file, and its path comes back through preview.
            presenter.getContactSheetFile(contactSheetId!!)
        }
        contactsheet_detail_check_flow_record.setOnClickListener {
            startActivity(ContactSheetFlowRecordActivity.enter(context(), contactSheetId!!))
        }
        contactsheet_tv_reply.setOnClickListener {
            // Request code 2 makes onActivityResult reload the detail when the reply screen
            // returns.
            startActivityForResult(ContactSheetReplyActivity.enter(context(), contactSheetId!!), 2)
        }
        contactsheet_tv_flow.setOnClickListener {
            moveToSelectFlowPeople()
        }
        replayFileAdapter = ContactSheetFileAdapter(context())
        contactsheet_rv_replay_file.layoutManager = LinearLayoutManager(context(), RecyclerView.VERTICAL, false)
        contactsheet_rv_replay_file.adapter = replayFileAdapter
        // Reply attachments open the download screen in the same way as the sheet's own files.
        replayFileAdapter.setOnAttachItemClickListener(object : CommonFileAdapter.OnAttachItemClickListener {
            override fun onItemRemoved() {}
            override fun onItemClick(attach: VoFile?, position: Int) {
                if (attach == null) {
                    return
                }
                DocumentDownloadUtils.moveToDocumentDownload(context(), attach, 1)
            }
        })
        initLinks()
    }

    private fun initLinks() {
        modelAdapter = ModelAssociateShowAdapter(context())
        // The links are shown read-only, which is why onItemRemoved below does nothing.
        modelAdapter!!.setDeleteMode(false)
        contactsheet_rv_topic_detail_models.layoutManager = LinearLayoutManager(context())
        contactsheet_rv_topic_detail_models.adapter = modelAdapter
        modelAdapter!!.setOnModelItemClickListener(object : ModelAssociateAdapter.OnZoomItemClickListener {
            override fun onItemRemoved() {

            }

            override fun onItemClick(link: VoLink?, position: Int) {
                // Opening a linked entity is handed entirely to AssociateEntityOperation.
                AssociateEntityOperation.showAssociate(link)
            }
        })
    }

    private fun moveToSelectFlowPeople() {
        var excludeList = getExcludeUsers()
        // Opens the single-choice user picker with the people who must not be offered; the choice
        // comes back under request code 4.
        ARouter.getInstance().build("/user/select")
                .withInt("user_select_type", 1)
                .withBoolean("user_select_single", true)
                .withString("user_exclude_list", excludeList)
                .navigation(activity, 4)
    }

    /**
     * Builds a JSON list that always holds the current user and, once a detail has loaded with a
     * poster, also the poster, each tagged with type 2. Before the first load, only the current
     * user is excluded.
     */
    private fun getExcludeUsers(): String {
        var list: MutableList<VoSelectNode> = ArrayList()
        list.add(VoSelectNode(AppBaseCache.getInstance()!!.userId, AppBaseCache.getInstance()!!.userName, AppBaseCache.getInstance()!!.userAvatar, 2))
        if (voContactSheetInfo != null) {
            if (voContactSheetInfo!!.posted != null) {
                list.add(VoSelectNode(voContactSheetInfo!!.posted!!.id, voContactSheetInfo!!.posted!!.name, voContactSheetInfo!!.posted!!.avatar, 2))
            }
        }

        return JsonSerializer.getInstance().serialize(list)
    }

    /**
     * The single entry point for loading; the result arrives later through showDetailData.
     */
    private fun getDetail() {
        presenter.getContactSheetDetail(contactSheetId!!)
    }

    /**
     * resultCode is not checked, so codes 2 and 3 reload even when the started screen was
     * cancelled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 2) {
            getDetail()
        }
        if (requestCode == 3) {
            getDetail()
        }
        if (requestCode == 4) {
            if (data == null) {
                return
            }
            // The picker returns a JSON list; a missing or empty string leaves the list empty and
            // ends the handling.
            var result = data.getStringExtra("result")
            var selectedUser: MutableList<VoSelectNode> = ArrayList<VoSelectNode>()
            if (!TextUtils.isEmpty(result)) {
                selectedUser = JsonSerializer.getInstance().fromJsonList(result, VoSelectNode::class.java)
            }
            if (selectedUser.isEmpty()) {
                return
            }
            // Only the first entry is used, matching the single-choice picker.
            presenter.flowContactSheet(contactSheetId!!, selectedUser[0].id!!)
        }
        if (requestCode == 1) {
            // Both lists re-check their downloads because either one may have started the download
            // screen.
            fileAdapter!!.checkDownload()
            replayFileAdapter.checkDownload()
        }
    }

    override fun preview(path: String) {
        // An empty path shows only the "opening" toast instead of starting the preview.
        if (YZTextUtils.isNull(path)) {
            showShort(R.string.base_preview_opening)
        } else {
            // The preview title falls back to the generic check text when no detail has loaded or
            // the sheet has no title; a sheet titled "Budget" is shown as "Budget".
            var name = if (voContactSheetInfo == null) {
                resources.getString(R.string.contactsheet_detail_check)
            } else {
                voContactSheetInfo!!.title ?: resources.getString(R.string.contactsheet_detail_check)
            }
            startActivity(ContactSheetPreviewActivity.enter(context(), path, name))
        }
    }


    override fun showDetailData(data: VoContactSheetInfo) {
        // Stored first so that getExcludeUsers and preview see this latest sheet.
        voContactSheetInfo = data
        setBottomLayout(data)
        setContactSheetDetail(data)
        showContactSheetModels(data)

    }

    private fun showContactSheetModels(data: VoContactSheetInfo) {
        var list = data.getEntities()
        // A null or empty entity list hides the whole linked-models block instead of showing an
        // empty list.
        if (list == null || list.isEmpty()) {
            contactsheet_ll_detail_model.visibility = View.GONE
        } else {
            contactsheet_ll_detail_model.visibility = View.VISIBLE
            modelAdapter!!.setObjectList(list)
        }
    }

    private fun setBottomLayout(data: VoContactSheetInfo) {
        // Whether the reply and flow buttons show depends only on the flag the server sends.
        var showLayout = data.isShowBottomLayout
        contactsheet_detail_ll_button.visibility = if (showLayout) View.VISIBLE else View.GONE
    }

    private fun setContactSheetDetail(data: VoContactSheetInfo) {
        var personPosted: VoContactSheetUser? = data.posted
        var personRecevied: VoContactSheetUser?
        var isReplay: Boolean?
        var ccUsers: List<VoContactSheetUser>?
        var avatar: String? = null
        var userName: String? = null
        var receviedName: String? = null
        var receviedAvatar: String? = null
        var ccUserName: String?
        if (personPosted != null) {
            userName = personPosted.name
            avatar = personPosted.avatar
        }
        // A missing poster or an empty name shows the "none" text; the avatar is still passed to
        // the loader, even as null.
        contactsheet_detail_tv_name.text = if (TextUtils.isEmpty(userName)) resources.getString(R.string.base_none) else userName
        YZImageLoader.loadAvatar(avatar, contactsheet_detail_iv_avatar)
        personRecevied = data.recevied
        if (personRecevied != null) {
            receviedName = personRecevied.name
            receviedAvatar = personRecevied.avatar
        }
        // The receiver name is written here and reused below for the reply block, because the
        // reply is shown under the receiver.
        contactsheet_detail_check_tv_received_people.text = if (TextUtils.isEmpty(receviedName)) "" else receviedName
        ccUsers = data.cc
        ccUserName = getCCUserName(ccUsers)
        // An empty CC string, from no users or only nameless ones, hides the CC row.
        if (TextUtils.isEmpty(ccUserName)) {
            contactsheet_detail_check_ll_cc_people.visibility = View.GONE
        } else {
            contactsheet_detail_check_ll_cc_people.visibility = View.VISIBLE
            contactsheet_detail_check_tv_cc_people.text = ccUserName
        }

        var title = data.title
        // Both title fields are cleared when the title is empty so that no stale text from an
        // earlier load stays.
        if (TextUtils.isEmpty(title)) {
            contactsheet_detail_tv_title.text = ""
            contactsheet_detail_check_tv_title.text = ""
        } else {
            contactsheet_detail_tv_title.text = title
            contactsheet_detail_check_tv_title.text = title
        }
        contactsheet_detail_tv_time.text = YZDateUtils.formatGMTCustomTime(context(), data.time)
        contactsheet_detail_check_tv_number.text = data.tableNumber
        contactsheet_detail_es_content.setContent(data.content)
        // need is shown as a yes or no text about whether a reply is required.
        var replyStr = if (data.need) resources.getString(R.string.contactsheet_detail_is) else resources.getString(R.string.contactsheet_detail_no)
        contactsheet_detail_tv_is_reply.text = replyStr
        // The list is kept in the field and is also handed to the adapter, which is skipped if it
        // does not exist.
        files = data.files
        if (files == null || files!!.isEmpty()) {
            contactsheet_ll_detail_file.visibility = View.GONE
        } else {
            contactsheet_ll_detail_file.visibility = View.VISIBLE
            if (fileAdapter != null) {
                fileAdapter!!.setObjectList(files)
            }
        }

        isReplay = data.isReply
        // isReply is unwrapped with !!, so the detail must always carry this flag.
        if (isReplay!!) {
            contactsheet_ll_detail_reply_content.visibility = View.VISIBLE
            var replayContent = data.reply
            contact_detail_reply.text = replayContent
            YZImageLoader.loadAvatar(receviedAvatar, contactsheet_detail_reply_iv_avatar)
            contactsheet_detail_reply_tv_name.text = if (TextUtils.isEmpty(receviedName)) resources.getString(R.string.base_none) else receviedName
            contactsheet_detail_reply_tv_time.text = YZDateUtils.formatGMTCustomTime(context(), data.rTime)
            var replayFiles = data.replyfiles
            // Without reply files, only the reply file list is hidden; the reply text block stays
            // visible.
            if (replayFiles == null || replayFiles.isEmpty()) {
                contactsheet_rv_replay_file.visibility = View.GONE
            } else {
                replayFileAdapter.setObjectList(replayFiles)
                contactsheet_rv_replay_file.visibility = View.VISIBLE
            }

        } else {
            contactsheet_ll_detail_reply_content.visibility = View.GONE
        }
    }

    /**
     * Joins the non-empty names in order. For example, names "A", empty and "B" give "A、B", and a
     * null or empty list gives "", which hides the CC row.
     */
    private fun getCCUserName(ccUsers: List<VoContactSheetUser>?): String {
        var ccUserNames = StringBuilder()

        if (ccUsers != null && !ccUsers.isEmpty()) {
            for (user in ccUsers) {
                if (!TextUtils.isEmpty(user.name)) {
                    // The separator is written only after a name has already been appended.
                    if (ccUserNames.isNotEmpty()) {
                        ccUserNames.append("、")
                    }
                    ccUserNames.append(user.name)
                }
            }
        }
        return ccUserNames.toString()
    }

    /**
     * Delivered on the main thread, so getDetail and the later view updates run where views may be
     * touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContactSheetStateChangeEvent(stateChangeEvent: ContactSheetStateChangeEvent) {
        getDetail()
    }

    override fun hideloading() {
        // Ends both the swipe spinner and the one set by showLoading.
        contactsheet_sr_refresh.isRefreshing = false
    }

    override fun showLoading() {
        contactsheet_sr_refresh.isRefreshing = true
    }

    override fun recallSuccess() {
        showShort(R.string.base_revoke_succeed)
        // Tells the hosting activity that the sheet was recalled and closes it, so the caller can
        // refresh its list.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    override fun recallFail() {
        showShort(R.string.base_revoke_fail)
    }

    override fun flowSuccess() {
        showShort(R.string.contactsheet_detail_flow_success)
    }

    override fun flowFail() {
        showShort(R.string.contactsheet_detail_flow_fail)
    }

    override fun showRecall() {
        // On the first call, this adds the menu entry whose click asks for confirmation before the
        // presenter recalls the sheet; the outcome comes back through recallSuccess or recallFail.
        if (tvRecall == null) {
            tvRecall = addTextMenu(R.string.base_revoke, object : android.view.View.OnClickListener {
                override fun onClick(view: View?) {
                    showAlert(R.string.ui_attention, R.string.contactsheet_text_contact_sheet_delete, object : YZDialogBuilder.OnPositiveClickListener {
                        override fun onClick(dialog: AppCompatDialog) {
                            presenter.recallContactSheet(contactSheetId!!)
                        }
                    })
                }
            })
        }
        // The colour and visibility are set on every call, so a later showRecall undoes
        // hideRecall.
        tvRecall!!.setTextColor(resources.getColor(R.color.color_accent))
        tvRecall!!.visibility = View.VISIBLE
    }

    override fun hideRecall() {
        // Before the first showRecall call there is no entry to hide, so this does nothing.
        if (tvRecall != null) {
            tvRecall!!.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy matches the register call in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
