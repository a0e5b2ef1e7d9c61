/*
 * Shows one staff member's details and violation history, and lets the user open attachments,
 * preview the avatar and start a violation record. onCreate registers for EventBus, builds the
 * layout, wires the views and asks StaffInfoPresenter for both the staff info and the history
 * using staffId, which initIntent reads from the launch Intent. The presenter answers through
 * renderStaffInfo and renderVioHistoryRecord, which fill in the views and store voStaff and files
 * for the click handlers. A create permission is requested in initAuth, and its answer arrives as
 * an AuthEvent whose value sets hasCreateAuth and shows or hides the create button.
 */
package net.pelsator.module.staff.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZFileUtils
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.auth.event.AuthEvent
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.staff.R
import net.pelsator.module.staff.adapter.ViolationHitstoryAdapter
import net.pelsator.module.staff.contract.StaffContract
import net.pelsator.module.staff.model.entity.VoStaff
import net.pelsator.module.staff.model.entity.VoViolationRecord
import net.pelsator.module.staff.presenter.StaffInfoPresenter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/staff/detail")
class StaffDetailActivity : BaseActivity<StaffInfoPresenter>(), StaffContract.IStaffInfoView {
    /**
     * Extra key under which the attachment list is handed to the "/attach/list" route.
     */
    val KEY_FILE = "files"
    /**
     * Request code for the attachment list; onActivityResult compares against it to run
     * checkDownload.
     */
    val REQUEST_FILE = 0x111
    /**
     * Starts false, so the create button stays hidden until an AUTH_CREATE event for this module
     * carries true.
     */
    private var hasCreateAuth = false
    override fun createPresenter(): StaffInfoPresenter {
       return StaffInfoPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration comes before initAuth, so AuthEvents posted from then on reach onAuthEvent;
        // onDestroy unregisters.
        EventBus.getDefault().register(this)
        createView(R.layout.staff_activity_staff_detail_info,R.string.staff_detail,true)
        lightStatusBar()
        initView()
        getData()
        initAuth()
    }

    private fun initAuth() {
        // Module key "violation" and category "default" must match the two filters in onAuthEvent,
        // or the answer is ignored.
        AuthControlCenter.requestModuleAuth("violation","/api/v1/","personnel-service/","default",AuthEnum.AUTH_CREATE)
    }
    override fun showProgress() {
        findViewById<SwipeRefreshLayout>(R.id.staff_sr_detail_refresh).isRefreshing = true
    }

    override fun hideProgress() {
        findViewById<SwipeRefreshLayout>(R.id.staff_sr_detail_refresh).isRefreshing = false
    }


    private var historyAdapter: ViolationHitstoryAdapter? = null
    private var staffId:String? = null
    var voStaff:VoStaff? = null
        private set
    var files: ArrayList<VoFile>? = null
        private set
    /**
     * Sends both requests with the same staffId, null if the Intent had no extras;
     * swipe-to-refresh calls this again.
     */
    private fun getData() {
        presenter.getVioStaffInfo(staffId)
        presenter.getVioHistoryRecord(staffId)
    }
    private fun initView() {
        findViewById<TextView>(R.id.staff_tv_name_show).visibility = View.GONE
        historyAdapter = ViolationHitstoryAdapter(context())
        findViewById<RecyclerView>(R.id.staff_rv_vio_history_record).layoutManager = LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.staff_rv_vio_history_record).adapter = historyAdapter

        // Does nothing until renderStaffInfo has stored voStaff; the staff is passed through a
        // companion field of ViolationCreateActivity set just before the activity starts.
        findViewById<LinearLayout>(R.id.staff_ll_bottom_button_create_vio).setOnClickListener {
            if(voStaff == null){
               return@setOnClickListener
            }
            ViolationCreateActivity.voStaff = voStaff
            startActivity(ViolationCreateActivity.getCallingIntent(context()))
        }

        findViewById<YZLabel>(R.id.staff_label_file).setOnClickListener {

            // Navigates only for a non-empty list, and opens it for a result so coming back runs
            // checkDownload.
            if(files!=null&&!files!!.isEmpty()) ARouter.getInstance().build("/attach/list").
                    withParcelableArrayList(KEY_FILE,files!!).navigation(this,REQUEST_FILE)
        }

        findViewById<ImageView>(R.id.staff_iv_avatar).setOnClickListener {
            val picture=voStaff!!.avatar
            // The preview opens only when the avatar exists and has a non-empty picture, which is
            // wrapped as a one-item list.
            if(picture!=null&&!TextUtils.isEmpty(picture.picture)) {
                val list = arrayListOf(picture.picture!!)
                ARouter.getInstance().build("/base/image_preview").withInt("typeKey", 0)
                        .withStringArrayList("imagesKey", list).withInt("typeKey", 1).navigation()
            }
        }

        // Pulling to refresh reloads both the staff info and the history.
        findViewById<SwipeRefreshLayout>(R.id.staff_sr_detail_refresh).setOnRefreshListener { getData() }

    }


     override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code on return from the attachment list triggers the local-file check.
        if(requestCode == REQUEST_FILE){
            checkDownload()
        }
    }

    // Marks attachments whose original or PDF copy already exists locally
    private fun checkDownload() {
        // The original path is checked first and the PDF copy only if it is empty or missing; for
        // example, an empty path with an existing pdfPath still sets download to true. Nothing
        // here sets download back to false.
        if(files!=null && files!!.isNotEmpty()){
            for (file in files!!) {
                val pdfPath = file.pdfPath
                val path = file.path
                if (!TextUtils.isEmpty(path) && YZFileUtils.existFiles(path!!)) {
                    file.download = true
                } else if (!TextUtils.isEmpty(pdfPath) && YZFileUtils.existFiles(pdfPath!!)) {
                    file.download = true
                }
            }
        }
    }
    override fun initIntent() {
        // staffId stays null when the Intent has no extras.
        if (intent != null && intent.extras != null) {
            staffId = intent.extras!!.getString(KEY_STAFF_ID)
        }
    }
    /**
     * Stores the staff for the click handlers, then fills every field; null or empty strings show
     * as "", and exitDate and enterDate are formatted by YZDateUtils.formatGMTWithDay.
     */
    override fun renderStaffInfo(voStaff: VoStaff) {
        this.voStaff = voStaff
        findViewById<ImageView>(R.id.staff_iv_avatar).visibility = View.VISIBLE
        if (voStaff.avatar!=null){
            YZImageLoader.loadAvatar(voStaff.avatar!!.picture,findViewById(R.id.staff_iv_avatar))
        }else{
            findViewById<ImageView>(R.id.staff_iv_avatar).setImageResource(R.drawable.ic_user_avatar)
        }
        findViewById<TextView>(R.id.staff_tv_cid).text = if(TextUtils.isEmpty(voStaff.id)) "" else voStaff.id
        findViewById<TextView>(R.id.staff_tv_blood).text = if(TextUtils.isEmpty(voStaff.bloodType)) "" else voStaff.bloodType
        findViewById<TextView>(R.id.staff_tv_group_unit_contact).text = if(TextUtils.isEmpty(voStaff.teamGroupContacts)) "" else voStaff.teamGroupContacts
        findViewById<TextView>(R.id.staff_tv_group_unit_tel).text = if(TextUtils.isEmpty(voStaff.teamGroupTel)) "" else voStaff.teamGroupTel
        findViewById<TextView>(R.id.staff_tv_end_date).text = if(TextUtils.isEmpty(voStaff.exitDate)) "" else YZDateUtils.formatGMTWithDay(voStaff.exitDate!!)
        findViewById<TextView>(R.id.staff_tv_name).text = if(TextUtils.isEmpty(voStaff.name)) "" else voStaff.name
        findViewById<TextView>(R.id.staff_tv_id).text = if(TextUtils.isEmpty(voStaff.number)) "" else voStaff.number
        findViewById<TextView>(R.id.staff_tv_staff_unit).text = if(TextUtils.isEmpty(voStaff.unit)) "" else voStaff.unit
        // Only sex == 1 shows male; any other value, including null, shows female.
        findViewById<TextView>(R.id.staff_tv_sex).text = if(voStaff.sex!=null && 1== voStaff.sex!!) getString(R.string.base_male) else getString(R.string.base_female)
        findViewById<TextView>(R.id.staff_tv_staff_craft).text = if(TextUtils.isEmpty(voStaff.craft)) "" else voStaff.craft
        val entrySafetyEducation = voStaff.entrySafetyEducation
        // A null entrySafetyEducation shows as not accepted, the same as false.
        findViewById<TextView>(R.id.staff_tv_safe_education).text = if(entrySafetyEducation!=null && entrySafetyEducation) getString(R.string.base_accept) else getString(R.string.base_not_accept)
        // files is replaced only by a non-empty list, so a later reload with no files keeps the
        // earlier list and its label.
        if(voStaff.files!=null && !voStaff.files!!.isEmpty()){
            files = voStaff.files as ArrayList<VoFile>
        }
        // The label shows the attachment count on its right side, for example "3" for three files,
        // and is hidden when there are none.
        if (files!=null  && files!!.size!=0){
            findViewById<YZLabel>(R.id.staff_label_file).visibility = View.VISIBLE
            findViewById<YZLabel>(R.id.staff_label_file).setRight(files!!.size.toString())
        }else{
            findViewById<YZLabel>(R.id.staff_label_file).visibility = View.GONE
        }
        // Age, team group and start date are set only when present, so a reload without them
        // leaves the previous text in place.
        if(voStaff.age!=null){
            findViewById<TextView>(R.id.staff_tv_age).text = voStaff.age!!.toString()
        }
        if(!TextUtils.isEmpty(voStaff.teamGroup)){
            findViewById<TextView>(R.id.staff_tv_group_unit).text = voStaff.teamGroup
        }

        val stringBuilder = StringBuilder()
        val specialWorkNumbers = voStaff.specialWorkNumbers
        // Numbers are joined with a full-width semicolon, for example ["A1", "B2"] gives "A1；B2";
        // a null or empty list clears the field.
        if(specialWorkNumbers!=null && !specialWorkNumbers.isEmpty()){
            for ((index, specialWorkNumber) in specialWorkNumbers.withIndex()) {
                if(index!=0){
                    stringBuilder.append("；")
                }
                stringBuilder.append(specialWorkNumber)
            }
        }
        findViewById<TextView>(R.id.staff_tv_special_work_num).text = stringBuilder.toString()
        if(!TextUtils.isEmpty(voStaff.enterDate)){
            findViewById<TextView>(R.id.staff_tv_start_date).text = YZDateUtils.formatGMTWithDay(voStaff.enterDate!!)
        }
        // Reapplies the current permission flag after the view is filled in.
        updateAuth()
    }

    override fun renderVioHistoryRecord(voViolations: List<VoViolationRecord>) {
        // historyAdapter was created in initView before getData sent the request; an empty list
        // swaps the RecyclerView for the empty view.
        if(!voViolations.isEmpty()){
            historyAdapter!!.setObjectList(voViolations)
            findViewById<RecyclerView>(R.id.staff_rv_vio_history_record).visibility = View.VISIBLE
            findViewById<YZEmptyView>(R.id.staff_ev_history).visibility = View.GONE
        }else{
            findViewById<RecyclerView>(R.id.staff_rv_vio_history_record).visibility = View.GONE
            findViewById<YZEmptyView>(R.id.staff_ev_history).visibility = View.VISIBLE
        }
        // The title includes the record count, which is 0 for an empty list.
        findViewById<TextView>(R.id.staff_tv_vio_history_title).text = getString(R.string.staff_violation_history_record,voViolations.size)
    }
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(authEvent:AuthEvent){
         // Events for other modules or categories are ignored; only AUTH_CREATE is acted on.
         if("violation" != authEvent.moduleKey)  return
         if("default" != authEvent.category)  return
        when(authEvent.authEnum){
            AuthEnum.AUTH_CREATE->{
                // Stores the flag and applies it; renderStaffInfo applies it again at its end.
                hasCreateAuth = authEvent.value
                updateAuth()
            }
            else -> {}
        }
    }

    /**
     * Shows the create button when hasCreateAuth is true and hides it otherwise.
     */
    private fun updateAuth() {
         if(hasCreateAuth) findViewById<LinearLayout>(R.id.staff_ll_bottom_button_create_vio).visibility = View.VISIBLE
        else  findViewById<LinearLayout>(R.id.staff_ll_bottom_button_create_vio).visibility = View.GONE
    }

    companion object {
        /**
         * Same key that getCallingIntent writes and initIntent reads.
         */
        val KEY_STAFF_ID = "KEY_STAFF_ID"
        fun getCallingIntent(context: Context,staffId: String): Intent {
            val intent = Intent(context, StaffDetailActivity::class.java)
            intent.putExtra(KEY_STAFF_ID,staffId)
            return intent
        }
    }
}
