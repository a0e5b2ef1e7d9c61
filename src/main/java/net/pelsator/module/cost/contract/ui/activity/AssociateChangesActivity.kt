/*
 * Lists the adjustment records (alteration, supplement or difference, chosen by the module passed
 * in) that are tied to one contract, and opens a record's detail screen on tap. The intent factory
 * stores the contract id and module, and initIntent reads them back. onCreate uses the module for
 * the title, builds the list and starts one background load through CostManager. Results arrive on
 * the main thread and switch the screen between the list and the empty view. The load's
 * Subscription is kept so onDestroy can cancel it.
 */
package net.pelsator.module.cost.contract.ui.activity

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
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.manager.CostManager
import net.pelsator.module.cost.base.model.entity.CostTypeEnum
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.model.entity.VoEstimateNew
import net.pelsator.module.cost.base.ui.activity.CostsDetailActivity
import net.pelsator.module.cost.base.ui.adapter.CostsAdapter

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class AssociateChangesActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    var costsAdapter: CostsAdapter? = null
        private set
    /**
     * Data source; its getReckons call supplies the records shown here.
     */
    private val mManager = CostManager()
    var voEstimateNew: List<VoEstimateNew> = mutableListOf()
    private var contractId:String? ="" //合约Id
    private var modlue = ""
    /**
     * Held only so onDestroy can cancel the pending load.
     */
    private var mSubscription: Subscription? = null

    companion object {
        fun getCallingIntent(context: Context, contractId:String?,module:String?):Intent{
            val intent = Intent(context, AssociateChangesActivity::class.java)
            intent.putExtra("CONTRACTID",contractId)
            intent.putExtra("KEY_MODULE",module)
            return intent
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads modlue, which initIntent fills from the KEY_MODULE extra; a module matching none
        // of the three adjustment types gets the generic list title.
        val title = when (modlue) {
            ModuleEnum.ADJUSTMENT_ALTERATION.type -> "变更洽商列表"
            ModuleEnum.ADJUSTMENT_SUPPLEMENT.type -> "补充协议列表"
            ModuleEnum.ADJUSTMENT_DIFFERENCE.type -> "调差列表"
            else -> "列表"
        }
        createView(R.layout.cost_activity_select_contract,title,true)
        lightStatusBar()
        initView()
        getChangess()
    }

    /**
     * 获取合约关联的调整数据
     */
    private fun getChangess() {
        showProgress()
        // Queries all cost types for this module and contract; the success callback runs on the
        // main thread, so it may touch views directly.
        mSubscription = subscribe(
                mManager.getReckons(null,CostTypeEnum.ALL,modlue,contractId),
                {
                    hideProgress()
                    voEstimateNew = it
                    // A null or empty result shows the empty view instead of the list; otherwise
                    // the adapter gets a mutable copy of the loaded list.
                    if (voEstimateNew == null || voEstimateNew.isEmpty()) {
                        showEmpty()
                    } else {
                        showData()
                        costsAdapter?.setObjectList(voEstimateNew.toMutableList())
                    }
                },
                { _ ->
                    hideProgress()
                    // On failure only a toast is shown; the list and empty view keep whatever
                    // visibility they had.
                    Toast.makeText(context(), "获取失败", Toast.LENGTH_LONG).show()

                })
    }

    private fun initView() {
        costsAdapter = CostsAdapter(context())
        findViewById<RecyclerView>(R.id.cost_rv_contract).layoutManager = LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.cost_rv_contract).adapter = costsAdapter
        findViewById<RecyclerView>(R.id.cost_rv_contract).addItemDecoration(YZRecyclerViewDivider.create())
        // Null items are ignored; otherwise the detail screen gets the record id, module, contract
        // name and both amounts converted to strings.
        costsAdapter?.setOnItemClickListener { ven, _ ->
            ven ?: return@setOnItemClickListener
            startActivity(CostsDetailActivity.getCallingIntent(
                    context(),
                    "",
                    ven.id,
                    ven.module,
                    ven.contractName,
                    ven.contractTotalValue.toString(),
                    ven.contractAdvanceValue.toString()
                                                                                                  )
                         )
        }
    }

    fun showEmpty() {
        findViewById<YZEmptyView>(R.id.cost_ev_contract)!!.visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.cost_rv_contract)!!.visibility = View.GONE
    }

    fun showData() {
        findViewById<YZEmptyView>(R.id.cost_ev_contract)!!.visibility = View.GONE
        findViewById<RecyclerView>(R.id.cost_rv_contract)!!.visibility = View.VISIBLE
    }

    override fun initIntent() {
        super.initIntent()
        intent ?: return
        contractId = intent.getStringExtra("CONTRACTID")
        modlue = intent.getStringExtra("KEY_MODULE")
    }

    /**
     * Runs the observable's work on the io scheduler and delivers onNext and onError on the
     * Android main thread.
     */
    fun <T> subscribe(observable: Observable<T>, onNext: Action1<T>, onError: Action1<Throwable>): Subscription =
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, onError)

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    /**
     * Unsubscribing first stops a late result from updating views of a destroyed activity.
     */
    override fun onDestroy() {
        mSubscription?.unsubscribe()
        mSubscription = null
        super.onDestroy()
    }
}
