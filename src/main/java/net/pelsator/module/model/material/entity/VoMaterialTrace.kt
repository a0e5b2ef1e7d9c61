package net.pelsator.module.model.material.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.lib.yzcomponet.location.VoAddressMap
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.media.VoMedia

/**
 * One step of a material's trace as the trace list shows it: the step itself, the steps grouped
 * under it (childTrace) and, for the step that waits, who it waits for.
 */
class VoMaterialTrace(
        var id: String? = "",
        var createdAt: String? = "",
        var createdBy: String? = "",
        var createdByName: String? = "",
        var documentIds: List<String>? = null,
        var handle: String? = "",
        var materialId: String? = "",
        var media: List<VoMedia>? = null,
        var processId: String? = "",
        var projectId: String? = "",
        var remark: String? = "",
        var status: String? = "",
        var nextStatus: String? = "",
        var statuName: String? = "",
        var nextStatusName: String? = "",
        var updatedAt: String? = "",
        var updatedBy: String? = "",
        var documents: List<VoFile>? = null
) : VoObject {
    var flowUser: String? = ""
    var addressMap: VoAddressMap? = null
    var childTrace: MutableList<VoMaterialTrace>? = ArrayList()
    var childHandle: String? = ""
    var approvalType: String? = ""
    var waitTraceUserIds: MutableList<String>? = null
    var waitTraceUserNames: String? = ""
}
