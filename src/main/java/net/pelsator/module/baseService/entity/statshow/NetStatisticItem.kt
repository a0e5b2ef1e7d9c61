/*
 * Recursive statistics node: a count tagged by user, status, situation or domain, with same-typed
 * children in items.
 */
package net.pelsator.module.baseService.entity.statshow

import net.pelsator.lib.base.entity.net.NetObject

class NetStatisticItem(
        val total: Int? = 0,

        val user: String? = "",
        val status: String? = "",
        val situation: String? = "",
        val domain: String? = "",

        val items: List<NetStatisticItem>? = ArrayList()
): NetObject
