/*
 * Shows an existing violation record in the inherited create-violation form, lets the user edit it
 * and sends the changes back. initIntent reads the record id from the launch intent. initView asks
 * the presenter for that record's details. The presenter answers through renderVioDetail, which
 * stores the record, fills every section and binds the submit button. Submit collects the current
 * form values and passes them to the presenter's update call. renderUpdateResult then returns
 * RESULT_OK and closes the screen, while leaving with back first asks for confirmation.
 */
package net.pelsator.module.staff.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.multipletextview.YZMultipleTextViewGroup
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.staff.R
import net.pelsator.module.staff.contract.StaffContract
import net.pelsator.module.staff.model.entity.VoViolationItem
import net.pelsator.module.staff.model.entity.VoViolationRecord
import net.pelsator.module.staff.presenter.ViosEditPresenter

import com.alibaba.android.arouter.launcher.ARouter

class ViolationEditActivity : BaseCreateViolationActivity<StaffContract.IViolationEditPresenter>(), StaffContract.IViolationEditView {
    /**
     * The loaded record, null until renderVioDetail runs. Only this class can set it, but other
     * classes can read it.
     */
    var voViolation: VoViolationRecord? = null
        private set
    private var pics: List<VoMedia>? = null
    /**
     * Id of the record to edit, taken from the KEY_TO_EDIT_VIO extra.
     */
    private var vioId: String? = null

    /**
     * Presenter callback for getVioDetail. Form filling happens here, not in initView, because the
     * data only exists once the presenter has answered.
     */
    override fun renderVioDetail(voViolation: VoViolationRecord) {
        this.voViolation = voViolation
        initDetailInfo()
    }

    override fun initTitle() {
        setTitle(R.string.staff_violation_edit_detail)
    }

    override fun initIntent() {
        if (null != intent) {
            val intentArray = intent
            // Assumes the intent carries extras, as getCallingIntent always adds the id.
            vioId = intentArray.extras.getString(KEY_TO_EDIT_VIO)
        }
    }

    override fun initView() {
        super.initView()
        // vioId must already be set by initIntent, or the !! throws.
        presenter.getVioDetail(vioId!!)
        (findViewById(R.id.staff_iv_avatar) as ImageView).visibility = View.VISIBLE
    }

    private fun initDetailInfo() {
        // With no record loaded, nothing is filled and the submit button gets no listener.
        val voViolation = voViolation ?: return
        setStaffInfo(voViolation)
        setOtherItem(voViolation)
        setImage(voViolation)
        setType(voViolation)
        (findViewById(R.id.staff_ll_bottom_button_create_vio) as LinearLayout).setOnClickListener { updateVioRecord(voViolation) }
    }

    /**
     * Builds the update from what is on screen now, not from the loaded record, except for the
     * record's ids.
     */
    private fun updateVioRecord(record: VoViolationRecord?) {
        if (null == record) {
            return
        }
        val explain = editContent
        val date = (findViewById(R.id.staff_vio_date) as YZLabel).rightText
        val typeIds = (findViewById(R.id.staff_tvg_vio_type) as YZMultipleTextViewGroup).getDataIds()
        // The staff, unit and craft ids come unchanged from the loaded record, and each must be
        // non-null or the !! throws.
        val staffId = record.staffId!!
        val unitId = record.unitId!!
        val craftId = record.craftId!!

        // When YZTextUtils.isNull flags the explanation or the date, a must-fill notice is shown
        // and nothing is sent.
        if (YZTextUtils.isNull(explain, date)) {
            showShort(R.string.base_create_must_attention)
            return
        }

        val teamGroup = (findViewById(R.id.staff_label_group_team_create) as YZLabel).rightText

        // Sends the record id, the form values and the images split into two lists, network media
        // and local media, both taken from the media fragment.
        presenter.udapteVio(record.id!!, staffId, unitId, craftId, explain!!, date, teamGroup, typeIds, associateShowMediaFragment!!.getImagesNetMeida(), associateShowMediaFragment!!.getImagesLocalMedia())
    }

    private fun setType(record: VoViolationRecord) {
        // A record with no items gets an empty list, so the type group shows no entries.
        if (null != record.items) {
            (findViewById(R.id.staff_tvg_vio_type) as YZMultipleTextViewGroup).setTextViews(record.items!!)
        } else {
            (findViewById(R.id.staff_tvg_vio_type) as YZMultipleTextViewGroup).setTextViews(ArrayList<VoViolationItem>())
        }
    }

    private fun setImage(record: VoViolationRecord) {
        // The picture list is kept in pics and passed to the media fragment for display.
        pics = record.pictures
        associateShowMediaFragment!!.setDatas(pics)
    }

    private fun setOtherItem(record: VoViolationRecord) {
        (findViewById(R.id.staff_vio_date) as YZLabel).setRight(YZDateUtils.formatGMTWithMinute(record.date!!))
        (findViewById(R.id.staff_label_explain) as YZLabelEditTextLayout).setEditContent(record.content)
        // setStaffInfo also writes this label, but initDetailInfo calls setOtherItem after it, so
        // this unfiltered teamGroup value is the one that remains.
        val label = findViewById(R.id.staff_label_group_team_create) as YZLabel
        label.rightText = record.teamGroup
    }

    /**
     * Fills the header card. Sex maps to male only when it equals 1, so both null and any other
     * value show female.
     */
    private fun setStaffInfo(record: VoViolationRecord) {
        (findViewById(R.id.staff_iv_avatar) as ImageView).visibility = View.VISIBLE
        (findViewById(R.id.staff_tv_id) as TextView).visibility = View.GONE
        (findViewById(R.id.staff_tv_name) as TextView).text = if (TextUtils.isEmpty(record.name)) "" else record.name
        (findViewById(R.id.staff_tv_staff_unit) as TextView).text = if (TextUtils.isEmpty(record.unit)) "" else record.unit
        (findViewById(R.id.staff_tv_sex) as TextView).text = if (null == record.sex || 1 != record.sex) getString(R.string.base_female) else getString(R.string.base_male)
        (findViewById(R.id.staff_tv_staff_craft) as TextView).text = if ((TextUtils.isEmpty(record.craft))) "" else record.craft
        (findViewById(R.id.staff_iv_avatar) as ImageView).visibility = View.VISIBLE
        val avatar = record.avatar
        // With no avatar object, the default user drawable is shown instead of a loaded picture.
        if (null != avatar) {
            YZImageLoader.loadAvatar(avatar.picture, findViewById(R.id.staff_iv_avatar) as ImageView)
        } else {
            (findViewById(R.id.staff_iv_avatar) as ImageView).setImageResource(R.drawable.ic_user_avatar)
        }
        // Tapping the avatar opens it in the image preview, if there is one
        (findViewById(R.id.staff_iv_avatar) as ImageView).setOnClickListener {
            // A tap does nothing when there is no avatar or its picture is empty.
            if (null == record.avatar || TextUtils.isEmpty(record.avatar!!.picture)) {
            } else {
                // The preview route gets a one-element list holding only the avatar picture.
                val imageList = arrayListOf(record.avatar!!.picture!!)
                ARouter.getInstance().build("/base/image_preview")
                        .withInt("typeKey", 0)
                        .withStringArrayList("imagesKey", imageList)
                        .withInt("typeKey", 1)
                        .navigation()
            }
        }
        // The record's creator is shown as the recording person, or an empty string if blank.
        val involveStaff = record.createdBy
        (findViewById(R.id.staff_label_record_man) as YZLabel).setRight(if (TextUtils.isEmpty(involveStaff)) "" else involveStaff)
        val label = findViewById(R.id.staff_label_group_team_create) as YZLabel
        label.rightText = if (TextUtils.isEmpty(record.teamGroup)) "" else record.teamGroup
    }

    override fun createPresenter(): StaffContract.IViolationEditPresenter {
        return ViosEditPresenter()
    }

    /**
     * Closes the screen and passes RESULT_OK to whoever started it with a request code.
     */
    override fun renderUpdateResult() {
        showShort("成功")
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        /**
         * Intent extra key shared by getCallingIntent and initIntent.
         */
        val KEY_TO_EDIT_VIO = "KEY_TO_EDIT_VIO"

        /**
         * Intended way to start this screen, so that the id is stored under the key initIntent
         * reads.
         */
        fun getCallingIntent(context: Context, vioId: String): Intent {
            val intent = Intent(context, ViolationEditActivity::class.java)
            intent.putExtra(KEY_TO_EDIT_VIO, vioId)
            return intent
        }
    }


    /**
     * Back does not close the screen straight away. Only the positive dialog button calls the
     * superclass onBackPressed, and cancel just closes the dialog.
     */
    override fun onBackPressed() {
        YZDialogBuilder.create(context()).withTitle(R.string.ui_attention)
                .withContent(R.string.staff_violation_edit_attention)
                .withPositive(R.string.ui_sure, YZDialogBuilder.OnPositiveClickListener { dialog ->
                    super@ViolationEditActivity.onBackPressed()
                    dialog.dismiss()
                }).withNegative(R.string.ui_cancel, YZDialogBuilder.OnNegativeClickListener { dialog ->
                    dialog.dismiss()
                }).buildAlert().show()

    }

}
