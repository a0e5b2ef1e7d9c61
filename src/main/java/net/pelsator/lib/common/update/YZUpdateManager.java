/*
 * Declares an update manager class with no fields or methods.
 */
package net.pelsator.lib.common.update;

public class YZUpdateManager {

}
