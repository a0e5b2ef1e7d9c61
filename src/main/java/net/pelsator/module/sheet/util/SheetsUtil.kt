package net.pelsator.module.sheet.util

import android.app.Activity
import android.content.Context
import net.pelsator.lib.common.constant.YZCommonConstants
import net.pelsator.lib.common.util.DocumentUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.yzcomponet.imageedit.ImageEditActivity

/**
 * A single picture chosen for a form's image cell goes through the image editor first; the edited
 * picture comes back to the activity under request code 3333 (IMAGE_EDIT_RESULT_PICPATH), as the
 * media picker's single-image path does. A path that is no image is dropped.
 */
class SheetsUtil private constructor() {

    fun inspectImage(context: Context, path: String, activity: Activity) = inspectImage(context, path, false, activity)

    fun inspectImage(context: Context, path: String, compress: Boolean, activity: Activity) {
        if (DocumentUtils.isImage(YZTextUtils.getSuffix(path))) {
            activity.startActivityForResult(ImageEditActivity.getCallingIntent(context, path, YZCommonConstants.getImageFile(), compress), 3333)
        }
    }

    companion object {
        private val instance = SheetsUtil()

        @JvmStatic
        fun getInstance(): SheetsUtil = instance
    }
}
