package net.pelsator.module.baseService.auth.model

import net.pelsator.lib.router.entity.IAuthFunction

/**
 * Read-only holder that returns the four constructor values unchanged through IAuthFunction, with
 * iCon returned by getIcon.
 */
class VoModuleAuth(private val moduleAuthKey: String, private val moduleAuthName: String, private val moduleAuthCategory: String, private val iCon: Int) : IAuthFunction {

      override fun getCategory(): String {
        return moduleAuthCategory
    }

    override fun getName(): String {
        return moduleAuthName
    }

    override fun getKey(): String {
        return moduleAuthKey
    }

    override fun getIcon(): Int {
        return iCon
    }
}
