/*
 * Network object that bundles a list of NetSheet forms with nullable ids and names.
 */
package net.pelsator.module.baseService.entity.sheet

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.sheet.entity.NetSheet

/**
 * All fields are private, so outside the class only the generated equals, hashCode and toString
 * use them.
 */
data class NetAssociateSheet(private val uuid: String?
                             , private val processTemplateId: String?
                             , private val forms: List<NetSheet>
                             , private val materialId: String?
                             , private val uuidName: String?
                             , private val entityName: String?) : NetObject
