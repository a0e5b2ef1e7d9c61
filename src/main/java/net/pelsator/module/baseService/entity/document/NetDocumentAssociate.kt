package net.pelsator.module.baseService.entity.document

import net.pelsator.lib.base.entity.net.NetObject

/**
 * A document linked to a record; BaseEntityMapper makes a VoDocumentAssociate of it.
 */
data class NetDocumentAssociate(
        val documentId: String? = "",
        val name: String? = "",
        val fileSize: String? = "0",
        val suffix: String? = "",
        val category: String? = "",
        val type: String? = "",
        val createdAt: String? = "",
        val createdBy: String? = "") : NetObject
