/*
 * Single-method callback receiving the chosen YZSelectItem together with the YZSelectBottomDialog
 * it came from.
 */
package net.pelsator.module.baseService.utils

import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog

fun interface DialogSelectCallBacks {
	fun onDialogItemSelect(item: YZSelectItem, dialog: YZSelectBottomDialog)
}
