/*
 * Describes one child-sheet cell by row, column, type, rows, spans and value. equals and hashCode
 * cover all six fields, in the same order.
 */
package net.pelsator.module.baseService.entity.sheet.entity.customdata

/**
 * 子表行，列数据定义
 */
data class ChildSheetFiled(val row: Int?= 0 , val column: Int? = 0 , val type: String? = null ,val rows: Any? = null , val spans: Any? = null ,val value: SheetField? = null){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChildSheetFiled) return false
        if (row != other.row) return false
        if (column != other.column) return false
        if (type != other.type) return false
        // rows and spans are typed Any?, so this comparison uses the runtime object's own equals.
        if (rows != other.rows) return false
        if (spans != other.spans) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        // row and column are Int?, and Kotlin's hashCode on a null receiver gives 0, so these
        // lines need no null check.
        var result = row.hashCode()
        result = 31 * result + column.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (rows?.hashCode() ?: 0)
        result = 31 * result + (spans?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }
}
