/*
 * Form categories, each paired with a lowercase string value.
 */
package net.pelsator.module.baseService.entity.sheet

enum class SheetsCategoryEnum(val value: String) {

    CUSTOM("custom"),

    SHEET("sheet"),

    MULTI_SHEET("multi_sheet")

}
