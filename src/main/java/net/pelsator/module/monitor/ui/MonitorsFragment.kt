/*
 * Shows a bottom sheet that lists monitors for a pushpin. On view creation it reads the arguments,
 * sets up a RecyclerView with its adapter, and then asks the presenter to load monitors for the
 * given model ids. The presenter calls back renderMonitors with the loaded list, and calls
 * moveToPreview once it has fetched a stream URL. Tapping a monitor opens the preview at once when
 * the monitor already has a device URL; otherwise it asks the presenter for a stream URL first.
 * Cancelling the sheet resets the pushpin state in the shared BIM model control.
 */
package net.pelsator.module.monitor.ui

import android.os.Bundle
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.ui.BaseBootomSheetFragment
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.baseService.entity.monitor.VoMonitor
import net.pelsator.module.monitor.R
import net.pelsator.module.monitor.adapter.MonitorsAdapter
import net.pelsator.module.monitor.contract.MonitorContract
import net.pelsator.module.monitor.presenter.MonitorsPresenter

/**
 * Registers this fragment with ARouter so other modules can open it by this path instead of
 * referencing the class.
 */
@Route(path = "/monitor/pushpin/fragment")
class MonitorsFragment : BaseBootomSheetFragment<MonitorsPresenter>(), MonitorContract.IMonitorsView {

    private var category: String = ""
    private var pushPinid: String? = ""
    private var modelIds: ArrayList<String> = ArrayList()
    private lateinit var monitorsAdapter: MonitorsAdapter

    override fun onCreateView(inflater: LayoutInflater, p1: ViewGroup?, p2: Bundle?): View? =
            View.inflate(context, R.layout.monitor_activity_monitors_bootomsheet, null)


    override fun createPresenter(): MonitorsPresenter = MonitorsPresenter()

    /**
     * The order matters: arguments must be read before initData uses modelIds, and initView must
     * create the lateinit adapter before any presenter callback reaches renderMonitors.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initIntentData()
        initView()
        initData()
    }

    /**
     * A null or empty list shows the empty view and hides the list; any other list does the
     * reverse. Each monitor's entities are cleared before the list goes to the adapter, and a null
     * list is passed on unchanged.
     */
    override fun renderMonitors(monitors: List<VoMonitor>?) {
        if (monitors == null || monitors.isEmpty()) {
            requireView().findViewById<YZEmptyView>(R.id.monitor_ev_monitors).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.monitor_rv_monitors).visibility = View.GONE
        } else {
            requireView().findViewById<YZEmptyView>(R.id.monitor_ev_monitors).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.monitor_rv_monitors).visibility = View.VISIBLE
        }
        monitors?.forEach {
            it.entities = null
        }
        monitorsAdapter.setObjectList(monitors)

    }

    //初始化获取intent数据
    private fun initIntentData() {
        // With no arguments, the fields keep their defaults: an empty model id list, and the
        // presenter never receives a pushpin id.
        if (arguments != null) {
            category = arguments!!.getString("KEY_MONITOR_CATEGORY")
            modelIds = arguments!!.getStringArrayList("KEY_MONITOR_MODEL_IDS")
            pushPinid = arguments!!.getString("KEY_MONITOR_PUSHPIN_ID")
            // Gives the presenter the pushpin id before initData starts loading.
            presenter.setMonitor(pushPinid)
        }

    }

    private fun initView() {
        monitorsAdapter = MonitorsAdapter(context())
        requireView().findViewById<RecyclerView>(R.id.monitor_rv_monitors).layoutManager = LinearLayoutManager(context())
        requireView().findViewById<RecyclerView>(R.id.monitor_rv_monitors).adapter = monitorsAdapter
        monitorsAdapter.setOnVideoClickListener(object : MonitorsAdapter.OnVideoClickListener {
            override fun onClick(voMonitor: VoMonitor, position: Int) {
                // A monitor with an empty device URL needs a lookup first; the presenter delivers
                // the result through moveToPreview.
                if (TextUtils.isEmpty(voMonitor.deviceUrl)) {
                    presenter.getStreamUrl(voMonitor)
                } else
                    startActivity(MonitorPreviewActivity.getCallingIntent(context(), voMonitor.name, voMonitor.deviceName, voMonitor.deviceUrl))
            }
        })

    }

    override fun moveToPreview(voMonitor: VoMonitor, streamUrl: String) {
        startActivity(MonitorPreviewActivity.getCallingIntent(context(), voMonitor.name, voMonitor.deviceName, streamUrl))
    }

    private fun initData() {
        presenter.getModelMonitors(modelIds)
    }

    /**
     * When the sheet is cancelled, the pushpin selection held by the BIMModelControl singleton is
     * reset.
     */
    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        BIMModelControl.getInstance().resetPushPin()
    }
}
