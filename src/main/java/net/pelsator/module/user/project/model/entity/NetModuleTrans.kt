/*
 * Carries an English name translation; showName returns en_US as is, with no fallback.
 */
package net.pelsator.module.user.project.model.entity

import net.pelsator.lib.base.entity.net.NetObject

data class NetModuleTrans(
    val en_US: String? = ""
) : NetObject {
    val showName: String? get() {
        return this.en_US
    }
}
