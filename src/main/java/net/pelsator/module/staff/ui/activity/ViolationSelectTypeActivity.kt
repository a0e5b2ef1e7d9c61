/*
 * Lets the user pick violation types and returns the selection to the calling screen. The caller
 * passes the ids already chosen through getCallingIntent, and initIntent stores them. onCreate
 * hands these ids to the presenter before requesting the types, and the presenter answers through
 * renderType. The adapter holds the current selection. Each tap updates the count on the confirm
 * button, and confirming sends the selection back as JSON together with the original ids.
 */
package net.pelsator.module.staff.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.staff.R
import net.pelsator.module.staff.adapter.ViolationTypeAdapter
import net.pelsator.module.staff.contract.StaffContract
import net.pelsator.module.staff.model.entity.VoViolationType
import net.pelsator.module.staff.presenter.VioSeletTypePresenter

/**
 * 选择违规类型的页面
 */

class ViolationSelectTypeActivity : BaseActivity<VioSeletTypePresenter>(), StaffContract.IViolationSelectTypeView {

    /**
     * Refreshes the confirm label after loading, since the loaded list may already contain
     * selected items.
     */
    override fun renderType(voViolations: List<VoViolationType>) {
        adapter!!.setObjectList(voViolations)
        updateSureButton()
    }

    /**
     * Shows the plain confirm text when nothing is selected and otherwise fills the count into the
     * format, so three selected types give the format filled with 3.
     */
    private fun updateSureButton() {
        val list = adapter!!.selectResult
        if (list == null || list.isEmpty()) {
            findViewById<TextView>(R.id.staff_vio_sure).text = getString(R.string.ui_sure)
        } else {
            findViewById<TextView>(R.id.staff_vio_sure).text = String.format(getString(R.string.common_ensure_formate), list.size)
        }
    }

    override fun createPresenter(): VioSeletTypePresenter {
        return VioSeletTypePresenter()
    }

    private var adapter: ViolationTypeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.staff_activity_vio_type_select, R.string.staff_violation_select_type, true)
        lightStatusBar()
        initView()

        // The caller must supply the KEY_SELECT_TYPE extra, because initIntent fills itemsIds from
        // it and the !! fails on null. The ids are handed over before the type request.
        presenter.setSelectedItems(itemsIds!!)
        presenter.getVioType()
    }

    private var itemsIds: List<String>? = null

    override fun initIntent() {
        if (intent == null) return
        itemsIds = intent.getStringArrayListExtra(KEY_SELECT_TYPE)

    }

    private fun initView() {
        findViewById<SwipeRefreshLayout>(R.id.staff_sr_type).setOnRefreshListener { presenter.getVioType() }

        adapter = ViolationTypeAdapter(context())
        findViewById<RecyclerView>(R.id.staff_rv_type).layoutManager = LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.staff_rv_type).adapter = adapter

        findViewById<LinearLayout>(R.id.staff_ll_select_type_sure).setOnClickListener {
            backWithData()
        }

        adapter!!.setOnItemClickListener { type: VoViolationType?, i: Int ->
            updateSureButton()
        }

    }

    /**
     * Returns the selection as JSON under "result" and the ids passed in at launch under
     * LAST_RESULT, with RESULT_OK, then closes the screen.
     */
    private fun backWithData() {
        val list = adapter!!.selectResult
        val intent = Intent()
        intent.putExtra("result", JsonSerializer.getInstance().serialize(list))
        intent.putStringArrayListExtra(LAST_RESULT, itemsIds as ArrayList<String>)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        val KEY_SELECT_TYPE = "KEY_SELECT_TYPE"
        val LAST_RESULT = "LAST_RESULT"


        /**
         * vioItemIds must be an ArrayList at runtime, because it is cast to one to be stored as
         * the extra.
         */
        fun getCallingIntent(context: Context, vioItemIds: List<String>): Intent {
            val intent = Intent(context, ViolationSelectTypeActivity::class.java)
            intent.putStringArrayListExtra(KEY_SELECT_TYPE, vioItemIds as ArrayList<String>)

            return intent
        }
    }

    /**
     * Progress is shown through the refresh spinner.
     */
    override fun showProgress() {
        findViewById<SwipeRefreshLayout>(R.id.staff_sr_type).isRefreshing = true
    }

    override fun hideProgress() {
        findViewById<SwipeRefreshLayout>(R.id.staff_sr_type).isRefreshing = false
    }
}
