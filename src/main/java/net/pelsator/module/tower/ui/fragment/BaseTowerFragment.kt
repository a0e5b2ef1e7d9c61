/*
 * Base for tower list screens that share one RecyclerView and one empty view. Once the view
 * exists, the subclass creates its adapter, the list gets a divider and a vertical layout, and the
 * subclass starts loading through the presenter. The presenter answers through the render
 * callbacks. Each callback attaches its adapter, fills it, and switches between the list and the
 * empty view.
 */
package net.pelsator.module.tower.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.tower_fragment_base.*
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.module.tower.R
import net.pelsator.module.tower.contract.ITowerContract
import net.pelsator.module.tower.model.entity.VoBaseInfo
import net.pelsator.module.tower.model.entity.VoBaseInfoScreenData
import net.pelsator.module.tower.model.entity.VoRunInfo
import net.pelsator.module.tower.model.entity.VoRunInfoScreenData
import net.pelsator.module.tower.presenter.TowerPresenter
import net.pelsator.module.tower.ui.adapter.BaseInfoAdapter
import net.pelsator.module.tower.ui.adapter.RunInfoAdapter

abstract class BaseTowerFragment : BaseFragment<TowerPresenter>(), ITowerContract.ITowerView {
    /**
     * Screen filters are public so a host can set them before the view is created. Subclasses
     * replace them with defaults only when they are null.
     */
    var voBaseInfoScreenData: VoBaseInfoScreenData? = null
    var voRunInfoScreenData: VoRunInfoScreenData? = null
    protected var baseInfoAdapter: BaseInfoAdapter? = null
    protected var runInfoAdapter: RunInfoAdapter? = null

    override fun createPresenter(): TowerPresenter {
        return TowerPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.tower_fragment_base)
    }

    /**
     * The order matters. The list must be set up before data is requested, and rendering reads the
     * adapter field that initAdapter fills in.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        initView()
        initData()
    }

    abstract fun initAdapter()

    open fun initData() {
    }

    fun initView() {
        tower_rv_list!!.addItemDecoration(YZRecyclerViewDivider.create())
        tower_rv_list!!.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
    }

    /**
     * The adapter is attached even when the list is empty, so the list keeps the base-info adapter
     * while it is hidden behind the empty view.
     */
    override fun renderBaseInfo(list: List<VoBaseInfo>) {
        tower_rv_list!!.adapter = baseInfoAdapter
        if (list.isNotEmpty()) {
            showData()
            baseInfoAdapter?.setObjectList(list)
        } else {
            showEmpty()
        }
    }

    override fun renderRunInfo(list: List<VoRunInfo>) {
        tower_rv_list!!.adapter = runInfoAdapter
        if (list.isNotEmpty()) {
            showData()
            runInfoAdapter?.setObjectList(list)
        } else {
            showEmpty()
        }
    }

    private fun showEmpty() {
        tower_ev_tower.visibility = View.VISIBLE
        tower_rv_list.visibility = View.GONE
    }

    private fun showData() {
        tower_ev_tower.visibility = View.GONE
        tower_rv_list.visibility = View.VISIBLE
    }
}
