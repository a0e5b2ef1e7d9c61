/*
 * Its association step starts the /scan/qrcode route for a result on the inherited activity, with
 * request code 2453.
 */
package net.pelsator.lib.associate.operation

import android.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter

class AssociateSelectionOperation() : BaseAssociateOperation() {

    override fun initIAuthFunction() {
        TODO("not implemented")
    }
    override fun associateFromFragment(fragment: Fragment) {
        TODO("not implemented")
    }

    override fun associate() {

        ARouter.getInstance().
                build("/scan/qrcode").
                navigation(activity, 2453)
    }
}
