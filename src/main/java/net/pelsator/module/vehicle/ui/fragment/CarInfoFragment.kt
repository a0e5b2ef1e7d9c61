/*
 * Lists vehicle info records: it builds a CarInfoAdapter whose item clicks open
 * CarInfoDetailActivity, and asks the presenter for car info using the stored screen data.
 */
package net.pelsator.module.vehicle.ui.fragment

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.vehicle.model.entity.VoCarInfo
import net.pelsator.module.vehicle.model.entity.VoCarInfoScreenData
import net.pelsator.module.vehicle.ui.activity.CarInfoDetailActivity
import net.pelsator.module.vehicle.ui.adapter.CarInfoAdapter

class CarInfoFragment : BaseVehicleFragment() {




    override fun initAdapter() {
        carInfoAdapter = CarInfoAdapter(context())
        carInfoAdapter!!.setOnItemClickListener(object :BaseRecyclerViewAdapter.OnItemClickListener<VoCarInfo>{
            override fun onItemClick(t: VoCarInfo?, position: Int) {
                startActivity(CarInfoDetailActivity.getCallingIntent(context(),"123"))
            }

        })
    }

    override fun initData() {
        super.initData()
        // Screen data set before the view was created is kept; a default VoCarInfoScreenData is
        // made only when none exists.
        if (voCarInfoScreenData == null){
            voCarInfoScreenData = VoCarInfoScreenData()
        }
        presenter.getCarInfo(voCarInfoScreenData)
    }



}
