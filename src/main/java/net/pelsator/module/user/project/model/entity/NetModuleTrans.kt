package net.pelsator.module.user.project.model.entity

import net.pelsator.lib.base.entity.net.NetObject

data class NetModuleTrans(
    val en_US: String? = ""
) : NetObject {
    /**
     * Returns en_US as is, even null or empty, with no fallback.
     */
    fun getShowName(): String?{
        return this.en_US
    }
}
