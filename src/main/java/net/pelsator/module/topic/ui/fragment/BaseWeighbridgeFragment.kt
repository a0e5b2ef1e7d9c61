/*
 * Shows weighbridge vehicles or exceptions in a RecyclerView, switching between the list and an
 * empty view. When the view is created, it copies the filter screen from a BaseWeighbridgeActivity
 * host, passes it and the screen data to the presenter, and asks for vehicles. setScreen later
 * sends a new copied filter and loads vehicles or exceptions depending on its type. The presenter
 * answers through renderVehicleList or renderExceptionList, which set the adapter's show type that
 * the click listener reads.
 */
package net.pelsator.module.topic.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.scale_fragment_weighbridge.*

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.scale.R
import net.pelsator.module.scale.contract.IWeighbridgeContract
import net.pelsator.module.scale.model.entity.VoVehicel
import net.pelsator.module.scale.model.entity.VoWeighBridgeScreen
import net.pelsator.module.scale.model.entity.VoWeighbridgeScreenData
import net.pelsator.module.scale.model.entity.WeighbridgeEnum
import net.pelsator.module.scale.presenter.BaseWeighbridgePrensenter
import net.pelsator.module.scale.ui.activity.BaseWeighbridgeActivity
import net.pelsator.module.scale.ui.activity.ExceptionDetailActivity
import net.pelsator.module.scale.ui.activity.VehicleDetailActivity
import net.pelsator.module.scale.ui.activity.WeighbridgesActivity
import net.pelsator.module.scale.ui.adapter.VehicleAdapter

abstract class BaseWeighbridgeFragment<T : BaseWeighbridgePrensenter<*>> : BaseFragment<T>(), IWeighbridgeContract.ITopicsView {

    /**
     * Copy of the host activity's filter, set only when the host is a BaseWeighbridgeActivity.
     */
    private var voWeighbridgeScreen: VoWeighBridgeScreen? = null
    private var voWeighbridgeScreenData :VoWeighbridgeScreenData?=null
    private var vehiclesAdapter: VehicleAdapter? = null

    private var category = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both inflater and container are forced non-null, so a null container throws here.
        return createView(inflater!!, container!!, R.layout.scale_fragment_weighbridge)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before any load is requested, so the adapter exists when a render callback
        // dereferences it.
        initView()
        initIntentData()
        if (activity is BaseWeighbridgeActivity) {
            voWeighbridgeScreen = (activity as BaseWeighbridgeActivity).weighbridgeScreen?.copy()
            voWeighbridgeScreenData = (activity as BaseWeighbridgeActivity).weighbridgeScreendata
            if (voWeighbridgeScreen != null) {
                presenter.setVoWeighbridgeScreen(voWeighbridgeScreen!!)
                presenter.setVoWeighbridgeScreenData(voWeighbridgeScreenData)
                // The first load is always vehicles, whatever weighbridgeType the filter holds.
                presenter.getVehicleByFilter()
            }
        }
    }

    private fun initIntentData() {
        arguments
    }

    private fun initView() {
        vehiclesAdapter = VehicleAdapter(context())
        scale_rv_list.layoutManager = LinearLayoutManager(context())
        scale_rv_list.adapter = vehiclesAdapter
        scale_rv_list.addItemDecoration(YZRecyclerViewDivider.create())
        vehiclesAdapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoVehicel> {
            override fun onItemClick(data: VoVehicel?, pos: Int) {
                if (data == null) {
                    return
                }
                // Show type 0, set by renderVehicleList, opens vehicle details; any other value,
                // such as 1 from renderExceptionList, opens exception details.
                if (vehiclesAdapter!!.mShowType == 0) {
                    startActivity(VehicleDetailActivity.getCallingIntent(context(), data))
                } else {
                    startActivity(ExceptionDetailActivity.getCallingIntent(context(), data))
                }
            }
        })
    }

    /**
     * Replaces the filter: CAR_MANAGE loads vehicles, EXCEPTION_MANAGE loads exceptions, and other
     * types load nothing. The host must be a WeighbridgesActivity, because it is cast without a
     * check to toggle its menu.
     */
    fun setScreen(voTopicScreen: VoWeighBridgeScreen, data :VoWeighbridgeScreenData?) {
        if (presenter != null) {
            presenter.setVoWeighbridgeScreen(voTopicScreen.copy())
            presenter.setVoWeighbridgeScreenData(data)
            if (voTopicScreen.weighbridgeType == WeighbridgeEnum.CAR_MANAGE) {
                presenter.getVehicleByFilter()
            } else if (voTopicScreen.weighbridgeType == WeighbridgeEnum.EXCEPTION_MANAGE) {
               presenter.getExceptionByFilter()
            }
        }
        // The menu is hidden only for EXCEPTION_MANAGE with daily 0; EXCEPTION_MANAGE with daily
        // 1, or CAR_MANAGE with any daily value, shows it.
        if (voTopicScreen.weighbridgeType === WeighbridgeEnum.EXCEPTION_MANAGE && voTopicScreen.daily== 0 ){
            (activity as WeighbridgesActivity).hideMenu()
        }else{
            (activity as WeighbridgesActivity).showMenu()
        }

    }

    override fun renderVehicleList(voVehicels: List<VoVehicel>) {
        // Old rows are cleared first, so an empty result shows the empty view only when the
        // adapter holds no items after clearing.
        vehiclesAdapter!!.clearData()
        // Type 0 tells the click listener to open vehicle details.
        vehiclesAdapter!!.setshowType(0)
        if (voVehicels.isEmpty()) {
            if (vehiclesAdapter!!.objectList.isEmpty()) {
                showEmpty()
            }
        } else {
            vehiclesAdapter!!.setObjectList(voVehicels)
            showData()
        }
    }
    override  fun renderExceptionList(voVehicels: List<VoVehicel>) {
        vehiclesAdapter!!.clearData()
        // Type 1 sends clicks to exception details.
        vehiclesAdapter!!.setshowType(1)
        if (voVehicels.isEmpty()) {
            if (vehiclesAdapter!!.objectList.isEmpty()) {
                showEmpty()
            }
        } else {
            vehiclesAdapter!!.setObjectList(voVehicels)
            showData()
        }
    }

    /**
     * After either helper runs, exactly one of the empty view and the list is visible.
     */
    private fun showEmpty() {
        scale_ev_topics.visibility = View.VISIBLE
        scale_rv_list.visibility = View.GONE
    }

    private fun showData() {
        scale_ev_topics.visibility = View.GONE
        scale_rv_list.visibility = View.VISIBLE
    }


}
