package net.pelsator.module.baseService.entity.sheet.entity.multidata

/**
 * Description:多图纸表格
 */
data class Sheet(
        val data: String?
        , val name: String?
        , val folderId: String?) {
}
