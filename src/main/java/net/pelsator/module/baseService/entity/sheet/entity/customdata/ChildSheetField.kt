/*
 * Describes one nested-sheet cell by row and column, both defaulting to 0, with an optional field
 * value.
 */
package net.pelsator.module.baseService.entity.sheet.entity.customdata

data class ChildSheetField(
        val row: Int? = 0,
        val column: Int? = 0,
        private val description: String? = null,
        private val type: String? = null,
        private val frame: Boolean? = false,
        private val span: Any? = null,
        val value: SheetField? = null
)
