/*
 * Lets the user enter a remark for one attendance record and submit it through
 * AttndUpdatePresenter. The record id comes from the intent extras, and a text watcher on the
 * reason field keeps text current. The same watcher enables the confirm menu item while the field
 * is non-empty and disables it when empty. Tapping confirm calls updateAttend with the id and
 * text. When the presenter calls renderUpdateResult, the activity returns RESULT_OK to its caller
 * and finishes.
 */
package net.pelsator.module.staff.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.module.staff.R
import net.pelsator.module.staff.contract.StaffContract
import net.pelsator.module.staff.presenter.AttndUpdatePresenter

@Route(path = "/staff/attendance/update")
class AttendUpdateActivity : BaseActivity<AttndUpdatePresenter>(),
                             StaffContract.IAttendUpdateView {
    private var tvSure: TextView? = null
    /**
     * Defaults to "" and is replaced only in initIntent, from the extras key
     * STAFF_ATTENDANCE_UPDATE_RECORD_ID.
     */
    var recordId: String? = ""
        private set
    /**
     * Holds the latest field contents, updated after every edit.
     */
    var text: String? = ""

    override fun renderUpdateResult() {
        // The result carries no data, so the caller learns only that the update succeeded.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun createPresenter(): AttndUpdatePresenter {
        return AttndUpdatePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.staff_activity_attend_remark, net.pelsator.module.baseService.R.string.base_remark, true, true)
        lightStatusBar()
        initNav()
        initView()
    }

    override fun initIntent() {
        // With no extras at all, recordId keeps its "" default.
        if (intent.extras != null) {
            recordId = intent.extras!!.getString("STAFF_ATTENDANCE_UPDATE_RECORD_ID")
        }
    }

    private fun initView() {
        findViewById<YZLabelEditTextLayout>(R.id.staff_et_reason).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The text is stored whether or not the field is empty, so the value submitted is
            // always the current contents.
            override fun afterTextChanged(editable: Editable?) {
                val temp = editable.toString()
                if (!TextUtils.isEmpty(temp)) {
                    changeEnable()
                } else {
                    changeDisEnable()
                }
                text = temp
            }
        })
    }

    private fun initNav() {
        tvSure = addTextMenu(net.pelsator.module.baseService.R.string.ui_sure, View.OnClickListener {
            // Sends the stored record id and remark. The item is enabled only while the field
            // holds text.
            presenter.updateAttend(recordId!!, text!!)
        })
        // The item starts disabled until the watcher sees non-empty text.
        changeDisEnable()
    }

    /**
     * Enabled state is shown by the black text colour. The disabled state below uses the gray
     * colour.
     */
    fun changeEnable() {
        if (tvSure != null) {
            tvSure!!.setEnabled(true)
        }
        if (tvSure != null) {
            tvSure!!.setTextColor(resources.getColor(R.color.common_text_color_black_3))
        }
    }

    /**
     * The null checks skip styling if the menu item has not been created.
     */
    fun changeDisEnable() {
        if (tvSure != null) {
            tvSure!!.setEnabled(false)
        }
        if (tvSure != null) {
            tvSure!!.setTextColor(resources.getColor(R.color.common_text_color_gray_4))
        }
    }

}
