package net.pelsator.lib.associate.filepicker.core

import net.pelsator.lib.associate.R
import net.pelsator.lib.associate.filepicker.models.FileType
import net.pelsator.lib.associate.filepicker.models.sort.SortingTypes

/**
 * The picker's shared state: the file types to scan for, the order, the settings handed in by
 * FilePickerBuilder, and the paths selected so far.
 */
object PickerManager {
    private val PDF = FileType("PDF", arrayOf("pdf"), R.drawable.associate_ic_file_pdf)
    private val DOC = FileType("DOC", arrayOf("doc", "docx", "dot", "dotx", "txt"), R.drawable.associate_ic_file_doc)
    private val XLS = FileType("XLS", arrayOf("xls", "xlsx", "csv"), R.drawable.associate_ic_file_xls)
    private val PPT = FileType("PPT", arrayOf("ppt", "pptx"), R.drawable.associate_ic_file_ppt)
    private val ZIP = FileType("ZIP", arrayOf("zip", "rar", "7z"), R.drawable.associate_ic_file_zip)
    private val INSTALL = FileType("APK", arrayOf("apk"), R.drawable.associate_ic_file_apk)

    private val selected = ArrayList<String>()

    /** The types the scan looks for; addDocTypes fills it. */
    val fileTypes = ArrayList<FileType>()

    var sortingType: SortingTypes = SortingTypes.none
    var maxCount: Int = -1
    var title: String? = null
    var isDocSupport: Boolean = true
    var isEnableSelectAll: Boolean = false
    var orientation: Int = -1

    /** A copy of the selected paths, in the order they were picked. */
    val selectedFiles: List<String>
        get() = ArrayList(selected)

    fun addDocTypes() {
        for (type in arrayOf(PDF, DOC, XLS, PPT, ZIP, INSTALL)) {
            if (!fileTypes.contains(type)) {
                fileTypes.add(type)
            }
        }
    }

    /**
     * type tells what kind of file the path is (2 for a document, the only kind this picker
     * lists); a path already selected is not added twice.
     */
    fun add(path: String, type: Int) {
        if (!selected.contains(path)) {
            selected.add(path)
        }
    }

    fun remove(path: String, type: Int) {
        selected.remove(path)
    }

    fun clearSelections() {
        selected.clear()
    }

    /** Forgets the selection, the types and the settings of the last pick. */
    fun reset() {
        clearSelections()
        fileTypes.clear()
        sortingType = SortingTypes.none
        maxCount = -1
        title = null
        isDocSupport = true
        isEnableSelectAll = false
        orientation = -1
    }

    fun buildAll(): List<FileType>? = ArrayList(fileTypes)

    fun buildPdf(): List<FileType>? = listOf(PDF)

    fun buildDoc(): List<FileType>? = listOf(DOC)

    fun buildXls(): List<FileType>? = listOf(XLS)

    fun buildPpt(): List<FileType>? = listOf(PPT)

    fun buildZip(): List<FileType>? = listOf(ZIP)

    fun buildInstall(): List<FileType>? = listOf(INSTALL)
}
