/*
 * Holds a template record in which every property has a default, so none starts out unset. The
 * class overrides neither equals nor hashCode, so two instances are equal only if they are the
 * same object.
 */
package net.pelsator.module.cost.base.model.entity

class NetCostTemple {
    var expandFieldsData: ExpandFieldsData? = null
        private set
    var version: Int = 0
        private set
    var name: String = ""
        private set
    var projectId: String = ""
        private set
    var module: String = ""
        private set
    /**
     * Both flags default to true. updatedBy, processTemplateId and folders start as empty values
     * even though their types allow null.
     */
    var multiple: Boolean = true
        private set
    var `import`: Boolean = true
        private set
    var fields: List<GenelBaseField> = ArrayList()
        private set
    var createdAt: String = ""
        private set
    var createdBy: String = ""
        private set
    var updatedAt: String = ""
        private set
    var updatedBy: String? = ""
        private set
    var _id: String = ""
        private set
    var sheetFieldsData: List<SheetFieldsData> = ArrayList()
        private set
    var processTemplateId: String? = ""
        private set
    var folders: List<Folder>? = ArrayList()
        private set
}
