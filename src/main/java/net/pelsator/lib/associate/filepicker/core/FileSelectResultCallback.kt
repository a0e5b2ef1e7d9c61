/*
 * Callback that receives the chosen file paths as a list through getData.
 */
package net.pelsator.lib.associate.filepicker.core

interface FileSelectResultCallback {
    fun getData(paths: List<String>)
}
