/*
 * Specializes the base model association operation for VoLinkViewPort links and the given auth
 * modules, and returns a fixed resource key for viewports.
 */
package net.pelsator.lib.associate.operation

import android.app.Fragment
import net.pelsator.module.baseService.entity.link.VoLinkViewPort

/**
 * @Description: 视点关联创建
 */
class AssociateCreateWithViewportOperation(private val links: ArrayList<VoLinkViewPort>, vararg authModules: String) : BaseAssociateModelOperation<VoLinkViewPort>(links, *authModules) {

    override fun associateFromFragment(fragment: Fragment) {
        TODO("not implemented")
    }

    override fun getResourceKey(): String {
        return "MODEL_CREATE_ASSOCIATE_VIEWPORT"
    }
}
