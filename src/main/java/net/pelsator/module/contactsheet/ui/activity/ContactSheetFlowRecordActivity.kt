/*
 * Shows a contact sheet's flow records in a pull-to-refresh list. The sheet id arrives as the
 * KEY_ID extra, which enter sets. initView wires the refresh gesture and the list, then requests
 * the records from the presenter. The contract's view callbacks connect the presenter to the
 * screen: showLoading and hideloading toggle the refresh spinner, and showFlowRecord hands the
 * records to the adapter, so initView must run before any callback uses the adapter.
 */
package net.pelsator.module.contactsheet.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.contactsheet.R
import net.pelsator.module.contactsheet.contract.IContactSheetContract
import net.pelsator.module.contactsheet.model.entity.VoContactSheetFlowRecord
import net.pelsator.module.contactsheet.presenter.ContactSheetFlowRecordPrsenter
import net.pelsator.module.contactsheet.ui.adapter.ContactSheetFlowRecordApdater

class ContactSheetFlowRecordActivity : BaseActivity<IContactSheetContract.IContactSheetFlowRecordPresenter>(),
        IContactSheetContract.IContactSheetFlowRecordView{

    private var adapter:ContactSheetFlowRecordApdater? = null
    /**
     * Stays an empty string until onCreate reads the extra; every load request sends this value.
     */
    private var contactSheetId = ""

    companion object {

        /**
         * Only builds the intent; the caller must start it. The KEY_ID key must match the one read
         * in onCreate.
         */
        fun enter(context: Context, contactSheetId: String): Intent {
            val intent = Intent(context, ContactSheetFlowRecordActivity::class.java)
            intent.putExtra("KEY_ID", contactSheetId)
            return intent
        }
    }

    override fun createPresenter(): IContactSheetContract.IContactSheetFlowRecordPresenter {
        return ContactSheetFlowRecordPrsenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.contactsheet_activity_user_flow, R.string.contactsheet_detail_flow_record, true)
        lightStatusBar()
        if (intent!=null){
            contactSheetId = intent.getStringExtra("KEY_ID")
        }
        initView()
    }

    private fun initView(){
        // A pull gesture repeats the same request with the stored id.
        findViewById<SwipeRefreshLayout>(R.id.contactsheet_sr_user_flow_refresh).setOnRefreshListener {
            presenter.getContactSheetFlowRecord(contactSheetId) }
        // The adapter is created before the first request below because showFlowRecord
        // dereferences it with !!.
        adapter = ContactSheetFlowRecordApdater(context())
        findViewById<RecyclerView>(R.id.contactsheet_rv_user_flow_list).layoutManager = LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.contactsheet_rv_user_flow_list).adapter = adapter
        presenter.getContactSheetFlowRecord(contactSheetId)
    }

    override fun showFlowRecord(voContactSheetFlowRecords: MutableList<VoContactSheetFlowRecord>) {
        // Hands the whole received list to the adapter; throws if initView has not created the
        // adapter yet.
        adapter!!.setObjectList(voContactSheetFlowRecords)
    }

    override fun hideloading() {
        findViewById<SwipeRefreshLayout>(R.id.contactsheet_sr_user_flow_refresh).isRefreshing = false
    }

    override fun showLoading() {
        findViewById<SwipeRefreshLayout>(R.id.contactsheet_sr_user_flow_refresh).isRefreshing = true
    }

}
