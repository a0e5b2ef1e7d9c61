/*
 * Status variant of the passage list. It gives the shared list a white background and a
 * StatusAdapter, then requests status data, which arrives in renderPassageStatus.
 */
package net.pelsator.module.passage.ui.fragment

import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.passage.model.entity.VoPassageStatus
import net.pelsator.module.passage.ui.activity.StatusDetailActivity
import net.pelsator.module.passage.ui.adapter.StatusAdapter
import net.pelsator.module.vehicle.R

class PassageStatusFragment : BasePassageFragment() {
    override fun initData() {
        super.initData()
        // This runs after initAdapter, so statusAdapter is already set when renderPassageStatus
        // attaches it.
        presenter.getPassageStatus()
    }

    override fun initAdapter() {
        view!!.findViewById<RecyclerView>(R.id.vehicle_rv_passage_list).setBackgroundColor(context().resources.getColor(R.color.edit_color_white))
        statusAdapter = StatusAdapter(context())
        // Every row click opens StatusDetailActivity with the same fixed argument. The clicked
        // item and its position are not used.
        statusAdapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoPassageStatus> {
            override fun onItemClick(data: VoPassageStatus, position: Int) {
                startActivity(StatusDetailActivity.getCallingIntent(context(), "123"))
            }
        })
    }


}
