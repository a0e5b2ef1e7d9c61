/*
 * Specializes the base model association operation for VoLinkEntity links and the given auth
 * modules, and returns a fixed resource key for entity association.
 */
package net.pelsator.lib.associate.operation

import android.app.Fragment
import net.pelsator.module.baseService.entity.link.VoLinkEntity

/**
 * @Description: 构件关联创建
 */
class AssociateCreateWithEntityOperation(private val links: ArrayList<VoLinkEntity>, vararg authModules: String) : BaseAssociateModelOperation<VoLinkEntity>(links, *authModules) {

    override fun associateFromFragment(fragment: Fragment) {
        TODO("not implemented")
    }

    override fun getResourceKey(): String {
        return "MODEL_CREATE_ASSOCIATE_ENTITY"
    }
}
