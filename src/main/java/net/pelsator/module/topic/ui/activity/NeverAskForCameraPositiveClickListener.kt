/*
 * Positive-button handler for the never-ask-again RECORD_AUDIO dialog in TopicCreateActivity; it
 * passes that activity's context to YZPermissionUtils.moveToSetting.
 */
package net.pelsator.module.topic.ui.activity

import androidx.appcompat.app.AppCompatDialog

import net.pelsator.lib.common.util.YZPermissionUtils
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder

internal class NeverAskForCameraPositiveClickListener(private val activity: TopicCreateActivity) : YZDialogBuilder.OnPositiveClickListener {

    override fun onClick(dialog: AppCompatDialog) {
        YZPermissionUtils.moveToSetting(activity.context())
    }
}
