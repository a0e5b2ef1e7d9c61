/*
 * Network type with no fields of its own that implements NetObject.
 */
package net.pelsator.module.baseService.entity.scan

import net.pelsator.lib.base.entity.net.NetObject

class NetSyncCount : NetObject
