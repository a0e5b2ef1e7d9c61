/*
 * Pairs a document id with a public flag. Both fields are private, so they are read only by
 * equals, hashCode and toString. Equality needs both fields to match, and hashCode adds 1 for
 * public and 0 otherwise.
 */
package net.pelsator.module.scan.mixin.model.entity

import net.pelsator.lib.base.entity.net.NetObject

class NetMixinDocument(
        private val documentId: String = "",
        private val public: Boolean = false
) : NetObject {

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is NetMixinDocument) {
                return documentId == other.documentId &&
                        public == other.public
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = documentId.hashCode()
        result = 31 * result + (if (public) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "NetMixinDocument(documentId=$documentId, public=$public)"
    }

}
