/*
 * Shows a bottom dialog with two localized options, taking a shot or picking media, and reports
 * the tapped option's display name through ImageSelectCallBacks, then dismisses the dialog. The
 * Fragment overload only forwards its activity to the Activity overload.
 */
package net.pelsator.module.baseService.utils

import android.app.Activity
import android.app.Fragment
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog
import net.pelsator.lib.ui.yzdialog.YZSelectDialogAdapter

/**
 * 选择图片的Util
 */
object YZImageSelectUtil {


	fun alertSelectMediaDialog(frament: Fragment, imageSelectCallBack: ImageSelectCallBacks) {
		alertSelectMediaDialog(frament.activity, imageSelectCallBack)

	}

	fun alertSelectMediaDialog(activity: Activity, imageSelectCallBack: ImageSelectCallBacks) {
		val resources = activity.getResources()
		val camera = resources.getString(SelectMediaType.TYPE_TAKE_SHOOT.value)
		val album = resources.getString(SelectMediaType.TYPE_SELECT_MEDIA.value)
		// Both rows get the same 0 argument, so the callback can tell them apart only by the
		// localized label text it receives.
		val list = mutableListOf(BaseSelectItem(camera, 0), BaseSelectItem(album, 0))
		val bottomDialog = YZSelectBottomDialog(activity)
		bottomDialog.addData(list.toList())
		bottomDialog.setOnItemClickListener(object : YZSelectDialogAdapter.OnItemClickListener {
			override fun onItemClick(item: YZSelectItem?, position: Int) {
				// A null item is ignored and the dialog stays open.
				if (item == null) return
				imageSelectCallBack?.onImageSelect(item.name)
				bottomDialog.dismiss()
			}
		})
		bottomDialog.setOwnerActivity(activity)
		bottomDialog.setBackable(true)
		bottomDialog.show()
	}
}
