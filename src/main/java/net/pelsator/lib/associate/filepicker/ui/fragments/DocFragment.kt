/*
 * Page for the DOC file type, which takes its types from PickerManager.buildDoc().
 */
package net.pelsator.lib.associate.filepicker.ui.fragments

import net.pelsator.lib.associate.filepicker.core.PickerManager
import net.pelsator.lib.associate.filepicker.models.FileType

/**
 * Doc文档类
 */
class DocFragment : BaseDocFragment() {
    override val types: List<FileType>?
        get() = PickerManager.buildDoc()
}
