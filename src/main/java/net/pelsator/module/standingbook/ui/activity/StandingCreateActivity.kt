/*
 * Shows a form for creating a record under a given standing id: the id arrives as an intent extra,
 * the presenter loads the template fields, and the adapter renders them in a vertical list. When a
 * field asks for users, the activity stores that field's coordinates in its own fields and opens
 * the user picker. The picker's result is routed back to the adapter using those stored
 * coordinates. Submitting checks required fields through the adapter and, if they pass, asks the
 * presenter to create the record, closing the screen on success.
 */
package net.pelsator.module.standingbook.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.standing_activity_create.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.sheet.ui.adapter.SheetsCustomViewAdapter
import net.pelsator.module.standingbook.R
import net.pelsator.module.standingbook.constant.StandingConstant
import net.pelsator.module.standingbook.contract.IStandingContract
import net.pelsator.module.standingbook.presenter.StandingCreatePrensenter
import net.pelsator.module.standingbook.ui.adapter.StandingCreateCustomViewAdapter

class StandingCreateActivity : BaseActivity<StandingCreatePrensenter>(), IStandingContract.IStandingsCreateView {

    /**
     * Set only from the intent in initIntent; getData and the submit handler dereference it with
     * !!, so the extra must be present.
     */
    var standingId: String? = null
        private set

    var adapter: StandingCreateCustomViewAdapter? = null

    /**
     * These six fields carry the requesting field's coordinates from selectUser to
     * onActivityResult; each new selection overwrites them, so only the latest request is
     * remembered.
     */
    var sheetFileId: String = ""
    var sheetFileIdChildId: String = ""
    var childSheetIndex = -1
    var hasChildSheet: Boolean = false
    var hasLayoutTableSheet: Boolean = false
    var childSheetPosition = -1


    companion object {
        /**
         * Builds the launch intent carrying the standing id under the same key that initIntent
         * reads.
         */
        fun getCallingIntent(context: Context, standingId: String): Intent {
            val intent = Intent(context, StandingCreateActivity::class.java)
            intent.putExtra(StandingConstant.KEY_STANDING_ID, standingId);
            return intent
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.standing_activity_create, R.string.standing_add_standing, true, true)
        lightStatusBar()

        initView()
    }

    private fun initView() {
        adapter = StandingCreateCustomViewAdapter(this)

        adapter!!.hasNode = true
        adapter!!.setFirst(true)
        standing_rv_create.isNestedScrollingEnabled = false
        standing_rv_create.isFocusable = false
        standing_rv_create.isFocusableInTouchMode = false
        standing_rv_create.adapter = adapter
        standing_rv_create.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        //注册人员选择的事件
        adapter!!.setOnSelectUserListener(object : SheetsCustomViewAdapter.OnUserSelectInterface {

            override fun selectUser(sheetFileId: String, sheetFileIndex: Int, type: Int, selectedUserListStr: String, single: Boolean, hasChild: Boolean, hasLayoutTable: Boolean, position: Int, sheetFileChildId: String) {
                this@StandingCreateActivity.sheetFileId = sheetFileId
                this@StandingCreateActivity.sheetFileIdChildId = sheetFileChildId
                this@StandingCreateActivity.childSheetIndex = sheetFileIndex
                this@StandingCreateActivity.hasChildSheet = hasChild
                this@StandingCreateActivity.hasLayoutTableSheet = hasLayoutTable
                this@StandingCreateActivity.childSheetPosition = position


                // The selection type doubles as the request code, so onActivityResult only handles
                // results for types 1 and 2; the current selection and the single-choice flag are
                // passed to the picker.
                ARouter.getInstance().build("/user/select")
                        .withInt("user_select_type", type)
                        .withBoolean("user_select_single", single)
                        .withString("user_select_list", selectedUserListStr).navigation(this@StandingCreateActivity, type)

            }

        })
        // The template request is made only after the user-selection listener is registered on the
        // adapter.
        getData()

        standing_tv_create.setOnClickListener {
            // checkMust(false) returns a pair: first tells whether required fields are filled,
            // second is the payload sent to createStanding.
            var pair = adapter?.checkMust(false)!!
            if (pair.first) {
                presenter.createStanding(standingId!!, "default", pair.second)
            } else {
                showShort(net.pelsator.module.sheet.R.string.base_create_must_attention)
            }
        }

    }

    private fun getData() {
        presenter.getStandingTemplate(standingId!!)
    }

    override fun renderStandingTemplate(list: List<SheetField>) {
        adapter?.setObjectList(list)

    }

    override fun renderCreateResult() {
        showShort(R.string.base_create_success)
        finish()

    }

    override fun createPresenter(): StandingCreatePrensenter? {
        return StandingCreatePrensenter()
    }

    override fun initIntent() {
        // intent.extras!! throws if the intent carries no extras.
        if (intent != null) {
            standingId = intent.extras!!.getString(StandingConstant.KEY_STANDING_ID)
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or empty results are ignored, and the stored coordinates stay as they were
        // until the next selection.
        if (data != null && resultCode == Activity.RESULT_OK) {

            when (requestCode) {

                //用户选择进来的结果
                1, 2 -> {
                    // The picker returns its selection as a string under "result", which
                    // updateUser receives together with the request code as the type.
                    val result = data.getStringExtra("result")
                    adapter!!.updateUser(sheetFileId, childSheetIndex, requestCode, result, hasChildSheet, hasLayoutTableSheet, childSheetPosition, sheetFileIdChildId)

                }
            }
        }

    }

}
