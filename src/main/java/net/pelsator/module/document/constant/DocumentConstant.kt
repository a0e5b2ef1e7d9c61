/*
 * Keeps the module's shared values in a companion object: download tags, the file and dir type
 * strings, a page size of 15 and the record codes 1 and 2 that DocumentRepository's comments tie
 * to favorites and recent use; public values can be read anywhere but only assigned inside this
 * class.
 */
package net.pelsator.module.document.constant

class DocumentConstant {
    companion object {
        /**下载TAG标签*/
        var DOWNLOAD_TAG:String = "DOCUMENT"
            private set
        private val UPLOAD_TAG:String = "UPLOAD_LOG"
        var DOWNLOAD_PREVIEW_TAG:String = "DOCUMENT_PREVIEW"
            private set
        /** 文件类型*/
        var DOCUMENT_FILE_TYPE:String = "file"
            private set
        /** 文件夹类型*/
        var DOCUMENT_DIR_TYPE:String="dir"
            private set
        var DOCUMENT_PAGING_COUNT_15 = 15
            private set
        private val DOCUMENT_SHARE_DATE = 7//共享分享时间
        /** 收藏*/
        var DOCUMENT_FAVORITE = 1
            private set
        /** 最近使用*/
        var DOCUMENT_RECENT = 2
            private set
    }
}
