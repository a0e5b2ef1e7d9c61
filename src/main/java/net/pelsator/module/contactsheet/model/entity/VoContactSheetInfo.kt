/*
 * Holds one contact sheet's data as a VoObject: the receiving, posting and copied users as
 * VoContactSheetUser, attachment and reply attachment lists of VoFile, flow records, a state enum
 * and UI flags. Most fields are public mutable properties defaulting to an empty string, null or
 * false. projectId, previewFile and entities are private and change only through their setters,
 * and only entities can be read back.
 */
package net.pelsator.module.contactsheet.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.contactsheet.model.entity.sheetenum.ContactSheetStateEnum

class VoContactSheetInfo (
        var id: String? = "",
        private var projectId: String? = "",
        var tableNumber: String? = "",
        var title: String? = "",
        var content: String? = "",
        var recevied: VoContactSheetUser? = null,
        var time: String? = "",
        var posted: VoContactSheetUser? = null,
        var cc: List<VoContactSheetUser>? = null,
        var need: Boolean = false,
        var unRead: Boolean = false,
        var isReply: Boolean = false,
        var reply: String? = "",
        var rTime: String? = "",
        var files:List<VoFile>? = null,
        var replyfiles: List<VoFile>? = null,
        var flowRecords: List<VoContactSheetFlowRecord>? = null,
        private var previewFile: VoFile? = null,
        var state: ContactSheetStateEnum? = null,
        var isShowBottomLayout: Boolean = false,
        private var entities: List<out VoLink>? = null
) :VoObject{

    fun getEntities(): List<VoLink>? {
        return entities
    }
    fun setProjectId(projectId: String?) {
        this.projectId = projectId
    }

    fun setPreviewFile(previewFile: VoFile?) {
        this.previewFile = previewFile
    }

    /**
     * Takes a list of any VoLink subtype and stores that reference as given, so getEntities
     * returns the same list.
     */
    fun setEntities(entities: List<out VoLink>?) {
        this.entities = entities
    }
}
