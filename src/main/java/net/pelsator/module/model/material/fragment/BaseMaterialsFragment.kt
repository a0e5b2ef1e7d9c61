/*
 * Shows one category of material bills in a pull-to-refresh list, and swaps in an empty view when
 * nothing comes back. Subclasses choose the category through getMaterialsType. getData sends that
 * category and the current screen filter to the presenter, which reports back through
 * showProgress, hideProgress and renderMaterials. The adapter is only created in initView, so
 * these view callbacks depend on onViewCreated having run first. Tapping a row opens the bill
 * detail screen for a result.
 */
package net.pelsator.module.model.material.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.MaterialConstant
import net.pelsator.module.model.contract.IMaterialContract
import net.pelsator.module.model.material.activity.MaterialsBillDetailActivity
import net.pelsator.module.model.material.adapter.MaterialsAdapter
import net.pelsator.module.model.material.entity.VoMaterialBill
import net.pelsator.module.model.material.entity.VoMaterialScreen
import net.pelsator.module.model.material.presenter.MaterialsPresenter
import net.pelsator.module.model.material.type.MaterialsEnum

abstract class BaseMaterialsFragment : BaseFragment<IMaterialContract.IMaterialsPresenter>(), IMaterialContract.IMaterialsView {

    /**
     * Created in initView. renderMaterials dereferences it, so a non-empty result that arrives
     * before the view is set up would throw.
     */
    private var adapter: MaterialsAdapter? = null

    /**
     * The filter sent with every request. It is null until setScreen is called, and it is kept for
     * later pull-to-refresh reloads.
     */
    private var voMaterialScreen: VoMaterialScreen? = null

    /**
     * An empty list hides the RecyclerView and shows the empty view without updating the adapter.
     * Earlier rows stay in the adapter but cannot be seen.
     */
    override fun renderMaterials(list: List<VoMaterialBill>) {
        if (list.isEmpty()) {
            view!!.findViewById<RecyclerView>(R.id.model_rv_materials)!!.visibility = View.GONE
            view!!.findViewById<YZEmptyView>(R.id.model_ev_materials_statistic_empty)!!.visibility = View.VISIBLE
        } else {
            view!!.findViewById<RecyclerView>(R.id.model_rv_materials)!!.visibility = View.VISIBLE
            view!!.findViewById<YZEmptyView>(R.id.model_ev_materials_statistic_empty)!!.visibility = View.GONE
            adapter!!.setObjectList(list)
        }
    }

    override fun createPresenter(): IMaterialContract.IMaterialsPresenter {
        return MaterialsPresenter()
    }

    /**
     * Inflates through BaseFragment.createView. Both inflater and container are asserted non-null,
     * so a null container throws.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.model_fragment_materials)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Pulling reloads with the same type and filter. The spinner is cleared by the presenter
        // calling hideProgress, not here.
        view!!.findViewById<SwipeRefreshLayout>(R.id.model_sr_materials_refresh)!!.setOnRefreshListener {
            getData()
        }
        adapter = MaterialsAdapter(context())
        view!!.findViewById<RecyclerView>(R.id.model_rv_materials)!!.adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.model_rv_materials)!!.layoutManager = LinearLayoutManager(context())
        view!!.findViewById<RecyclerView>(R.id.model_rv_materials)!!.addItemDecoration(YZRecyclerViewDivider.create())

        adapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoMaterialBill> {
            override fun onItemClick(obj: VoMaterialBill, position: Int) {
                // The bill id is asserted non-null, so a bill without an id throws on tap.
                moveToDetail(obj.id!!)
            }

        })
        // Loads once, as soon as the list, adapter and click handler are wired up.
        getData()

    }

    private fun moveToDetail(id: String) {
        // The request code tags results coming back from the bill detail screen.
        startActivityForResult(MaterialsBillDetailActivity.getCallingIntent(context(), id), MaterialConstant.MODEL_MATERIAL_DETAIL)
    }

    override fun showProgress() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.model_sr_materials_refresh)!!.isRefreshing = true
    }

    override fun hideProgress() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.model_sr_materials_refresh)!!.isRefreshing = false
    }

    fun getData() {
        presenter.getMaterialBills(getMaterialsType(), voMaterialScreen)
    }

    abstract fun getMaterialsType(): MaterialsEnum

    /**
     * Replaces the filter and reloads at once. Passing null removes the filter for this and every
     * later refresh.
     */
    fun setScreen(voMaterialScreen: VoMaterialScreen?) {
        this.voMaterialScreen = voMaterialScreen
        getData()
    }

}
