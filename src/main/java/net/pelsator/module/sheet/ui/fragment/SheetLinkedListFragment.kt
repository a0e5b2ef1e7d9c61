/*
 * Shows a bottom sheet that lists field links passed in as JSON and forwards each row's
 * cancel-association click to a listener set by the caller. Once the view exists, the adapter is
 * created and attached to the RecyclerView, and then the arguments are parsed into it. The
 * adapter's row callback passes the row position on to this fragment's own listener. No presenter
 * is used.
 */
package net.pelsator.module.sheet.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseBootomSheetFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.sheet.entity.FieldLink
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.ui.adapter.SheetLinkedAdapter

class SheetLinkedListFragment:BaseBootomSheetFragment<IBasePresenter<IBaseView>>() {
    private var sheetLinkedAdapter: SheetLinkedAdapter? = null
    /**
     * Optional caller listener; any click that arrives before it is set is dropped by the safe
     * call.
     */
    private var onLinkedListOperateListener: OnLinkedListOperateListener?=null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context,R.layout.sheet_fragment_bottom_linked_list,null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // getData writes into sheetLinkedAdapter, which only initView creates; with the order
        // swapped, the safe calls would skip both the list and the listener.
        getData()
    }

    fun initView(){
        //设置列表
        sheetLinkedAdapter = SheetLinkedAdapter(context!!)
        // Relies on context!! and view!!, so it throws if called before the view is created or
        // after the fragment is detached.
        view!!.findViewById<RecyclerView>(R.id.sheet_rv_linked_list).layoutManager = LinearLayoutManager(context())
        view!!.findViewById<RecyclerView>(R.id.sheet_rv_linked_list).adapter = sheetLinkedAdapter
    }

    private fun getData(){
        val linkedListJson=arguments?.getString("KEY_LINKED_LIST")
        // If the argument is missing, linkedListJson is null, and the result then depends on
        // JsonSerializer.
        val linkedList=JsonSerializer.getInstance().fromJsonList(linkedListJson,FieldLink::class.java)
        sheetLinkedAdapter?.objectList=linkedList
        sheetLinkedAdapter?.setOnLinkedListOperateListener(object : SheetLinkedAdapter.OnLinkedListOperateListener{
            override fun onCancelAssociateClick(position: Int) {
                // The adapter's row index is passed on unchanged.
                onLinkedListOperateListener?.onCancelAssociateClick(position)
            }
        })
    }

    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)

    }

    fun setOnLinkedListOperateListener(onLinkedListOperateListener: OnLinkedListOperateListener){
        this.onLinkedListOperateListener=onLinkedListOperateListener
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
       // Returns null because this sheet has no presenter.
       return null
    }

    interface OnLinkedListOperateListener{
        fun onCancelAssociateClick(position: Int)
    }

}
