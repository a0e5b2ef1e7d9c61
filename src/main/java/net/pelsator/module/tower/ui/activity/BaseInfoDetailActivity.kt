/*
 * Shows a vertical list of drivers through BaseInfoDetailAdapter under a driver-list title, taking
 * an id from its launching intent. onCreate first builds the layout with a back-enabled title bar,
 * then attaches the adapter to the recycler view, and then hands the adapter its data.
 */
package net.pelsator.module.tower.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.tower_activity_baseinfo_detail.*
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.tower.R
import net.pelsator.module.tower.model.entity.VoDriver
import net.pelsator.module.tower.ui.adapter.BaseInfoDetailAdapter

class BaseInfoDetailActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    private var mAdapter: BaseInfoDetailAdapter? = null
    private var infoId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.tower_activity_baseinfo_detail, getString(R.string.tower_driver_list), true)
        lightStatusBar()
        initview()
        // initview must run first, because initDate reaches the adapter through a safe call and
        // would silently do nothing while mAdapter is still null.
        initDate()
    }

    private fun initDate() {
        val list = ArrayList<VoDriver>()
        // The list handed over is empty, so the adapter renders no rows.
        mAdapter?.setObjectList(list)
    }

    private fun initview() {
        mAdapter = BaseInfoDetailAdapter(context())
        tower_rv_base_info_detail.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        tower_rv_base_info_detail.adapter = mAdapter
    }


    override fun initIntent() {
        super.initIntent()
        val intent = intent
        val bundle = intent.extras
        // Reads the value that getCallingIntent stored under INFO_ID.
        infoId = bundle.getString(INFO_ID)
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        // Returns no presenter, so this screen has no presenter behind it.
        return null
    }

    companion object {
        private val INFO_ID = "info_id"

        /**
         * Builds the intent for this screen and stores the id under INFO_ID, which initIntent
         * reads back.
         */
        fun getCallingIntent(context: Context, id: String): Intent {
            val intent = Intent(context, BaseInfoDetailActivity::class.java)
            intent.putExtra(INFO_ID, id)
            return intent
        }
    }
}
