/*
 * Lists vehicle records: it builds a CarRecordAdapter whose item clicks open
 * CarRecordDetailActivity, and asks the presenter for car records using the stored screen data.
 */
package net.pelsator.module.vehicle.ui.fragment

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.vehicle.model.entity.VoCarRecord
import net.pelsator.module.vehicle.model.entity.VoCarRecordScreenData
import net.pelsator.module.vehicle.ui.activity.CarRecordDetailActivity
import net.pelsator.module.vehicle.ui.adapter.CarRecordAdapter

class CarRecordFragment : BaseVehicleFragment() {


    override fun initAdapter() {
        carRecordAdapter = CarRecordAdapter(context())
        carRecordAdapter!!.setOnItemClickListener(object :BaseRecyclerViewAdapter.OnItemClickListener<VoCarRecord>{
            override fun onItemClick(t: VoCarRecord?, position: Int) {
                startActivity(CarRecordDetailActivity.getCallingIntent(context(),"123"))
            }

        })
    }
    override fun initData() {
        super.initData()
        // Keeps any screen data already set; a default VoCarRecordScreenData is created only when
        // the field is still null, so the presenter never receives null here.
        if (voCarRecordScreenData == null){
            voCarRecordScreenData = VoCarRecordScreenData()
        }
        presenter.getCarRecord(voCarRecordScreenData)
    }


}
