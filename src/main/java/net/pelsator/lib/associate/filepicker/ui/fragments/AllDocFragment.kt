/*
 * Page for the ALL file type, which takes its types from PickerManager.buildAll().
 */
package net.pelsator.lib.associate.filepicker.ui.fragments

import net.pelsator.lib.associate.filepicker.core.PickerManager
import net.pelsator.lib.associate.filepicker.models.FileType

/**
 * 全部文档类
 */
class AllDocFragment : BaseDocFragment() {
    override val types: List<FileType>?
        get() = PickerManager.buildAll()
}
