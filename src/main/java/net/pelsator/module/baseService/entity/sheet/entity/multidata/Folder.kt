package net.pelsator.module.baseService.entity.sheet.entity.multidata

/**
 * Description:文件夹
 */
data class Folder(
        val name: String?
        , val id: String?
        , val parentId: String?
        , private val level: Int
        , private val type: String = "folder") {
}
