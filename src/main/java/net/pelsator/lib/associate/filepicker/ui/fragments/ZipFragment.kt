/*
 * Page for the ZIP file type, which takes its types from PickerManager.buildZip().
 */
package net.pelsator.lib.associate.filepicker.ui.fragments

import net.pelsator.lib.associate.filepicker.core.PickerManager
import net.pelsator.lib.associate.filepicker.models.FileType

/**
 * Zip 文档类
 */
class ZipFragment : BaseDocFragment() {
    override val types: List<FileType>?
        get() = PickerManager.buildZip()
}
