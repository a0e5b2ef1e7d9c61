/*
 * Plain constants that tell groups, sheets and sheet templates apart.
 */
package net.pelsator.module.baseService.entity.sheet

enum class SheetsGroupEnum {

    GROUP,

    SHEET,

    SHEET_TEMPLATE

}
