/*
 * Lets the user pick a cost template for the module currently held in CostService.MODULE, either
 * to open that module's create screen or to return the pick to the caller. getTemples loads the
 * list through CostManager on an IO thread and handles the result on the main thread. That result
 * either shows the empty view, fills the TemplesAdapter or, when only one template exists, jumps
 * straight to the create screen. The mIsFromPay flag from the launching intent decides whether a
 * click opens a create screen or finishes with the template's id and name as the result.
 */
package net.pelsator.module.cost.base.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.cost_activity_temples.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.base.ui.YZActivityManager
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.api.CostService
import net.pelsator.module.cost.base.manager.CostManager
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.model.entity.VoCostTemple
import net.pelsator.module.cost.base.ui.adapter.TemplesAdapter
import net.pelsator.module.cost.change.ui.activity.ChangesCreateActivity
import net.pelsator.module.cost.completed.ui.activity.CompletedCreateActicity
import net.pelsator.module.cost.contract.ui.activity.ContractCreateActicity
import net.pelsator.module.cost.estimate.ui.activity.EstimateCreateActicity
import net.pelsator.module.cost.reckon.ui.activity.ReckonCreateActivity
import net.pelsator.module.cost.target.ui.activity.TargetCreateActivity
import net.pelsator.module.cost.tender.ui.activity.TenderCreateActivity
import net.pelsator.module.cost.treaty.ui.activity.TreatyCreateActivity

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class CostTemplesActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    /**
     * Created in initView and filled by getTemples; its click listener holds the navigation logic.
     */
    var templesAdapter: TemplesAdapter? = null
        private set
    /**
     * Replaced wholesale by each successful load; the adapter gets a mutable copy of it, not this
     * list.
     */
    var voListTemples: List<VoCostTemple> = ArrayList()

    /**
     * True only when the launching intent carried ISFROMPAY set to true; it switches clicks and
     * the single-template shortcut to result mode.
     */
    var mIsFromPay = false
        private set

    companion object {
        /**
         * Use this form when the caller expects a result back, typically with isFromPay true, so a
         * click returns TEMPLEID and TEMPLENAME instead of opening a create screen.
         */
        fun getCallingIntent(context: Context, isFromPay: Boolean): Intent {
            var i = Intent(context, CostTemplesActivity::class.java)
            i.putExtra("ISFROMPAY", isFromPay)
            return i
        }

        /**
         * Leaves out ISFROMPAY, so initIntent reads the default false and the activity opens
         * create screens.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, CostTemplesActivity::class.java)
        }
    }

    /**
     * Supplies the template list for a module name; each activity instance has its own manager.
     */
    private val mManager = CostManager()
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        createView(R.layout.cost_activity_temples, getString(R.string.cost_choose_temples), true)
        lightStatusBar()
        // The adapter must exist before getTemples, because its callback passes the list to
        // templesAdapter.
        initView()
        // The module comes from the shared CostService.MODULE value, which the click handler reads
        // again later.
        getTemples(CostService.MODULE)
    }

    private fun initView() {
        templesAdapter = TemplesAdapter(context())
        cost_rv_temples.layoutManager = LinearLayoutManager(context())
        cost_rv_temples.adapter = templesAdapter
        cost_rv_temples.addItemDecoration(YZRecyclerViewDivider.create())
        templesAdapter?.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoCostTemple> {
            override fun onItemClick(obj: VoCostTemple, position: Int) {
                // Create mode: each of the five adjustment types maps to the same
                // ChangesCreateActivity; each other module type has its own create screen, and
                // every screen gets the template id and true.
                if (mIsFromPay.not()) {
                    CostService.MODULE.let {
                        if (it == ModuleEnum.RECKON.type) {
                            startActivity(ReckonCreateActivity.getCallingIntent(context(), obj._id, true, null))
                        } else if (it == ModuleEnum.ESTIMATE.type) {
                            startActivity(EstimateCreateActicity.getCallingIntent(context(), obj._id, true, null))
                        } else if (it == ModuleEnum.TARGET.type) {
                            startActivity(TargetCreateActivity.getCallingIntent(context(), obj._id, true, null))
                        } else if (it == ModuleEnum.TREATY.type) {
                            startActivity(TreatyCreateActivity.getCallingIntent(context(), obj._id, true, null))
                        } else if (it == ModuleEnum.TENDER.type) {
                            startActivity(TenderCreateActivity.getCallingIntent(context(), obj._id, true, null))
                        } else if (it == ModuleEnum.CONTRACT.type) {
                            startActivity(ContractCreateActicity.getCallingIntent(context(), obj._id, true, null))
                        } else if (it == ModuleEnum.COMPLETION.type) {
                            startActivity(CompletedCreateActicity.getCallingIntent(context(), obj._id, true, null))
                        } else if (it == ModuleEnum.ADJUSTMENT_ALTERATION.type) {
                            startActivity(ChangesCreateActivity.getCallingIntent(context(), obj._id, true, null))
                        } else if (it == ModuleEnum.ADJUSTMENT_CONFIRM_ALTERATION.type) {
                            startActivity(ChangesCreateActivity.getCallingIntent(context(), obj._id, true, null))
                        } else if (it == ModuleEnum.ADJUSTMENT_SUPPLEMENT.type) {
                            startActivity(ChangesCreateActivity.getCallingIntent(context(), obj._id, true, null))
                        } else if (it == ModuleEnum.ADJUSTMENT_DIFFERENCE.type) {
                            startActivity(ChangesCreateActivity.getCallingIntent(context(), obj._id, true, null))
                        } else if (it == ModuleEnum.ADJUSTMENT_TENTATIVE.type) {
                            startActivity(ChangesCreateActivity.getCallingIntent(context(), obj._id, true, null))
                        }

                        // Runs even when MODULE matches none of the types, so in that case this
                        // screen closes without opening anything.
                        YZActivityManager.getInstance().popActivity(CostTemplesActivity::class.java)
                    }
                } else {
                    // Result mode: hands the template back to the caller instead of navigating.
                    setResultData(obj)
                }
            }
        })
    }

    /**
     * Puts the template id under TEMPLEID and its name under TEMPLENAME, returns RESULT_OK and
     * closes the activity.
     */
    private fun setResultData(obj: VoCostTemple) {
        val intent = Intent()
        intent.putExtra("TEMPLEID", obj._id)
        intent.putExtra("TEMPLENAME", obj.name)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

    /**
     * Shows progress until either callback runs; both paths hide it before doing anything else.
     */
    private fun getTemples(moduleName: String) {
        showProgress()
        subscribe(mManager.getProjectModules(moduleName), Action1 {
            hideProgress()
            voListTemples = it
            // Three outcomes: empty shows the empty view, one template outside pay mode opens
            // directly, anything else fills the list.
            if (voListTemples.isEmpty().not()) {
                // With a single template, open its create page directly
                if (voListTemples.size == 1 && !mIsFromPay) {
                    if (CostService.MODULE == ModuleEnum.RECKON.type) {
                        startActivity(ReckonCreateActivity.getCallingIntent(context(), voListTemples[0]._id, true, null))
                    } else if (CostService.MODULE == ModuleEnum.ESTIMATE.type) {
                        startActivity(EstimateCreateActicity.getCallingIntent(context(), voListTemples[0]._id, true, null))
                    } else if (CostService.MODULE == ModuleEnum.TARGET.type) {
                        startActivity(TargetCreateActivity.getCallingIntent(context(), voListTemples[0]._id, true, null))
                    } else if (CostService.MODULE == ModuleEnum.TREATY.type) {
                        startActivity(TreatyCreateActivity.getCallingIntent(context(), voListTemples[0]._id, true, null))
                    } else if (CostService.MODULE == ModuleEnum.TENDER.type) {
                        startActivity(TenderCreateActivity.getCallingIntent(context(), voListTemples[0]._id, true, null))
                    } else if (CostService.MODULE == ModuleEnum.CONTRACT.type) {
                        startActivity(ContractCreateActicity.getCallingIntent(context(), voListTemples[0]._id, true, null))
                    } else if (CostService.MODULE == ModuleEnum.COMPLETION.type) {
                        startActivity(CompletedCreateActicity.getCallingIntent(context(), voListTemples[0]._id, true, null))
                    } else if (CostService.MODULE == ModuleEnum.ADJUSTMENT_ALTERATION.type) {
                        startActivity(ChangesCreateActivity.getCallingIntent(context(), voListTemples[0]._id, true, null))
                    } else if (CostService.MODULE == ModuleEnum.ADJUSTMENT_CONFIRM_ALTERATION.type) {
                        startActivity(ChangesCreateActivity.getCallingIntent(context(), voListTemples[0]._id, true, null))
                    } else if (CostService.MODULE == ModuleEnum.ADJUSTMENT_SUPPLEMENT.type) {
                        startActivity(ChangesCreateActivity.getCallingIntent(context(), voListTemples[0]._id, true, null))
                    } else if (CostService.MODULE == ModuleEnum.ADJUSTMENT_DIFFERENCE.type) {
                        startActivity(ChangesCreateActivity.getCallingIntent(context(), voListTemples[0]._id, true, null))
                    } else if (CostService.MODULE == ModuleEnum.ADJUSTMENT_TENTATIVE.type) {
                        startActivity(ChangesCreateActivity.getCallingIntent(context(), voListTemples[0]._id, true, null))
                    }
                    // Removes this picker so going back from the create screen skips it.
                    YZActivityManager.getInstance().popActivity(CostTemplesActivity::class.java)
                } else {
                    showData()
                    // Passed as a mutable copy, so later changes inside the adapter do not touch
                    // voListTemples.
                    templesAdapter?.setObjectList(voListTemples.toMutableList())
                }
            } else {
                showEmpty()
            }
        }, Action1 {
            // On a load error only a long toast is shown; the empty view is not switched on.
            hideProgress()
            Toast.makeText(context(), "获取模板失败", Toast.LENGTH_LONG).show()
        })
    }

    override fun initIntent() {
        super.initIntent()
        // Missing extra reads as false, which matches launching through the no-flag
        // getCallingIntent.
        mIsFromPay = intent.getBooleanExtra("ISFROMPAY", false)
    }

    /**
     * showEmpty and showData are exact opposites: only one of the empty view and the RecyclerView
     * is visible at a time.
     */
    fun showEmpty() {
        cost_ev_temples.visibility = View.VISIBLE
        cost_rv_temples.visibility = View.GONE
    }

    fun showData() {
        cost_ev_temples.visibility = View.GONE
        cost_rv_temples.visibility = View.VISIBLE
    }


    /**
     * Does the work on the IO scheduler and delivers onNext or onError on the Android main thread,
     * so both callbacks may touch views.
     */
    fun <T> subscribe(observable: Observable<T>, onNext: Action1<T>, onError: Action1<Throwable>): Subscription {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError)
    }

    /**
     * This screen uses no presenter and does its loading through mManager directly.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }
}
