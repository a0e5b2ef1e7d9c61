/*
 * Lets the user pick a contract linked to a module and returns its figures to the caller. The
 * caller starts it through getCallingIntent, and initIntent stores the MODULE extra. onCreate
 * builds the list, then getContracts loads link items of kind "contract" off the main thread
 * through subscribe. Tapping a row calls setResultData, which packs the contract's id, name,
 * values and two summed totals into a RESULT_OK intent and closes the screen. The subscription is
 * kept so that onDestroy can cancel a load still in flight.
 */
package net.pelsator.module.cost.pay.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import java.math.BigDecimal

import kotlinx.android.synthetic.main.cost_activity_select_contract.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.manager.CostManager
import net.pelsator.module.cost.base.model.entity.VoEstimateNew
import net.pelsator.module.cost.base.ui.adapter.AssociateContractAdapter

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class AssociateContractActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    /**
     * Created in initView; every later use goes through ?., so results arriving without an adapter
     * are dropped rather than crashing.
     */
    private var contractAdapter: AssociateContractAdapter? = null
    private var mManager = CostManager()
    /**
     * Replaced as a whole on each successful load; the adapter is given a mutable copy, not this
     * list.
     */
    private var voEstimateNew: List<VoEstimateNew> = mutableListOf()
    /**
     * Sent as the module argument of getLinkItem, so it must hold the MODULE extra before
     * getContracts runs, or the query goes out with an empty string.
     */
    private var module = ""
    private var contractSubscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.cost_activity_select_contract, getString(R.string.cost_associate_contact), true)
        lightStatusBar()
        initView()
        getContracts()

    }

    override fun onDestroy() {
        // Cancelling stops the success or error callback from touching views after the screen is
        // gone; clearing the field drops the reference.
        contractSubscription?.unsubscribe()
        contractSubscription = null
        super.onDestroy()
    }

    /**
     * Progress is hidden on both success and error, so the indicator never stays up; an empty
     * result switches to the empty view instead of an empty list.
     */
    private fun getContracts() {
        showProgress()
        contractSubscription = subscribe(mManager.getLinkItem(module, "contract"), Action1 {
            hideProgress()
            voEstimateNew = it
            if (voEstimateNew.isEmpty()) {
                showEmpty()
            } else {
                showData()
                contractAdapter?.setObjectList(voEstimateNew.toMutableList())
            }
        }, Action1 {
            hideProgress()
            Toast.makeText(context(), "获取合同失败", Toast.LENGTH_LONG).show()
        })
    }

    /**
     * onCreate calls this before getContracts so the adapter and layout manager are in place when
     * results come back.
     */
    private fun initView() {
        contractAdapter = AssociateContractAdapter(context())
        cost_rv_contract.layoutManager = LinearLayoutManager(context())
        cost_rv_contract.adapter = contractAdapter
        cost_rv_contract.addItemDecoration(YZRecyclerViewDivider.create())
        contractAdapter?.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoEstimateNew> {
            override fun onItemClick(basicModel: VoEstimateNew, position: Int) {
                setResultData(basicModel)
            }
        })
    }

    /**
     * Both totals treat missing values as zero through toBigDecimal, and a value that is not a
     * decimal number throws NumberFormatException. For example, payments of "100", "250.5", null
     * and "0" give 0.0 + 100 = 100.0, then 350.5, then 350.5 twice, sent as "350.5".
     */
    private fun setResultData(any: VoEstimateNew) {
        val intent = Intent()
        intent.putExtra("CONTRACT_ID", any.id)
        intent.putExtra("CONTRACT_NAME", any.name)
        intent.putExtra("CONTRACT_TOTAL_VALUE", any.contractTotalValue.toString())
        intent.putExtra("CONTRACT_ADVANCE_VALUE", any.contractAdvanceValue.toString())
        var total = BigDecimal.ZERO
        total = total.add(toBigDecimal(any.contractPaymentAdvanceValue))
        total = total.add(toBigDecimal(any.contractPaymentProgressValue))
        total = total.add(toBigDecimal(any.contractPaymentCompletionValue))
        total = total.add(toBigDecimal(any.contractPaymentRetentionValue))
        // toPlainString keeps the sum free of exponent notation, so the caller always gets a plain
        // decimal string.
        intent.putExtra("CONTRACT_FINISHED_TOTAL_VALUE", total.toPlainString())

       // Starts again from zero so the adjustment sum does not include the payment total above.
       total = BigDecimal.ZERO
        total = total.add(toBigDecimal(any.contractAdjustAlterationValue))
        total = total.add(toBigDecimal(any.contractAdjustDifferenceValue))
        total = total.add(toBigDecimal(any.contractAdjustSupplementValue))
        total = total.add(toBigDecimal(any.contractAdjustTentativeValue))
        intent.putExtra("CONTRACT_ADJUST_VALUE", total.toPlainString())
        // The caller receives these extras with RESULT_OK; finish closes the picker right after
        // the first tap.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The empty view and the list are never shown together; showData is its exact inverse.
     */
    private fun showEmpty() {
        cost_ev_contract!!.visibility = View.VISIBLE
        cost_rv_contract!!.visibility = View.GONE
    }

    private fun showData() {
        cost_ev_contract!!.visibility = View.GONE
        cost_rv_contract!!.visibility = View.VISIBLE
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    /**
     * Reads back the key that getCallingIntent writes, so both must keep using "MODULE".
     */
    override fun initIntent() {
        super.initIntent()
        if (intent != null) {
            module = intent.getStringExtra("MODULE")
        }
    }

    companion object {
        /**
         * The only extra a caller needs to supply is the module.
         */
        fun getCallingIntent(context: Context, module: String): Intent {
            val intent = Intent(context, AssociateContractActivity::class.java)
            intent.putExtra("MODULE", module)
            return intent
        }
    }


    /**
     * Runs the request on the io scheduler and delivers callbacks on the main thread, so onNext
     * and onError may touch views; the returned Subscription is what onDestroy cancels.
     */
    fun <T> subscribe(observable: Observable<T>, onNext: Action1<T>, onError: Action1<Throwable>): Subscription {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError)
    }

    /**
     * Strings that YZTextUtils.isNull flags become zero, built from 0f.toString(), which is "0.0",
     * so that zero has one decimal place.
     */
    private fun toBigDecimal(str: String?): BigDecimal {
        return if (YZTextUtils.isNull(str)) {
            BigDecimal(0f.toString())
        } else {
            BigDecimal(str!!)
        }
    }


}
