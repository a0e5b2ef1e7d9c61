/*
 * Page for the PPT file type, which takes its types from PickerManager.buildPpt().
 */
package net.pelsator.lib.associate.filepicker.ui.fragments

import net.pelsator.lib.associate.filepicker.core.PickerManager
import net.pelsator.lib.associate.filepicker.models.FileType

/**
 * PPT 文档类
 */
class PptFragment : BaseDocFragment() {
    override val types: List<FileType>?
        get() = PickerManager.buildPpt()

}
