/*
 * Edits a vehicle-list filter: car type, parking status and a deadline date range. The filter
 * arrives in an intent extra and is sent back to the caller as an activity result. initIntent
 * loads voScreenData, which initView then uses to preset the checkboxes and date labels. The date
 * pickers check each new date against the other bound stored in voScreenData before saving it. On
 * confirm, getScreenData builds a new filter object from the widgets, not from voScreenData, and
 * returns it under the same extra key.
 */
package net.pelsator.module.vehicle.ui.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle

import java.util.Calendar

import kotlinx.android.synthetic.main.vehicle_activity_vehicle_screen.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.vehicle.R
import net.pelsator.module.vehicle.model.entity.ParkingStatusEnum
import net.pelsator.module.vehicle.model.entity.VehicleTypeEnum
import net.pelsator.module.vehicle.model.entity.VoCarInfoScreenData

/**
 * @function 车辆管理筛选界面
 */
class VehicleScreenActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    /**
     * Holds the incoming filter and the date bounds chosen so far; the !! uses below rely on
     * initIntent having made it non-null.
     */
    private var voScreenData: VoCarInfoScreenData? = null

    companion object {
        /**
         * The caller should start this for a result; the same "key_screen_data" key carries the
         * filter back in the result intent.
         */
        fun getCallingIntent(context: Context, data: VoCarInfoScreenData?): Intent {
            val intent = Intent(context, VehicleScreenActivity::class.java)
            intent.putExtra("key_screen_data", data)
            return intent
        }
    }

    /**
     * If the extra is missing or of another type, the safe cast gives null and an empty filter is
     * used in its place.
     */
    override fun initIntent() {
        if (intent != null) {
            voScreenData = intent.getSerializableExtra("key_screen_data") as? VoCarInfoScreenData
        }
        if (null == voScreenData) {
            voScreenData = VoCarInfoScreenData()
        }
    }

    /**
     * Returns no presenter, because the screen only reads and writes widgets and its intent.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.vehicle_activity_vehicle_screen, R.string.base_filter, true, true)
        lightStatusBar()
        initView()
    }

    private fun initView() {
        initScreenCarTypeView()//车辆类型
        initScreenParking()//车位停放
        initDeadLineView()
        vehicle_tv_reset_screen.setOnClickListener { resetData() } //重置
        // Confirm sends RESULT_OK with a newly built filter and closes the screen.
        vehicle_tv_select_screen.setOnClickListener {
            val intent = Intent()
            intent.putExtra("key_screen_data", getScreenData())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }//确定
        vehicle_screen_tv_deadline_start_date.setOnClickListener { selectDeadlineStartDate() }
        vehicle_screen_tv_deadline_end_date.setOnClickListener { selectDeadlineEndDate() }
    }

    /**
     * Dates are read from the labels, so a label still showing its placeholder text or left blank
     * leaves that bound unset in the result.
     */
    private fun getScreenData(): VoCarInfoScreenData{
        val data = VoCarInfoScreenData()
        data.carStatus = getCarStatus()
        data.parkStatus = getParking()
        if (!YZTextUtils.isNull(vehicle_screen_tv_deadline_start_date.text.toString().trim())
                && vehicle_screen_tv_deadline_start_date.text.toString().trim() != resources.getString(R.string.base_start_date)) {
            data.startDeadline = vehicle_screen_tv_deadline_start_date.text.toString().trim()
        }
        if (!YZTextUtils.isNull(vehicle_screen_tv_deadline_end_date.text.toString().trim())
                && vehicle_screen_tv_deadline_end_date.text.toString().trim() != resources.getString(R.string.base_end_date)) {
            data.endDeadline = vehicle_screen_tv_deadline_end_date.text.toString().trim()
        }
        return data
    }

    /**
     * The listeners uncheck the other boxes but never re-check one, so the user can clear every
     * box; the fallback then reports All.
     */
    private fun getParking(): ParkingStatusEnum {
        if (vehicle_cb_parking_all.isChecked){
            return ParkingStatusEnum.All
        }else if (vehicle_cb_parking_has.isChecked){
            return ParkingStatusEnum.HAS
        }else if (vehicle_cb_parking_none.isChecked){
            return ParkingStatusEnum.NONE
        }
        return ParkingStatusEnum.All
    }

    /**
     * Same rule as getParking: with no box checked, the result is All.
     */
    private fun getCarStatus(): VehicleTypeEnum {
        if (vehicle_cb_car_type_all.isChecked){
            return VehicleTypeEnum.All
        }else if (vehicle_cb_car_type_month.isChecked){
            return VehicleTypeEnum.MONTH
        }else if (vehicle_cb_car_type_temp.isChecked){
            return VehicleTypeEnum.TEMPLE
        }
        return VehicleTypeEnum.All
    }

    /**
     * Replacing voScreenData also clears the stored date bounds, so later picker checks no longer
     * compare against the old dates.
     */
    private fun resetData() {
        stateSelectAll()
        parkingSelectAll()
        vehicle_screen_tv_deadline_start_date.text = resources.getString(R.string.base_start_date)
        vehicle_screen_tv_deadline_end_date.text = resources.getString(R.string.base_end_date)
        voScreenData = VoCarInfoScreenData()
    }

    /**
     * Labels keep their layout text unless the incoming filter has a non-empty date.
     */
    private fun initDeadLineView() {
        if (!YZTextUtils.isNull(voScreenData!!.startDeadline)){
            vehicle_screen_tv_deadline_start_date.text = voScreenData!!.startDeadline
        }
        if (!YZTextUtils.isNull(voScreenData!!.endDeadline)){
            vehicle_screen_tv_deadline_end_date.text = voScreenData!!.endDeadline
        }
    }

    /**
     * stateSelectAll runs before any listener is attached, so it triggers no listener callbacks.
     */
    private fun initScreenCarTypeView() {
        stateSelectAll()
        vehicle_cb_car_type_all.setOnCheckedChangeListener { _, b ->
            if (b){
                vehicle_cb_car_type_month.isChecked = false
                vehicle_cb_car_type_temp.isChecked = false
            }
        }
        vehicle_cb_car_type_month.setOnCheckedChangeListener { _, b ->
            if (b){
                vehicle_cb_car_type_all.isChecked = false
                vehicle_cb_car_type_temp.isChecked = false
            }
        }
        vehicle_cb_car_type_temp.setOnCheckedChangeListener { _, b ->
            if (b){
                vehicle_cb_car_type_all.isChecked = false
                vehicle_cb_car_type_month.isChecked = false
            }
        }
        // Here the listeners are attached, so checking the stored choice also unchecks the rest.
        // For example, with MONTH, checking month clears both all and temp.
        when(voScreenData!!.carStatus){
            VehicleTypeEnum.All ->  vehicle_cb_car_type_all.isChecked = true
            VehicleTypeEnum.MONTH ->  vehicle_cb_car_type_month.isChecked = true
            VehicleTypeEnum.TEMPLE ->  vehicle_cb_car_type_temp.isChecked = true
        }
    }

    /**
     * Same pattern as the car type group: defaults are set first, listeners are attached next, and
     * the stored status is applied last.
     */
    private fun initScreenParking() {
        parkingSelectAll()
        vehicle_cb_parking_all.setOnCheckedChangeListener { _, b ->
            if (b){
                vehicle_cb_parking_has.isChecked = false
                vehicle_cb_parking_none.isChecked = false
            }
        }
        vehicle_cb_parking_has.setOnCheckedChangeListener { _, b ->
            if (b){
                vehicle_cb_parking_all.isChecked = false
                vehicle_cb_parking_none.isChecked = false
            }
        }
        vehicle_cb_parking_none.setOnCheckedChangeListener { _, b ->
            if (b){
                vehicle_cb_parking_all.isChecked = false
                vehicle_cb_parking_has.isChecked = false
            }
        }
        when(voScreenData!!.parkStatus){
            ParkingStatusEnum.All -> vehicle_cb_parking_all.isChecked = true
            ParkingStatusEnum.HAS -> vehicle_cb_parking_has.isChecked = true
            ParkingStatusEnum.NONE -> vehicle_cb_parking_none.isChecked = true
        }
    }

    /**
     * The picker opens on today's date from Calendar.getInstance().
     */
    private fun selectDeadlineEndDate() {
        val calendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(this@VehicleScreenActivity,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    val date = context().getString(R.string.base_date_format, year, monthOfYear + 1, dayOfMonth)
                    // The end date is kept only if it falls after the stored start; otherwise a
                    // toast is shown and both the label and voScreenData stay unchanged.
                    val isAfter = YZDateUtils.isAfter(date, voScreenData!!.startDeadline)//如果结束日期在开始日期之后，是正常的
                    if (isAfter) {
                        voScreenData!!.endDeadline = date
                        vehicle_screen_tv_deadline_end_date.text = date
                    } else {
                        showShort(R.string.base_filter_select_date_error_2)
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialog.show()
    }

    /**
     * Mirrors selectDeadlineEndDate, but checks against the end bound instead.
     */
    private fun selectDeadlineStartDate() {
        val calendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(this@VehicleScreenActivity,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    val date = context().getString(R.string.base_date_format, year, monthOfYear + 1, dayOfMonth)
                    // The arguments are swapped compared with the end picker: the stored end must
                    // be after the new date for the start to be saved.
                    val isBefore = YZDateUtils.isAfter(voScreenData!!.endDeadline, date)//如果开始日期在结束日期之前，是正常的
                    if (isBefore) {
                        voScreenData!!.startDeadline = date
                        vehicle_screen_tv_deadline_start_date.text =date
                    } else {
                        showShort(R.string.base_filter_select_date_error_1)
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialog.show()
    }

    /**
     * Restores the car type default of All; resetData and initScreenCarTypeView both call it.
     */
    private fun stateSelectAll() {
        vehicle_cb_car_type_all.isChecked = true
        vehicle_cb_car_type_month.isChecked = false
        vehicle_cb_car_type_temp.isChecked = false
    }

    /**
     * Restores the parking default of All, in the same way as stateSelectAll.
     */
    private fun parkingSelectAll() {
        vehicle_cb_parking_all.isChecked = true
        vehicle_cb_parking_has.isChecked = false
        vehicle_cb_parking_none.isChecked = false
    }
}
