/*
 * Records a violation against one staff member. The launch intent may carry the staff as a JSON
 * string, which initIntent deserializes into the companion's shared voStaff. initView then fills
 * the header from voStaff and sets the date label to the current time. Tapping the bottom bar
 * collects the content, date, chosen violation type ids, team group and local media, and passes
 * them with the staff's ids to the presenter. renderCreateResult then shows a success message and
 * closes the screen.
 */
package net.pelsator.module.staff.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route

import java.util.Calendar

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.multipletextview.YZMultipleTextViewGroup
import net.pelsator.module.staff.R
import net.pelsator.module.staff.contract.StaffContract
import net.pelsator.module.staff.model.entity.VoStaff
import net.pelsator.module.staff.presenter.ViosCreatePresenter

@Route(path = "/staff/violation/create")
class ViolationCreateActivity : BaseCreateViolationActivity<StaffContract.IViolationCreatePresenter>(), StaffContract.IViolationCreateView {
    companion object {
        val KEY_STAFF_INFOR = "KEY_STAFF_INFOR"
        /**
         * Held in the companion, so every instance shares it and it outlives a single screen. It
         * is only overwritten when an intent carries the staff extra.
         */
        var voStaff: VoStaff? = null
        /**
         * Starts the screen with no staff extra, so whatever voStaff already holds is kept.
         */
        fun getCallingIntent(context: Context): Intent {
            return getCallingIntent(context, null)
        }
        fun getCallingIntent(context: Context, staff: VoStaff?): Intent {
            val intent = Intent(context, ViolationCreateActivity::class.java)
            if (null != staff) {
                // Stored as JSON under KEY_STAFF_INFOR and read back with the same key in
                // initIntent.
                intent.putExtra(KEY_STAFF_INFOR, JsonSerializer.getInstance().serialize(staff))
            }
            return intent
        }
    }
    override fun initTitle() {
        setTitle(R.string.staff_violation_create_detail)
    }
    override fun renderCreateResult() {
        showShort(R.string.staff_violation_create_success)
        finish()
    }

    override fun createPresenter(): ViosCreatePresenter {
        return ViosCreatePresenter()
    }

    override fun initIntent() {
        if (intent != null) {
            val staffData = intent.getStringExtra(KEY_STAFF_INFOR)
            // A missing or empty extra leaves voStaff as it was.
            if (!TextUtils.isEmpty(staffData)) voStaff = JsonSerializer.getInstance().deserialize(staffData, VoStaff::class.java)
        }
    }

    private fun initStaffInfo() {
        // With no staff, the header views keep their layout defaults.
        if (null == voStaff) {
            return
        }
        val tvNameShow = findViewById(R.id.staff_tv_name_show) as TextView
        tvNameShow.setVisibility(View.VISIBLE)
        val ivAvatar = findViewById(R.id.staff_iv_avatar) as ImageView
        ivAvatar.setVisibility(View.GONE)
        val tvId = findViewById(R.id.staff_tv_id) as TextView
        tvId.setVisibility(View.GONE)
        (findViewById(R.id.staff_tv_name) as TextView).setTextColor(resources.getColor(R.color.common_text_color_gray_1))
        // Converts 14sp to pixels and applies it as COMPLEX_UNIT_PX, so the size is not scaled a
        // second time.
        val sp2px = YZMeasureUtils.sp2px(context(), 14f).toFloat()
        (findViewById(R.id.staff_tv_name) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2px)
        (findViewById(R.id.staff_tv_name) as TextView).setText(if (TextUtils.isEmpty(voStaff!!.name)) "" else voStaff!!.name)
        (findViewById(R.id.staff_tv_staff_unit)     as TextView).setText(if (TextUtils.isEmpty(voStaff!!.unit)) "" else voStaff!!.unit)
        (findViewById(R.id.staff_tv_sex) as TextView).setText(if (1 == voStaff!!.sex) R.string.base_male else R.string.base_female)
        (findViewById(R.id.staff_tv_staff_craft) as TextView).setText(if (TextUtils.isEmpty(voStaff!!.craft)) "" else voStaff!!.craft)
        (findViewById(R.id.staff_label_group_team_create) as YZLabel).setRightText(if (TextUtils.isEmpty(voStaff!!.teamGroup)) "" else voStaff!!.teamGroup)
        var createBy = voStaff!!.createdBy
        if (TextUtils.isEmpty(createBy)) createBy = ""
        (findViewById(R.id.staff_label_record_man) as YZLabel).setRight(createBy)
    }

    override fun initView() {
        super.initView()
        initStaffInfo()
        val llBottomView = findViewById(R.id.staff_ll_bottom_button_create_vio) as LinearLayout
        // The same bottom bar is made visible a few lines below.
        llBottomView.setOnClickListener { createViolation() }
        (findViewById(R.id.staff_vio_date) as YZLabel).setRightDrawable(resources.getDrawable(R.drawable.base_common_arrows))
        (findViewById(R.id.staff_ll_bottom_button_create_vio) as LinearLayout).visibility = View.VISIBLE
        // Prefills the violation date with the current time so it passes the empty check in
        // createViolation.
        updateVioDate(Calendar.getInstance())
        // Hides the avatar here too, because initStaffInfo returns before hiding it when voStaff
        // is null.
        val ivAvatar = findViewById(R.id.staff_iv_avatar) as ImageView
        ivAvatar.visibility = View.GONE
    }

    private fun createViolation() {
        // Without a staff there are no ids to submit, so the tap does nothing.
        if (null == voStaff) {
            return
        }
        val editContent = editContent
        val occurred = (findViewById(R.id.staff_vio_date) as YZLabel).rightText
        var violationStaff = (findViewById(R.id.staff_tvg_vio_type) as YZMultipleTextViewGroup).dataIds
        // These !! calls run before validation and throw if the staff lacks an id, unit id or
        // craft id.
        val staffId = voStaff!!.id!!
        val unitId = voStaff!!.unitId!!
        val craftId = voStaff!!.craftId!!
        // If the content or the date is empty, a notice is shown and nothing is sent.
        if (YZTextUtils.isNull(editContent, occurred)) {
            showShort(R.string.base_create_must_attention)
            return
        }
        // violationStaff and associateShowMediaFragment are forced non-null, so both must already
        // be set before this call.
        presenter.createVio(staffId, unitId, craftId, editContent!!, occurred, (findViewById(R.id.staff_label_group_team_create) as YZLabel).rightText, associateShowMediaFragment!!.getImagesLocalMedia(), violationStaff!!)
    }
}
