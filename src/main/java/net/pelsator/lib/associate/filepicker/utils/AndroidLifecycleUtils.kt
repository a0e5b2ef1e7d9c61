/*
 * Declares an empty singleton object with no members or state.
 */
package net.pelsator.lib.associate.filepicker.utils

object AndroidLifecycleUtils
