package net.pelsator.module.baseService.entity.sheet.entity.multidata

/**
 * Description:多图纸数据
 */
data class MultiSheetData(
        private var _id: String?=null//多图纸数据的id
        , private var projectId: String?=null
        , val templateId: String?=null
        , private var version: Int?=null
        , var folders: List<Folder>?=null
        , var sheets: List<Sheet>?=null
        , val tabulate: Boolean?=null
        , val processTemplateId: String?=null
        , private var createdAt: String?=null
        , private var createdBy: String?=null//创建人id
        , private var updatedAt: String?=null//更新时间
        , private var updatedBy: String?=null//更新人id
) {
}
