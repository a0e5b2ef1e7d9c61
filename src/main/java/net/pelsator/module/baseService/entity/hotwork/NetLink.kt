/*
 * Empty type that only implements NetObject and carries no fields.
 */
package net.pelsator.module.baseService.entity.hotwork

import net.pelsator.lib.base.entity.net.NetObject

class NetLink: NetObject
