/*
 * Nullable sign, NetMedia picture list and date, defaulting to empty values.
 */
package net.pelsator.module.baseService.entity.hotwork

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.media.NetMedia

class NetExamine(var sign: String? = "", var pictures: List<NetMedia>? = ArrayList(), var date: String? = ""): NetObject
