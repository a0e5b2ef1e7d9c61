/*
 * Declares a public class with no fields, constructors or methods.
 */
package net.pelsator.lib.common.util;

public class FFmpegUtils {
}
