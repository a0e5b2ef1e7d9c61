/*
 * Turns the template picker into a search screen. The toolbar is hidden, and the search view is
 * shown, focused and given a cancel action that goes back. Submitting a non-empty query calls the
 * inherited presenter's querySheetTempaltes. The answer arrives in renderSheetTempaltes, which
 * switches between the list and the empty view.
 */
package net.pelsator.module.sheet.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplateNode
import net.pelsator.module.sheet.R

class SheetsTemplateSearchActivity : SheetsTemplateSelectActivity() {
    override fun initView() {
        super.initView()
        findViewById<YZSearchView>(R.id.sheet_sv_sheet_select_tempalte)
            .setEditTextClickListener(View.OnClickListener { })
        findViewById<YZSearchView>(R.id.sheet_sv_sheet_select_tempalte).setEditTextFoucs(true)
        findViewById<YZSearchView>(R.id.sheet_sv_sheet_select_tempalte).setCancelTextVisible(true)
        findViewById<YZSearchView>(R.id.sheet_sv_sheet_select_tempalte).setOnCancelListner(object : YZSearchView.OnCancelListener {
            override fun onCancel() {
                onBackPressed()
            }
        })
        findViewById<YZSearchView>(R.id.sheet_sv_sheet_select_tempalte).setOnQueryTextListener(object : YZSearchView.OnQueryTextListener {
            // A null or empty query sends no request and returns false; a non-empty one is handled
            // here and returns true.
            override fun onQueryTextSubmit(query: String?): Boolean {
                if (!android.text.TextUtils.isEmpty(query)) {
                    presenter.querySheetTempaltes(query)
                    return true
                }
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }

        })
        toolBar.visibility = View.GONE
        findViewById<YZSearchView>(R.id.sheet_sv_sheet_select_tempalte).visibility = View.VISIBLE
    }

    /**
     * Has no body, so any getData call made through the superclass fetches nothing here; templates
     * come only from submitted queries.
     */
    override fun getData() {

    }

    /**
     * An empty result hides the list and shows the empty view; otherwise the adapter is refilled
     * with the new list, and adapter!! requires the superclass to have created it.
     */
    override fun renderSheetTempaltes(list: List<VoSheetTemplateNode>) {
        if (list.isEmpty()) {
            findViewById<RecyclerView>(R.id.sheet_rv_list_select_tempalte).visibility = View.GONE
            findViewById<YZEmptyView>(R.id.sheet_empty_view_select_tempalte).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.sheet_rv_list_select_tempalte).visibility = View.VISIBLE
            findViewById<YZEmptyView>(R.id.sheet_empty_view_select_tempalte).visibility = View.GONE
            adapter!!.setObjectList(list)
        }
    }

    companion object {
        /**
         * Only the category extra is set.
         */
        fun getCallingIntent(context: Context, category: String): Intent {
            val intent = Intent(context, SheetsTemplateSearchActivity::class.java)
            intent.putExtra("KEK_SHEET_CATEGORY", category)
            return intent
        }
    }
}
