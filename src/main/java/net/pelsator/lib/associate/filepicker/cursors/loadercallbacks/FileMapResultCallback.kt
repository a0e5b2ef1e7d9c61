/*
 * Callback that receives documents grouped by FileType, which the picker activity merges per
 * fragment.
 */
package net.pelsator.lib.associate.filepicker.cursors.loadercallbacks

import net.pelsator.lib.associate.filepicker.models.Document
import net.pelsator.lib.associate.filepicker.models.FileType

interface FileMapResultCallback {

    fun onResultCallback(files: Map<FileType, List<Document>>)
}
