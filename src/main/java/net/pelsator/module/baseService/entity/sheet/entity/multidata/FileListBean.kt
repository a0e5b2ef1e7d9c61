package net.pelsator.module.baseService.entity.sheet.entity.multidata

/**
 * Description:多图纸历史记录移动bean
 */
data class FileListBean(
        val id: String
        , val parentId: String?
        , var isExpand: Boolean
        , val isFolder: Boolean
        , var level: Int
        , val path: String//文件夹原始name
        , val name: String//真实name
        , var data: String?
        , val child: List<FileListBean>//目录和图纸
)
