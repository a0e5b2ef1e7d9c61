/*
 * Checks whether a path ends with any of the given suffixes.
 */
package net.pelsator.lib.associate.filepicker.utils

object FilePickerUtils {
    fun contains(types: Array<String>, path: String):Boolean {
        for (type in types) {
            // Only the path is lowercased, so suffixes must be lowercase to match; e.g. "A.JPG"
            // matches "jpg". An empty array returns false.
            if (path.toLowerCase().endsWith(type)) {
                return true
            }
        }

        return false
    }
}
