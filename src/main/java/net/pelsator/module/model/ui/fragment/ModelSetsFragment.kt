/*
 * Lists model sets in a pull-to-refresh list whose rows can be swiped open to remove them.
 * onViewCreated sets the title and calls initView, which builds the list and swipe helper, wires
 * the refresh listener and requests the first load. The presenter reports back through
 * renderModelSets, renderCancelResult and the progress callbacks. After a removal,
 * renderCancelResult fetches again so the list reflects the change. Subclasses share adapter and
 * helper and may replace initView.
 */
package net.pelsator.module.model.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlinx.android.synthetic.main.model_fragment_model_set.*

import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.swipehelper.YZSwipeOpenItemTouchHelper
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.model.VoModelSet
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.model.R
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.presenter.ModelSetsPresenter
import net.pelsator.module.model.ui.adapter.ModelSetsAdapter

/**
 * @function 模型集合
 */

open class ModelSetsFragment : BaseModelsFragment<ModelSetsPresenter>(), IModelContract.IModelSetsView {
    /**
     * Created in initList; every view callback dereferences it with !!, so those callbacks must
     * not arrive before initView has run.
     */
    var adapter: ModelSetsAdapter? = null
    //滑动删除
    var helper: YZSwipeOpenItemTouchHelper? = null
        private set

    override fun notifyModels() {
        adapter!!.notifyDataSetChanged()
    }

    override fun createPresenter(): ModelSetsPresenter {
        return ModelSetsPresenter(context())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createView(inflater, container!!, R.layout.model_fragment_model_set, true)
    }


    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.model_group)
        // initView is open, so a subclass's version runs here in place of this one.
        initView()

    }


    open fun initView(){
        initList()
        model_sr_refresh_model_set.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getData()

            }

        })
        this.getData()
    }

    private fun bindSwipeHelper() {
        // Created last in initList, after the adapter is attached. From then on, the helper
        // lookups in onItemtClick find a non-null helper.
        helper = YZSwipeOpenItemTouchHelper(YZSwipeOpenItemTouchHelper.SimpleCallback(48))
        helper!!.attachToRecyclerView(model_rv_model_set)
        helper!!.setCloseOnAction(true)

    }

    //展示列表
     fun initList() {
        adapter = ModelSetsAdapter(context())
        model_rv_model_set.layoutManager = LinearLayoutManager(context())
        model_rv_model_set.adapter = adapter
        model_rv_model_set.addItemDecoration(YZRecyclerViewDivider.create())
        // Two click paths are registered: the generic item listener and Callbacks.onItemtClick.
        // Which one fires depends on the adapter.
        adapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoModelSet> {
            override fun onItemClick(voModelSet: VoModelSet, position: Int) {
                //open 模型
                presenter.openModels(voModelSet.models!!)
            }
        })
        adapter!!.setOnCallbacks(object : ModelSetsAdapter.Callbacks {
            override fun removeModelSet(id: String) {
                //移除模型集合
                presenter.cancalModelSets(id)

            }

            override fun onItemtClick(voMoelSet: VoModelSet, position: Int) {

                // A tap on a row whose swipe menu is open only closes that menu; the models are
                // not opened by the same tap.
                if (helper!!.isOpenedPosition(position)) {
                    helper!!.closeOpenPosition(position)
                } else {
                    presenter.openModels(voMoelSet.models!!)
                }
            }
        })
        bindSwipeHelper()
    }

    /**
     * initView, pull-to-refresh, loadData and renderCancelResult all reload through this one call.
     */
    fun getData() {
        presenter.getModelSets()

    }

    override fun renderModelSets(voModelSet: List<VoModelSet>) {
        // On an empty result the adapter keeps its previous items; they are only hidden behind the
        // empty view.
        if (voModelSet.isEmpty()) {
            model_rv_model_set.visibility = View.GONE
            model_ep_model_set.visibility = View.VISIBLE
        } else {
            model_rv_model_set.visibility = View.VISIBLE
            model_ep_model_set.visibility = View.GONE
            adapter!!.setObjectList(voModelSet)
        }
    }

    override fun renderCancelResult(result: ResultEnum) {
        if (result == ResultEnum.SUCCESS) {
            showShort(R.string.model_group_cancel_success)
        } else {
           showShort(R.string.model_group_cancel_fiald)
        }
        // Reloads whether the cancel succeeded or failed, so the list always shows the presenter's
        // current sets.
        this.getData()
    }

    override fun showProgress() {
        // Loading is shown with the swipe-refresh spinner, so first loads and manual refreshes
        // look the same.
        model_sr_refresh_model_set.isRefreshing = true
    }

    override fun hideProgress() {
       model_sr_refresh_model_set.isRefreshing = false
    }

    override fun loadData() {
        this.getData()

    }


}
