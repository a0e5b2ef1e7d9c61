/*
 * Supplies rows for a folder-picker list, binding each File from the base adapter's list to a row
 * with an icon, a label and a selection highlight. Three fields shape the binding: rootPath, the
 * current folder path and the selected position. Whoever drives the list changes mCurrentPath and
 * mSelectedIndex, and bindView reads them each time a row is bound.
 */
package net.pelsator.module.baseService.ui.pickfolder

import android.content.Context
import android.graphics.Color
import android.os.Environment
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.io.File

import kotlinx.android.synthetic.main.base_item_pick_folder.view.*

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.R

/**
 * 选择文件夹UI
 */

class PickFileAdapter(context: Context) : BaseRecyclerViewAdapter<File, PickFileAdapter.ViewHolder>(context) {
    val rootPath = Environment.getExternalStorageDirectory().toString()
    /**
     * The value -1 matches no adapter position, so no row is highlighted until a caller sets an
     * index.
     */
    var mSelectedIndex = -1
    /**
     * This starts equal to rootPath, so every row, including row 0, shows its own file name until
     * the path changes.
     */
    var mCurrentPath: String? = rootPath
    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.base_item_pick_folder,
                parent, false)
        return ViewHolder(view)
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        // A null entry returns before any view is touched, so the row keeps what it showed before.
        val file = objectList[position] ?: return
        holder?.itemView?.apply {
            // Only regular files get the document icon; anything for which isFile is false, such
            // as a folder, gets the folder icon.
            iv_icon.setBackgroundResource(if (file.isFile) R.drawable.ui_ic_document_type_excel else R.drawable.ui_ic_document_type_dir)
            // outside the root folder the first entry leads to the parent folder
            tv_text.text = if (rootPath == mCurrentPath || position != 0) file.name else "../"
            // Both branches set a colour because holders are reused. For example, with
            // mSelectedIndex 2, row 2 is painted accent and every other row is reset to
            // transparent.
            if (mSelectedIndex == position) {
                ll_container.setBackgroundColor(ContextCompat.getColor(this@PickFileAdapter.context, R.color.color_accent))
            } else {
                ll_container.setBackgroundColor(Color.TRANSPARENT)
            }
        }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
