/*
 * Shows one standing-book item on two tabbed pages, a detail fragment and a record fragment, and a
 * "more" menu that offers preview, delete and share. The companion's getCallingIntent packs the
 * extras, and initIntent reads them back into the fields. onCreate registers this activity on
 * EventBus, requests the module permissions, then builds the pager and the nav menu. The
 * permission flags start as true and are overwritten by onAuthEvent; showMore reads them when it
 * builds its menu. Preview, delete and share go through the presenter, which answers through
 * renderPreviewResult, renderDeleteResult and doShare.
 */
package net.pelsator.module.standingbook.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetDialog
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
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
import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.module.baseService.ui.CommonPreviewActivity
import net.pelsator.module.baseService.utils.DialogSelectCallBacks
import net.pelsator.module.baseService.utils.YZBottomDialogUtils
import net.pelsator.module.standingbook.R
import net.pelsator.module.standingbook.constant.StandingConstant
import net.pelsator.module.standingbook.contract.IStandingContract
import net.pelsator.module.standingbook.model.event.StandingBookItemRefreshEvent
import net.pelsator.module.standingbook.presenter.StandingActivityDetailPrensenter
import net.pelsator.module.standingbook.ui.fragment.StandingDetailFragment
import net.pelsator.module.standingbook.ui.fragment.StandingRecordFragment
import net.pelsator.tab.tablayout.SlidingTabLayout
import net.pelsator.tab.tablayout.listener.OnTabSelectListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StandingDetailActivity : BaseActivity<StandingActivityDetailPrensenter>(),
        IStandingContract.IStandingsActivityDetailView {

    companion object {

        /**
         * Stores every argument under its StandingConstant key. The category is never stored as
         * null, so initAuth's category!! holds for intents built here.
         */
        fun getCallingIntent(context: Context, standingId: String,
                                        standingItemId: String, isStatus: Int,
                                        name: String,isEditUser:Boolean,category:String?,isCreateBy:Boolean):
                Intent {
            val intent = Intent(context, StandingDetailActivity::class.java)
            intent.putExtra(StandingConstant.KEY_STANDING_ITEM_ID,standingItemId)
            intent.putExtra(StandingConstant.KEY_STANDING_ID,standingId)
            intent.putExtra(StandingConstant.KEY_STANDING_STATUS,isStatus)
            intent.putExtra(StandingConstant.KEY_STANDING_NAME,name)
            intent.putExtra(StandingConstant.KEY_STANDING_IS_EDIT,isEditUser)
            intent.putExtra(StandingConstant.KEY_STANDING_CREATE_BY,isCreateBy)
            // When YZTextUtils.isNull reports the category as null, the literal "default" is
            // stored in its place.
            if (YZTextUtils.isNull(category)){
                intent.putExtra(StandingConstant.KEY_STANDING_CATEOGORY,"default")
            }else{
                intent.putExtra(StandingConstant.KEY_STANDING_CATEOGORY,category)
            }
            return intent
        }

    }

    override fun createPresenter(): StandingActivityDetailPrensenter {
        return StandingActivityDetailPrensenter()
    }


    /**
     * Set once in initView and read-only from outside. It receives the edit-button click and every
     * forwarded onActivityResult.
     */
    var contentFragment: StandingDetailFragment? = null
        private set
    private var ivMore: ImageView? = null

    private var pageAdapter: CommonFragmentAdapter? = null
    private var tabLayout: SlidingTabLayout? = null

    /**
     * A status of 5 hides the edit button and drops delete from the menu. initIntent also falls
     * back to 5 when the extra is absent.
     */
    private var status:Int? = 0
    var standingItemId: String? = ""
        private set
    var standingId: String? = ""
        private set
    private var name: String? = ""
    private var isEditUser:Boolean?= false
    private var isCreateBy:Boolean? = false
    private var category: String? = ""
    /**
     * These flags start true, so until an AuthEvent overwrites them the menu and share sheet act
     * as if every right is granted.
     */
    private var hasEditAuth:Boolean? = true
    private var hasOwnAuth:Boolean? = true
    private var hasReadAuth:Boolean? = true
    private var hasExportAuth:Boolean? = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.standing_activity_detail, R.string.standing_detail, true, true)
        // Registered here and unregistered in onDestroy, so auth events reach only a live
        // activity.
        EventBus.getDefault().register(this)
        lightStatusBar()
        initAuth()
        initView()
        initNav()
    }

    override fun initIntent() {
        if (null != intent){
            // A missing status extra defaults to 5, which is the restricted case. Note that
            // intent.extras is dereferenced without a null check.
            status = intent.extras.getInt(StandingConstant.KEY_STANDING_STATUS,5)
            standingItemId = intent.extras.getString(StandingConstant.KEY_STANDING_ITEM_ID)
            standingId = intent.extras.getString(StandingConstant.KEY_STANDING_ID)
            name = intent.extras.getString(StandingConstant.KEY_STANDING_NAME)
            isEditUser = intent.extras.getBoolean(StandingConstant.KEY_STANDING_IS_EDIT)
            isCreateBy = intent.extras.getBoolean(StandingConstant.KEY_STANDING_CREATE_BY)
            category = intent.extras.getString(StandingConstant.KEY_STANDING_CATEOGORY)
        }
    }

    private fun initNav() {
        ivMore = addImageMenu(R.drawable.base_ic_nav_more, View.OnClickListener {
            showMore()
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(authEvent: AuthEvent) {
        // Ignores events for other modules and for other categories. Without this filter, rights
        // from a different category could change this screen's menu.
        if ("standing" != authEvent.moduleKey) {
            return
        }
        if (category != authEvent.category) {
            return
        }
        val value = authEvent.value
        val authEnum = authEvent.authEnum
        // Each event updates only the flag for its own enum value; any other enum value is
        // ignored.
        when (authEnum) {
            AuthEnum.AUTH_READ -> hasReadAuth=value
            AuthEnum.AUTH_OWN -> hasOwnAuth=value
            AuthEnum.AUTH_EDIT -> hasEditAuth=value
            AuthEnum.AUTH_EXPORT -> hasExportAuth=value
            else -> {}
        }
    }

    private fun initAuth() {
        // Requests read, own, edit and export rights for this category. Here category!! throws if
        // no category was read from the intent.
        AuthControlCenter.requestModuleAuth("standing",
                "/api/v1/",
                "standing-service/",
                category!!,
                AuthEnum.AUTH_READ,
                AuthEnum.AUTH_OWN,
                AuthEnum.AUTH_EDIT,
                AuthEnum.AUTH_EXPORT)
    }

    private fun initView() {
        // Fragments are added in order: index 0 is the detail page and index 1 is the record page.
        // The tab titles in standing_detail_array match them by position.
        pageAdapter = CommonFragmentAdapter(fragmentManager)
        tabLayout = findViewById(net.pelsator.module.sheet.R.id.tab_container)
        contentFragment = StandingDetailFragment.newInstance(intent.extras)
        pageAdapter!!.addFragment(contentFragment as StandingDetailFragment)
        pageAdapter!!.addFragment(StandingRecordFragment.newInstance(intent.extras))
        val viewPager = findViewById<ViewPager>(R.id.standing_vp_container_detail)
        viewPager.adapter = pageAdapter
        tabLayout!!.setViewPager(findViewById(R.id.standing_vp_container_detail), resources
                .getStringArray(R.array.standing_detail_array))
        // Setting the limit to the page count (2) keeps both fragments alive, so contentFragment
        // survives a swipe to the record tab.
        viewPager.offscreenPageLimit = pageAdapter!!.count
        tabLayout!!.setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabSelect(position: Int) {
            }

            override fun onTabReselect(position: Int) {
            }

        })

        // The edit button shows only when isEditUser and isCreateBy are both true and status is
        // not 5. For example, true, true, 5 hides it, and true, true, 3 shows it.
        if (isEditUser!!){
            if (isCreateBy!!){
                if (status != 5) {
                    findViewById<TextView>(R.id.standing_tv_detail).visibility = View.VISIBLE
                }else{
                    findViewById<TextView>(R.id.standing_tv_detail).visibility = View.GONE
                }
            }else{
                findViewById<TextView>(R.id.standing_tv_detail).visibility = View.GONE
            }
        }else{
            findViewById<TextView>(R.id.standing_tv_detail).visibility = View.GONE
        }
        // The listener is attached even when the button is hidden, and the click delegates the
        // edit to the detail fragment.
        findViewById<TextView>(R.id.standing_tv_detail).setOnClickListener {
            contentFragment?.update()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    private fun showMore() {
        val items = ArrayList<YZSelectItem>()
        // The menu is built in this order: preview always, then delete only if allowed, then share
        // always.
        items.add(BaseSelectItem(resources.getString(R.string.base_preview), net.pelsator.module.sheet.R.color.color_accent))
        // Delete needs a status other than 5, and then either edit rights or own rights on an item
        // the user may edit and created. Example: hasEditAuth false, hasOwnAuth true, isEditUser
        // true, isCreateBy false gives no delete.
        if (status != 5){
            if (hasEditAuth!!){
                items.add(BaseSelectItem(resources.getString(R.string.base_delete), net.pelsator.module.sheet.R.color.color_accent))
            }else if (hasOwnAuth!!){
                if (isEditUser!!){
                    if (isCreateBy!!){
                        items.add(BaseSelectItem(resources.getString(R.string.base_delete), net.pelsator.module.sheet.R.color.color_accent))
                    }
                }
            }
        }

        items.add(BaseSelectItem(resources.getString(R.string.base_share), net.pelsator.module.sheet.R.color.color_accent))
        YZBottomDialogUtils.showDialog(this, items, object :
                DialogSelectCallBacks {
            override fun onDialogItemSelect(item: YZSelectItem, dialog: YZSelectBottomDialog) {
                dialog.dismiss()
                // The chosen action is found by comparing the item's text with string resources,
                // not by its position. This works because the delete item may be missing from the
                // list.
                if (item.name == resources.getString(net.pelsator.module.sheet.R.string.base_share)) {
                    // Shares only this item's id, with isBook false.
                    createShareFile(arrayListOf(standingItemId!!), false)
                } else if (item.name == resources.getString(R.string.base_delete)) {
                    delete()
                } else if (item.name == resources.getString(R.string.base_preview)){
                    preview()
                }
            }

        })
    }

    private fun createShareFile(ids: List<String>, isBook: Boolean) {
        // The export right is handed to the share sheet. The user's type and ps/isPsw choices go
        // to the presenter, which answers through doShare.
        ShareUtils.showSheetShare(this@StandingDetailActivity,hasExportAuth!!, object :
                ShareUtils.ShareCallBack {
            override fun onShare(dialog: BottomSheetDialog?, type: ShareType?, ps: Int, isPsw: Boolean) {
                presenter.createShareUrl(ids, standingId!!, ps, isPsw, type!!, isBook)

            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the detail fragment, which handles any screens it launched
        // itself.
        contentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun renderPreviewResult(result: String) {
        // An empty result opens nothing. Otherwise the preview screen opens with this item's name.
        if (TextUtils.isEmpty(result)) return
        startActivity(CommonPreviewActivity.enter(context(), result, name!!))

    }



    private fun preview(){
         presenter.previewStanding(standingItemId!!)
    }

    private fun delete() {
        val build = YZDialogBuilder.create(this)
        // String.format is called with no arguments, so it only returns the confirmation text.
        val s = String.format(getString(R.string.common_delete_ensure))
        build.withContent(s)
                .withPositive(net.pelsator.lib.associate.R.string.ui_sure,
                        YZDialogBuilder.OnPositiveClickListener { dialog ->
                            presenter.deleteItem(standingItemId!!)
                            dialog.dismiss()
                        })
                .withNegative(R.string.ui_cancel,
                        YZDialogBuilder.OnNegativeClickListener { dialog -> dialog.dismiss() })
                .buildAlert().show()
    }

    override fun renderDeleteResult() {
        showShort(R.string.base_delete_success)
        // Posts a refresh event so subscribed screens can reload before this one finishes.
        EventBus.getDefault().post(StandingBookItemRefreshEvent())
        finish()
    }


    override fun doShare(url: String, shareType: ShareType) {
        // Hides the share sheet only when shareFile reports success. Otherwise it shows the
        // copy-error message and leaves the sheet open.
        if (ShareUtils.shareFile(context(), url, shareType, AppBaseCache.getInstance()!!.nickName, R.string.standing_title_share, AppBaseCache.getInstance().belongtoName)){
            ShareUtils.hideDialog()
        }else{
            showShort(net.pelsator.module.sheet.R.string.base_url_copy_error)
        }
    }


}
