/*
 * Extends an inspection with the data a detail view needs. Its constructor parameters are declared
 * non-null, and all inherited values are forwarded unchanged to VoInspect. It adds only paths, the
 * step history. Every other added field is a mutable property that starts as null and must be
 * assigned after construction.
 */
package net.pelsator.module.inspect.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.link.VoLinkViewPort
import net.pelsator.module.baseService.entity.media.VoMedia

/**
 * Only paths is stored by this constructor. Every inherited argument goes straight to the
 * VoInspect constructor in the same order, so adding or reordering a base field means editing both
 * parameter lists.
 */
class VoInspectDetail(id: String,
                      projectId: String,
                      tableNumber: String,
                      number: Int,
                      name: String,
                      info: String,
                      from: VoUnit,
                      to: VoUnit,
                      cc: List<VoUnit>,
                      verify: VoUnit,
                      completeDate: String,
                      content: String,
                      checkTime: String,
                      delayTime: Int,
                      dealTime: String,
                      dealInfo: String,
                      verifyReTime: String,
                      verifyReReason: String,
                      insType: Int,
                      status: Int,
                      previewId: String,
                      isDraft: Boolean,
                      verifyTime: String,
                      verifyInfo: String,
                      rectifyReTime: String,
                      rectifyReReason: String,
                      files: List<VoFile>,
                      dealFiles: List<VoFile>,
                      verifyFiles: List<VoFile>,
                      rectifyReFiles: List<VoFile>,
                      verifyReFiles: List<VoFile>,
                      val paths: List<VoInspectPath>?) : VoInspect(id, projectId, tableNumber, number, name, info, from, to, cc, verify, completeDate, content, checkTime, delayTime, dealTime, dealInfo, verifyReTime, verifyReReason,insType, status, previewId, isDraft, verifyTime, verifyInfo, rectifyReTime, rectifyReReason, files, dealFiles, verifyFiles, rectifyReFiles, verifyReFiles), VoObject {
    // None of these properties is set by the constructor, so code that reads them must handle null
    // until a caller assigns them.
    var viewportsCreate: List<VoLinkViewPort>? = null
    var entitiesCreate: List<VoLinkEntity>? = null
    var unitName: String? = null
    // Selection-node forms of users, kept apart from the VoUnit fields held by the base class.
    // Nothing here keeps the two in sync.
    var fromUser: VoSelectNode? = null
    var yzUser: VoSelectNode? = null
    var toUser: VoSelectNode? = null
    var ccUsers: List<VoSelectNode>? = null
    // Separate from the constructor's paths. Nothing in this class copies or derives one list from
    // the other.
    var currentPaths: List<VoInspectPath>? = null
    var links: List<VoLink>? = null
    var medias: List<VoMedia>? = null
}
