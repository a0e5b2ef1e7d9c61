/*
 * Runs a filter screen for a vehicle list: it starts from a VoWeighBridgeScreen that describes the
 * calling list and a VoWeighbridgeScreenData that holds the current filter, shows four status
 * checkboxes that act as one choice plus an optional start and end date, and returns a new
 * VoWeighbridgeScreenData as the activity result. initIntent must fill both fields before initView
 * runs, because the setup code dereferences voScreenData with !!. The date pickers write into
 * voScreenData so that start and end can be checked against each other, while the returned result
 * is read only from the views.
 */
package net.pelsator.module.scale.ui.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import java.io.Serializable
import java.util.Calendar
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.scale.R
import net.pelsator.module.scale.model.entity.DailyEnum
import net.pelsator.module.scale.model.entity.VehicleEnum
import net.pelsator.module.scale.model.entity.VoWeighBridgeScreen
import net.pelsator.module.scale.model.entity.VoWeighbridgeScreenData
import net.pelsator.module.scale.model.entity.WeighbridgeEnum

/**
 *
 * -----------------------------------------------------------------------------------
 * Classname:       VehicleScreenActivity
 * </p>
 * <p>
 * Description:     车辆筛选
 * </p>
 */
class VehicleScreenActivity : BaseActivity<IBasePresenter<IBaseView>>() {


    /**
     * Context of the calling list; it is only read, to decide which sections to hide and whether
     * dates are returned at all.
     */
    private var voScreen: VoWeighBridgeScreen?= null
    /**
     * Current filter state: seeded from the intent, updated by each accepted date pick and
     * replaced by resetData; the date pickers compare against its start and end values.
     */
    private var voScreenData: VoWeighbridgeScreenData?= null


    override fun initIntent() {
        if (intent != null) {
            // The as? cast turns a missing or differently typed extra into null, which the checks
            // below replace with a default object.
            voScreen = intent.getSerializableExtra("key_screen") as? VoWeighBridgeScreen
            voScreenData = intent.getSerializableExtra("key_screen_data") as? VoWeighbridgeScreenData
        }
        // After these checks both fields are non-null, which the !! uses in the rest of the class
        // depend on.
        if (voScreen == null) {
            this.voScreen = VoWeighBridgeScreen()
        }
        if (voScreenData == null) {
            this.voScreenData = VoWeighbridgeScreenData()
        }
    }

    /**
     * No presenter is used; the screen works only on its views and the two fields.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.scale_activity_vehicle_screen, R.string.base_filter, true,true)
        lightStatusBar()
        // initView looks up views from the layout that createView sets, so it has to run after it.
        initView()
    }

    /**
     * 页面初始化
     * */
    private fun initView() {

        //过磅当天的时候，不展示日期筛选
        if(DailyEnum.TODAY_DATA.ordinal ==voScreen?.daily){
            // getScreenData skips dates in this same case, so any dates that initDeadLineView puts
            // into the hidden row are never returned.
            findViewById<LinearLayout>(R.id.scale_ll_vehicle_time).visibility= View.GONE
        }
        //过磅类型是异常管理时，不展示状态筛选
        if(WeighbridgeEnum.EXCEPTION_MANAGE == voScreen?.weighbridgeType){
            findViewById<LinearLayout>(R.id.scale_vehicle_ll_status).visibility=View.GONE
        }

        this.initScreenStateView()

        this.initDeadLineView()


        findViewById<TextView>(R.id.scale_tv_reset_screen).setOnClickListener {
            this.resetData()
        }
        findViewById<TextView>(R.id.scale_tv_select_screen).setOnClickListener {
            val intent = Intent()
            // The result goes under the same key that initIntent reads for the incoming filter.
            intent.putExtra("key_screen_data",   getScreenData())


            this.setResult(Activity.RESULT_OK,intent)
            finish()
        }
        findViewById<TextView>(R.id.scale_screen_tv_deadline_start_date).setOnClickListener {
            this.selectDeadlineStartDate()
        }
        findViewById<TextView>(R.id.scale_screen_tv_deadline_end_date).setOnClickListener {
            this.selectDeadlineEndDate()
        }

    }

    /**
     * 获取到筛选后的参数
     * */
    private fun getScreenData():VoWeighbridgeScreenData{
        // This builds a new object from what the views show, not from voScreenData. A reset
        // therefore takes effect here through the views.
        val voWeighbridgeScreenData =VoWeighbridgeScreenData()
        voWeighbridgeScreenData.carStatus=getCarStatus()

        //如果过磅类型为当天数据的时候，不进行时间筛选
        if(DailyEnum.TODAY_DATA.ordinal ==voScreen?.daily){
            return voWeighbridgeScreenData
        }

        // A date counts only when the text is non-empty and differs from the placeholder that
        // resetData writes; for example, after a reset the start view shows base_start_date, so
        // startDeadline stays unset.
        var start=findViewById<TextView>(R.id.scale_screen_tv_deadline_start_date).text.toString().trim()
        if(!YZTextUtils.isNull(start)&&start!=resources.getString(R.string.base_start_date)){
            voWeighbridgeScreenData.startDeadline=findViewById<TextView>(R.id.scale_screen_tv_deadline_start_date).text.toString().trim()
        }
        start=findViewById<TextView>(R.id.scale_screen_tv_deadline_end_date).text.toString().trim()
        if(!YZTextUtils.isNull(start)&&start!=resources.getString(R.string.base_end_date)){
            voWeighbridgeScreenData.endDeadline=findViewById<TextView>(R.id.scale_screen_tv_deadline_end_date).text.toString().trim()
        }
        return voWeighbridgeScreenData
    }

    /**
     * 获取车辆筛选状态
     * */
    private fun getCarStatus():VehicleEnum{
        // The checkboxes are tested in a fixed order and the first checked one wins. The listeners
        // keep at most one checked, but tapping the checked box leaves all four unchecked, and
        // then the last branch falls back to All.
        if(findViewById<CheckBox>(R.id.scale_cb_screen_state_all).isChecked){
            return VehicleEnum.All
        }else if(findViewById<CheckBox>(R.id.scale_cb_screen_state_normal).isChecked){
            return VehicleEnum.Vehicle_STATUS_NOMOL
        }else if(findViewById<CheckBox>(R.id.scale_cb_screen_state_exception).isChecked){
            return VehicleEnum.CARNUM_EXCEPTION
        }else {
            if(findViewById<CheckBox>(R.id.scale_cb_screen_state_processed).isChecked){
                return VehicleEnum.PROCESSED
            }else{
                return VehicleEnum.All
            }
        }
    }

    /**
     * 重置筛选数据
     * */
    private fun resetData() {
        // This resets the views and replaces voScreenData with empty values.
        this.voScreenData = VoWeighbridgeScreenData()
        this.stateSelectAll()
        // These placeholder texts are what getScreenData treats as no date.
        findViewById<TextView>(R.id.scale_screen_tv_deadline_start_date).text=resources.getString(R.string.base_start_date)
        findViewById<TextView>(R.id.scale_screen_tv_deadline_end_date).text=resources.getString(R.string.base_end_date)
    }

    /**
     * 初始化筛选截至时间
     * */
    private fun initDeadLineView() {

        // Only values that YZTextUtils.isNull does not reject replace the view text; otherwise the
        // layout's own text stays.
        if (!YZTextUtils.isNull(voScreenData!!.startDeadline)) {
            findViewById<TextView>(R.id.scale_screen_tv_deadline_start_date).text=voScreenData!!.startDeadline
        }
        if (!YZTextUtils.isNull(voScreenData!!.endDeadline)) {
            findViewById<TextView>(R.id.scale_screen_tv_deadline_end_date).text=voScreenData!!.endDeadline
        }
    }

    /**
     * 初始化筛选状态view
     * */
    private fun initScreenStateView() {
        // The default is set before the listeners are attached, so it triggers none of them.
        this.stateSelectAll()

        // Each listener acts only when its box becomes checked: it unchecks the other three, so
        // the four behave like radio buttons, while unchecking a box leaves the rest alone.
        findViewById<CheckBox>(R.id.scale_cb_screen_state_all).setOnCheckedChangeListener {  buttonView, isChecked ->
            if(isChecked) {
                findViewById<CheckBox>(R.id.scale_cb_screen_state_normal).isChecked=false
                findViewById<CheckBox>(R.id.scale_cb_screen_state_exception).isChecked=false
                findViewById<CheckBox>(R.id.scale_cb_screen_state_processed).isChecked=false
            }
        }
        findViewById<CheckBox>(R.id.scale_cb_screen_state_normal).setOnCheckedChangeListener {  buttonView, isChecked ->
            if(isChecked) {
                findViewById<CheckBox>(R.id.scale_cb_screen_state_all).isChecked=false
                findViewById<CheckBox>(R.id.scale_cb_screen_state_exception).isChecked=false
                findViewById<CheckBox>(R.id.scale_cb_screen_state_processed).isChecked=false
            }
        }
        findViewById<CheckBox>(R.id.scale_cb_screen_state_exception).setOnCheckedChangeListener {  buttonView, isChecked ->
            if(isChecked) {
                findViewById<CheckBox>(R.id.scale_cb_screen_state_all).isChecked=false
                findViewById<CheckBox>(R.id.scale_cb_screen_state_normal).isChecked=false
                findViewById<CheckBox>(R.id.scale_cb_screen_state_processed).isChecked=false
            }
        }
        findViewById<CheckBox>(R.id.scale_cb_screen_state_processed).setOnCheckedChangeListener {  buttonView, isChecked ->
            if(isChecked) {
                findViewById<CheckBox>(R.id.scale_cb_screen_state_all).isChecked=false
                findViewById<CheckBox>(R.id.scale_cb_screen_state_normal).isChecked=false
                findViewById<CheckBox>(R.id.scale_cb_screen_state_exception).isChecked=false
            }
        }

        // This runs after the listeners are attached, so checking for example the exception box
        // also clears the All box set above. A typeString other than these four leaves All
        // checked.
        when (voScreenData!!.carStatus.typeString) {
            "all" -> findViewById<CheckBox>(R.id.scale_cb_screen_state_all).isChecked=true
            "normal"-> findViewById<CheckBox>(R.id.scale_cb_screen_state_normal).isChecked=true
            "exception"-> findViewById<CheckBox>(R.id.scale_cb_screen_state_exception).isChecked=true
            "processed"-> findViewById<CheckBox>(R.id.scale_cb_screen_state_processed).isChecked=true
        }
    }

    /**
     * 选择截至时间
     */
    private fun selectDeadlineEndDate() {
        // The picker opens on today's date, not on the current end deadline.
        val c = Calendar.getInstance()
        // DatePickerDialog counts months from 0, so monthOfYear + 1 turns January's 0 into 1 for
        // the format string.
        val dialog = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            val date = context().getString(R.string.base_date_format, year, monthOfYear + 1, dayOfMonth)
            // 在起始时间之后
            if (YZDateUtils.isAfter(date, voScreenData!!.startDeadline)) {
                // The accepted date goes both to the field, for the next start-date check, and to
                // the view, which getScreenData reads.
                voScreenData!!.endDeadline = date
                findViewById<TextView>(R.id.scale_screen_tv_deadline_end_date).text=date
            } else {
                // A rejected pick changes nothing, and the previous end date stays.
                showShort(R.string.base_filter_select_date_error_2)
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        dialog.show()
    }

    /**
     * 选择截至开始日期
     */
    private fun selectDeadlineStartDate() {
        val c = Calendar.getInstance()
        // The arguments to isAfter are in the opposite order from the end-date check: here the new
        // start is accepted only if the stored end date is after it.
        val dialog = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            val date = context().getString(R.string.base_date_format, year, monthOfYear + 1, dayOfMonth)
            // 在结束时间之前
            if (YZDateUtils.isAfter(voScreenData!!.endDeadline, date)) {
                // Stored in the field so that a later end-date pick is checked against it.
                voScreenData!!.startDeadline = date
                findViewById<TextView>(R.id.scale_screen_tv_deadline_start_date).text=date
            } else {
                showShort(R.string.base_filter_select_date_error_1)
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        dialog.show()
    }


    /**
     * 全选
     * */
    private fun stateSelectAll() {
        // Sets all four states directly instead of relying on the listeners, so it also works
        // before they are attached.
        findViewById<CheckBox>(R.id.scale_cb_screen_state_all).isChecked=true
        findViewById<CheckBox>(R.id.scale_cb_screen_state_normal).isChecked=false
        findViewById<CheckBox>(R.id.scale_cb_screen_state_exception).isChecked=false
        findViewById<CheckBox>(R.id.scale_cb_screen_state_processed).isChecked=false
    }


    companion object {
        /**
         * Pairs with initIntent: the extras use the same keys, and either argument may be null, in
         * which case the activity starts with a default object.
         */
        fun getCallingIntent(context: Context, screen: VoWeighBridgeScreen?, data: VoWeighbridgeScreenData?): Intent {
            val intent:Intent =Intent(context,VehicleScreenActivity::class.java)
            // The Serializable? cast selects the Serializable overload of putExtra for these
            // nullable values.
            intent.putExtra("key_screen",screen as Serializable?)
            intent.putExtra("key_screen_data",data as Serializable?)
            return intent
        }
    }
}
