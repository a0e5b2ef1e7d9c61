/*
 * Declares an empty utility class that has no fields or methods.
 */
package net.pelsator.module.sheet.util;

public class YZExcelUtils {

}
