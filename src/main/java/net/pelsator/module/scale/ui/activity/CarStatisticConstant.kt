/*
 * Request code and extra key shared between the statistics screens.
 */
package net.pelsator.module.scale.ui.activity

object CarStatisticConstant {
    val REQUEST_SCREEN = 0x11
    val KEY_SCREEN = "KEY_SCREEN"
}
