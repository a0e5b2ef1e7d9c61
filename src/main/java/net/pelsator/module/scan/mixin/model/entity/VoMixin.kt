/*
 * Holds a mixin's name, properties, linked documents, videos, mark, type, creation and update
 * fields, id and QR code. Every field has a default, so any of them can be left out.
 */
package net.pelsator.module.scan.mixin.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.document.VoDocumentAssociate

/**
 * Private properties still count in the generated equals, hashCode, copy and toString.
 */
data class VoMixin(
        var name: String = "",
        private var projectId: String = "",
        var properties: List<VoMixinProperty> = emptyList(),
        private var documents: List<VoDocumentAssociate> = emptyList(),
        private var videos: List<Any> = emptyList(),
        var mark: String = "",
        private var type: Int = 0,
        var createdAt: String = "",
        var createdBy: String = "",
        private var updatedAt: String = "",
        private var updatedBy: String = "",
        private var id: String = "",
        private var qrCode: String = ""
) : VoObject
