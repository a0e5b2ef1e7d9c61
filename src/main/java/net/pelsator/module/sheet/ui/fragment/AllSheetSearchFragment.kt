/*
 * Reuses the AllSheetFragment layout and adapter as a search page, where results come only from
 * submitting a query. Automatic and refresh loads are disabled. The search box is given focus, its
 * click handler no longer opens another search page, and cancel finishes the host activity.
 */
package net.pelsator.module.sheet.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.module.sheet.R

class AllSheetSearchFragment : AllSheetFragment() {

    /**
     * Left empty, so the first load, pull-to-refresh, loadData and result reloads fetch nothing;
     * the list fills only through querySheets.
     */
    override fun getData() {}

    override fun initView() {
        super.initView()
        (view!!.findViewById(R.id.sheet_sv_sheets) as YZSearchView).setEditTextFoucs(true)
        (view!!.findViewById(R.id.sheet_sv_sheets) as YZSearchView).setEditTextClickListener { }
        (view!!.findViewById(R.id.sheet_sv_sheets) as YZSearchView).setCancelTextVisible(true)
        (view!!.findViewById(R.id.sheet_sv_sheets) as YZSearchView).setOnCancelListner { activity!!.finish() }
        (view!!.findViewById(R.id.sheet_sv_sheets) as YZSearchView).setOnQueryTextListener(object : YZSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(queryStr: String?): Boolean {
                // A null or empty query returns false and sends no request.
                if (!TextUtils.isEmpty(queryStr)) {
                    presenter.querySheets(queryStr)
                    return true
                }
                return false
            }

            override fun onQueryTextChange(queryStr: String?): Boolean {
                return false
            }

        })
    }

    companion object {

        /**
         * Declared as returning the base type, so callers see only AllSheetFragment members.
         */
        fun newInstance(args: Bundle): AllSheetFragment {
            val instance = AllSheetSearchFragment()
            instance.arguments = args
            return instance
        }
    }


}
