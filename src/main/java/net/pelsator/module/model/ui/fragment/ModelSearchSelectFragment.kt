/*
 * Reuses the search screen for multi-selection. The caller passes preselected model ids, the user
 * toggles models in the search results, and cancel returns the outcome to the calling activity.
 * Three id lists track the state: selectdList holds the ids selected on entry, addedList the newly
 * chosen ids that were not preselected, and removeList the deselected ids. renderModels marks
 * incoming models from these lists, so choices survive new queries. It overrides intiView, so the
 * parent's adapter and open-on-tap behaviour are not used.
 */
package net.pelsator.module.model.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import java.util.ArrayList

import kotlinx.android.synthetic.main.model_fragment_model_search.*

import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.presenter.ModelsSearchPresenter
import net.pelsator.module.model.ui.adapter.ModelsSearchSelectAdapter

class ModelSearchSelectFragment : ModelSearchFragment(), IModelContract.IModelSearchView {


    /**
     * Created in onCreate and attached in intiView in place of the parent's adapter.
     */
    internal var modelsSearchAdapter: ModelsSearchSelectAdapter? = null
    /**
     * Ids preselected by the caller. Only initIntent assigns it.
     */
    private var selectdList: MutableList<String> = ArrayList()
    private val addedList: MutableList<String> = ArrayList()

    /**
     * Sent back as the removal extra.
     */
    val removeList: MutableList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        modelsSearchAdapter = ModelsSearchSelectAdapter(context())
    }

    override fun initIntent() {
        // Needs non-null arguments, which newInstance provides. A missing key yields an empty
        // list.
        selectdList = arguments!!.getStringArrayList(ModelConstant.MODEL_SEARCH_SELECT) ?: java.util.ArrayList()
        if (selectdList == null) {
            selectdList = java.util.ArrayList()
        }
    }

    override fun intiView() {
        model_sv_model_search.setOnCancelListner(object : YZSearchView.OnCancelListener {
            override fun onCancel() {
                backWithData()
            }
        })
        modelsSearchAdapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoModel> {
            override fun onItemClick(voModel: VoModel, position: Int) {
                // The flag lives on the model object itself, so the adapter's redraw shows the new
                // state.
                voModel.isSelected = !voModel.isSelected
                if (!voModel.isSelected) {
                    // Deselecting records the id as removed even if it was never preselected, and
                    // drops any pending addition. For example, a newly added "c" that is
                    // deselected leaves addedList and enters removeList.
                    removeList.add(voModel.getId())
                    addedList.remove(voModel.getId())
                } else {
                    // Reselecting cancels a pending removal. addedList only gains ids the caller
                    // did not already have, and never gains duplicates.
                    if (removeList.contains(voModel.getId())) {
                        removeList.remove(voModel.getId())
                    }
                    if (!selectdList.contains(voModel.getId()) && !addedList.contains(voModel.getId())) {
                        addedList.add(voModel.getId())
                    }
                }
                if (modelsSearchAdapter != null) {
                    modelsSearchAdapter!!.notifyDataSetChanged()
                }
            }
        })
        model_rv_search_models.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        model_rv_search_models.addItemDecoration(YZRecyclerViewDivider.create())
        model_rv_search_models.adapter = modelsSearchAdapter
        model_sv_model_search.requestEditFocus()
        model_sv_model_search.setOnQueryTextListener(object : YZSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                presenter.queryModels(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }
        })
    }

    /**
     * 返回选中数据
     */
    private fun backWithData() {
        // The result starts from the adapter's selection and gains each added id not already
        // present. For example, a selection of [a,b] with added [b,c] gives [a,b,c].
        val result = modelsSearchAdapter!!.getSelected() as ArrayList<String>
        for (id in addedList) {
            if (!result.contains(id)) {
                result.add(id)
            }
        }
        val intent = Intent()
        // The adapter's selection must be an ArrayList at runtime, or the cast at the top of this method throws.
        intent.putStringArrayListExtra(ModelConstant.MODEL_SEARCH_SELECT, result)
        // removeList is declared with an ArrayList, so this cast holds.
        intent.putStringArrayListExtra(ModelConstant.MODEL_SEARCH_SELECT_REMOVE, removeList as ArrayList<String>)
        // Cancel is the only path that returns data, always with RESULT_OK, and it finishes the
        // host activity.
        activity!!.setResult(Activity.RESULT_OK, intent)
        activity!!.finish()
    }

    override fun createPresenter(): ModelsSearchPresenter {
        return ModelsSearchPresenter(activity!!)
    }

    override fun notifyModels() {
        modelsSearchAdapter!!.notifyDataSetChanged()
    }

    override fun showProgress() {
        model_sw_search_models.isRefreshing = true
    }

    override fun hideProgress() {
        model_sw_search_models.isRefreshing = false
    }

    override fun renderModels(modelEntities: List<VoModel>) {
        if (modelEntities.isEmpty()) {
            // An empty result keeps the previous rows on screen.
            return
        }
        for (model in modelEntities) {
            val id = model.getId()
            // A model counts as selected if it was preselected and not since removed, or if it was
            // newly added. Models that match neither keep the isSelected value they arrived with.
            if ((selectdList.contains(id) && !removeList.contains(id)) || addedList.contains(id)) {
                model.isSelected = true
            }
        }
        modelsSearchAdapter!!.setObjectList(modelEntities)
    }

    companion object {

        fun newInstance(args: Bundle): ModelSearchSelectFragment {
            val fragment = ModelSearchSelectFragment()
            // initIntent reads the preselected ids from this bundle.
            fragment.arguments = args
            return fragment
        }
    }

}
