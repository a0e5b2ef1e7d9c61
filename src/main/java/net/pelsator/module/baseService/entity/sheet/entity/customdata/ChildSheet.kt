/*
 * Carries a nested sheet's cells and collects the field values held in those cells.
 */
package net.pelsator.module.baseService.entity.sheet.entity.customdata

data class ChildSheet(
        private val rowCount: Int? = 0,
        private val columnCount: Int? = 0,
        private val columns: Any? = null,
        private val rows: Any? = null,
        val data: List<ChildSheetField>? = arrayListOf(),
        var dataField: List<SheetField>? = arrayListOf()) {

    /**
     * Builds a new list on each call and skips cells whose value is null, so null or empty data
     * gives an empty list; dataField is neither read nor filled here.
     */
    fun getSheetField(): List<SheetField> {
        val list = arrayListOf<SheetField>()
        if (data.isNullOrEmpty())
            return list
        data?.forEach {
            if (it.value != null) {
                list.add(it.value!!)
            }
        }
        return list
    }
}
