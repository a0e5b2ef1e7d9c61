/*
 * Shows a list of linked sheets in a SheetAssociateAdapter that is always in delete mode. setEdit
 * has to be called before the view is created, because initView reads the flag only once. In edit
 * mode, the title's right action starts an AssociateSheetOperation seeded with the current ids. A
 * result under request code 278 then replaces the adapter's names, category and ids. The ids
 * getter exposes the adapter's id list, or an empty list before initView has run.
 */
package net.pelsator.lib.associate.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Collections

import net.pelsator.lib.associate.R
import net.pelsator.lib.associate.loader.AssociateLoader
import net.pelsator.lib.associate.operation.AssociateSheetOperation
import net.pelsator.lib.associate.ui.adapter.SheetAssociateAdapter
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.ui.YZLabel

/**
 * 关联表单列表
 */
open class AssociateAddSheetFragment : BaseFragment<IBasePresenter<IBaseView>>() {

    /**
     * Read only in initView, so later changes do not update the title.
     */
    private var isEdit = false

    fun setEdit(isEdit: Boolean) {
        this.isEdit = isEdit
    }

    private var sheetAdapter: SheetAssociateAdapter? = null
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.associate_fragment_sheet)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        sheetAdapter = SheetAssociateAdapter(context())
        // Delete mode is on whether or not the fragment is editable.
        sheetAdapter!!.delMode = true
        view!!.findViewById<RecyclerView>(R.id.associate_rv_sheet)
                .adapter = sheetAdapter

        view!!.findViewById<RecyclerView>(R.id.associate_rv_sheet)
                .layoutManager = LinearLayoutManager(context())
        // Both the right action and its text follow isEdit, and the click listener is attached
        // only in edit mode.
        view!!.findViewById<YZLabel>(R.id.associate_label_sheet_title).setShowRight(isEdit)
        view!!.findViewById<YZLabel>(R.id.associate_label_sheet_title).setShowRightText(isEdit)
        if (isEdit) {
            view!!.findViewById<YZLabel>(R.id.associate_label_sheet_title).setRightClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    openSheet()
                }
            })
        }
    }

    private fun openSheet() {
        // The ids already listed are handed to the operation, which runs with this fragment as the
        // caller.
        AssociateLoader.getInstance().operation(activity, AssociateSheetOperation(sheetAdapter!!.ids)).associateFromFragment(this)
    }

    /**
     * When the adapter exists this returns its own id list, so callers see later changes.
     * Otherwise the returned list is immutable.
     */
    val ids: List<String>
        get() = if (sheetAdapter != null) sheetAdapter!!.ids else Collections.emptyList()

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        if (requestCode == 278) {
            val ids = data.getStringArrayListExtra("KEY_FORM_SELECT")
            val names = data.getStringArrayListExtra("KEY_FORM_SELECT_NAME")
            val categoryId = data.getStringExtra("KEK_SHEET_CATEGORY")
            // Names, category and ids are replaced in full, not merged with the earlier selection.
            sheetAdapter!!.setObjectList(names)
            sheetAdapter!!.category = categoryId
            // The id list is cleared and refilled in place, so the list returned by the ids getter
            // stays the same object. With nothing ticked no ids come back and it stays empty.
            sheetAdapter!!.ids.clear()
            if (ids != null) sheetAdapter!!.ids.addAll(ids)
        }
    }


}
