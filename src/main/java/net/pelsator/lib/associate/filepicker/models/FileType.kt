package net.pelsator.lib.associate.filepicker.models

import androidx.annotation.DrawableRes

/**
 * A kind of document, known by the endings of its file names; drawable is its list icon.
 */
class FileType(val title: String, val extensions: Array<String>, @param:DrawableRes val drawable: Int)
