/*
 * Shows one type of sheet as a refreshable list, with the type fixed by each subclass. The
 * category comes from the fragment arguments, and initView sets up the swipe refresh and adapter,
 * then loads the first page. Every reload goes through getData, which sends the type, the current
 * screen filter and the category to the presenter. The presenter answers through renderSheets and
 * the progress callbacks. Reloads also happen after a screen change, after a delete result, and
 * when a detail screen returns.
 */
package net.pelsator.module.sheet.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.sheet_fragment_my_sheets.*

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.sheet.SheetsTypeEnum
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsScreen
import net.pelsator.module.baseService.ui.MySheetsAdapter
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.presenter.MySheetsPresenter
import net.pelsator.module.sheet.ui.activity.SheetDetailActivity

abstract class BaseSheetsFragment : BaseFragment<ISheetContract.IMySheetsPresenter>(), ISheetContract.IMySheetsView {

    /**
     * Created in initView, so it is null until the view exists; renderSheets dereferences it with
     * !!.
     */
    var adapter: MySheetsAdapter? = null
        private set
    var category: String? = null
        private set
    /**
     * Passed as it stands to the presenter on every reload; onScreen sets it and resetScreen
     * clears it.
     */
    var screen: VoSheetsScreen? = null
        private set

    /**
     * Forwarded both to the adapter and to each presenter request.
     */
    abstract val type: SheetsTypeEnum

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View =
            createView(inflater!!, container!!, R.layout.sheet_fragment_my_sheets)

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    open fun initView() {

        sheet_sr_refresh.setOnRefreshListener { this.getData() }

        // The adapter must exist before setType and the click listener are applied below.
        adapter = MySheetsAdapter(context())
        sheet_rv_list.adapter = adapter
        sheet_rv_list.layoutManager = LinearLayoutManager(context())
        adapter!!.setType(type)

        adapter!!.setOnItemClickListener { sheet, position -> moveToDetail(sheet) }
        getData()
    }

    open fun moveToDetail(voSheet: VoSheet) {
        // Request code 20 matches the check in onActivityResult, so the list reloads when the
        // detail screen returns.
        startActivityForResult(SheetDetailActivity.getCallingIntent(context(),
                voSheet.id!!,
                category!!),
                20)
    }

    private fun getData() {
        // Throws if no category argument was supplied, because category is only set from
        // arguments.
        presenter.getSheets(type, screen, category!!)
    }

    override fun createPresenter(): ISheetContract.IMySheetsPresenter {
        return MySheetsPresenter()
    }

    override fun initIntent() {
        if (arguments != null)
            // Stays null when the key is absent, which makes every later reload fail.
            category = arguments!!.getString("KEK_SHEET_CATEGORY")
    }

    override fun renderSheets(list: List<VoSheet>) {
        // An empty list only hides the recycler and does not clear the adapter, so the old rows
        // come back on the next non-empty result.
        if (list.isEmpty()) {
            sheet_empty_view.visibility = View.VISIBLE
            sheet_rv_list.visibility = View.GONE
        } else {
            sheet_empty_view.visibility = View.GONE
            sheet_rv_list.visibility = View.VISIBLE
            adapter!!.setObjectList(list)
        }
    }

    override fun showProgress() {
        sheet_sr_refresh.isRefreshing = true
    }

    override fun hideProgress() {
        sheet_sr_refresh.isRefreshing = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code reloads, including a cancel; 20 is the code moveToDetail uses.
        if (requestCode == 20 || requestCode == 17) {
            getData()
        }
    }

    /**
     * Replacing the filter triggers an immediate reload with the new value.
     */
    fun onScreen(screen: VoSheetsScreen?) {
        this.screen = screen
        getData()
    }

    fun resetScreen() {
        if (screen != null)
            screen = null
        getData()

    }

    override fun loadData() {
        getData()
    }

    override fun rendeDeleteResult(result: ResultEnum) {
        // The result value is not inspected, so the success toast and reload follow every
        // callback.
        showShort(R.string.base_delete_success)
        getData()
    }

}
