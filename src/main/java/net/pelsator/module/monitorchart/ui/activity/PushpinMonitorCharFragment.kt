/*
 * Shows the monitoring charts for one pushpin as a bottom sheet list. When the view is created, it
 * first reads the model ids, pushpin id and the large and small categories from the arguments,
 * then builds the list adapter, and then asks the presenter to load the chart sheets. The
 * presenter answers through renderMonitorChar, which switches between the empty view and the list.
 * That order matters because getData reads the fields set by initIntentData, and renderMonitorChar
 * relies on the adapter made in initView. Cancelling the sheet resets the pushpin through the
 * shared BIMModelControl instance.
 */
package net.pelsator.module.monitorchart.ui.activity

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.ui.BaseBootomSheetFragment
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.baseService.entity.monitorsheet.VoMonitorChar
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsScreen
import net.pelsator.module.model.ui.activity.ModelViewActivity
import net.pelsator.module.monitorchart.R
import net.pelsator.module.monitorchart.contract.IMonitoringContract
import net.pelsator.module.monitorchart.presenter.PushpinMonitorChartsPresenter
import net.pelsator.module.monitorchart.ui.adapter.MonitorChartPushpinAdapter

@Route(path = "/monitorchart/pushpin/fragment")
class PushpinMonitorCharFragment : BaseBootomSheetFragment<IMonitoringContract.IPushpinMonitorCharPresenter>() , IMonitoringContract.IPushpingMonitorView {


    /**
     * Set only when the host activity is a ModelViewActivity; otherwise it stays null.
     */
    private var screen: VoSheetsScreen? = null
    /**
     * Starts empty, so without an arguments bundle no monitor id is passed to the presenter.
     */
    private var pushPinid: String? = ""
    /**
     * Without arguments these defaults (an empty list and empty strings) are still sent to
     * getMonitorCharSheets.
     */
    private var modelIds = ArrayList<String>()
    private var smallmonitorCategory = ""
    private var largemonitorCategory = ""
    private var formtype = ""

    private var adapter: MonitorChartPushpinAdapter? = null
    /**
     * Runs argument reading, view setup and loading in this order, after the base class has
     * finished its own view work.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initIntentData()
        initView()
        getData()
    }

    /**
     * view!! holds here because this is only reached from onViewCreated, after onCreateView
     * returned a view.
     */
    fun initView() {
        adapter = MonitorChartPushpinAdapter(context())
        view!!.findViewById<RecyclerView>(R.id.monitorchart_rv_list_pushpin).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.monitorchart_rv_list_pushpin).layoutManager = LinearLayoutManager(context())
    }


    /**
     * Inflating with a null parent means the layout root's own layout_* attributes are not applied
     * against a container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, net.pelsator.module.monitorchart.R.layout.monitor_chart_fragment_pushipin, null)
    }

    override fun createPresenter(): IMonitoringContract.IPushpinMonitorCharPresenter {
        return PushpinMonitorChartsPresenter()
    }

    /**
     * 数据
     */
    private fun getData() {
        // The monitor id is set on the presenter before the sheets request, and only when
        // YZTextUtils.isNull does not flag it.
        if (!YZTextUtils.isNull(pushPinid)) {
            presenter.setMonitorId(pushPinid)
        }

        // Sent on every open, whether or not a pushpin id was given.
        presenter.getMonitorCharSheets(modelIds, largemonitorCategory, smallmonitorCategory)
    }


    private fun initIntentData() {
        if (activity is ModelViewActivity) {
            screen = (activity as ModelViewActivity).sheetScreen
        }
        // Each value is read under a fixed key that the opener of this fragment must fill.
        if (arguments != null) {
            modelIds = arguments!!.getStringArrayList("KEY_MONITORCHART_MODEL_IDS")
            pushPinid = this@PushpinMonitorCharFragment.arguments!!.getString("KEY_MONITORCHART_PUSHPIN_ID")
            this@PushpinMonitorCharFragment.largemonitorCategory =
                    this@PushpinMonitorCharFragment.arguments!!.getString("KEY_MONITORCHART_LARGE_CATEGORY")
            this@PushpinMonitorCharFragment.smallmonitorCategory =
                    this@PushpinMonitorCharFragment.arguments!!.getString("KEY_MONITORCHART_SMALL_CATEGORY")
        }
    }


    /**
     * An empty result hides the list but leaves the adapter's earlier rows in place; a non-empty
     * result replaces the adapter's rows and shows the list again.
     */
    override fun renderMonitorChar(list: List<VoMonitorChar>) {
      if(list.isEmpty()){
          view!!.findViewById<YZEmptyView>(R.id.monitorchart_empty_view_pushpin).visibility =View.VISIBLE
          view!!.findViewById<RecyclerView>(R.id.monitorchart_rv_list_pushpin).visibility =View.GONE
      }else{
          view!!.findViewById<YZEmptyView>(R.id.monitorchart_empty_view_pushpin).visibility =View.GONE
          view!!.findViewById<RecyclerView>(R.id.monitorchart_rv_list_pushpin).visibility =View.VISIBLE
          adapter!!.setObjectList(list)
      }


    }

    /**
     * 监听点击取消后取消图钉
     */
    override fun onCancel(dialog: DialogInterface?) {
        // Fires only when the sheet is cancelled, for example by a back press or an outside tap,
        // so the pushpin is reset only then.
        super.onCancel(dialog)
        BIMModelControl.getInstance().resetPushPin()
    }
}
