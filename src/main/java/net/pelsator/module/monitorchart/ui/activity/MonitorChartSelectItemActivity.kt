/*
 * Single-choice list screen built on BaseSelectItemActivity, with every input taken from the
 * launching intent: title, single-mode flag, preselected string and item list. It has no presenter
 * and loads no data of its own.
 */
package net.pelsator.module.monitorchart.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.baseService.yzselectitemview.BaseSelectItemActivity
import net.pelsator.module.monitorchart.ui.adapter.MonitorChartSelectItemAdapter

class MonitorChartSelectItemActivity : BaseSelectItemActivity<MonitorChartSelectItemAdapter>() {

    companion object {


        /**
         * Key strings must match those read in initAdapter and addTitle; "SELET_ITEM_LIST" is
         * spelled this way on both sides.
         */
        fun getCallingIntent(context: Context, title: String, isSingle:Boolean, selectItem: String,items: ArrayList<String>) : Intent {
            val intent = Intent(context, MonitorChartSelectItemActivity::class.java)
            intent.putExtra("MONITORING_SELECT_TITLE", title)
            intent.putExtra("KEY_SINGLE_MODE", isSingle)
            intent.putExtra("KEY_SELECT_STRING", selectItem)
            intent.putStringArrayListExtra("SELET_ITEM_LIST", items)
            return intent
        }
    }

    override fun getData() {
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun initAdapter() {
        adapter = MonitorChartSelectItemAdapter(context())
        if (intent != null){
            // Hands the adapter both the full list and the preselected string, so the adapter
            // decides which row starts checked.
            adapter!!.setList(intent.extras.getStringArrayList("SELET_ITEM_LIST"),intent.extras.getString("KEY_SELECT_STRING"))
        }
    }

    override fun addTitle() {
        if (intent != null){
            setTitle(intent.getStringExtra("MONITORING_SELECT_TITLE"))
        }

    }

    override fun createDefaultSelect() {

    }
}
