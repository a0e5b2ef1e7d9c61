/*
 * Lets the user narrow a vehicle record list by car status, pass type, passage type and a start
 * and end deadline, then hands the chosen filter back to the caller. The filter arrives as a
 * Serializable extra under "key_screen_data" and is used to preselect the views. The result is
 * rebuilt from the views and returned under the same key with RESULT_OK. Each of the three
 * checkbox groups acts as a single choice because every listener unchecks its siblings. The field
 * voScreenData is shared by all steps: initIntent fills it, the init methods read it with !!, the
 * date pickers write and compare against it, and resetData replaces it.
 */
package net.pelsator.module.vehicle.ui.activity

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import java.io.Serializable
import java.util.Calendar
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.vehicle.R
import net.pelsator.module.vehicle.model.entity.PassTypeEnum
import net.pelsator.module.vehicle.model.entity.PassageTypeEnum
import net.pelsator.module.vehicle.model.entity.VehicleTypeEnum
import net.pelsator.module.vehicle.model.entity.VoCarRecordScreenData

/**
 * 车辆记录筛选页面
 */
class RecordScreenActivity : BaseActivity<IBasePresenter<IBaseView>>() {


    /**
     * Holds the filter while the screen is open. Only the two deadline dates are written back
     * here; checkbox choices live only in the views until getScreenData reads them. The !! reads
     * in the init methods rely on initIntent having set this before initView runs.
     */
    private var voScreenData: VoCarRecordScreenData? = null

    /**
     * Returns no presenter, so all work on this screen is done locally in the activity.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    /**
     * Reads the filter under "key_screen_data", the same key that getCallingIntent writes and the
     * select button returns.
     */
    override fun initIntent() {
        if (intent != null) {
            // The cast to a nullable type turns a missing extra into null. An extra of another
            // Serializable type would throw ClassCastException here.
            voScreenData = intent.getSerializableExtra("key_screen_data") as VoCarRecordScreenData?
        }
        // Falls back to an empty filter so the later !! reads cannot fail when the caller passed
        // null.
        if (null == voScreenData) {
            voScreenData = VoCarRecordScreenData()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The content view must exist before initView, because every init helper looks its views
        // up by id.
        createView(R.layout.vehicle_activity_record_screen, R.string.base_filter, true, true)
        lightStatusBar()
        initView()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // Each group helper follows the same order: check All, attach the listeners, then check
        // the saved choice. Because the listeners are already attached, checking the saved box
        // fires its listener and clears All. For example, a saved pass type of REPEAT first leaves
        // All checked, then checks repeat, whose listener clears All, so only repeat stays
        // checked.
        initScreenCarTypeView()
        initScreenPassTypeView()
        initScreenPassageTypeView()
        initDeadLineView()

        // Reset changes only the views and the field. It sends no result and does not close the
        // screen.
        findViewById<TextView>(R.id.vehicle_tv_reset_screen).setOnClickListener { resetData() }
        // The returned filter is built from the current views by getScreenData, not taken from
        // voScreenData. It is sent back under the key the caller used to pass it in.
        findViewById<TextView>(R.id.vehicle_tv_select_screen).setOnClickListener {
            val intent = Intent()
            intent.putExtra("key_screen_data", getScreenData())
            setResult(RESULT_OK, intent)
            finish()
        }
        // Tapping either date label opens a date picker. A picked date is kept only if it passes
        // the order check in that picker's listener.
        findViewById<TextView>(R.id.vehicle_screen_tv_deadline_start_date).setOnClickListener { selectDeadlineStartDate() }
        findViewById<TextView>(R.id.vehicle_screen_tv_deadline_end_date).setOnClickListener { selectDeadlineEndDate() }

    }

    /**
     * 获取筛选数据
     */
    private fun getScreenData(): VoCarRecordScreenData {
        // A new object is built on every call, so any field not set below keeps the default that
        // VoCarRecordScreenData gives it.
        val data = VoCarRecordScreenData()
        data.carStatus = getCarStatus()
        data.passType = getPassType()
        data.passageType = getPassageType()

        // The start date is copied only when the label's trimmed text is not reported empty by
        // YZTextUtils.isNull and differs from the base_start_date placeholder. After resetData the
        // placeholder is shown again, so no start date is sent.
        if (!YZTextUtils.isNull(findViewById<TextView>(R.id.vehicle_screen_tv_deadline_start_date).text.toString().trim()) && findViewById<TextView>(R.id.vehicle_screen_tv_deadline_start_date).text.toString().trim() != resources.getString(R.string.base_start_date)) {
            data.startDeadline = findViewById<TextView>(R.id.vehicle_screen_tv_deadline_start_date).text.toString().trim()
        }
        // Same rule as for the start date, with base_end_date as the placeholder text.
        if (!YZTextUtils.isNull(findViewById<TextView>(R.id.vehicle_screen_tv_deadline_end_date).text.toString().trim()) && findViewById<TextView>(R.id.vehicle_screen_tv_deadline_end_date).text.toString().trim() != resources.getString(R.string.base_end_date)) {
            data.endDeadline = findViewById<TextView>(R.id.vehicle_screen_tv_deadline_end_date).text.toString().trim()
        }
        return data
    }

    /**
     * 获取通行证类型
     * @return
     */
    private fun getPassType(): PassTypeEnum {
        // The boxes are tested in a fixed order and the first checked one wins. The listeners
        // react only to a box becoming checked, so a user can uncheck every box. In that case the
        // final else maps the group to All.
        if (findViewById<CheckBox>(R.id.vehicle_cb_pass_type_all).isChecked) {
            return PassTypeEnum.All
        } else if (findViewById<CheckBox>(R.id.vehicle_cb_pass_type_normal).isChecked) {
            return PassTypeEnum.NORMAL
        } else if (findViewById<CheckBox>(R.id.vehicle_cb_pass_type_repeat).isChecked) {
            return PassTypeEnum.REPEAT
        } else if (findViewById<CheckBox>(R.id.vehicle_cb_pass_type_no_authorize).isChecked) {
            return PassTypeEnum.NOAUTHORIZE
        } else if (findViewById<CheckBox>(R.id.vehicle_cb_pass_type_cross_regin).isChecked) {
            return PassTypeEnum.CROSSREGION
        } else if (findViewById<CheckBox>(R.id.vehicle_cb_pass_type_fress).isChecked) {
            return PassTypeEnum.FREE
        } else if (findViewById<CheckBox>(R.id.vehicle_cb_pass_type_man).isChecked) {
            return PassTypeEnum.MAN
        } else if (findViewById<CheckBox>(R.id.vehicle_cb_pass_type_special).isChecked) {
            return PassTypeEnum.SPECIAL
        } else {
            return PassTypeEnum.All
        }
    }

    /**
     * 获取车辆类型
     * @return
     */
    private fun getCarStatus(): VehicleTypeEnum {
        // Uses the same first-checked-wins pattern over the All, month and temp boxes. When no box
        // is checked, the result falls back to All.
        if (findViewById<CheckBox>(R.id.vehicle_cb_car_type_all).isChecked) {
            return VehicleTypeEnum.All
        } else if (findViewById<CheckBox>(R.id.vehicle_cb_car_type_month).isChecked) {
            return VehicleTypeEnum.MONTH
        } else if (findViewById<CheckBox>(R.id.vehicle_cb_car_type_temp).isChecked) {
            return VehicleTypeEnum.TEMPLE
        } else {
            return VehicleTypeEnum.All
        }
    }

    /**
     * 获取通行类型
     * @return
     */
    private fun getPassageType(): PassageTypeEnum {
        // Uses the same first-checked-wins pattern over the All, out and in boxes. When no box is
        // checked, the result falls back to All.
        if (findViewById<CheckBox>(R.id.vehicle_cb_passage_type_all).isChecked) {
            return PassageTypeEnum.All
        } else if (findViewById<CheckBox>(R.id.vehicle_cb_passage_type_out).isChecked) {
            return PassageTypeEnum.OUT
        } else if (findViewById<CheckBox>(R.id.vehicle_cb_passage_type_in).isChecked) {
            return PassageTypeEnum.IN
        } else {
            return PassageTypeEnum.All
        }
    }

    /**重置数据
     */
    private fun resetData() {
        // The views and the stored filter are reset. The activity stays open until the select button is pressed.
        voScreenData = VoCarRecordScreenData()
        // These calls set the checkbox states directly while the listeners are attached. Checking
        // All also fires its listener, which clears the same boxes the helpers already clear.
        stateSelectAll()
        passTypeSelectAll()
        passageTypeSelectAll()
        // Putting the placeholder text back is what tells getScreenData that no date is chosen.
        findViewById<TextView>(R.id.vehicle_screen_tv_deadline_start_date).text = resources.getString(R.string.base_start_date)
        findViewById<TextView>(R.id.vehicle_screen_tv_deadline_end_date).text = resources.getString(R.string.base_end_date)
    }

    /**
     * 初始化截止日期
     */
    private fun initDeadLineView() {
        // A saved date replaces the label only when it is not empty. Otherwise the label keeps
        // whatever text the layout gives it.
        if (!YZTextUtils.isNull(voScreenData!!.startDeadline)) {
            findViewById<TextView>(R.id.vehicle_screen_tv_deadline_start_date).text = voScreenData!!.startDeadline
        }
        if (!YZTextUtils.isNull(voScreenData!!.endDeadline)) {
            findViewById<TextView>(R.id.vehicle_screen_tv_deadline_end_date).text = voScreenData!!.endDeadline
        }
    }

    /**
     * 车辆记录车辆状态
     */
    private fun initScreenCarTypeView() {
        // Checks All before the listeners exist, so this first change fires no listener.
        stateSelectAll()
        // Checking any of the three car-status boxes clears the other two. Unchecking a box
        // changes nothing else, so the group can end with no box checked.
        findViewById<CheckBox>(R.id.vehicle_cb_car_type_all).setOnCheckedChangeListener({ compoundButton: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.vehicle_cb_car_type_month).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_car_type_temp).isChecked = false
            }
        })
        findViewById<CheckBox>(R.id.vehicle_cb_car_type_month).setOnCheckedChangeListener({ compoundButton: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.vehicle_cb_car_type_all).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_car_type_temp).isChecked = false
            }
        })
        findViewById<CheckBox>(R.id.vehicle_cb_car_type_temp).setOnCheckedChangeListener({ compoundButton: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.vehicle_cb_car_type_all).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_car_type_month).isChecked = false
            }
        })
        // Preselects the saved car status. Any value not listed leaves All checked from
        // stateSelectAll.
        when (voScreenData!!.carStatus) {
            VehicleTypeEnum.All // 全部

            -> findViewById<CheckBox>(R.id.vehicle_cb_car_type_all).isChecked = true
            VehicleTypeEnum.MONTH // 月度
            -> findViewById<CheckBox>(R.id.vehicle_cb_car_type_month).isChecked = true
            VehicleTypeEnum.TEMPLE // 临时
            -> findViewById<CheckBox>(R.id.vehicle_cb_car_type_temp).isChecked = true
            else -> {
            }
        }
    }

    /**
     * 车辆通行类型
     */
    private fun initScreenPassageTypeView() {
        // Checks All for the passage group before its listeners are attached.
        passageTypeSelectAll()
        // Checking any of the three passage boxes clears the other two. Unchecking a box leaves
        // the others as they are.
        findViewById<CheckBox>(R.id.vehicle_cb_passage_type_all).setOnCheckedChangeListener({ compoundButton: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.vehicle_cb_passage_type_out).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_passage_type_in).isChecked = false
            }
        })
        findViewById<CheckBox>(R.id.vehicle_cb_passage_type_out).setOnCheckedChangeListener({ compoundButton: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.vehicle_cb_passage_type_all).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_passage_type_in).isChecked = false
            }
        })
        findViewById<CheckBox>(R.id.vehicle_cb_passage_type_in).setOnCheckedChangeListener({ compoundButton: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.vehicle_cb_passage_type_all).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_passage_type_out).isChecked = false
            }
        })
        // Preselects the saved passage type. Any value not listed leaves All checked.
        when (voScreenData!!.passageType) {
            PassageTypeEnum.All // 全部
            -> findViewById<CheckBox>(R.id.vehicle_cb_passage_type_all).isChecked = true
            PassageTypeEnum.OUT // 出门
            -> findViewById<CheckBox>(R.id.vehicle_cb_passage_type_out).isChecked = true
            PassageTypeEnum.IN // 进门
            -> findViewById<CheckBox>(R.id.vehicle_cb_passage_type_in).isChecked = true
            else -> {
            }
        }
    }

    /**
     * 车辆通行证类型
     */
    private fun initScreenPassTypeView() {
        // Checks All for the pass-type group before its eight listeners are attached.
        passTypeSelectAll()
        // Checking any of the eight pass-type boxes clears the other seven. Unchecking a box has
        // no effect on the rest.
        findViewById<CheckBox>(R.id.vehicle_cb_pass_type_all).setOnCheckedChangeListener({ compoundButton: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_normal).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_repeat).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_no_authorize).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_cross_regin).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_fress).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_man).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_special).isChecked = false
            }
        })
        findViewById<CheckBox>(R.id.vehicle_cb_pass_type_normal).setOnCheckedChangeListener({ compoundButton: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_all).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_repeat).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_no_authorize).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_cross_regin).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_fress).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_man).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_special).isChecked = false
            }
        })
        findViewById<CheckBox>(R.id.vehicle_cb_pass_type_repeat).setOnCheckedChangeListener({ compoundButton: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_all).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_normal).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_no_authorize).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_cross_regin).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_fress).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_man).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_special).isChecked = false

            }
        })
        findViewById<CheckBox>(R.id.vehicle_cb_pass_type_no_authorize).setOnCheckedChangeListener({ compoundButton: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_all).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_normal).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_repeat).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_cross_regin).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_fress).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_man).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_special).isChecked = false
            }
        })
        findViewById<CheckBox>(R.id.vehicle_cb_pass_type_cross_regin).setOnCheckedChangeListener({ compoundButton: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_all).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_normal).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_repeat).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_no_authorize).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_fress).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_man).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_special).isChecked = false
            }
        })
        findViewById<CheckBox>(R.id.vehicle_cb_pass_type_fress).setOnCheckedChangeListener({ compoundButton: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_all).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_normal).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_repeat).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_no_authorize).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_cross_regin).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_man).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_special).isChecked = false
            }
        })
        findViewById<CheckBox>(R.id.vehicle_cb_pass_type_man).setOnCheckedChangeListener({ compoundButton: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_all).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_normal).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_repeat).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_no_authorize).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_cross_regin).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_fress).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_special).isChecked = false
            }
        })
        findViewById<CheckBox>(R.id.vehicle_cb_pass_type_special).setOnCheckedChangeListener({ compoundButton: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_all).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_normal).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_repeat).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_no_authorize).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_cross_regin).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_fress).isChecked = false
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_man).isChecked = false
            }
        })

        // Preselects the saved pass type. Any value not listed keeps All checked from
        // passTypeSelectAll.
        when (voScreenData!!.passType) {
            PassTypeEnum.All  //全部
            -> findViewById<CheckBox>(R.id.vehicle_cb_pass_type_all).isChecked = true
            PassTypeEnum.NORMAL // 正常
            -> {
                findViewById<CheckBox>(R.id.vehicle_cb_pass_type_normal).isChecked = true
            }
            PassTypeEnum.REPEAT // 重复
            -> findViewById<CheckBox>(R.id.vehicle_cb_pass_type_repeat).isChecked = true
            PassTypeEnum.NOAUTHORIZE // 未授权
            -> findViewById<CheckBox>(R.id.vehicle_cb_pass_type_no_authorize).isChecked = true
            PassTypeEnum.CROSSREGION // 跨区
            -> findViewById<CheckBox>(R.id.vehicle_cb_pass_type_cross_regin).isChecked = true
            PassTypeEnum.FREE
            -> findViewById<CheckBox>(R.id.vehicle_cb_pass_type_fress).isChecked = true
            PassTypeEnum.MAN // 人工
            -> findViewById<CheckBox>(R.id.vehicle_cb_pass_type_man).isChecked = true
            PassTypeEnum.SPECIAL // 特殊车辆
            -> findViewById<CheckBox>(R.id.vehicle_cb_pass_type_special).isChecked = true
            else -> {
            }
        }
    }

    /**
     * 选择结束日期
     */
    private fun selectDeadlineEndDate() {
        // The picker opens on today's date, not on the end date already chosen.
        val calendar = Calendar.getInstance()
        DatePickerDialog(this, DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            val endDate = context().getString(R.string.base_date_format, year, month + 1, dayOfMonth)
            // The end date is accepted only when YZDateUtils.isAfter(endDate, startDeadline) is
            // true. The check uses the start saved in voScreenData, not the label. Otherwise a
            // toast is shown and the previous end date stays.
            if (YZDateUtils.isAfter(endDate, voScreenData!!.startDeadline)) {
                // Both the field and the label are updated. Later picks are checked against the
                // field, while getScreenData reads the label.
                voScreenData!!.endDeadline = endDate
                findViewById<TextView>(R.id.vehicle_screen_tv_deadline_end_date).text = endDate
            } else {
                showShort(R.string.base_filter_select_date_error_2)
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * 选择截止日期当中开始时间
     */
    private fun selectDeadlineStartDate() {
        // The start picker also opens on today's date.
        val calendar = Calendar.getInstance()
        DatePickerDialog(this, DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            val startDate = context().getString(R.string.base_date_format, year, month + 1, dayOfMonth)
            // The start date is accepted only when YZDateUtils.isAfter(endDeadline, startDate) is
            // true, checked against the end saved in voScreenData. This mirrors the end-date check
            // with the arguments swapped.
            if (YZDateUtils.isAfter(voScreenData!!.endDeadline, startDate)) {
                voScreenData!!.startDeadline = startDate
                findViewById<TextView>(R.id.vehicle_screen_tv_deadline_start_date).text = startDate
            } else {
                // On a rejected start date, a toast shows base_filter_select_date_error_1 and the
                // field and label keep their earlier value.
                showShort(R.string.base_filter_select_date_error_1)
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show()


    }

    /**
     * 重置设置为全选
     */
    private fun stateSelectAll() {
        // Used both before the listeners are attached in initScreenCarTypeView and by resetData.
        // It leaves exactly one box, All, checked.
        findViewById<CheckBox>(R.id.vehicle_cb_car_type_all).isChecked = true
        findViewById<CheckBox>(R.id.vehicle_cb_car_type_month).isChecked = false
        findViewById<CheckBox>(R.id.vehicle_cb_car_type_temp).isChecked = false
    }

    /**
     * 重置设置为全选
     */
    private fun passTypeSelectAll() {
        // Checks All and clears the seven other pass-type boxes. It is called during init and by
        // resetData.
        findViewById<CheckBox>(R.id.vehicle_cb_pass_type_all).isChecked = true
        findViewById<CheckBox>(R.id.vehicle_cb_pass_type_normal).isChecked = false
        findViewById<CheckBox>(R.id.vehicle_cb_pass_type_repeat).isChecked = false
        findViewById<CheckBox>(R.id.vehicle_cb_pass_type_no_authorize).isChecked = false
        findViewById<CheckBox>(R.id.vehicle_cb_pass_type_cross_regin).isChecked = false
        findViewById<CheckBox>(R.id.vehicle_cb_pass_type_fress).isChecked = false
        findViewById<CheckBox>(R.id.vehicle_cb_pass_type_man).isChecked = false
        findViewById<CheckBox>(R.id.vehicle_cb_pass_type_special).isChecked = false
    }

    /**
     * 重置设置为全选
     */
    private fun passageTypeSelectAll() {
        // Checks All and clears out and in. It is called during init and by resetData.
        findViewById<CheckBox>(R.id.vehicle_cb_passage_type_all).isChecked = true
        findViewById<CheckBox>(R.id.vehicle_cb_passage_type_out).isChecked = false
        findViewById<CheckBox>(R.id.vehicle_cb_passage_type_in).isChecked = false
    }

    companion object {

        /**
         * 获取车辆筛选跳转的intent
         */
        fun getCallingIntent(context: Context, data: VoCarRecordScreenData?): Intent {
            // The given filter may be null. initIntent then starts from an empty filter.
            val intent = Intent(context, RecordScreenActivity::class.java)
            // The cast to Serializable? selects the Serializable overload of putExtra, so the
            // filter travels under the key initIntent reads. The result set by the select button
            // reaches the caller only when this intent is started for a result.
            intent.putExtra("key_screen_data", data as Serializable?)
            return intent
        }
    }
}
