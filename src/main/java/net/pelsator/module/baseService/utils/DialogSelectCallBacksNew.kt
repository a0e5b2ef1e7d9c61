/*
 * Same callback shape as DialogSelectCallBacks, but for YZSelectBottomDialogNew, and a plain
 * interface, not a fun interface.
 */
package net.pelsator.module.baseService.utils

import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialogNew

interface DialogSelectCallBacksNew {
	fun onDialogItemSelect(item: YZSelectItem, dialog: YZSelectBottomDialogNew)
}
