/*
 * Shows a cancelable bottom sheet dialog holding a vertical RecyclerView backed by an
 * ExcelListAdapter, with a close icon that dismisses it.
 */
package net.pelsator.module.sheet.ui.view

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import kotlinx.android.synthetic.main.sheet_dialog_file_list.*
import net.pelsator.lib.ui.yzdialog.YZBaseBottomSheetDialog
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.ui.adapter.ExcelListAdapter

/**
 * 文件列表 对话框
 */
class FileListDialog(context: Context) : YZBaseBottomSheetDialog(context) {
    private val mContext: Context
    /**
     * Assigned only in onCreate, so reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: ExcelListAdapter


    /**
     * The content view is set here so that the synthetic views rv and iv_dismiss already exist
     * when onCreate looks them up.
     */
    init {
        setCancelable(true)
        setContentView(R.layout.sheet_dialog_file_list)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rv.setLayoutManager(LinearLayoutManager(mContext))
        val itemAnimator = rv.getItemAnimator()
        // Change animations are switched off so items updated in place redraw without a
        // cross-fade.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.setSupportsChangeAnimations(false)
        }
        mAdapter = ExcelListAdapter(mContext)
        rv.setAdapter(mAdapter)
        iv_dismiss.setOnClickListener { dismiss() }
    }
}
