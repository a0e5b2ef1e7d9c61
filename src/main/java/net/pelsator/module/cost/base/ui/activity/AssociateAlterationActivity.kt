/*
 * Shows a list of unconfirmed alterations from CostManager and returns the one the user taps to
 * the calling screen. A tap builds a result Intent from the alteration's free-form fields and its
 * contract data. It then fetches the profession list to add the matching profession name, sets
 * RESULT_OK and finishes. Every request goes through the local subscribe helper, which stores its
 * subscription in a CompositeSubscription that onDestroy clears.
 */
package net.pelsator.module.cost.base.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.cost_activity_associate_alteration.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.manager.CostManager
import net.pelsator.module.cost.base.model.entity.NetAlteration
import net.pelsator.module.cost.base.ui.adapter.AssociateAlterationAdapter

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class AssociateAlterationActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    private var alterationAdapter: AssociateAlterationAdapter? = null
    private var mManager = CostManager()
    /**
     * Holds every subscription made through subscribe so onDestroy can cancel them all at once.
     */
    private val subscriptions = CompositeSubscription()
    private var alterationList: List<NetAlteration> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.cost_activity_associate_alteration, "未确认变更洽商", true)
        lightStatusBar()

        // initView must run before getAlteration, because the success callback hands the list to
        // alterationAdapter; with the adapter still null, the safe call would drop the list
        // without showing it.
        initView()
        getAlteration()

    }

    private fun initView() {

        alterationAdapter = AssociateAlterationAdapter(context())

        cost_rv_associate_alteration.layoutManager = LinearLayoutManager(context())
        cost_rv_associate_alteration.adapter = alterationAdapter
        cost_rv_associate_alteration.addItemDecoration(
                YZRecyclerViewDivider.create())
        alterationAdapter?.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<NetAlteration> {
            override fun onItemClick(data: NetAlteration, position: Int) {

                setResultData(data)
            }
        })

    }

    /**
     * The free-form fields are copied first and the fixed keys after them, so a field whose key
     * equals, for example, "CONTRACT_ID" is overwritten by the fixed value, since putExtra
     * replaces an existing key.
     */
    private fun setResultData(netAlteration: NetAlteration) {

        val intent = Intent()
        for (oneField in netAlteration.fields) {

            intent.putExtra(oneField.key, oneField.value)
        }

        intent.putExtra("ALTERATION_ID", netAlteration._id)
        intent.putExtra("CONTRACT_ID", netAlteration.contractId)
        intent.putExtra("CONTRACT_NAME", netAlteration.contractName)
        // The two contract values are sent as their string form, so the receiver must read them
        // with getStringExtra.
        intent.putExtra("CONTRACT_TOTAL_VALUE", netAlteration.contractTotalValue.toString())
        intent.putExtra("CONTRACT_ADVANCE_VALUE", netAlteration.contractAdvanceValue.toString())
        intent.putExtra("PROFESSIONAL_ID", netAlteration.domain)

        showProgress()
        // The profession name is found by matching each profession's _id against the alteration's
        // domain. If none matches, PROFESSIONAL_NAME is simply absent; if several match, the last
        // one wins.
        subscribe(mManager!!.getProfessions(), Action1 {
            hideProgress()
            for(oneDomain in it){
                if (oneDomain._id== netAlteration.domain){

                    intent.putExtra("PROFESSIONAL_NAME", oneDomain.name)
                }
            }
            // The result is set and the screen finished only after the lookup completes, so the
            // name is included whenever the request succeeds.
            setResult(RESULT_OK, intent)
            finish()
        }, Action1 {
            // the result is returned even without the profession name
            hideProgress()
            setResult(RESULT_OK, intent)
            finish()
        })

    }

    private fun getAlteration() {
        showProgress()
        subscribe(mManager.getAlterationList(), Action1 {

            hideProgress()
            alterationList = it
            // An empty list switches to the empty-state view instead of showing a blank recycler.
            if (alterationList.isEmpty()) {

                showEmpty()
            } else {
                showData()
                // toMutableList gives the adapter its own mutable copy, leaving alterationList
                // unchanged.
                alterationAdapter?.setObjectList(alterationList.toMutableList())
            }
        }, Action1 {

            hideProgress()
            // On failure only a toast is shown; the visibility of the list and empty views is left
            // as it was.
            Toast.makeText(context(), "获取失败", Toast.LENGTH_LONG).show()
        })

    }


    private fun showEmpty() {
        // Each synthetic view is checked before use, so a missing view fails with
        // NullPointerException instead of being skipped.
        cost_ev_associate_alteration ?: throw NullPointerException()
        this.cost_ev_associate_alteration.visibility = View.VISIBLE
        this.cost_rv_associate_alteration ?: throw NullPointerException()
        this.cost_rv_associate_alteration.visibility = View.GONE
    }

    private fun showData() {
        cost_ev_associate_alteration ?: throw NullPointerException()
        this.cost_ev_associate_alteration.visibility = View.GONE
        this.cost_rv_associate_alteration ?: throw NullPointerException()
        this.cost_rv_associate_alteration.visibility = View.VISIBLE
    }

    /**
     * Runs the work on the io scheduler and delivers both callbacks on the main thread, so they
     * can touch views. The subscription is also registered for cleanup in onDestroy.
     */
    fun <T> subscribe(observable: Observable<T>, onNext: Action1<T>, onError: Action1<Throwable>): Subscription {

        val subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError)
        subscriptions.add(subscription)
        return subscription
    }

    override fun onDestroy() {
        // Clearing before super.onDestroy stops pending callbacks from touching views or calling
        // finish on a destroyed activity.
        subscriptions.clear()
        super.onDestroy()
    }


    override fun createPresenter(): IBasePresenter<IBaseView>? {

        // No presenter is used; the activity calls CostManager directly.
        return null
    }
    companion object {

        /**
         * The intent carries no extras. The selection comes back through setResult, so a caller
         * must start this screen for a result to receive it.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, AssociateAlterationActivity::class.java)
        }
    }
}
