/*
 * Shared base for the vehicle list screens: it inflates one layout holding a RecyclerView and an
 * empty view, and builds a VehiclePresenter for the fragment. After the view is created it runs
 * initAdapter, initView and initData in that order, so a subclass's adapter exists before its
 * initData asks the presenter for data. The render methods of the view contract then put the
 * matching adapter on the shared RecyclerView and either hand it the list or switch to the empty
 * view.
 */
package net.pelsator.module.vehicle.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.module.vehicle.R
import net.pelsator.module.vehicle.contract.IVehicleContract
import net.pelsator.module.vehicle.model.entity.VoCarInfo
import net.pelsator.module.vehicle.model.entity.VoCarInfoScreenData
import net.pelsator.module.vehicle.model.entity.VoCarRecord
import net.pelsator.module.vehicle.model.entity.VoCarRecordScreenData
import net.pelsator.module.vehicle.presenter.VehiclePresenter
import net.pelsator.module.vehicle.ui.adapter.CarInfoAdapter
import net.pelsator.module.vehicle.ui.adapter.CarRecordAdapter

abstract class BaseVehicleFragment : BaseFragment<VehiclePresenter>(), IVehicleContract.ICarManagerView{
    override fun createPresenter(): VehiclePresenter {
        return VehiclePresenter()
    }

    /**
     * Filter data for the requests; left null here, and subclasses create a default one in
     * initData only when none was set.
     */
    var voCarInfoScreenData :VoCarInfoScreenData? = null
    var voCarRecordScreenData :VoCarRecordScreenData? = null

    protected var carInfoAdapter : CarInfoAdapter? = null
    protected var carRecordAdapter : CarRecordAdapter? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both inflater and container are asserted non-null, so a null container throws here.
        return createView(inflater!!,container!!, R.layout.vehicle_fragment_base)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        initView()
        initData()
    }

    override fun renderCarInfo(list: List<VoCarInfo>) {
        // The same RecyclerView serves both lists, so the adapter is swapped on each call; a null
        // carInfoAdapter leaves the list with no adapter.
        view!!.findViewById<RecyclerView>(R.id.vehicle_rv_list)!!.adapter = carInfoAdapter
        // An empty list shows the empty view and does not clear the adapter's earlier data.
        if (list.isNotEmpty()) {
            showData()
            carInfoAdapter?.objectList = list
        } else {
            showEmpty()
        }
    }
     open fun initData() {
    }

    override fun renderCarRecord(list: List<VoCarRecord>) {
        view!!.findViewById<RecyclerView>(R.id.vehicle_rv_list)!!.adapter = carRecordAdapter
        if (list.isNotEmpty()) {
            showData()
            carRecordAdapter?.objectList = list
        } else {
            showEmpty()
        }
    }

    fun initView(){
        view!!.findViewById<RecyclerView>(R.id.vehicle_rv_list)!!.addItemDecoration(YZRecyclerViewDivider.create())
        view!!.findViewById<RecyclerView>(R.id.vehicle_rv_list)!!.layoutManager = LinearLayoutManager(context(),LinearLayoutManager.VERTICAL,false)
    }
    private fun showEmpty() {

        view!!.findViewById<YZEmptyView>(R.id.vehicle_ev_vehicle).visibility = View.VISIBLE
        view!!.findViewById<RecyclerView>(R.id.vehicle_rv_list).visibility = View.GONE


    }

    private fun showData() {
        view!!.findViewById<YZEmptyView>(R.id.vehicle_ev_vehicle).visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.vehicle_rv_list).visibility = View.VISIBLE
    }

    abstract fun initAdapter()

}
