/*
 * Lets the user pick a profession and returns its id and name to the caller. onCreate reuses the
 * contract-selection layout, sets the title, builds the list and then loads all professions off
 * the main thread through subscribe. An empty result shows the empty view; otherwise the adapter
 * receives a mutable copy. Tapping a row sends PROFESSIONAL_ID and PROFESSIONAL_NAME back with
 * RESULT_OK and closes the screen, and onDestroy cancels a load still running.
 */
package net.pelsator.module.cost.pay.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.cost_activity_select_contract.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.manager.CostManager
import net.pelsator.module.cost.base.model.entity.ProfessionDomain
import net.pelsator.module.cost.base.ui.adapter.ProfessionAdapter

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class AssociateProfessionActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    /**
     * Readable from outside but assigned only in initView; getContracts reaches it through ?., so
     * results arriving before it exists are not shown.
     */
    var professionAdapter: ProfessionAdapter? = null
        private set
    private var mManager = CostManager()
    /**
     * Replaced as a whole on each successful load.
     */
    var professions: List<ProfessionDomain> = mutableListOf()
    private var module = ""
    private var mSubscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.cost_activity_select_contract, "选择专业", true)
        lightStatusBar()
        initView()
        getContracts()

    }

    /**
     * Takes no arguments, unlike the contract screen's query; progress is hidden on both outcomes
     * so the indicator never stays up.
     */
    private fun getContracts() {
        showProgress()
        mSubscription = subscribe(mManager.getProfessions(), Action1 {
            hideProgress()
            professions = it
            if (professions.isEmpty()) {
                showEmpty()
            } else {
                showData()
                professionAdapter?.setObjectList(professions.toMutableList())
            }
        }, Action1 {
            hideProgress()
            // On failure the list is left as it was and only a long toast is shown.
            Toast.makeText(context(), "获取合同失败", Toast.LENGTH_LONG).show()
        })
    }

    private fun initView() {
        professionAdapter = ProfessionAdapter(context())
        cost_rv_contract.layoutManager = LinearLayoutManager(context())
        cost_rv_contract.adapter = professionAdapter
        cost_rv_contract.addItemDecoration(YZRecyclerViewDivider.create())
        professionAdapter?.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<ProfessionDomain> {
            override fun onItemClick(basicModel: ProfessionDomain, position: Int) {
                setResultData(basicModel)
            }
        })
    }

    /**
     * Unlike the contract screen, only the id, read from _id, and the name are returned.
     */
    private fun setResultData(any: ProfessionDomain) {
        val intent = Intent()
        intent.putExtra("PROFESSIONAL_ID", any._id)
        intent.putExtra("PROFESSIONAL_NAME", any.name)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Shows the empty view in place of the list; showData does the reverse.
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
     * Cancelling here keeps a late callback from updating views of a destroyed screen.
     */
    override fun onDestroy() {
        mSubscription?.unsubscribe()
        super.onDestroy()
    }


    companion object {
        /**
         * No extras are needed, because the profession query takes no parameters.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, AssociateProfessionActivity::class.java)
        }
    }


    /**
     * Same scheduling as the contract screen: the work runs on io and the callbacks on the main
     * thread, returning the Subscription that onDestroy cancels.
     */
    fun <T> subscribe(observable: Observable<T>, onNext: Action1<T>, onError: Action1<Throwable>): Subscription {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError)
    }


}
