/*
 * Shows the detail of one car info record. The record id arrives in the launch intent under
 * info_id, and the presenter created here loads that record's detail from it.
 */
package net.pelsator.module.vehicle.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.vehicle.R
import net.pelsator.module.vehicle.contract.IVehicleContract
import net.pelsator.module.vehicle.presenter.CarInfoDetailPresenter

/**
 * 车辆信息详情
 */
class CarInfoDetailActivity : BaseActivity<IVehicleContract.ICarInfoDetailPresenter>(), IVehicleContract.ICarInfoDetailView {

    override fun createPresenter(): IVehicleContract.ICarInfoDetailPresenter? {
        return CarInfoDetailPresenter()
    }

    //车辆信息，记录ID
    private var id:String?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.vehicle_activity_carinfo_detail,getString(R.string.vehicle_car_info_detail), true)
        lightStatusBar()
        initview()
        initDate()
    }

    private fun initDate()
    {
        // The id must already be set by initIntent at this point. A missing extra makes the
        // non-null assertion throw.
        presenter.getCarInfoDetail(id!!)
    }

    private fun initview()
    {
        if(id==null)
        {
            return
        }

    }
    override fun initIntent() {
        super.initIntent()
        val extras = intent.extras
        id= extras.getString("info_id")
    }

    companion object {
        /**
         * Writes the id under the same info_id key that initIntent reads back, so both sides must
         * change together.
         */
        fun getCallingIntent(context: Context, id:String): Intent {
            val intent = Intent(context, CarInfoDetailActivity::class.java)
            intent.putExtra("info_id",id)
            return intent
        }

    }
}
