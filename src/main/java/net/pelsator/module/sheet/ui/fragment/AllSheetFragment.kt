/*
 * Shows a list of sheet nodes from the presenter, switching between the list and an empty view and
 * driving the swipe-refresh spinner through the view callbacks. The arguments supply the group id
 * and category; onViewCreated then builds the views and the adapter before the first getData,
 * which passes groupId, screen and category to the presenter. Tapping a group node opens its child
 * list, and tapping any other node opens the detail page for a result. Returning with request code
 * 20 or 17, or with a filter result under 19, reloads the list. Subclasses override initView,
 * initAdapter and getData to reuse this flow.
 */
package net.pelsator.module.sheet.ui.fragment

import android.app.Activity
import android.content.Intent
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
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.module.baseService.entity.sheet.SheetsGroupEnum
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsNode
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsScreen
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.presenter.AllSheetsPresenter
import net.pelsator.module.sheet.ui.activity.AllSheetsSearchActivity
import net.pelsator.module.sheet.ui.activity.SheetDetailActivity
import net.pelsator.module.sheet.ui.activity.SheetsChildActivity
import net.pelsator.module.sheet.ui.adapter.AllSheetsAdapter

open class AllSheetFragment : BaseFragment<ISheetContract.IAllSheetsPresenter>(), ISheetContract.IAllSheetsView {

    var groupId: String? = null
    /**
     * Filter last returned under request code 19; null means unfiltered, and resetScreen puts it
     * back to null.
     */
    var screen: VoSheetsScreen? = null
        private set
    var category: String? = null
        private set
    var adapter: AllSheetsAdapter? = null

    /**
     * The presenter calls this with its result. An empty list hides the RecyclerView and shows the
     * empty view, and the adapter keeps whatever items it had before; a non-empty list is shown
     * and replaces the adapter's items.
     */
    override fun renderSheets(nodes: List<VoSheetsNode>) {
        if (nodes.isEmpty()) {
            (view!!.findViewById(R.id.sheet_rv_list_all) as RecyclerView).setVisibility(View.GONE)
            (view!!.findViewById(R.id.sheet_empty_view_all) as YZEmptyView).setVisibility(View.VISIBLE)
        } else {
            (view!!.findViewById(R.id.sheet_rv_list_all) as RecyclerView).setVisibility(View.VISIBLE)
            (view!!.findViewById(R.id.sheet_empty_view_all) as YZEmptyView).setVisibility(View.GONE)
            // initView sets up the adapter before the first load, so it is present here once the
            // view exists.
            adapter!!.setObjectList(nodes)
        }
    }


    override fun showProgress() {
        (view!!.findViewById(R.id.sheet_sr_refresh_all) as SwipeRefreshLayout).isRefreshing = true
    }

    override fun hideProgress() {
        (view!!.findViewById(R.id.sheet_sr_refresh_all) as SwipeRefreshLayout).isRefreshing = false
    }

    /**
     * A missing key leaves groupId or category null. category is required, because getData and
     * both navigation methods use it with !!.
     */
    override fun initIntent() {
        if (arguments != null) {
            groupId = arguments!!.getString("KEK_SHEETS_GROUP_ID")
            category = arguments!!.getString("KEK_SHEET_CATEGORY")
        }
    }

    override fun createPresenter(): ISheetContract.IAllSheetsPresenter? {
        return AllSheetsPresenter()
    }


    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // initView runs first so that the adapter and RecyclerView are ready before any result
        // comes back.
        getData()
    }

    open fun initView() {
        (view!!.findViewById(R.id.sheet_sv_sheets) as YZSearchView).setEditTextFoucs(false)
        (view!!.findViewById(R.id.sheet_sr_refresh_all) as SwipeRefreshLayout).setOnRefreshListener { getData() }
        // The adapter is built before it is attached to the RecyclerView, so a subclass's
        // initAdapter decides which adapter the list uses.
        initAdapter()
        (view!!.findViewById(R.id.sheet_rv_list_all) as RecyclerView).adapter = adapter
        (view!!.findViewById(R.id.sheet_rv_list_all) as RecyclerView).layoutManager = LinearLayoutManager(context())
        (view!!.findViewById(R.id.sheet_rv_list_all) as RecyclerView).addItemDecoration(YZRecyclerViewDivider.create(0))
        (view!!.findViewById(R.id.sheet_sv_sheets) as YZSearchView).setEditTextClickListener { startActivity(AllSheetsSearchActivity.getCallingIntent(context(), category!!)) }

    }

    open fun initAdapter() {
        adapter = AllSheetsAdapter(context())
        // A node whose sheetType is GROUP opens its children; every other type, including null,
        // opens the detail page.
        adapter!!.setOnItemClickListener {
            item: VoSheetsNode?, i: Int ->
            if (item!!.sheetType == SheetsGroupEnum.GROUP) {
                moveToChild(item)
            } else {
                moveToDetail(item)
            }
        }
    }

    private fun moveToDetail(item: VoSheetsNode) {
        // Request code 20 makes onActivityResult reload the list when the detail page closes,
        // whatever its result code.
        startActivityForResult(SheetDetailActivity.getCallingIntent(context(), item.id!!, category!!), 20)

    }

    private fun moveToChild(item: VoSheetsNode) {
        startActivity(SheetsChildActivity.getCallingIntent(context(), item.id, item.name, category!!))
    }


    /**
     * Pull-to-refresh, loadData, onActivityResult and resetScreen all route through here, so
     * overriding it changes every reload path.
     */
    open fun getData() {
        presenter.getSheets(groupId, screen, category!!)
    }

    override fun loadData() {
        getData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload with the returned filter, or after coming back from a sheet page
        if (requestCode == 19 && resultCode == Activity.RESULT_OK && data != null) {
            // Replaces any current filter; if the extra is absent, screen becomes null and the
            // reload is unfiltered.
            screen = data.getParcelableExtra<VoSheetsScreen>("KEK_SCREEN_SHEET")
            getData()
        } else if (requestCode == 20 || requestCode == 17) {
            getData()
        }
    }

    /**
     * Clears the filter and reloads
     */
    fun resetScreen() {
        // Reloads only when a filter was set, so calling it while unfiltered does nothing.
        if (screen != null) {
            screen = null
            getData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return createView(inflater, container, R.layout.sheet_fragment_all_sheets)
    }

    companion object {
        /**
         * The bundle should carry the group id and category keys that initIntent reads.
         */
        fun newInstance(args: Bundle): AllSheetFragment {
            val instance = AllSheetFragment()
            instance.arguments = args
            return instance
        }
    }

}
