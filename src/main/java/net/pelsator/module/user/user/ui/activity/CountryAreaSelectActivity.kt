/*
 * Lets the user pick a country or area code from a list and returns the choice to the calling
 * activity. onCreate sets up the RecyclerView and its adapter before asking the presenter for the
 * codes. The presenter delivers them through renderCountryCode, which fills the adapter. Tapping a
 * row serializes that VoCountryCode to JSON and finishes with RESULT_OK.
 */
package net.pelsator.module.user.user.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.user.R
import net.pelsator.module.user.project.model.entity.VoCountryCode
import net.pelsator.module.user.user.adapter.CountryAreaAdapter
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.presenter.CountryAreaSelectPresenter

class CountryAreaSelectActivity: BaseActivity<IUserContract.ICountryAreaSelectPresenter>() ,IUserContract.ICountryAreaSelectView{


    override fun createPresenter(): IUserContract.ICountryAreaSelectPresenter = CountryAreaSelectPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.user_activity_select_country,R.string.user_select_country,true,true)
        lightStatusBar()
        initView()
        // initView must run before initData, because renderCountryCode dereferences the adapter
        // that initView creates.
        initData()
    }

    private fun initData() {
        presenter.getCountryCodes()
    }

    private fun initView() {
        adapter = CountryAreaAdapter(context())
        findViewById<RecyclerView>(R.id.user_rv_country_area).adapter = adapter
        findViewById<RecyclerView>(R.id.user_rv_country_area).layoutManager = LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.user_rv_country_area).addItemDecoration(YZRecyclerViewDivider.create())
        // The clicked item is nullable here and is passed straight on, so the result may be the
        // serialized form of null.
        adapter!!.setOnItemClickListener(object :BaseRecyclerViewAdapter.OnItemClickListener<VoCountryCode>{
            override fun onItemClick(t: VoCountryCode?, position: Int) {
                backWithData(t)
            }

        })
    }

    private fun backWithData(code:VoCountryCode?) {
        val intent  = Intent()
        // The caller reads the choice back from the "result" extra as a JSON string, not as a
        // parcelled object.
        intent.putExtra("result", JsonSerializer.getInstance().serialize(code))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Null until initView runs; both adapter uses assume the onCreate order has already set it.
     */
    private var adapter:CountryAreaAdapter? = null

    override fun renderCountryCode(results: MutableList<VoCountryCode>) {
        // Replaces the adapter's whole list with the presenter's results.
        adapter!!.setObjectList(results)
    }

    companion object {
        fun getCallingIntent(context: Context)= Intent(context,CountryAreaSelectActivity::class.java)
    }
}
