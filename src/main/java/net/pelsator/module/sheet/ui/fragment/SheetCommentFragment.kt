/*
 * Lists the comments of one sheet in a pull-to-refresh list. newInstance stores the form and
 * process ids as arguments, and initIntent reads them back. They are then sent to the presenter
 * when the view is created and again on each pull. The presenter drives the refresh spinner
 * through showProgress and hideProgress, and hands its results to renderSheetComments.
 */
package net.pelsator.module.sheet.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlinx.android.synthetic.main.sheet_fragment_comment.*

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetComment
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.presenter.SheetCommentPresenter
import net.pelsator.module.sheet.ui.adapter.SheetCommentsAdapter

class SheetCommentFragment : BaseFragment<ISheetContract.ISheetCommentPresenter>(), ISheetContract.ISheetCommentView {
    /**
     * Assigned in initView; renderSheetComments would throw if it ran before initView.
     */
    private lateinit var sheetCommonAdapter: SheetCommentsAdapter
    /**
     * Empty when there are no arguments or the key is missing, because initIntent falls back to
     * "".
     */
    private var sheetId: String = ""
    private var processId: String = ""


    override fun createPresenter(): ISheetContract.ISheetCommentPresenter = SheetCommentPresenter()

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createView(inflater!!, container, R.layout.sheet_fragment_comment)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds the list before requesting data, so the adapter exists when the comments arrive.
        initView()
        initData()
    }


    private fun initData() {
        presenter.getSheetComments(sheetId, processId)
    }

    override fun initIntent() {
        if (arguments != null) {
            sheetId = arguments!!.getString("FORM_ID", "")
            processId = arguments!!.getString("PROCESS_ID", "")
        }
    }

    private fun initView() {
        sheetCommonAdapter = SheetCommentsAdapter(context())
        sheet_rv_comment_list.layoutManager = LinearLayoutManager(context())
        sheet_rv_comment_list.adapter = sheetCommonAdapter
        sheet_rv_comment_list.addItemDecoration(YZRecyclerViewDivider.create())
        // Each pull repeats the same request with the same ids.
        sheet_srl_comment_list.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.getSheetComments(sheetId, processId)
            }
        })
    }

    override fun showProgress() {
        sheet_srl_comment_list.isRefreshing = true
    }

    override fun hideProgress() {
        sheet_srl_comment_list.isRefreshing = false
    }

    override fun renderSheetComments(comments: List<VoSheetComment>) {
        // A non-empty result shows the list and hides the empty view; an empty result leaves both
        // visibilities unchanged.
        if (!comments.isEmpty()) {
            sheet_rv_comment_list.visibility = View.VISIBLE
            sheet_ev_comment_empty.visibility = View.GONE
        }
        // The adapter receives the list even when it is empty, which replaces any rows shown
        // before.
        sheetCommonAdapter.setObjectList(comments)
    }

    companion object {
        /**
         * The bundle keys must match the ones read in initIntent.
         */
        fun newInstance(formId: String, processId: String): SheetCommentFragment {
            val bundle = Bundle()
            bundle.putString("FORM_ID", formId)
            bundle.putString("PROCESS_ID", processId)
            val sheetCommentFragment = SheetCommentFragment()
            sheetCommentFragment.arguments = bundle
            return sheetCommentFragment
        }
    }
}
