/*
 * Page for the PDF file type, which takes its types from PickerManager.buildPdf().
 */
package net.pelsator.lib.associate.filepicker.ui.fragments

import net.pelsator.lib.associate.filepicker.core.PickerManager
import net.pelsator.lib.associate.filepicker.models.FileType

/**
 * PDF 文档类
 */
class PdfFragment : BaseDocFragment() {
    override val types: List<FileType>?
        get() = PickerManager.buildPdf()
}
