package net.pelsator.module.programme.model.entity

import net.pelsator.lib.base.entity.net.NetObject

/** The number of programmes or plans of a list, as the server counts them (only_count). */
class NetCount(val count: Int = 0) : NetObject
