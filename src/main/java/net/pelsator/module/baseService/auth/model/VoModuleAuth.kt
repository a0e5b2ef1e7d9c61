/*
 * Adapts four constructor values to the IAuthFunction interface. Each overridden property returns
 * the matching private field unchanged, so an instance never changes after it is built.
 */
package net.pelsator.module.baseService.auth.model

import net.pelsator.lib.router.entity.IAuthFunction

class VoModuleAuth(private val moduleAuthKey: String, private val moduleAuthName: String, private val moduleAuthCategory: String, private val iCon: Int) : IAuthFunction {

    override val category: String
        get() = moduleAuthCategory

    override val name: String
        get() = moduleAuthName

    override val key: String
        get() = moduleAuthKey

    override val icon: Int
        get() = iCon
}
