/*
 * Shows the detail of one weighing record. The record id arrives in the launch intent under
 * car_id, and the presenter created here loads that record's detail from it.
 */
package net.pelsator.module.vehicle.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.vehicle.R
import net.pelsator.module.vehicle.contract.IVehicleContract
import net.pelsator.module.vehicle.presenter.CarRecordDetailPresenter

/**
 * 称重记录详情
 */
class CarRecordDetailActivity :BaseActivity<IVehicleContract.ICarRecordDetailPresenter>(),  IVehicleContract.ICarRecordDetailView {
    override fun createPresenter(): IVehicleContract.ICarRecordDetailPresenter? {
        return CarRecordDetailPresenter()
    }

    //车辆信息，记录ID
    private var id:String?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        createView(R.layout.vehicle_activity_record_detail,getString(R.string.vehicle_record_detail), true)
        lightStatusBar()
        initview()
        initDate()

    }

    private fun initDate()
    {
        // The id must already be set by initIntent at this point. A missing extra makes the
        // non-null assertion throw.
        presenter.getCarRecordDetail(id!!)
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
        id= extras.getString("car_id")
    }

    companion object {
        /**
         * Writes the id under the same car_id key that initIntent reads back, so both sides must
         * change together.
         */
        fun getCallingIntent(context: Context, id:String): Intent {
            val intent = Intent(context, CarRecordDetailActivity::class.java)
            intent.putExtra("car_id",id)
            return intent
        }

    }
}
