/*
 * Enum pairing each file category's string resource id, exposed as value, with a private lowercase
 * type key; ALL comes first.
 */
package net.pelsator.lib.associate.filepicker.models

import androidx.annotation.StringRes

import net.pelsator.lib.associate.R

enum class FileTypeEnum (@param:StringRes val value: Int,private val type: String) {
    ALL(R.string.base_all, "all"),
    PDF(R.string.associate_pdf, "pdf"),
    DOC(R.string.associate_doc, "doc"),
    XLS(R.string.associate_xls, "xls"),
    PPT(R.string.associate_ppt, "ppt"),
    ZIP(R.string.associate_zip, "zip"),
    INSTALL(R.string.associate_install, "install")
}
