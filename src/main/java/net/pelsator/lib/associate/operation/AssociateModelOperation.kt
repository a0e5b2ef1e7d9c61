/*
 * Opens the model selection route with the given models as a parcelable list under
 * KEY_ASSOCIATE_SELECT_MODEL, started for a result on the inherited activity with request code 19.
 */
package net.pelsator.lib.associate.operation

import android.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.module.baseService.entity.model.VoModel

class AssociateModelOperation(private var models: ArrayList<VoModel>):BaseAssociateOperation() {
    override fun initIAuthFunction() {
        TODO("not implemented")
    }
    override fun associateFromFragment(fragment: Fragment) {
        TODO("not implemented")
    }

    override fun associate() {
        ARouter.getInstance()
                .build("/model/select")
                .withParcelableArrayList("KEY_ASSOCIATE_SELECT_MODEL", models)
                .navigation(activity, 19)
    }
}
