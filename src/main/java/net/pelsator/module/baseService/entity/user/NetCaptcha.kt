/*
 * Holds a captcha's signature and data strings, both defaulting to empty.
 */
package net.pelsator.module.baseService.entity.user

import net.pelsator.lib.base.entity.net.NetObject

data class NetCaptcha(
    val signature: String? = "",
    val data: String? = ""
) : NetObject
