/*
 * Shows a refreshable list of business functions for one component, identified by the uuid passed
 * in through the arguments. When the view is created, it first gathers function descriptors from
 * three router providers, then sets up the list and asks the presenter for data. The presenter
 * answers through renderEntityBussiness. A toggle row flips the isOwn filter, swaps its checkbox
 * icon and reloads, while pull-to-refresh reloads with the same filter. Progress is shown through
 * the refresh layout's spinner.
 */
package net.pelsator.module.model.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter

import java.util.ArrayList

import kotlinx.android.synthetic.main.model_fragment_entity_bussiness.*

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.router.provider.IFunctionProvider
import net.pelsator.module.model.R
import net.pelsator.module.model.component.activity.ComponentActivity
import net.pelsator.module.model.contract.IEntityContract
import net.pelsator.module.model.data.entity.VoEntityBussinessFunction
import net.pelsator.module.model.presenter.entity.EntityBussinessPresenter
import net.pelsator.module.model.ui.adapter.EntityBussinessTreeAdapter

class EntityBusinessFragment : BaseFragment<EntityBussinessPresenter>(), IEntityContract.IEntityBussinessView {
    override fun renderEntityBussiness(voEntity: List<VoEntityBussinessFunction>) {
        // The adapter only exists once initView has run, and the first getData call comes at the
        // end of initView. setObjectList replaces the rows shown.
        adapter!!.setObjectList(voEntity)
    }

    /**
     * Stays null until onViewCreated reaches initView.
     */
    private var adapter: EntityBussinessTreeAdapter?= null
    /**
     * Read from the arguments in initIntent. It stays null when newInstance got a null or empty
     * uuid, and getData then never queries.
     */
    private var uuid: String ?= null
    /**
     * Filter flag sent with every query. It starts false and is flipped only by the screen toggle.
     */
    var isOwn:Boolean = false
    /**
     * Each router path must resolve to an IFunctionProvider. Their functions are concatenated in
     * this order into functionList.
     */
    private var functionModule:Array<String> = arrayOf("/form/function","/task/function","/topic/function")
    /**
     * Starts empty and is replaced by getModule. While it is empty, getData sends no query.
     */
    private var functionList: List<IModuleFunction>? = ArrayList()

    companion object {
        fun newInstance(uuid: String?): EntityBusinessFragment {
            val fragment = EntityBusinessFragment()
            val bundle = Bundle()
            // A null or empty uuid leaves the key out, so initIntent later reads null.
            if (!TextUtils.isEmpty(uuid)) {

                bundle.putString(ComponentActivity.KEY_COMPONENT_ID, uuid)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createView(inflater, container!!, R.layout.model_fragment_entity_bussiness)
    }

    override fun createPresenter(): EntityBussinessPresenter {
        return EntityBussinessPresenter()
    }

    override fun initIntent() {
        if (arguments != null) {
            uuid = arguments!!.getString(ComponentActivity.KEY_COMPONENT_ID)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must run before initView, because initView ends with getData, which needs
        // functionList already filled.
        initData()
        initView()
    }

    private fun initView() {
        model_sr_refresh_entity_bussiness.setOnRefreshListener {getData()}
        modelLL_entity_screen.setOnClickListener{
            // The icon shows the state after the flip. For example, isOwn false gets the selected
            // icon, becomes true, and the reload uses true.
            if (isOwn) {
                model_iv_entity_screen_other.setImageResource(R.drawable.ic_square_unselected)
            }
            else {
                model_iv_entity_screen_other.setImageResource(R.drawable.ic_square_selected)
            }
            isOwn = !isOwn
            getData()
        }
        adapter = EntityBussinessTreeAdapter(context())
        model_rv_entity_bussiness.adapter = adapter
        model_rv_entity_bussiness.layoutManager = LinearLayoutManager(context())
        model_rv_entity_bussiness.isNestedScrollingEnabled = false
        getData()

    }

    private fun getData() {
        // Both guards must pass: a usable uuid and at least one collected function. Otherwise
        // refreshes and toggles do nothing.
        if (!TextUtils.isEmpty(uuid) && functionList!!.isNotEmpty()) {
            presenter.getEntitiesBussiness(uuid!!, isOwn, functionList!!)
        }

    }

    private fun initData() {
        getModule()
    }

    private fun getModule() {
        val listTemp:MutableList<IModuleFunction> = mutableListOf()
        functionModule.forEach {
            // The cast requires every path to resolve to an IFunctionProvider.
            val functionProvider = ARouter.getInstance().build(it).navigation() as IFunctionProvider
            listTemp.addAll(functionProvider.getModuleAllFunction())
        }
        // Rebuilt on every view creation, so functions are never appended twice.
        functionList = listTemp
    }

    override fun showProgress() {
        // The same spinner also appears during a user-started pull-to-refresh.
        model_sr_refresh_entity_bussiness.isRefreshing = true
    }

    override fun hideProgress() {
        model_sr_refresh_entity_bussiness.isRefreshing = false
    }

}
