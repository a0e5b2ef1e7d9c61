/*
 * Searches models by a text query and opens the model the user taps. Submitting text calls
 * presenter.queryModels. The presenter hands results back through renderModels, notifyModels
 * redraws the current rows, and showProgress and hideProgress drive the refresh spinner. Cancel
 * goes through the activity's back handling. intiView is open, so a subclass can replace the list
 * wiring with its own adapter and listeners.
 */
package net.pelsator.module.model.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import java.util.Arrays

import kotlinx.android.synthetic.main.model_fragment_model_search.*

import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.R
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.presenter.ModelsSearchPresenter
import net.pelsator.module.model.ui.adapter.ModelsAdapter

open class ModelSearchFragment : BaseModelsFragment<ModelsSearchPresenter>(), IModelContract.IModelSearchView {

    /**
     * Built in onCreate, so it already exists when intiView attaches it to the list.
     */
    private var modelsAdapter: ModelsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        modelsAdapter = ModelsAdapter(context())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createView(inflater, container!!, R.layout.model_fragment_model_search)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclasses override intiView, so this call runs their version instead.
        intiView()
    }

    open fun intiView() {
        modelsAdapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoModel> {
            override fun onItemClick(voModel: VoModel, position: Int) {
                // Wraps the tapped model in a one-element list because openModels takes a list.
                presenter.openModels(Arrays.asList(voModel))
            }
        })
        model_rv_search_models.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        model_rv_search_models.addItemDecoration(YZRecyclerViewDivider.create())
        model_rv_search_models.adapter = modelsAdapter
        // Gives the search field focus so the user can type straight away.
        model_sv_model_search.requestEditFocus()
        model_sv_model_search.setOnCancelListner(object : YZSearchView.OnCancelListener {
            override fun onCancel() {
                activity!!.onBackPressed()
            }
        })
        model_sv_model_search.setOnQueryTextListener(object : YZSearchView.OnQueryTextListener {
            // Only submission sends a query. Returning true marks the submit as handled.
            override fun onQueryTextSubmit(query: String): Boolean {
                presenter.queryModels(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Returning false means typing alone never triggers a search.
                return false
            }
        })
    }

    override fun createPresenter(): ModelsSearchPresenter {
        // activity!! requires the fragment to be attached when the presenter is created.
        return ModelsSearchPresenter(activity!!)
    }

    override fun notifyModels() {
        modelsAdapter!!.notifyDataSetChanged()
    }

    override fun showProgress() {
        model_sw_search_models.isRefreshing = true
    }

    override fun hideProgress() {
        model_sw_search_models.isRefreshing = false
    }

    override fun renderModels(modelEntities: List<VoModel>) {
        // Replaces the adapter's rows with the latest query result.
        modelsAdapter!!.setObjectList(modelEntities)
    }

    companion object {
        fun newInstance(): ModelSearchFragment {
            val modelSearchFragment = ModelSearchFragment()
            val bundle = Bundle()
            // An empty bundle, so arguments is never null for this fragment.
            modelSearchFragment.arguments = bundle
            return modelSearchFragment
        }
    }

}
