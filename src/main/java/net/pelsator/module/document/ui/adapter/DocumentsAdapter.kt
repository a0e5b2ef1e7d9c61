/*
 * Adds multi-selection and file bookkeeping to a RecyclerView adapter for a list of VoDocument
 * rows, on top of BaseDocumentsAdapter. Selection lives in each document's selected flag, and
 * selectStates keeps the explicit choice per id so that later pages arriving through addData get
 * the same choice back. The read-only selection properties rebuild their results from selectedVo
 * on every read, so they always match the latest toggles. Every mutator changes the flags and then
 * calls notifyDataSetChanged, so bindView redraws the select icons. Two name helpers compare local
 * file paths with the listed documents to find entries with the same name.
 */
package net.pelsator.module.document.ui.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import java.io.File

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.document.R
import net.pelsator.module.document.constant.DocumentConstant

/**
 * Relies on objectList and getObject from the base adapter; every scan below walks objectList in
 * list order.
 */
open class DocumentsAdapter(context: Context) : BaseDocumentsAdapter(context) {

    var isSelectState = false
    /**
     * Kept by setSelectAll so that addData can extend a select-all to rows loaded later.
     */
    private var isSelectAll = false
    /**
     * Shows or hides the select icon in bindView; changed only through setShowChoise.
     */
    private var showSelect = false
    /**
     * Cleared and refilled in setObjectList, and extended in addData; documents without a fileId
     * get no entry.
     */
    private val fileMap = HashMap<String, String>()//<fileId,localPath>
    private val selectStates  = HashMap<String,Int>()//刷新的时候需要 0=默认，1=不选中，,2=选中

    /**
     * The selected flag is asserted non-null, so a document with a null flag throws a
     * NullPointerException here and in the other scans.
     */
    val selectedIds: List<String>
        get() {
            val result = ArrayList<String>()
            if(objectList!=null&&objectList.size>0){
                for (voDocument in objectList) {
                    if (!voDocument.selected!!) {
                        continue
                    }
                    result.add(voDocument.id!!)
                }
            }
            return result
        }

    val documentIds: ArrayList<String>
        get() {
            val result = ArrayList<String>()
            if(objectList!=null&&objectList.size>0){
                for (voDocument in objectList) {
                    result.add(voDocument.id!!)
                }
            }
            return result
        }

    /**
     * Only selected documents that have a voFile whose download is false are counted; folders
     * without a voFile are skipped.
     */
    val selectedFileIds: List<String>
        get() {
            val result = ArrayList<String>()
            for (document in selectedVo) {
                val file = document.voFile
                if (file != null && !file.download) {
                    result.add(file.fileId!!)
                }
            }
            return result
        }

    /**
     * Uses the same filter as selectedFileIds, but builds each URL from the file's documentId.
     */
    val selectedUrls: List<String>
        get() {
            val result = ArrayList<String>()
            for (document in selectedVo) {
                val file = document.voFile
                if (file != null && !file.download) {
                    result.add(YZNetServer.getInstance().getDocumentUrl(file.documentId!!))
                }
            }
            return result
        }

    val selectedDocumentIds: List<String>
        get() {
            val result = ArrayList<String>()
            for (document in selectedVo) {
                result.add(document.id!!)
            }
            return result
        }

    /**
     * Example: two selected files of 100 and 250 with download false give 350; a third selected
     * file whose download is true adds nothing. An empty selection gives 0.
     */
    val selectedSize: Long
        get() {
            var total: Long = 0
            for (document in selectedVo) {
                val file = document.voFile
                if (file != null && !file.download) {
                    total += file.fileSize!!
                }
            }
            return total
        }

    val selectedFilePath: List<String>
        get() {
            val paths = ArrayList<String>()
            for (document in selectedVo) {
                val file = document.voFile
                if (file != null && !file.download) {
                    paths.add(file.path)
                }
            }
            return paths
        }

    /**
     * Rebuilt by a full pass over objectList on each read, so any getter that calls it repeats
     * that pass.
     */
    val selectedVo: List<VoDocument>
        get() {
            val selected = ArrayList<VoDocument>()
            if(objectList!=null&&objectList.size>0){
                for (voDocument in objectList) {
                    if (!voDocument.selected!!) {
                        continue
                    }
                    selected.add(voDocument)
                }
            }
            return selected
        }

    /**
     * Returns false at the first selected document without download rights. With nothing selected
     * it returns true.
     */
    val selectedDonwloadAuth: Boolean
        get() {
            if(objectList!=null&&objectList.size>0){
                for (voDocument in objectList) {
                    if (!voDocument.selected!!) {
                        continue
                    }
                    if (!voDocument.hasDownloadAuth!!) {
                        return false
                    }
                }
            }
            return true
        }

    val isContainDir: Boolean
        get() {
            for (voDocument in selectedVo) {
                if (DocumentConstant.DOCUMENT_DIR_TYPE == voDocument.type) {
                    return true
                }
            }
            return false
        }

    /**
     * Only file-type documents are checked, so a selection of a folder plus one downloaded file
     * gives true, and an empty selection also gives true.
     */
    val isDownload: Boolean
        get() {
            var result = true
            for (voDocument in selectedVo) {
                if (DocumentConstant.DOCUMENT_FILE_TYPE == voDocument.type) {
                    result = result && voDocument.isDownloaded()
                }
            }
            return result
        }

    // true when at least one selected document is not a favorite
    val isFrequent: Boolean
        get() {
            // An empty selection reports false.
            if (selectedVo.isNullOrEmpty()) {
                return false
            }
            for (voDocument in selectedVo) {
                if (!voDocument.favorite!!) {
                    return true
                }
            }
            return false
        }

    /**
     * The base binding runs first; this then sets the select icon's visibility and image. For
     * folder rows it rebinds the name, hides the size and sets the folder icon.
     */
    override fun bindView(holder: RecyclerView.ViewHolder?, position: Int) {
        super.bindView(holder, position)
        val vo = getObject(position) as VoDocument
        //选择按钮
        if (showSelect) {
            (holder as DocumentsViewHolder).ivSelect!!.visibility = View.VISIBLE
        } else {
            (holder as DocumentsViewHolder).ivSelect!!.visibility = View.GONE
        }
        //选择状态
        if (vo.selected!!) {
            holder.ivSelect!!.setImageResource(R.drawable.ic_common_selected)
        } else {
            holder.ivSelect!!.setImageResource(R.drawable.ic_common_unselect)
        }
        if(!YZTextUtils.isNull(vo.type)&&vo.type== DocumentConstant.DOCUMENT_DIR_TYPE){
            bindName(holder,vo.name)
            holder.tvFileSize!!.visibility = View.GONE
            holder.ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_folder)
        }
    }

    /**
     * Gives true for an empty list and false at the first unselected row.
     */
    fun isSelectAll():Boolean{
        for (voDocument in objectList) {
            if (!voDocument!!.selected!!) {
                return false
            }
        }
        return true
    }

    /**
     * Toggles the flag and records 1 or 2, so addData brings back this choice if the same id is
     * loaded again.
     */
    fun setSelectItem(voDocument: VoDocument) {
        if (voDocument.selected!!) {
            voDocument.selected = false
            selectStates[voDocument.id!!]=1
        } else {
            voDocument.selected = true
            selectStates[voDocument.id!!]=2
        }
        notifyDataSetChanged()
    }

    /**
     * Selects the documents whose id equals some VoFile's documentId and marks all others as 1.
     * Example: rows A, B, C and one file with documentId B leave only B selected. An empty list
     * clears every row.
     */
    fun setSelectList(voFileList: List<VoFile>) {
        if (voFileList.isEmpty()) {
            for (voDocument in objectList) {
                voDocument.selected = false
                selectStates[voDocument.id!!]=1
            }
        } else {
            // Resets every row first, so no earlier selection survives the matching pass.
            for (voDocument in objectList!!) {
                voDocument.selected = false
                selectStates[voDocument.id!!]=1
            }
            for (voDocument in objectList) {
                for (voFile in voFileList) {
                    selectStates[voDocument.id!!]=1
                    if (voFile.documentId!! == voDocument.id) {
                        voDocument.selected = true
                        selectStates[voDocument.id!!]=2
                        break
                    }
                }
            }
        }
        objectList.size
        notifyDataSetChanged()
    }

    fun setShowChoise(showSelect: Boolean) {
        this.showSelect = showSelect
        notifyDataSetChanged()
    }

    /**
     * Replaces all recorded states with 2 or 1 for every loaded id, and keeps the flag so that
     * addData applies it to new rows.
     */
    fun setSelectAll(isSelectAll: Boolean) {
        this.isSelectAll = isSelectAll
        selectStates.clear()
        if(objectList!=null&&objectList.size>0){
            for (voDocument in objectList) {
                voDocument.selected = isSelectAll
                if(isSelectAll){
                    selectStates[voDocument.id!!]=2
                }else{
                    selectStates[voDocument.id!!]=1
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Looks only at folders and returns their highest order plus one. For example, orders 3 and 7
     * give 8, and no folders give 1. A folder with a null order throws.
     */
    fun getMaxOrder():Int{
        var order = 0
        for (voDocument in objectList) {
            if(!DocumentConstant.DOCUMENT_DIR_TYPE.equals(voDocument.type)){
                continue
            }
            order = Math.max(order,voDocument.order!!)
        }
        return order+1
    }

    /**
     * Only fileMap is reset before the base class replaces the list; selectStates is left as it
     * is.
     */
    override fun setObjectList(objectList: MutableList<VoDocument>?) {
        fileMap.clear()
        if(objectList!=null){
            for (vo in objectList) {
                val voFile = vo.voFile
                if(voFile!=null&&!YZTextUtils.isNull(voFile.fileId)){
                    fileMap.put(voFile.fileId!!,voFile.path)
                }
            }
        }
        super.setObjectList(objectList)
    }

    /**
     * Before rows are appended, recorded choices are applied again. After select-all, an id with
     * no record or state 0 or 2 becomes selected, while state 1 stays unselected. Without
     * select-all, only ids recorded as 1 or 2 change; the others keep the flag they came with.
     */
    override fun addData(objectList: MutableList<VoDocument>?) {
        if(objectList!=null){
            for (vo in objectList) {
                val selectState = selectStates[vo.id]
                if(isSelectAll&&(selectState == null || selectState == 0 || selectState == 2)){
                    vo.selected = true
                }else{
                    if(selectState != null && selectState == 2){
                        vo.selected = true
                    }
                    if(selectState != null && selectState == 1){
                        vo.selected = false
                    }
                }
                val voFile = vo.voFile
                if(voFile!=null&&!YZTextUtils.isNull(voFile.fileId)){
                    fileMap.put(voFile.fileId!!,voFile.path)
                }
            }
        }
        super.addData(objectList)
    }

    /**
     * Compares just the file-name part of each path with the names of non-folder documents. A path
     * is added once per matching document. Example: "/sdcard/a.pdf" and a document named "a.pdf"
     * give (true, [that path]); empty input gives (false, []).
     */
    fun checkSameName(paths:List<String>):Pair<Boolean,List<String>>{
        if(paths.isNullOrEmpty()){
            return Pair(false, arrayListOf())
        }
        val samePaths = arrayListOf<String>()
        var found = false
        for (vo in objectList) {
            if(vo.type.equals(DocumentConstant.DOCUMENT_DIR_TYPE)){
                continue
            }
            for (path in paths) {
                val f = File(path)
                if(vo.name.equals(f.name)){
                    found = true
                    samePaths.add(path)
                }
            }
        }
        return Pair(found,samePaths)
    }

    /**
     * Unlike checkSameName, folders are matched here too. When several documents share a name, the
     * last one in list order ends up in the map.
     */
    fun getDocumentsByPath(samePaths: List<String>): Map<String, VoDocument> {
        val result = HashMap<String, VoDocument>()
        if(samePaths.isNullOrEmpty()){return result}
        for (vo in objectList) {
            for (path in samePaths) {
                val f = File(path)
                if(vo.name.equals(f.name)){
                    result[path]=vo
                }
            }
        }
        return result
    }
}
