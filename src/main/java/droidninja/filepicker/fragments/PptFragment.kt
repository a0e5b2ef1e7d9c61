/*
 * Supplies PickerManager.buildPpt() as the file types for the shared document list fragment.
 */
package droidninja.filepicker.fragments

import droidninja.filepicker.PickerManager

import net.pelsator.lib.associate.filepicker.models.FileType

class PptFragment : BaseDocFragment() {
    override fun getTypes(): List<FileType>? {
        return PickerManager.buildPpt()
    }
}
