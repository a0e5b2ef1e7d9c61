/*
 * Routes taps on document list items. In selection mode a tap toggles that item and refreshes the
 * select label and nav button states. Otherwise directories open as a child level and other
 * documents open their detail view.
 */
package net.pelsator.module.document.ui.fragment

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.document.constant.DocumentConstant
import net.pelsator.module.document.presenter.BaseDocumentPresenter

class DocumentItemClickListener<T : BaseDocumentPresenter<*>>(fragment: BaseDocumentFragment<T>) : BaseRecyclerViewAdapter.OnItemClickListener<VoDocument> {

    private val fragment: BaseDocumentFragment<T>

    init {
        this.fragment = fragment
    }

    override
    fun onItemClick(document: VoDocument, position: Int) {
        if (fragment.getAdapter()!!.isSelectState) {
            fragment.getAdapter()!!.setSelectItem(document)
            // Passes true while not every item is selected.
            fragment.changeSelectNavName(!fragment.getAdapter()!!.isSelectAll())
            fragment.changeNavEnable()
        } else if (document.type.equals(DocumentConstant.DOCUMENT_DIR_TYPE, ignoreCase = false)) {
            fragment.moveToChild(document.id!!, document.name!!, fragment.getCategory())
        } else {
            fragment.moveToDetail(document)
        }
    }
}
