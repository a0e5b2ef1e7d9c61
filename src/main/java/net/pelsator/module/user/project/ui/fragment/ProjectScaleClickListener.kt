/*
 * On click, shows a bottom selection dialog of the fragment's screenDistributionList through
 * YZBottomDialogUtils. The callback keeps this listener so it can reach the fragment again.
 */
package net.pelsator.module.user.project.ui.fragment

import android.view.View

import net.pelsator.module.baseService.utils.YZBottomDialogUtils

internal class ProjectScaleClickListener(val fragment: EnterpriseStatisticFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // A null or empty list opens no dialog.
        if (fragment.screenDistributionList == null || fragment.screenDistributionList!!.isEmpty()) {
            return
        }

        YZBottomDialogUtils.showDialogAllScreen(fragment.activity, fragment.screenDistributionList, ProjectScaleSelectCallBack(this))
    }
}
