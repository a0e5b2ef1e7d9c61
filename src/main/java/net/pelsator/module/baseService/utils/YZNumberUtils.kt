package net.pelsator.module.baseService.utils

/**
 * Number text for display.
 */
object YZNumberUtils {

    /** Drops the zeros that end a decimal part, and the point when nothing is left: "2.50" gives "2.5", "3.0" gives "3". */
    @JvmStatic
    fun trimZero(number: String?): String {
        if (number == null) return ""
        if (!number.contains(".") || number.contains("E") || number.contains("e")) return number
        return number.trimEnd('0').trimEnd('.')
    }
}
