/*
 * Handles a choice in the bottom dialog about files whose paths clash with existing documents.
 * allPaths holds every chosen path and samePaths the clashing subset. The chosen option decides
 * how these are split between fresh uploads and replacements, and then the dialog closes.
 */
package net.pelsator.module.document.ui.fragment

import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog
import net.pelsator.lib.ui.yzdialog.YZSelectDialogAdapter
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.document.R

class BottomItemClickListener(fragment: BaseDocumentFragment<*>, allPaths: MutableList<String>, samePaths: List<String>, yzDialog: YZSelectBottomDialog) : YZSelectDialogAdapter.OnItemClickListener {

    private val fragment: BaseDocumentFragment<*>

    private val allPaths: MutableList<String>

    private val samePaths: List<String>

    private val yzDialog: YZSelectBottomDialog

    init {
        this.fragment = fragment
        this.allPaths = allPaths
        this.samePaths = samePaths
        this.yzDialog = yzDialog
    }

    override
    fun onItemClick(item: YZSelectItem?, i: Int) {
        // A null item or the delete/upload attention entry returns early and leaves the dialog
        // open.
        if (item == null || item.name == fragment.getString(R.string.document_attention_delete_upload)) {
            return
        } else if (item.name == fragment.getString(R.string.base_replace)) {
            // New paths are uploaded normally, existing documents with the same path are replaced
            val alter = ArrayList<String>()
            // Example: allPaths [a, b, c] with samePaths [b] gives alter [a].
            for (p in allPaths) {
                if (!samePaths.contains(p)) {
                    alter.add(p)
                }
            }
            val samelist = fragment.getAdapter()?.getDocumentsByPath(samePaths)
            fragment.uploadFiles(alter)
            // The documents the adapter finds for the clashing paths are passed on for
            // replacement.
            fragment.uploadFilesReplace(samelist as HashMap<String, VoDocument>)
        } else if (item.name == fragment.getString(R.string.base_skip)) {
            // Skip removes the clashing paths from allPaths in place, so the list passed in is
            // changed as well.
            allPaths.removeAll(samePaths)
            fragment.uploadFiles(allPaths)
        } else if (item.name == fragment.getString(R.string.base_create)) {
            // Create uploads every path, clashing ones included.
            fragment.uploadFiles(allPaths)
        }
        yzDialog.dismiss()
    }
}
