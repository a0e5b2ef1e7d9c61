/*
 * Shows one violation record as a read-only detail screen, loading it by the id passed in the
 * launching intent. The presenter calls back renderVioDetail, which fills the staff header,
 * labels, photo grid and type tags, and then asks for that staff member's earlier violations,
 * which renderVioHistoryRecord shows in a list. A nav-bar edit icon appears when any of three
 * flags is true: own permission, edit permission, or the record's isOwn flag; the permissions
 * arrive as EventBus auth events. Tapping the icon opens the editor for a result, and an OK result
 * reloads the record, as does swipe-to-refresh.
 */
package net.pelsator.module.staff.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.YZLabelImageSelectedLayout
import net.pelsator.lib.ui.multipletextview.YZMultipleTextViewGroup
import net.pelsator.lib.ui.yzadater.YZEditPhotoAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.auth.event.AuthEvent
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.media.MediaNavigationUtils
import net.pelsator.module.staff.R
import net.pelsator.module.staff.adapter.ViolationHitstoryAdapter
import net.pelsator.module.staff.contract.StaffContract
import net.pelsator.module.staff.model.entity.VoViolationRecord
import net.pelsator.module.staff.presenter.ViosDetailPresenter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the view for ViosDetailPresenter; the presenter's progress and render callbacks all land
 * on the methods below.
 */
class ViolationDetailActivity :BaseActivity<ViosDetailPresenter>() , StaffContract.IViolationDetailView {


    companion object {
        /**
         * Intent extra name under which getCallingIntent stores the record id and initIntent reads
         * it back.
         */
        val KEY_VIO_ID = "KEY_VIO_ID"
        /**
         * The id must not be null, because getData dereferences vioId with !! on every load.
         */
        fun getCallingIntent(context:Context, vioId:String):Intent{
            val intent = Intent(context, ViolationDetailActivity::class.java)
            intent.putExtra(KEY_VIO_ID, vioId)
            return intent
        }
    }

    protected var yzEditPhotoAdapter: YZEditPhotoAdapter? = null
    private var ivEdit:ImageView? = null
    /**
     * Set only by renderVioDetail and read by initDetailInfo and moveToEdit, so it stays null
     * until the first load succeeds.
     */
    private var voViolation:VoViolationRecord? = null
    private var historyAdapter:ViolationHitstoryAdapter? = null
    private var vioId:String? = null
    private var pics:List<VoMedia>?=null
    /**
     * These three flags are combined with OR in updateAuth; the first two change only through
     * onAuthEvent, and isOwn only through renderVioDetail.
     */
    private var hasOwnAuth = false
    private var hasEditAuth = false
    private var isOwn = false
    private val REQUEST_SHOOT = 0x13
    private val REQUEST_EDIT = 0x14
    /**
     * Request code passed to the editor; onActivityResult reloads only when this code comes back
     * with RESULT_OK.
     */
    private val TYPE_REQUEST = 0x11

    override fun createPresenter(): ViosDetailPresenter {
        return ViosDetailPresenter()
    }

    /**
     * vioId stays null if the intent carries no KEY_VIO_ID extra.
     */
    override fun initIntent() {
        if (intent != null){
            vioId = intent.getStringExtra(KEY_VIO_ID)
        }
    }

    /**
     * The views and the nav icon are set up before initAuth requests permissions, so ivEdit exists
     * when updateAuth runs from an auth event.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.staff_activity_vio_detail,R.string.staff_violation_detail,true)
        lightStatusBar()
        initView()
        EventBus.getDefault().register(this)
        initNav()
        initAuth()
        getData()
    }

    /**
     * Shared by the first load, swipe-to-refresh and the return from the editor; the presenter
     * answers through showProgress, renderVioDetail and hideProgress.
     */
    fun getData(){
        presenter.getVioDetail(vioId!!)
    }

    /**
     * Builds a display-only photo adapter with no add tile and no editing, capped at 9 images.
     * Tapping a photo opens the preview at that position over all the adapter's paths. It runs
     * from initView and again from every setImage, so each render installs a new adapter.
     */
    protected fun initPhotoAdapter() {
        yzEditPhotoAdapter = YZEditPhotoAdapter(context())
        yzEditPhotoAdapter!!.setShowAdd(false)
        yzEditPhotoAdapter!!.setEdit(false)
        findViewById<YZLabelImageSelectedLayout>(R.id.staff_label_image_vio_create).setAdapter(yzEditPhotoAdapter)
        findViewById<YZLabelImageSelectedLayout>(R.id.staff_label_image_vio_create).setMaxNum(9)
        yzEditPhotoAdapter!!.setOnItemClickListener { item, position -> MediaNavigationUtils.moveToImagePreview(yzEditPhotoAdapter!!.paths as java.util.ArrayList<kotlin.String>, position) }
    }

    /**
     * With 3 records, the list is shown and the title is formatted with 3. With none, only the
     * empty view shows and the title gets 0, while the adapter keeps any earlier items behind the
     * hidden list.
     */
    override fun renderVioHistoryRecord(voViolations: List<VoViolationRecord>) {
        if (!voViolations.isEmpty()){
            historyAdapter!!.setObjectList(voViolations)
            findViewById<RecyclerView>(R.id.staff_rv_vio_history_record).visibility = android.view.View.VISIBLE
            findViewById<YZEmptyView>(R.id.staff_ev_history).visibility = android.view.View.GONE
        }else{
            findViewById<RecyclerView>(R.id.staff_rv_vio_history_record).visibility = android.view.View.GONE
            findViewById<YZEmptyView>(R.id.staff_ev_history).visibility = android.view.View.VISIBLE
        }
        findViewById<TextView>(R.id.staff_tv_vio_history_title).text = getString(R.string.staff_violation_history_record,voViolations.size)
    }

    /**
     * 权限检查
     */
    private fun initAuth() {
        // Asks for the own and edit permissions of module "violation", category "default"; the
        // answers come back as AuthEvents that onAuthEvent filters by these same two keys.
        AuthControlCenter.requestModuleAuth("violation", "/api/v1/", "personnel-service/", "default", AuthEnum.AUTH_OWN, AuthEnum.AUTH_EDIT)
    }


    /**
     * The history list gets its adapter once here, and later loads only swap its items.
     */
    fun initView(){
        historyAdapter = ViolationHitstoryAdapter(context())
        findViewById<RecyclerView>(R.id.staff_rv_vio_history_record).layoutManager = LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.staff_rv_vio_history_record).adapter = historyAdapter
        initPhotoAdapter()
        changeViewState()
        findViewById<SwipeRefreshLayout>(R.id.staff_sr_vio_detail).setOnRefreshListener (object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                getData()
            }
        })
    }

    /**
     * The swipe layout's spinner serves as the presenter's loading indicator, both for
     * pull-to-refresh and for programmatic reloads.
     */
    override fun showProgress() {
        findViewById<SwipeRefreshLayout>(R.id.staff_sr_vio_detail).isRefreshing = true
    }

    override fun hideProgress() {
        findViewById<SwipeRefreshLayout>(R.id.staff_sr_vio_detail).isRefreshing = false
    }
    /**
     * The edit icon starts hidden, and only updateAuth shows it.
     */
    private fun initNav(){
        ivEdit = addImageMenu(R.drawable.staff_ic_nav_edit, object : View.OnClickListener{
            override fun onClick(v: View?) {
               moveToEdit()
            }
        })
        ivEdit!!.visibility = View.GONE
    }

    /**
     * Needs a loaded record with a non-null id, because both are dereferenced with !!.
     */
    private fun moveToEdit() {
        startActivityForResult(ViolationEditActivity.getCallingIntent(context(),voViolation!!.id!!),TYPE_REQUEST)
    }

    /**
     * Turns the shared form widgets into display-only fields: it disables input, hides required
     * markers and counters, and restyles the name text at 17sp converted to pixels.
     */
    private fun changeViewState(){
        findViewById<YZLabel>(R.id.staff_vio_date).setAllEnabled(false)
        findViewById<TextView>(R.id.staff_tv_name_show).visibility = View.GONE
        findViewById<TextView>(R.id.staff_tv_name).setTextColor(resources.getColor(R.color.common_text_color_black_2))
        findViewById<TextView>(R.id.staff_tv_name).setTextSize(TypedValue.COMPLEX_UNIT_PX, YZMeasureUtils.sp2px(context(), 17f).toFloat())
        findViewById<YZLabel>(R.id.staff_vio_date).setAllEnabled(false)
        findViewById<YZLabel>(R.id.staff_vio_date).showMust(false)
        findViewById<YZLabel>(R.id.staff_label_vio_type).setAllEnabled(false)
        findViewById<YZLabelEditTextLayout>(R.id.staff_label_explain).setEditEnable(false)
        findViewById<YZLabelEditTextLayout>(R.id.staff_label_explain).showMust(false)
        findViewById<YZLabelImageSelectedLayout>(R.id.staff_label_image_vio_create).showNum(false)
    }

    /**
     * Each part reads the record stored by renderVioDetail, which must have run first.
     */
    private fun initDetailInfo(){
        setStaffInfo(voViolation!!)
        setOtherItem(voViolation!!)
        setImage(voViolation!!)
        setType(voViolation!!)
    }

    /**
     * Shows the tag group only for a non-empty item list. In the else branch the condition passed
     * to checkViewsVisible is always true, so the container is hidden and the tags are cleared.
     */
    private fun setType(record: VoViolationRecord) {
        if (record.items != null && !record.items!!.isEmpty()){
            findViewById<LinearLayout>(R.id.staff_ll_vio_type).visibility = View.VISIBLE
            findViewById<YZMultipleTextViewGroup>(R.id.staff_tvg_vio_type).setTextViews(record.items)
        }else{
            checkViewsVisible((record.items == null) || (record.items!!.isEmpty()),findViewById<LinearLayout>(R.id.staff_ll_vio_type))
            findViewById<YZMultipleTextViewGroup>(R.id.staff_tvg_vio_type).setTextViews(ArrayList<String>())
        }
    }

    /**
     * The grid's layout manager is sized from the picture count, for example
     * changeLayoutManager(4) for four photos; with no pictures the whole image section is hidden.
     */
    private fun setImage(record: VoViolationRecord) {
        initPhotoAdapter()
        pics = record.pictures
        if (pics != null && !pics!!.isEmpty()){
            findViewById<YZLabelImageSelectedLayout>(R.id.staff_label_image_vio_create).visibility = android.view.View.VISIBLE
            findViewById<YZLabelImageSelectedLayout>(R.id.staff_label_image_vio_create).changeLayoutManager(pics!!.size)
            yzEditPhotoAdapter!!.objectList = record.pictures
        }else{
            findViewById<YZLabelImageSelectedLayout>(R.id.staff_label_image_vio_create).visibility = android.view.View.GONE
        }
    }

    /**
     * Each field hides its label together with the companion view that follows it when the value
     * is empty. The date is formatted with formatGMTWithMinute only when present.
     */
    private fun setOtherItem(record: VoViolationRecord) {

        checkViewsVisible(TextUtils.isEmpty(record.teamGroup),findViewById<YZLabel>(R.id.staff_label_group_team_detail),findViewById<View>(R.id.staff_label_group_team_detail_view))
        findViewById<YZLabel>(R.id.staff_label_group_team_detail).rightText = record.teamGroup

        checkViewsVisible(TextUtils.isEmpty(record.createdBy),findViewById<YZLabel>(R.id.staff_label_record_man),findViewById<View>(R.id.staff_label_record_man_view))
        findViewById<YZLabel>(R.id.staff_label_record_man).setRight(if (TextUtils.isEmpty(record.createdBy)) "" else record.createdBy)

        checkViewsVisible(TextUtils.isEmpty(record.content),findViewById<YZLabelEditTextLayout>(R.id.staff_label_explain),findViewById<View>(R.id.staff_label_explain_view))
        findViewById<YZLabelEditTextLayout>(R.id.staff_label_explain).setEditContent(record.content)

        checkViewsVisible(TextUtils.isEmpty(record.date),findViewById<YZLabel>(R.id.staff_vio_date),findViewById<View>(R.id.staff_vio_date_view))
        findViewById<YZLabel>(R.id.staff_vio_date).setRight(if (TextUtils.isEmpty(record.date)) "" else YZDateUtils.formatGMTWithMinute(record.date!!))
    }

    /**
     * Applies one visibility to all given views: GONE when isGone is true, VISIBLE otherwise.
     */
    private fun checkViewsVisible(isGone:Boolean,vararg views:View){
        for (view in views){
            if (isGone){
                view.visibility = View.GONE
            }else{
                view.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Sex 1 maps to the male string, and any other value, null included, maps to the female
     * string. Without an avatar object the default avatar drawable is used.
     */
    private fun setStaffInfo(record: VoViolationRecord) {
        findViewById<ImageView>(R.id.staff_iv_avatar).visibility = android.view.View.VISIBLE
        //staffId
        findViewById<TextView>(R.id.staff_tv_id).visibility = android.view.View.GONE
        //name
        findViewById<TextView>(R.id.staff_tv_name).text = if (TextUtils.isEmpty(record.name)) "" else record.name
        //unit
        findViewById<TextView>(R.id.staff_tv_staff_unit).text = if (TextUtils.isEmpty(record.unit)) "" else record.unit
        //sex
        findViewById<TextView>(R.id.staff_tv_sex).text = getString( if (record.sex != null && 1 == record.sex) R.string.base_male else R.string.base_female)
        //craft
        findViewById<TextView>(R.id.staff_tv_staff_craft).text = if (TextUtils.isEmpty(record.craft)) "" else record.craft
        //avatar
        findViewById<ImageView>(R.id.staff_iv_avatar).visibility = View.VISIBLE
        if (null != record.avatar) {
            val attachVoAvatar = record.avatar
            YZImageLoader.loadAvatar(attachVoAvatar!!.picture, findViewById(R.id.staff_iv_avatar) as ImageView)
        } else {
            findViewById<ImageView>(R.id.staff_iv_avatar).setImageResource(R.drawable.ic_user_avatar)
        }
        // A tap opens the image preview with the single avatar path and does nothing when there is
        // no picture. typeKey is set twice, and the later value 1 replaces 0 because the extras
        // are keyed.
        findViewById<ImageView>(R.id.staff_iv_avatar).setOnClickListener {
            val imagePaths = ArrayList<String?>()
            val attachVoAvatar = record.avatar
            if (attachVoAvatar == null || TextUtils.isEmpty(attachVoAvatar.picture)) return@setOnClickListener
            imagePaths.add(attachVoAvatar.picture)
            ARouter.getInstance().build("/base/image_preview")
                    .withInt("typeKey", 0)
                    .withStringArrayList("imagesKey", imagePaths)
                    .withInt("typeKey", 1)
                    .navigation()
        }
    }

    /**
     * Events for other modules or categories are ignored. A matching event sets the flag for its
     * permission, and any other enum value changes no flag but still refreshes the icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(authEvent: AuthEvent) {
        if ("violation" != authEvent.moduleKey) {
            return
        }
        if ("default" != authEvent.category) {
            return
        }
        if (authEvent.authEnum === AuthEnum.AUTH_OWN) {
            hasOwnAuth = authEvent.value
        } else if (authEvent.authEnum === AuthEnum.AUTH_EDIT) {
            hasEditAuth = authEvent.value
        }
        updateAuth()
    }

    /**
     * Shows the edit icon when any one of the three flags is true, for example edit denied but
     * isOwn true; otherwise it hides the icon.
     */
    private fun updateAuth(){
        if (hasEditAuth || hasOwnAuth || isOwn){
            ivEdit!!.visibility = View.VISIBLE
        }else{
            ivEdit!!.visibility = View.GONE
        }
    }

    /**
     * Stores the record for later edit navigation, then refreshes the icon, the detail fields and,
     * when a staffId exists, the history list. Without a staffId the staff block is hidden and no
     * history is requested.
     */
    override fun renderVioDetail(voViolation: VoViolationRecord) {
        this.voViolation = voViolation
        if (TextUtils.isEmpty(voViolation.staffId)){
            findViewById<View>(R.id.staff_layout_intfo).visibility = View.GONE
        }else{
            findViewById<View>(R.id.staff_layout_intfo).visibility = View.VISIBLE
        }
        // isOwn is taken from the loaded record and is applied to the icon right away.
        isOwn = voViolation.isOwn!!
        updateAuth()
        initDetailInfo()
        if (!TextUtils.isEmpty(voViolation.staffId)) presenter.getVioHistoryRecord(voViolation.staffId!!)
    }

    /**
     * Pairs with the registration in onCreate, so auth events stop reaching a destroyed activity.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Only the editor returning RESULT_OK under TYPE_REQUEST triggers a reload; a cancelled edit
     * leaves the shown data as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when{
            requestCode == TYPE_REQUEST && resultCode == RESULT_OK ->{
                getData()
            }
        }
    }
}
