/*
 * Shows the target cost items for the cost item id passed in the "COST_ITEM_ID" extra, fetched
 * from CostManager into a TargetAdapter list. initIntent reads that id into costId, and getTarget
 * sends costId as it stands. The only request's subscription is kept in costSubscription and
 * unsubscribed in onDestroy. An empty result switches to the empty-state view; a failure shows a
 * toast and leaves the views unchanged.
 */
package net.pelsator.module.cost.base.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.cost_activity_target.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.manager.CostManager
import net.pelsator.module.cost.base.model.entity.ItemCost
import net.pelsator.module.cost.base.ui.adapter.TargetAdapter

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class AssociateTargetActivity : BaseActivity<IBasePresenter<IBaseView>>() {


    /**
     * Readable from outside, but only this activity can assign it.
     */
    var costsAdapter: TargetAdapter? = null
        private set
    private var mManager = CostManager()
    /**
     * Holds the single load request so onDestroy can cancel it.
     */
    private var costSubscription: Subscription? = null
    private var itemCost: List<ItemCost> = ArrayList()
    /**
     * Stays an empty string until initIntent finds the "COST_ITEM_ID" extra.
     */
    private var costId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.cost_activity_target, "目标成本(归概)", true)
        lightStatusBar()
        initView()
        getTarget()
    }

    private fun getTarget() {

        showProgress()
        // costId is passed as it stands, so an empty id still reaches getItemCost.
        costSubscription = subscribe(mManager.getItemCost(costId), Action1 {
            hideProgress()
            itemCost = it
            // An empty result shows the empty-state view instead of a blank list.
            if (itemCost.isEmpty()) {

                showEmpty()
            } else {
                showData()
                // The adapter receives its own mutable copy of the list.
                costsAdapter?.setObjectList(itemCost.toMutableList())
            }
        }, Action1 {

            hideProgress()
            Toast.makeText(context(), "获取失败", Toast.LENGTH_LONG).show()
        })


    }

    private fun initView() {

        costsAdapter = TargetAdapter(context())
        cost_rv_target.layoutManager = LinearLayoutManager(context())
        cost_rv_target.adapter = costsAdapter
        cost_rv_target.addItemDecoration(
                YZRecyclerViewDivider.create())

    }


    private fun showEmpty() {
        cost_ev_contract ?: throw NullPointerException()
        this.cost_ev_contract.visibility = View.VISIBLE
        this.cost_rv_target ?: throw NullPointerException()
        this.cost_rv_target.visibility = View.GONE
    }

    private fun showData() {
        cost_ev_contract ?: throw NullPointerException()
        this.cost_ev_contract.visibility = View.GONE
        this.cost_rv_target ?: throw NullPointerException()
        this.cost_rv_target.visibility = View.VISIBLE
    }


    override fun initIntent() {
        super.initIntent()
        // Without an intent, costId keeps its empty default.
        if (intent == null) {
            return
        }
        // A missing or null extra becomes an empty string, so costId is never null.
        costId = intent.getStringExtra("COST_ITEM_ID") ?: ""

    }

    /**
     * Unlike the alteration screen's helper, this one keeps no record of the subscription. The
     * caller must store the returned value, as getTarget does, for it to be cancelled later.
     */
    fun <T> subscribe(observable: Observable<T>, onNext: Action1<T>, onError: Action1<Throwable>): Subscription {

        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError)
    }


    override fun onDestroy() {
        // Unsubscribing stops a late response from updating the views after the activity is
        // destroyed.
        costSubscription?.unsubscribe()
        super.onDestroy()
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {

        return null
    }

    companion object {

        /**
         * A null costId is still put into the intent; initIntent reads it back as an empty string.
         */
        fun getCallingIntent(context: Context, costId: String?): Intent {

            val intent = Intent(context, AssociateTargetActivity::class.java)
            intent.putExtra("COST_ITEM_ID", costId)
            return intent
        }
    }

}
