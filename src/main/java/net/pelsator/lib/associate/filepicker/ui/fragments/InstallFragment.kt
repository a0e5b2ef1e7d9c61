/*
 * Page for the INSTALL file type, with types from PickerManager.buildInstall().
 */
package net.pelsator.lib.associate.filepicker.ui.fragments

import net.pelsator.lib.associate.filepicker.core.PickerManager
import net.pelsator.lib.associate.filepicker.models.FileType

class InstallFragment : BaseDocFragment() {
    override val types: List<FileType>?
        get() = PickerManager.buildInstall()

}
