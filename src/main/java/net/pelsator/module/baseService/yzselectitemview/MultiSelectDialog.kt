/*
 * Shows a cancellable bottom-sheet list of toggleable items and reports the adapter's selection
 * when the user confirms. The layout is set in the initializer, but the list and its adapter are
 * only wired in onCreate. setData therefore works only after the dialog has been created, usually
 * after show(); before then the lateinit adapter is unset and access throws. The result goes to
 * the callback held by the MultiSelectOptions singleton.
 */
package net.pelsator.module.baseService.yzselectitemview

import android.content.Context
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzdialog.YZBaseBottomSheetDialog
import net.pelsator.module.baseService.R

class MultiSelectDialog(context: Context) : YZBaseBottomSheetDialog(context) {
    private val mContext:Context
    private lateinit var  multiSelectAdapter: MultiSelectAdapter
    init {
        setCancelable(true)
        setContentView(R.layout.base_dialog_multi_select)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<RecyclerView>(R.id.base_dialog_rv_multi_select).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.base_dialog_rv_multi_select).addItemDecoration(YZRecyclerViewDivider.create(0))
        (findViewById<RecyclerView>(R.id.base_dialog_rv_multi_select).itemAnimator  as? SimpleItemAnimator)?.supportsChangeAnimations = false

        multiSelectAdapter = MultiSelectAdapter(mContext)

        findViewById<RecyclerView>(R.id.base_dialog_rv_multi_select).adapter = multiSelectAdapter
        findViewById<TextView>(R.id.base_dialog_btn_sure).setOnClickListener {
            // The callback is optional; with none set, confirming only closes the dialog.
            if(MultiSelectOptions.getInstance().multiSelectCallBack != null)MultiSelectOptions.getInstance().multiSelectCallBack.onResult(multiSelectAdapter.selected)
            dismiss()
        }
        findViewById<TextView>(R.id.base_dialog_btn_cancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * The adapter gets copies, so toggling rows leaves the caller's items untouched; cancelling
     * discards the changes.
     */
    fun setData(multiSelectItems:List<VoMultiSelectItem>){
        multiSelectAdapter.setObjectList(copyDatas(multiSelectItems))
    }

    private fun copyDatas(list:List<VoMultiSelectItem>):List<VoMultiSelectItem>{
        val copyList =ArrayList<VoMultiSelectItem>()
        list.forEach {
            copyList.add(VoMultiSelectItem(it.itemName, it.select))
        }
        return  copyList
    }

}
