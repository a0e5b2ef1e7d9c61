/*
 * Pairs a document id with a public flag.
 */
package net.pelsator.module.scan.mixin.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

data class VoMixinDocument(
        private var documentId: String = "",
        private var isPublic: Boolean = false
) : VoObject {
    /**
     * Overridden so the output shows public= rather than isPublic=.
     */
    override fun toString(): String {
        return "VoMixinDocument(documentId=$documentId, public=$isPublic)"
    }
}
