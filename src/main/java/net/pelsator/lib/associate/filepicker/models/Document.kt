package net.pelsator.lib.associate.filepicker.models

/**
 * A document row of the picker; isSelected mirrors whether its path is in PickerManager's
 * selection.
 */
class Document(id: Long, val title: String, path: String, val size: Long, val fileType: FileType) : BaseFile(id, path) {
    var isSelected: Boolean = false
}
