/*
 * Turns the sheet list into a multi-select picker with the search box hidden. Tapping a group
 * drills into it in place by replacing groupId and reloading. Tapping any other sheet toggles its
 * selection. Ids already selected in the arguments are passed to the adapter when it is built, and
 * each toggle is reported to the host when it is a SheetsAssociateActivity.
 */
package net.pelsator.module.sheet.ui.fragment

import android.os.Bundle
import android.view.View
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.module.baseService.entity.sheet.SheetsGroupEnum
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsNode
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.ui.activity.SheetsAssociateActivity
import net.pelsator.module.sheet.ui.adapter.AllSheetsSelectAdapter

class AllSheetSelectFragment : AllSheetFragment() {
    /**
     * Ids read from KEY_FORM_SELECT in initIntent; they reach the adapter only if initIntent has
     * run before initAdapter.
     */
    private var selectIds: List<String>? = null


    override fun initView() {
        super.initView()
        (view!!.findViewById(R.id.sheet_sv_sheets) as YZSearchView).visibility = View.GONE
    }

    override fun initAdapter() {
        adapter = AllSheetsSelectAdapter(context())
        val allSheetsSelectAdapter = adapter as AllSheetsSelectAdapter
        if (selectIds != null && !selectIds!!.isEmpty()) {
            // The list from the Bundle is passed on as a MutableList.
            allSheetsSelectAdapter.setSelectedIds(selectIds as MutableList<String>)
        }
        adapter!!.setOnItemClickListener { item: VoSheetsNode, _ ->
            if (item.sheetType != null) {
                when (item.sheetType) {
                    SheetsGroupEnum.GROUP -> {
                        // Overwrites the current group, so no trail of parent groups is kept here.
                        groupId = item.id
                        getData()
                    }
                    else -> {
                        // Flips the flag on the node itself, redraws every row, then reports the
                        // new state; isSelected must be non-null for this step.
                        item.isSelected = !item.isSelected!!
                        adapter!!.notifyDataSetChanged()
                        updateNum(item.isSelected!!, item.id!!, item.name!!)
                    }
                }
            }
        }
    }

    private fun updateNum(isSelect: Boolean, id: String, name: String) {
        // With any other host, or none, the selection lives only in the adapter.
        if (activity != null && activity is SheetsAssociateActivity) {
            if (isSelect) {
                (activity as SheetsAssociateActivity).addSelect(id, name)
            } else {
                (activity as SheetsAssociateActivity).removeSelect(id)
            }
        }
    }

    override fun initIntent() {
        super.initIntent()
        if (arguments != null) {
            selectIds = arguments!!.getStringArrayList("KEY_FORM_SELECT")
        }
    }

    /**
     * Safe call, so this does nothing before initAdapter has run.
     */
    fun resetSelect() {
        adapter?.reset()
    }


    companion object {

        fun newInstance(args: Bundle): AllSheetSelectFragment {
            val instance = AllSheetSelectFragment()
            instance.arguments = args
            return instance
        }
    }

}
