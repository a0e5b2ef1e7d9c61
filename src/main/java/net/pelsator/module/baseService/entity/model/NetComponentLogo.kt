package net.pelsator.module.baseService.entity.model

import net.pelsator.lib.base.entity.net.NetObject

/**
 * The project's logo printed on component labels.
 */
class NetComponentLogo(val logo: String? = "") : NetObject
