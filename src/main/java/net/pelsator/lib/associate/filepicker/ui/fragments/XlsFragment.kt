/*
 * Page for the XLS file type, which takes its types from PickerManager.buildXls().
 */
package net.pelsator.lib.associate.filepicker.ui.fragments

import net.pelsator.lib.associate.filepicker.core.PickerManager
import net.pelsator.lib.associate.filepicker.models.FileType

/**
 * XLS 文档类
 */
class XlsFragment : BaseDocFragment() {
    override val types: List<FileType>?
        get() = PickerManager.buildXls()
}
