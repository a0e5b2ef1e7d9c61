/*
 * Reuses the DocumentsAdapter row binding and then shows the selection icon for every typed
 * document except folders.
 */
package net.pelsator.module.document.ui.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.document.constant.DocumentConstant

class DocumentSelectAdapter(context: Context) : DocumentsAdapter(context) {
    override fun bindView(holder: RecyclerView.ViewHolder?, i: Int) {
        val document = getObject(i) as VoDocument
        super.bindView(holder, i)
        // When type is missing neither branch runs, so ivSelect keeps whatever visibility
        // super.bindView or the recycled row left.
        if (!YZTextUtils.isNull(document.type)) {
            // Kotlin == on Strings compares contents, not references.
            if (document.type == DocumentConstant.DOCUMENT_DIR_TYPE) {
                (holder as BaseDocumentsAdapter.DocumentsViewHolder).ivSelect!!.visibility = View.GONE
            } else {
                (holder as BaseDocumentsAdapter.DocumentsViewHolder).ivSelect!!.visibility = View.VISIBLE
            }
        }
    }

}
