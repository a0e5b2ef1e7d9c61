/*
 * Shows the user's monitors in a pull-to-refresh list and opens a live preview when a video entry
 * is tapped. Loading goes through MonitorsPresenter, which answers through renderMonitors and
 * moveToPreview and toggles the refresh spinner via showProgress and hideProgress. A video entry
 * that already has a device URL opens MonitorPreviewActivity directly; otherwise the presenter
 * must first fetch a stream URL. Model entries go through ARouter to a model viewer, but only when
 * the model grants read access.
 */
package net.pelsator.module.monitor.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.monitor_activity_monitors.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.monitor.VoMonitor
import net.pelsator.module.monitor.R
import net.pelsator.module.monitor.adapter.MonitorsAdapter
import net.pelsator.module.monitor.contract.MonitorContract
import net.pelsator.module.monitor.presenter.MonitorsPresenter

/**
 * ARouter can open this screen by this path as well as by getCallingIntent.
 */
@Route(path = "/monitor/list")
class MonitorsActivity : BaseActivity<MonitorsPresenter>(),MonitorContract.IMonitorsView{


    private lateinit var monitorsAdapter: MonitorsAdapter

    override fun createPresenter(): MonitorsPresenter {
        return MonitorsPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.monitor_activity_monitors,R.string.monitor_monitors_title,true)
        lightStatusBar()
        initView()
        initData()
    }

    private fun initData() {
        // Both the first load and every pull-to-refresh call the same presenter method, so results
        // always arrive through renderMonitors.
        presenter.getMonitors()
    }

    private fun initView() {
        monitorsAdapter = MonitorsAdapter(context())
        monitor_rv_monitors.layoutManager = LinearLayoutManager(context())
        monitor_rv_monitors.adapter = monitorsAdapter

        monitor_srl_monitors.setOnRefreshListener {
            presenter.getMonitors()
        }

        monitorsAdapter.setOnModelClickListener(object : MonitorsAdapter.OnModelClickListener {
            override fun onClick(entity: VoLinkEntity?, position: Int) {
                // A click with a null entity, or with an entity that has no model, does nothing.
                if(null == entity){
                    return
                }

                val model = entity.model
                if(null != model){
                    if(model.hasReadAuth){
                        // The clicked entity is wrapped in a one-element list under
                        // MODEL_ZOOM_MODEL, and the target screen must read the same key.
                        ARouter.getInstance().build("/model/modelview")
                                .withParcelableArrayList(MODEL_ZOOM_MODEL, arrayListOf(entity))
                                .navigation()
                    }else {
                        showAlert(R.string.base_model_without_auth)
                    }
                    return
                }
            }
        })

        monitorsAdapter.setOnVideoClickListener(object : MonitorsAdapter.OnVideoClickListener {
            override fun onClick(voMonitor: VoMonitor, position: Int) {
                // TextUtils.isEmpty treats null and "" alike, so either one triggers a presenter
                // fetch, which later calls moveToPreview.
                if(TextUtils.isEmpty(voMonitor.deviceUrl)){
                    presenter.getStreamUrl(voMonitor)
                }else {
                    startActivity(MonitorPreviewActivity.getCallingIntent(context(),voMonitor.name,voMonitor.deviceName,voMonitor.deviceUrl))
                }
            }
        })

    }

    /**
     * Key for the parcelable entity list passed to the model viewer.
     */
    val MODEL_ZOOM_MODEL = "MODEL_ZOOM_MODEL_ENTITY"


    override fun renderMonitors(list: List<VoMonitor>?) {
        // A null list and an empty list both show the empty view, and the list is still handed to
        // the adapter unchanged.
        if(list.isNullOrEmpty()){
            monitor_ev_monitors.visibility = View.VISIBLE
            monitor_rv_monitors.visibility = View.GONE
        }else{
            monitor_ev_monitors.visibility = View.GONE
            monitor_rv_monitors.visibility = View.VISIBLE
        }
        monitorsAdapter.setObjectList(list)
    }

    /**
     * Called by the presenter once getStreamUrl has produced a URL, which replaces the monitor's
     * own empty deviceUrl.
     */
    override fun moveToPreview(voMonitor: VoMonitor,streamUrl : String) {
        startActivity(MonitorPreviewActivity.getCallingIntent(context(),voMonitor.name,voMonitor.deviceName,streamUrl))
    }

    override fun showProgress() {
        // Progress is shown only as the swipe-refresh spinner, so presenter calls made outside a
        // pull also show it.
        monitor_srl_monitors.isRefreshing = true
    }

    override fun hideProgress() {
        monitor_srl_monitors.isRefreshing = false
    }

    companion object {
        fun getCallingIntent(context: Context) : Intent{
            return Intent(context,MonitorsActivity::class.java)
        }
    }

}
