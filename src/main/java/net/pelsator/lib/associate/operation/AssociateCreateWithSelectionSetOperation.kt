/*
 * Specializes the base model association operation for VoLinkSelection links and the given auth
 * modules, and returns a fixed resource key for selection sets.
 */
package net.pelsator.lib.associate.operation

import android.app.Fragment
import net.pelsator.module.baseService.entity.link.VoLinkSelection

class AssociateCreateWithSelectionSetOperation(private val links: ArrayList<VoLinkSelection>, vararg authModules: String) : BaseAssociateModelOperation<VoLinkSelection>(links, *authModules) {

    override fun associateFromFragment(fragment: Fragment) {
        TODO("not implemented")
    }

    override fun getResourceKey(): String {
        return "MODEL_CREATE_ASSOCIATE_SELECTIONSET"
    }
}
