/*
 * Lets the user pick one treaty linked to a module and hands it back to the calling screen. On
 * create, the layout is set, the list is wired to an adapter, and getTreaty asks
 * CostManager.getLinkItem for the module's "treaty" items off the main thread. The result either
 * shows the empty view or fills the adapter. Tapping a row puts the treaty's id, name and total
 * value in the result intent with RESULT_OK and finishes. The module comes from the MODULE extra,
 * which getCallingIntent writes and initIntent reads.
 */
package net.pelsator.module.cost.pay.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZEmptyView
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

class AssociateTreatyActivity : BaseActivity<IBasePresenter<IBaseView>>(){
    private var mManager = CostManager()
    /**
     * First argument of getLinkItem; stays the empty string unless initIntent finds an intent to
     * read MODULE from.
     */
    private var module: String = ""
    var contractAdapter: AssociateContractAdapter? = null
        private set
    /**
     * Last list delivered by getTreaty; starts as an empty list so it is never null.
     */
    var voEstimateNew: List<VoEstimateNew> = ArrayList()
    /**
     * Kept so onDestroy can cancel a load still running when the screen closes.
     */
    private var treatySubscription: Subscription? = null

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.cost_activity_select_contract, getString(R.string.cost_choose_treaty), true)
        lightStatusBar()
        // initView must come before getTreaty, because the success callback fills contractAdapter,
        // which only exists once initView has run.
        initView()
        getTreaty()
    }

    override fun onDestroy() {
        // Unsubscribing keeps the callbacks from touching views after the activity is destroyed.
        treatySubscription?.unsubscribe()
        super.onDestroy()
    }

    private fun getTreaty() {
        showProgress()
        // The progress shown above is hidden in both the success and the error callback, so either
        // outcome ends the loading state.
        treatySubscription = subscribe(mManager.getLinkItem(module, "treaty"), Action1 { list: List<VoEstimateNew> ->
            run {
                hideProgress()
                voEstimateNew = list
                if (voEstimateNew.isEmpty()) {
                    showEmpty()
                } else {
                    showData()
                    // toMutableList hands the adapter a new list rather than the field itself.
                    contractAdapter?.setObjectList(voEstimateNew.toMutableList())
                }
            }
        }, Action1 { it: Throwable ->
            run {
                hideProgress()
                Toast.makeText(context(), "获取合同失败", Toast.LENGTH_LONG).show()
            }
        })
    }

    private fun initView() {
        contractAdapter = AssociateContractAdapter(context())
        findViewById<RecyclerView>(R.id.cost_rv_contract).layoutManager = LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.cost_rv_contract).adapter = contractAdapter
        findViewById<RecyclerView>(R.id.cost_rv_contract).addItemDecoration(YZRecyclerViewDivider.create())
        contractAdapter?.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoEstimateNew> {
            override fun onItemClick(ven: VoEstimateNew, position: Int) {
                setResultData(ven)
            }
        })
    }

    private fun setResultData(ven: VoEstimateNew) {
        val intent = Intent()
        // The caller reads these three keys from the result; picking a row closes the screen at
        // once.
        intent.putExtra("TREATY_ID", ven.id)
        intent.putExtra("TREATY_NAME", ven.name)
        intent.putExtra("TREATY_VALUE", ven.totalValue)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun showEmpty() {
        findViewById<YZEmptyView>(R.id.cost_ev_contract).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.cost_rv_contract).visibility = View.GONE
    }

    private fun showData() {
        findViewById<YZEmptyView>(R.id.cost_ev_contract).visibility = View.GONE
        findViewById<RecyclerView>(R.id.cost_rv_contract).visibility = View.VISIBLE
    }

    override fun initIntent() {
        super.initIntent()
        if (intent != null) {
            module = intent.getStringExtra("MODULE")
        }
    }

    companion object {
        fun getCallingIntent(context: Context, module: String): Intent {
            val intent = Intent(context, AssociateTreatyActivity::class.java)
            intent.putExtra("MODULE", module)
            return intent
        }
    }

    /**
     * Runs the source on the IO scheduler and delivers both callbacks on the main thread, so they
     * may update views directly.
     */
    fun <T> subscribe(observable: Observable<T>, onNext: Action1<T>, onError: Action1<Throwable>): Subscription {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError)
    }

}
