package net.pelsator.lib.associate.filepicker.utils

/**
 * A singleton object with no members declared here.
 */
object FileUtils
