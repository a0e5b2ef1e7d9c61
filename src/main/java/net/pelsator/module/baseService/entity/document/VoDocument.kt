/*
 * Holds one document's metadata, either as a normal entry or as a title row that carries only a
 * heading name. The caller picks the row kind through the two secondary constructors, and
 * isDownloaded reports whether the attached file has a local copy.
 */
package net.pelsator.module.baseService.entity.document

import net.pelsator.lib.common.util.YZFileUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.entity.file.VoFile

data class VoDocument(val voFile: VoFile?, val id: String?, val name:String?, val type:String?, val category:String?, val updateAt:String?,
                      val updateBy:String?, val creator:String?, val createAt:String?, val createdBy:String?,
                      val favorite:Boolean?, var selected:Boolean?, var titleName:String?, val isTitle:Boolean?, val isRecycle:Boolean?,
                      val hasDownloadAuth:Boolean?, private val hasUploadAuth:Boolean?, val order: Int?, val remark: String?){
    /**
     * Builds a normal entry: titleName is set to an empty string and isTitle to false, and every
     * other value is passed through.
     */
    constructor(voFile: VoFile?, id: String?, name:String?, type:String?, category:String?,
                updateAt:String?, updateBy:String?, creator:String?, createAt:String?, createdBy:String?,
                favorite:Boolean?, selected:Boolean?, isRecycle:Boolean?,
                hasDownloadAuth:Boolean?, hasUploadAuth:Boolean?, order: Int?, remark: String?):
            this(voFile, id, name, type, category, updateAt, updateBy, creator, createAt, createdBy, favorite, selected,
                    "", false, isRecycle, hasDownloadAuth, hasUploadAuth, order, remark)
    /**
     * Builds a heading row in which all document fields are null, selected, isRecycle and both
     * auth flags are false, and order is 0.
     */
    constructor(isTitle: Boolean, titleName: String?)
            :this(null,null, null, null, null,
            null, null, null, null, null, null,
            false, titleName, isTitle, false, false, false, 0, null)

    /**
     * Returns true when either the original path or the PDF path names an existing file, and
     * returns false when voFile is null.
     */
    fun isDownloaded():Boolean{
        var isDownloaded = false
        if (voFile == null) return false
        if (!YZTextUtils.isNull(voFile.path) && YZFileUtils.existFiles(voFile.path)){
            isDownloaded = true
        }
        if (!YZTextUtils.isNull(voFile.pdfPath) && YZFileUtils.existFiles(voFile.pdfPath)){
            isDownloaded = isDownloaded or true
        }
        return isDownloaded
    }
}
