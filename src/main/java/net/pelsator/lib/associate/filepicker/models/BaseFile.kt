package net.pelsator.lib.associate.filepicker.models

/**
 * A local file found by the picker: its MediaStore id and its path.
 */
open class BaseFile(val id: Long, val path: String)
