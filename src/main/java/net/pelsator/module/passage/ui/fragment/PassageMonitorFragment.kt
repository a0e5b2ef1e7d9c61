/*
 * Monitor variant of the passage list. It gives the shared list a grey background and a
 * MonitorAdapter, then asks the presenter for monitor data, which comes back through
 * renderPassageMonitor.
 */
package net.pelsator.module.passage.ui.fragment

import androidx.recyclerview.widget.RecyclerView
import net.pelsator.module.passage.ui.adapter.MonitorAdapter
import net.pelsator.module.vehicle.R

class PassageMonitorFragment : BasePassageFragment() {

    override fun initData() {
        super.initData()
        presenter.getPassageMonitor()
    }

    override fun initAdapter() {
        view!!.findViewById<RecyclerView>(R.id.vehicle_rv_passage_list).setBackgroundColor(context().resources.getColor(R.color.vehicle_color_bg_grey))
        monitorAdapter = MonitorAdapter(context())
    }
}
