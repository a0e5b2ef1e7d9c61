/*
 * Declares a NetObject type with no fields or behaviour of its own.
 */
package net.pelsator.module.baseService.entity.user

import net.pelsator.lib.base.entity.net.NetObject

class NetUserExpand : NetObject{
}
