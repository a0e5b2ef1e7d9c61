/*
 * Binds a ProgrammesManagePresenter and a ProgrammeManageAdapter into the base list fragment. The
 * presenter is created and bound in onCreate after the base has registered with EventBus. getData
 * asks the presenter for programmes of getType(). The presenter answers through renderProgrammes,
 * renderNextPage and the showRefresh and hideRefresh callbacks. Tapping an item opens
 * ProgrammeDetailActivity.
 */
package net.pelsator.module.programme.ui.fragment.base

import android.os.Bundle

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.programme.R
import net.pelsator.module.programme.contract.IProgrammeContract
import net.pelsator.module.programme.model.entity.VoCount
import net.pelsator.module.programme.model.entity.VoProgramme
import net.pelsator.module.programme.model.entity.VoProgrammePlan
import net.pelsator.module.programme.presenter.ProgrammesManagePresenter
import net.pelsator.module.programme.ui.activity.ProgrammeDetailActivity
import net.pelsator.module.programme.ui.adapter.ProgrammeManageAdapter

abstract class BaseProgrammesManageFragment : BaseProgrammesFragment<ProgrammeManageAdapter>(), IProgrammeContract.IProgrameManageView {


    /**
     * Subclasses can read the presenter but only this class assigns it, in onCreate.
     */
    protected var managePresenter: ProgrammesManagePresenter? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        managePresenter = ProgrammesManagePresenter()
        // The !! cannot fail because the field was assigned on the line above.
        bindView(managePresenter!!)
    }

    override fun initAdapter() {
        adapter = ProgrammeManageAdapter(context())
        adapter!!.setOnItemClickListener(BaseRecyclerViewAdapter.OnItemClickListener<VoProgramme> { programme, _ ->
            moveToDetail(programme.id, programme.name)
        })
    }

    /**
     * Open so subclasses can change where a tap leads; the default passes the fixed value 1 plus
     * the fragment's type.
     */
    open protected fun moveToDetail(id: String, name: String) {
        startActivity(ProgrammeDetailActivity.getCallingIntent(context(), id, name, 1, getType()))
    }


    override fun getData() {
        // The safe call makes getData do nothing if the presenter has not been created yet.
        managePresenter?.getProgrammes(getType())
    }

    override fun createPresenter(): ProgrammesManagePresenter? {
        return managePresenter
    }


    /****************************IPrograme ManageView callback******************************/

    override fun renderProgrammes(voProgrammes: List<VoProgramme>) {


        // An empty result only shows the empty view and leaves the adapter's previous list in
        // place, hidden behind it.
        if (!voProgrammes.isEmpty()) {
            showData()
            adapter!!.setObjectList(voProgrammes)
        } else {
            showEmpty()
        }
        // The load-more footer is hidden whether or not the first page had items.
        adapter!!.hideLoadMore()
    }

    override fun renderProgrammePlanDetail(voProgrammePlan: VoProgrammePlan) {
        adapter!!.hideLoadMore()
    }


    /**
     * A later page is appended to the current items; an empty page changes nothing but still hides
     * the footer.
     */
    override fun renderNextPage(voProgrammes: List<VoProgramme>) {
        if (!voProgrammes.isEmpty()) {
            adapter!!.addData(voProgrammes)
        }
        adapter!!.hideLoadMore()
    }

    override fun showRefresh() {
        // Needs the view to exist, since view!! throws when the presenter calls back after the
        // view is gone.
        view!!.findViewById<SwipeRefreshLayout>(R.id.prog_sp_refresh).isRefreshing = true
    }

    override fun hideRefresh() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.prog_sp_refresh).isRefreshing = false
    }

    override fun setTodoNum(voCount: VoCount) {

    }


}
