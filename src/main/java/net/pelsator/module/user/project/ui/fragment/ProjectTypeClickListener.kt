/*
 * On click, shows a bottom selection dialog of the fragment's screentypeList, using a
 * ProjectTypeSelectCallBack that keeps this listener to reach the fragment.
 */
package net.pelsator.module.user.project.ui.fragment

import android.view.View

import net.pelsator.module.baseService.utils.YZBottomDialogUtils

internal class ProjectTypeClickListener(val fragment: EnterpriseStatisticFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // A null or empty list opens no dialog.
        if (fragment.screentypeList == null || fragment.screentypeList!!.isEmpty()) {
            return
        }

        YZBottomDialogUtils.showDialogAllScreen(fragment.activity, fragment.screentypeList, ProjectTypeSelectCallBack(this))
    }
}
