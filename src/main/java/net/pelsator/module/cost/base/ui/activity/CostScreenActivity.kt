/*
 * Shows a filter screen where the user picks one estimate status, and optionally one adjustment
 * type or one payment type, then returns the choice to the caller as an activity result. The
 * caller's previous status arrives as a serialized VoEstimateScreenData extra and is copied into
 * mVoEstimateDataData by initIntent. initView then pre-checks the boxes and wires the listeners
 * that keep each group to a single checked box. The select button reads the checked boxes back
 * into a result Intent. Subclasses decide which type group is shown through setTypeVisible and may
 * react to a confirmed choice through updateModule.
 */
package net.pelsator.module.cost.base.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import java.io.Serializable

import kotlinx.android.synthetic.main.cost_activity_estimate_screen.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.api.CostService
import net.pelsator.module.cost.base.model.entity.EstimateStatusEnum
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.model.entity.VoEstimateScreenData

/**
 * description: 筛选项目界面
 */
open class CostScreenActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    /**
     * Builds the launch Intent; the "key_screen_data" key must stay the same here, in initIntent
     * and in the result Intent, or the status will not round-trip.
     */
    companion object {
        // Activity跳转
        fun getCallingIntent(context: Context, data: VoEstimateScreenData?): Intent {
            val intent = Intent(context, CostScreenActivity::class.java)
            // The cast needs VoEstimateScreenData to implement Serializable; a null data stores a
            // null extra, which initIntent later replaces with a fresh instance.
            intent.putExtra("key_screen_data", data as Serializable?)
            return intent
        }
    }

    /**
     * Filter state received from the caller; initIntent makes it non-null, and initScreenStateView
     * relies on that through its !! access.
     */
    private var mVoEstimateDataData: VoEstimateScreenData? = null

    /**
     * This screen has no presenter; all of its logic works directly on the views.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because every synthetic view reference below
        // resolves against it.
        createView(R.layout.cost_activity_estimate_screen, R.string.base_filter, true, true)
        lightStatusBar()
        initView()
    }

    private fun initView() {

        // Runs first so a subclass can show or hide the adjustment and payment groups before they
        // are set up; the select button later reads that visibility to choose which type to
        // return.
        setTypeVisible()

        //状态
        initScreenStateView()
        //调整单
        initScreenAdjustmentTypeView()
        //支付单
        initScreenPayTypeView()

        // 重置全部
        findViewById<TextView>(R.id.cost_tv_reset_screen)
                .setOnClickListener {
                    // Puts all three groups back on their "all" box; no result is sent until
                    // select is pressed.
                    resetData()
                }

        // 选择
        findViewById<TextView>(R.id.cost_tv_select_screen)
                .setOnClickListener {
                    val intent = Intent()
                    // The screen data carries only the status; the adjustment or payment type goes
                    // separately under "key_module_type".
                    intent.putExtra("key_screen_data", getScreenData() as Serializable)

                    // If both groups are visible, the adjustment group wins, because it is tested
                    // first; with neither visible, the module constant is sent instead.
                    if (cost_adjustment_status.visibility == View.VISIBLE) {
                        intent.putExtra("key_module_type", getAdjustType())
                    } else if (cost_payment.visibility == View.VISIBLE) {
                        intent.putExtra("key_module_type", getPayType())
                    } else {
                        intent.putExtra("key_module_type", CostService.MODULE)
                    }

                    // updateModule runs after the result is set and before finish, so a subclass
                    // hook sees the same checked boxes that were just sent.
                    setResult(Activity.RESULT_OK, intent)
                    updateModule()
                    finish()
                }

    }

    // 获取筛选界面上的数据
    private fun getScreenData(): VoEstimateScreenData {
        // A new object is built on each press, so only estimateStatusEnum is filled in; any other
        // fields the caller passed in are not copied back.
        val voEstimateScreenData = VoEstimateScreenData()
        voEstimateScreenData.estimateStatusEnum = getStatus()
        return voEstimateScreenData
    }

    /**
     * Returns the status of the first checked box in a fixed order; the listeners keep at most one
     * box checked, so the order matters only as a fallback.
     */
    private fun getStatus(): EstimateStatusEnum {

        if (cost_cb_screen_state_all.isChecked) {
            return EstimateStatusEnum.STATUS_ALL
        } else if (cost_cb_screen_state_doing.isChecked) {
            return EstimateStatusEnum.STATUS_DOING
        } else if (cost_cb_screen_state_completed.isChecked) {
            return EstimateStatusEnum.STATUS_FINISHED
        } else if (cost_cb_screen_state_closed.isChecked) {
            return EstimateStatusEnum.STATUS_CLOSED
        } else {
            // The user can untick the only checked box and leave none checked; that case falls
            // back to STATUS_ALL, the same as the "all" box.
            return EstimateStatusEnum.STATUS_ALL
        }
    }

    /**
     * Same first-checked scan as getStatus, mapped to ModuleEnum type strings for the adjustment
     * group.
     */
    private fun getAdjustType(): String {
        if (cost_cb_adjustment_all.isChecked) {
            return ModuleEnum.ADJUSTMENT_ALL.type
        } else if (cost_cb_adjustment_alteration.isChecked) {
            return ModuleEnum.ADJUSTMENT_ALTERATION.type
        } else if (cost_cb_adjustment_confirm_alteration.isChecked) {
            return ModuleEnum.ADJUSTMENT_CONFIRM_ALTERATION.type
        } else if (cost_cb_adjustment_difference.isChecked) {
            return ModuleEnum.ADJUSTMENT_DIFFERENCE.type
        } else if (cost_cb_adjustment_supplement.isChecked) {
            return ModuleEnum.ADJUSTMENT_SUPPLEMENT.type
        } else if (cost_cb_adjustment_tentative.isChecked) {
            return ModuleEnum.ADJUSTMENT_TENTATIVE.type
        } else {
            // With no adjustment box checked, ADJUSTMENT_ALL is returned.
            return ModuleEnum.ADJUSTMENT_ALL.type
        }
    }

    /**
     * Same first-checked scan for the payment group, returning ModuleEnum payment type strings.
     */
    private fun getPayType(): String {
        if (cost_cb_payment_all.isChecked) {
            return ModuleEnum.PAYMENT_ALL.type
        } else if (cost_cb_payment_retention.isChecked) {
            return ModuleEnum.PAYMENT_RETENTION.type
        } else if (cost_cb_payment_advance.isChecked) {
            return ModuleEnum.PAYMENT_ADVANCE.type
        } else if (cost_cb_payment_progress.isChecked) {
            return ModuleEnum.PAYMENT_PROGRESS.type
        } else if (cost_cb_payment_completion.isChecked) {
            return ModuleEnum.PAYMENT_COMPLETION.type
        } else {
            // With no payment box checked, PAYMENT_ALL is returned.
            return ModuleEnum.PAYMENT_ALL.type
        }
    }

    //重置数据
    private fun resetData() {

        // 界面重置
        stateSelectAll()
        // Each select-all helper sets its "all" box first; once the listeners exist, that also
        // fires the "all" listener, so the later false assignments are repeats.
        adjustmentSelectAll()
        paySelectAll()

    }

    /* 状态 */
    private fun initScreenStateView() {
        // Runs before the listeners are attached, so this first pre-check fires no listener.
        stateSelectAll()

        // Each listener unticks the other boxes when its own box becomes checked; unticking a box
        // does nothing, so the group holds one checked box or none.
        cost_cb_screen_state_all.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                cost_cb_screen_state_doing.isChecked = false
                cost_cb_screen_state_completed.isChecked = false
                cost_cb_screen_state_closed.isChecked = false
            }
        }
        cost_cb_screen_state_doing.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                cost_cb_screen_state_all.isChecked = false
                cost_cb_screen_state_completed.isChecked = false
                cost_cb_screen_state_closed.isChecked = false
            }
        }
        cost_cb_screen_state_completed.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                cost_cb_screen_state_all.isChecked = false
                cost_cb_screen_state_doing.isChecked = false
                cost_cb_screen_state_closed.isChecked = false
            }
        }
        cost_cb_screen_state_closed.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                cost_cb_screen_state_all.isChecked = false
                cost_cb_screen_state_doing.isChecked = false
                cost_cb_screen_state_completed.isChecked = false
            }
        }

        // Setting a box here fires its listener. For example, "completed" checks the completed
        // box, and its listener unticks "all", leaving one box. An unmatched string leaves "all"
        // checked from stateSelectAll.
        when (mVoEstimateDataData!!.estimateStatusEnum.typeString) {
            "executing" -> cost_cb_screen_state_doing.isChecked = true
            "completed" -> cost_cb_screen_state_completed.isChecked = true
            "end" -> cost_cb_screen_state_closed.isChecked = true
            "all" -> cost_cb_screen_state_all.isChecked = true
        }
    }

    /* 支付单类型 */

    private fun initScreenPayTypeView() {
        // Default payment choice is "all", set before the listeners exist; no earlier payment type
        // is restored from the Intent.
        paySelectAll()

        // Same one-of-many rule as the status group, applied to the five payment boxes.
        cost_cb_payment_all.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                cost_cb_payment_retention.isChecked = false
                cost_cb_payment_advance.isChecked = false
                cost_cb_payment_progress.isChecked = false
                cost_cb_payment_completion.isChecked = false
            }
        }
        cost_cb_payment_retention.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                cost_cb_payment_all.isChecked = false
                cost_cb_payment_advance.isChecked = false
                cost_cb_payment_progress.isChecked = false
                cost_cb_payment_completion.isChecked = false
            }
        }
        cost_cb_payment_advance.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                cost_cb_payment_retention.isChecked = false
                cost_cb_payment_all.isChecked = false
                cost_cb_payment_progress.isChecked = false
                cost_cb_payment_completion.isChecked = false
            }
        }
        cost_cb_payment_progress.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                cost_cb_payment_retention.isChecked = false
                cost_cb_payment_advance.isChecked = false
                cost_cb_payment_all.isChecked = false
                cost_cb_payment_completion.isChecked = false
            }
        }
        cost_cb_payment_completion.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                cost_cb_payment_retention.isChecked = false
                cost_cb_payment_advance.isChecked = false
                cost_cb_payment_progress.isChecked = false
                cost_cb_payment_all.isChecked = false
            }
        }
    }

    /**
     * Used at setup and by reset; it forces the payment group back to "all" only.
     */
    private fun paySelectAll() {
        cost_cb_payment_all.isChecked = true
        cost_cb_payment_retention.isChecked = false
        cost_cb_payment_advance.isChecked = false
        cost_cb_payment_progress.isChecked = false
        cost_cb_payment_completion.isChecked = false
    }

    /* 调整单状态 */

    private fun initScreenAdjustmentTypeView() {
        // Default adjustment choice is "all"; as with payments, no earlier type is restored.
        adjustmentSelectAll()

        // Same one-of-many rule for the six adjustment boxes; each listener must name every other
        // box in the group, so adding a box means updating all of them.
        cost_cb_adjustment_all.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                cost_cb_adjustment_alteration.isChecked = false
                cost_cb_adjustment_confirm_alteration.isChecked = false
                cost_cb_adjustment_difference.isChecked = false
                cost_cb_adjustment_supplement.isChecked = false
                cost_cb_adjustment_tentative.isChecked = false
            }
        }

        cost_cb_adjustment_alteration.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                cost_cb_adjustment_all.isChecked = false
                cost_cb_adjustment_confirm_alteration.isChecked = false
                cost_cb_adjustment_difference.isChecked = false
                cost_cb_adjustment_supplement.isChecked = false
                cost_cb_adjustment_tentative.isChecked = false
            }
        }
        cost_cb_adjustment_confirm_alteration.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                cost_cb_adjustment_all.isChecked = false
                cost_cb_adjustment_alteration.isChecked = false
                cost_cb_adjustment_difference.isChecked = false
                cost_cb_adjustment_supplement.isChecked = false
                cost_cb_adjustment_tentative.isChecked = false
            }
        }
        cost_cb_adjustment_difference.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                cost_cb_adjustment_all.isChecked = false
                cost_cb_adjustment_alteration.isChecked = false
                cost_cb_adjustment_confirm_alteration.isChecked = false
                cost_cb_adjustment_supplement.isChecked = false
                cost_cb_adjustment_tentative.isChecked = false
            }
        }
        cost_cb_adjustment_supplement.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                cost_cb_adjustment_all.isChecked = false
                cost_cb_adjustment_alteration.isChecked = false
                cost_cb_adjustment_confirm_alteration.isChecked = false
                cost_cb_adjustment_difference.isChecked = false
                cost_cb_adjustment_tentative.isChecked = false
            }
        }
        cost_cb_adjustment_tentative.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                cost_cb_adjustment_all.isChecked = false
                cost_cb_adjustment_alteration.isChecked = false
                cost_cb_adjustment_confirm_alteration.isChecked = false
                cost_cb_adjustment_difference.isChecked = false
                cost_cb_adjustment_supplement.isChecked = false
            }
        }
    }

    /**
     * Used at setup and by reset; it forces the adjustment group back to "all".
     */
    private fun adjustmentSelectAll() {
        cost_cb_adjustment_all.isChecked = true
        cost_cb_adjustment_alteration.isChecked = false
        cost_cb_adjustment_confirm_alteration.isChecked = false
        cost_cb_adjustment_difference.isChecked = false
        cost_cb_adjustment_supplement.isChecked = false
        cost_cb_adjustment_tentative.isChecked = false
    }

    /**
     * Used at setup and by reset; after this call, getStatus returns STATUS_ALL.
     */
    private fun stateSelectAll() {
        cost_cb_screen_state_all.isChecked = true
        cost_cb_screen_state_doing.isChecked = false
        cost_cb_screen_state_completed.isChecked = false
        cost_cb_screen_state_closed.isChecked = false
    }

    /**
     * Fills mVoEstimateDataData from the launch Intent; it must run before initView, which
     * dereferences that field with !!.
     */
    override fun initIntent() {
        if (intent != null) {
            // A missing extra gives null here, and a value of another type would make the cast
            // throw.
            mVoEstimateDataData = intent.getSerializableExtra("key_screen_data") as VoEstimateScreenData?
        }
        // Guarantees a non-null object for initScreenStateView; the status then comes from
        // VoEstimateScreenData's own defaults.
        if (mVoEstimateDataData == null) {
            mVoEstimateDataData = VoEstimateScreenData()
        }
    }

    // 供子类重写，控制类型筛选项的显示
    open fun setTypeVisible() {
    }

    // 供子类重写，确认筛选时调用
    open fun updateModule() {
    }

}
