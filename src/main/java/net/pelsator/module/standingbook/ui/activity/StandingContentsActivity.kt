/*
 * Shows one ledger's entries and lets the user act on them. The intent extras seed the ledger
 * fields, and onCreate sends two presenter requests: one for the ledger itself
 * (renderStandingBook) and one for its entries (renderStandingContent). Permission flags arrive
 * later through EventBus as AuthEvent. A select mode, kept in selectAction, is shared by the more
 * menu, the confirm button and the add button. Every return from a child screen, every delete and
 * every StandingBookItemRefreshEvent ends in getData, which reloads the entries with the current
 * filter.
 */
package net.pelsator.module.standingbook.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlinx.android.synthetic.main.standing_activity_content.*

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.share.ShareType
import net.pelsator.lib.share.ShareUtils
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.auth.event.AuthEvent
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.utils.DialogSelectCallBacks
import net.pelsator.module.baseService.utils.YZBottomDialogUtils
import net.pelsator.module.standingbook.R
import net.pelsator.module.standingbook.constant.StandingConstant
import net.pelsator.module.standingbook.contract.IStandingContract
import net.pelsator.module.standingbook.model.entity.StandingItem
import net.pelsator.module.standingbook.model.entity.VoStandingBook
import net.pelsator.module.standingbook.model.entity.VoStandingScreen
import net.pelsator.module.standingbook.model.event.StandingBookItemRefreshEvent
import net.pelsator.module.standingbook.presenter.StandingContentPrensenter
import net.pelsator.module.standingbook.ui.adapter.StandingContentAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A ledger's contents (`/standing/content`), written from its callers: the ledger list and its search
 * (getCallingIntent) and a notification's route, which brings only the ledger id (and category). The
 * ledger itself is always read again (name, status, editors). Its entries show the fields chosen on the
 * shown-fields screen; from here a user filters them (StandingScreenActivity), writes a new one
 * (StandingCreateActivity, editors of an open ledger), opens one (StandingDetailActivity), chooses the
 * shown fields (StandingShowSelectActivity), exports (StandingExportActivity, with the export
 * permission) and shares or deletes chosen entries.
 */
@Route(path = "/standing/content")
class StandingContentsActivity : BaseActivity<StandingContentPrensenter>(), IStandingContract.IStandingsContentView {

    companion object {
        /**
         * The entries are reloaded when this request returns, whatever the result code.
         */
        private const val REQUEST_CREATE = 0x997

        /** A closed ledger's status: its entries are read only. */
        private const val STATUS_CLOSED = 5

        /**
         * Applicants go in as JSON only when non-null. A category that YZTextUtils.isNull reports
         * falls back to "default", the same fallback initIntent uses, so the auth request and
         * AuthEvent matching see one value.
         */
        fun getCallingIntent(context: Context, standingId: String, applicants: List<VoUser>?, status: Int,
                             name: String, category: String?): Intent {
            val intent = Intent(context, StandingContentsActivity::class.java)
            intent.putExtra(StandingConstant.KEY_STANDING_ID, standingId)
            intent.putExtra(StandingConstant.KEY_STANDING_STATUS, status)
            intent.putExtra(StandingConstant.KEY_STANDING_NAME, name)
            if (applicants != null) {
                intent.putExtra(StandingConstant.KEY_STANDING_EDIT_USER, JsonSerializer.getInstance().serialize(applicants))
            }
            intent.putExtra(StandingConstant.KEY_STANDING_CATEOGORY, if (YZTextUtils.isNull(category)) "default" else category)
            return intent
        }
    }

    /**
     * Null until initIntent sets it. Every use applies !!, so a launch without KEY_STANDING_ID
     * throws.
     */
    private var standingId: String? = null
    private var name: String? = ""
    /**
     * Starts from the intent and is replaced by the ledger's own status in renderStandingBook. A
     * null status there becomes 0.
     */
    private var status: Int = 0
    private var category: String? = null
    /**
     * Editors as JSON text, handed unchanged to StandingScreenActivity.
     */
    private var editUsers: String? = null
    /**
     * False until the ledger arrives, so the add button stays hidden until then.
     */
    private var isEditUser = false
    private var screen: VoStandingScreen? = null
    private var adapter: StandingContentAdapter? = null
    /**
     * The menu label chosen for select mode (share or delete text), or null outside select mode.
     * operateSelected compares it with the share string.
     */
    private var selectAction: String? = null
    /**
     * All three flags start true and change only through onAuthEvent. Until an event arrives,
     * export shows in the menu and delete is allowed.
     */
    private var hasEditAuth = true
    private var hasOwnAuth = true
    private var hasExportAuth = true

    override fun createPresenter(): StandingContentPrensenter = StandingContentPrensenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.standing_activity_content, name ?: "", true, true)
        // Registration comes before requestModuleAuth, so an AuthEvent posted in reply can reach
        // onAuthEvent.
        EventBus.getDefault().register(this)
        lightStatusBar()
        // category!! relies on initIntent having set it, with its "default" fallback.
        AuthControlCenter.requestModuleAuth("standing", "/api/v1/", "standing-service/", category!!,
                AuthEnum.AUTH_OWN, AuthEnum.AUTH_EDIT, AuthEnum.AUTH_EXPORT)
        // initView must run before the requests, because the adapter and the refresh view are used
        // by the render and progress callbacks.
        initView()
        addImageMenu(R.drawable.base_ic_nav_more, View.OnClickListener { showMore() })
        presenter.getStandingBook(standingId!!)
        getData()
    }

    override fun initIntent() {
        // Without extras every field keeps its default, and the later standingId!! throws.
        val extras = intent?.extras ?: return
        standingId = extras.getString(StandingConstant.KEY_STANDING_ID)
        name = extras.getString(StandingConstant.KEY_STANDING_NAME, "")
        status = extras.getInt(StandingConstant.KEY_STANDING_STATUS, 0)
        editUsers = extras.getString(StandingConstant.KEY_STANDING_EDIT_USER)
        category = extras.getString(StandingConstant.KEY_STANDING_CATEOGORY) ?: "default"
    }

    private fun initView() {
        adapter = StandingContentAdapter(context())
        standing_rv_content.adapter = adapter
        standing_rv_content.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        standing_sr_content.setOnRefreshListener { getData() }
        adapter!!.setOnClickCallbacks(object : StandingContentAdapter.OnClickListener {
            override fun onItemClick(item: StandingItem, position: Int) {
                // In select mode a tap toggles the entry's selection and redraws the list.
                // Otherwise it opens the entry.
                if (adapter!!.isSelectMode()) {
                    item.isSelected = !item.isSelected
                    adapter!!.notifyDataSetChanged()
                } else {
                    moveToDetail(item)
                }
            }

            // This callback opens the detail even in select mode.
            override fun onMoveDetail(item: StandingItem, position: Int) {
                moveToDetail(item)
            }
        })
        standing_tv_content_screen.setOnClickListener {
            // The current filter is passed so the filter screen starts from it. Its result is
            // handled in onActivityResult.
            startActivityForResult(StandingScreenActivity.getCallingIntent(context(), screen, editUsers),
                    StandingConstant.KEY_STANDING_SCREEN_REQUEST_CODE)
        }
        standing_tv_content_add.setOnClickListener {
            startActivityForResult(StandingCreateActivity.getCallingIntent(context(), standingId!!), REQUEST_CREATE)
        }
        standing_tv_content_select_all.setOnClickListener { adapter!!.operationAll(true) }
        standing_tv_content_select_cancel.setOnClickListener { selectMode(null) }
        standing_tv_content_select_sure.setOnClickListener { operateSelected() }
    }

    private fun getData() {
        // screen is null until a filter screen returns a non-empty one.
        presenter.getStandingContent(standingId!!, screen)
    }

    private fun moveToDetail(item: StandingItem) {
        // The last argument tells the detail screen whether the current user created the entry. An
        // entry without _id throws here.
        startActivity(StandingDetailActivity.getCallingIntent(context(), standingId!!, item._id!!, status, name ?: "",
                isEditUser, category, item.createdBy == AppBaseCache.getInstance().userId))
    }

    private fun showMore() {
        val items = ArrayList<YZSelectItem>()
        items.add(BaseSelectItem(getString(R.string.standing_field_show), R.color.color_accent))
        // Export is listed only with export permission, and delete only while the ledger is not
        // closed. Share is always listed.
        if (hasExportAuth) items.add(BaseSelectItem(getString(R.string.standing_export), R.color.color_accent))
        items.add(BaseSelectItem(getString(R.string.base_share), R.color.color_accent))
        if (status != STATUS_CLOSED) items.add(BaseSelectItem(getString(R.string.base_delete), R.color.color_accent))
        YZBottomDialogUtils.showDialog(this, items, object : DialogSelectCallBacks {
            override fun onDialogItemSelect(item: YZSelectItem, dialog: YZSelectBottomDialog) {
                dialog.dismiss()
                when (item.name) {
                    getString(R.string.standing_field_show) -> startActivityForResult(
                            StandingShowSelectActivity.getCallingIntent(context(), standingId!!),
                            StandingConstant.KEY_STANDING_FIELD_SHOW_REQUEST_CODE)
                    getString(R.string.standing_export) -> startActivity(Intent(context(), StandingExportActivity::class.java)
                            .putExtra(StandingConstant.KEY_STANDING_ID, standingId))
                    else -> selectMode(item.name)
                }
            }
        })
    }

    /** Shares or deletes the chosen entries (the action chosen in the menu); null leaves the select mode. */
    private fun selectMode(action: String?) {
        selectAction = action
        // Each mode change clears earlier selections.
        adapter!!.operationAll(false)
        adapter!!.setSelectMode(action != null)
        adapter!!.notifyDataSetChanged()
        standing_ll_content_select.visibility = if (action != null) View.VISIBLE else View.GONE
        standing_tv_content_select_sure.text = action
        // Entering select mode hides the add button, and leaving it restores the button if
        // allowed.
        updateAddButton()
    }

    private fun operateSelected() {
        val ids = adapter!!.seletIds
        if (ids.isEmpty()) {
            showShort(R.string.standing_select_none)
            return
        }
        // Share sends the chosen ids to the presenter with the sheet's choices. The presenter
        // answers through doShare.
        if (selectAction == getString(R.string.base_share)) {
            ShareUtils.showSheetShare(this, hasExportAuth, object : ShareUtils.ShareCallBack {
                override fun onShare(dialog: BottomSheetDialog?, type: ShareType?, ps: Int, isPsw: Boolean) {
                    presenter.createShareUrl(ids, standingId!!, ps, isPsw, type!!, true)
                }
            })
        } else if (hasEditAuth || hasOwnAuth && adapter!!.isEditUser()) {
            YZDialogBuilder.create(this).withContent(getString(R.string.common_delete_ensure))
                    .withPositive(R.string.ui_sure, YZDialogBuilder.OnPositiveClickListener { dialog ->
                        presenter.deleteItems(ids.toMutableList())
                        dialog.dismiss()
                    })
                    .withNegative(R.string.ui_cancel, YZDialogBuilder.OnNegativeClickListener { dialog -> dialog.dismiss() })
                    .buildAlert().show()
        } else {
            showShort(R.string.standing_no_auth)
        }
    }

    private fun updateAddButton() {
        // Writing needs all three conditions. For example, an editor of a ledger with status 5
        // still sees no add button.
        val canWrite = isEditUser && status != STATUS_CLOSED && selectAction == null
        standing_tv_content_add.visibility = if (canWrite) View.VISIBLE else View.GONE
    }

    override fun renderStandingBook(book: VoStandingBook) {
        name = book.name
        status = book.status ?: 0
        setTitle(name ?: "")
        // A null applicants list counts as not an editor.
        isEditUser = book.applicants?.contains(AppBaseCache.getInstance().userId) == true
        // When applicantsUser is null, the editors from the intent are kept.
        if (book.applicantsUser != null) editUsers = JsonSerializer.getInstance().serialize(book.applicantsUser)
        updateAddButton()
    }

    override fun renderUpdateStandingBook() {
        // After an update, the ledger is read again so name, status and editors refresh.
        presenter.getStandingBook(standingId!!)
    }

    override fun renderStandingContent(list: List<StandingItem>) {
        adapter?.setObjectList(list)
    }

    override fun renderDeleteResult() {
        showShort(R.string.base_delete_success)
        // Leaves select mode, which clears the selection, before reloading.
        selectMode(null)
        getData()
    }

    override fun doShare(templateCode: String, shareType: ShareType) {
        // On success the share sheet is closed. On failure the sheet stays open and an error is
        // shown.
        if (ShareUtils.shareFile(context(), templateCode, shareType, AppBaseCache.getInstance().nickName,
                        R.string.standing_title_share, AppBaseCache.getInstance().belongtoName)) {
            ShareUtils.hideDialog()
        } else {
            showShort(R.string.base_url_copy_error)
        }
    }

    override fun showProgress() {
        standing_sr_content.isRefreshing = true
    }

    override fun hideProgress() {
        standing_sr_content.isRefreshing = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == StandingConstant.KEY_STANDING_SCREEN_REQUEST_CODE) {
            // A cancelled filter screen keeps the current filter. Empty JSON clears it to null.
            if (resultCode != Activity.RESULT_OK || data == null) return
            val json = data.getStringExtra(StandingConstant.KEY_STANDING_SCREEN)
            screen = if (YZTextUtils.isNull(json)) null else JsonSerializer.getInstance().deserialize(json, VoStandingScreen::class.java)
            getData()
        } else if (requestCode == StandingConstant.KEY_STANDING_FIELD_SHOW_REQUEST_CODE && resultCode == Activity.RESULT_OK
                || requestCode == REQUEST_CREATE) {
            getData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onItemRefreshEvent(event: StandingBookItemRefreshEvent) {
        getData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(authEvent: AuthEvent) {
        // Only events for this module and this ledger's category count. A null value leaves the
        // flag unchanged.
        if ("standing" != authEvent.moduleKey || category != authEvent.category) return
        val value = authEvent.value ?: return
        when (authEvent.authEnum) {
            AuthEnum.AUTH_OWN -> hasOwnAuth = value
            AuthEnum.AUTH_EDIT -> hasEditAuth = value
            AuthEnum.AUTH_EXPORT -> hasExportAuth = value
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
