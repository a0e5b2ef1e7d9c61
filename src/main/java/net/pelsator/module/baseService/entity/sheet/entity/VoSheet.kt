/*
 * VoSheet carries one form record as received: its process and template ids, assignees, links to
 * entities, viewports and selection sets, attachments, form data, and flags for what the current
 * user may do with it. equals, hashCode and toString each cover all 50 constructor properties,
 * including the private ones and the mutable permission flags, so two sheets are equal only when
 * every field matches. The companion converter turns a list of sheets into VoEntityBussiness
 * entries, mapping each sheet's numeric status to a state ordinal and tagging it with the form
 * function key.
 */
package net.pelsator.module.baseService.entity.sheet.entity

import java.util.Collections

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.link.VoLinkSelection
import net.pelsator.module.baseService.entity.link.VoLinkViewPort
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.model.EntityBussinessStateEnum
import net.pelsator.module.baseService.entity.model.VoEntityBussiness
import net.pelsator.module.baseService.entity.sheet.entity.customdata.CustomData
import net.pelsator.module.baseService.entity.sheet.entity.multidata.MultiSheetData
import net.pelsator.module.baseService.entity.sheet.entity.sheetdata.SheetData
import net.pelsator.module.baseService.function.FunctionEnum

/**
 * @brief 表单实体类
 */
class VoSheet(

        val id: String?, //实体类id
        val processTemplateId: String?, //模板id
        val processId: String?, //流程实例id
        val assignees: List<String>?, //指派人id列表
        val assigneesNodes: List<VoSelectNode>?, //指派人
        private val ccUserIds: List<String>?, //抄送人id列表
        val createdAt: String?, //创建时间
        val createdBy: String?, //创建人id
        private val finishedAssignees: List<String>?, //已处理人id列表
        val historyAssignees: List<String>?, //历史处理人id列表
        val historyAssigneesNode: List<VoSelectNode>?, //历史处理人
        val links: List<VoLink>?, //关联关系列表
        val entitiesCreate: List<VoLinkEntity>?, //关联实体列表
        val viewportsCreate: List<VoLinkViewPort>?, //关联视口列表
        val selectionSetCreate: List<VoLinkSelection>?, //关联选择集列表
        val name: String?, //名称
        private val order: Int?, //顺序
        private val projectId: String?, //工程id
        val status: Int?, //实体类状态
        val templateId: String?, //模板id
        val type: String?, //实体类类型
        val updatedAt: String?, //更新时间
        private val updatedBy: String?, //更新人id
        val version: Int?, //版本
        val avatar: String?, //头像url
        val userName: String?, //创建人名称
        val delayDayNum: Int?, //逾期天数
        val groupId: String?, //所属分组id
        val deadLine: String?, //截止时间
        val documents: List<VoFile>?, //附件列表
        val processed: Boolean?,//是否已处理
        val customData: CustomData?, //自定义数据
        val multiSheetData: MultiSheetData?, //多表
        val sheetData: SheetData?, //单表

        private val canHandel: Boolean, //是否可以处理
        val canReEdit: Boolean, //是否可以重开
        var canRecall: Boolean, //是否可以撤回
        var canClose: Boolean, //是否可以关闭
        val currentProcess: String?, //当前流程
        var hasHandleNode: Boolean,//是否需要处理节点
        val isCreate : Boolean,
        var canEditForm : Boolean, //是否可以编辑表单
        var canEditFormMulti : Boolean, //是否可以多表编辑表单
        val finishedAt : String?, //结束时间
        var processImage: VoMedia?,//流程图
        val category: String?, //类型
        val currentActivityId: String?,
        val isAssign : Boolean?,
        var canComment: Boolean,//是否可评
        val printer : String? //打印
) : VoObject {

    /**
     * 对象是否相同
     */
    override fun equals(other: Any?): Boolean {
        // Identity shortcut: the same instance is equal without comparing the 50 fields.
        if (this === other) return true
        // VoSheet is final, so this check accepts only VoSheet instances, which keeps equals
        // symmetric.
        if (other !is VoSheet) return false
        // The smart cast already applies; this local only gives the other sheet a short name for
        // the long chain below.
        val sheet: VoSheet = other
        // The && chain stops at the first differing field, with id checked first. Lists compare
        // element by element in order, so the same ids in a different order make sheets unequal.
        // Nested values such as customData and processImage are compared by their own equals. The
        // var flags (canRecall, canClose, hasHandleNode, canEditForm, canEditFormMulti,
        // processImage, canComment) are included, so reassigning one changes equality.
        return id == sheet.id && processTemplateId == sheet.processTemplateId &&
                processId == sheet.processId &&
                assignees == sheet.assignees &&
                assigneesNodes == sheet.assigneesNodes &&
                ccUserIds == sheet.ccUserIds &&
                createdAt == sheet.createdAt &&
                createdBy == sheet.createdBy &&
                finishedAssignees == sheet.finishedAssignees &&
                historyAssignees == sheet.historyAssignees &&
                historyAssigneesNode == sheet.historyAssigneesNode &&
                links == sheet.links &&
                entitiesCreate == sheet.entitiesCreate &&
                viewportsCreate == sheet.viewportsCreate &&
                selectionSetCreate == sheet.selectionSetCreate &&
                name == sheet.name &&
                order == sheet.order &&
                projectId == sheet.projectId &&
                status == sheet.status &&
                templateId == sheet.templateId &&
                type == sheet.type &&
                updatedAt == sheet.updatedAt &&
                updatedBy == sheet.updatedBy &&
                version == sheet.version &&
                avatar == sheet.avatar &&
                userName == sheet.userName &&
                delayDayNum == sheet.delayDayNum &&
                groupId == sheet.groupId &&
                deadLine == sheet.deadLine &&
                documents == sheet.documents &&
                processed == sheet.processed &&
                customData == sheet.customData &&
                multiSheetData == sheet.multiSheetData &&
                sheetData == sheet.sheetData &&
                canHandel == sheet.canHandel &&
                canReEdit == sheet.canReEdit &&
                canRecall == sheet.canRecall &&
                canClose == sheet.canClose &&
                currentProcess == sheet.currentProcess &&
                hasHandleNode == sheet.hasHandleNode &&
                isCreate == sheet.isCreate &&
                canEditForm == sheet.canEditForm &&
                canEditFormMulti == sheet.canEditFormMulti &&
                finishedAt == sheet.finishedAt &&
                processImage== sheet.processImage &&
                category== sheet.category &&
                currentActivityId == sheet.currentActivityId &&
                isAssign == sheet.isAssign &&
                canComment == sheet.canComment &&
                printer == sheet.printer
    }

    /**
     * 获取hashCode
     */
    override fun hashCode(): Int {
        // Uses the same 50 fields as equals, in the same order, so equal sheets always hash alike.
        // Each step multiplies by 31 and adds the next field's hash, with null counted as 0. The
        // Int arithmetic wraps on overflow without error. Because the var fields take part, a
        // sheet kept in a HashSet or used as a HashMap key must not have them reassigned while it
        // is stored there.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (processTemplateId?.hashCode() ?: 0)
        result = 31 * result + (processId?.hashCode() ?: 0)
        result = 31 * result + (assignees?.hashCode() ?: 0)
        result = 31 * result + (assigneesNodes?.hashCode() ?: 0)
        result = 31 * result + (ccUserIds?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (createdBy?.hashCode() ?: 0)
        result = 31 * result + (finishedAssignees?.hashCode() ?: 0)
        result = 31 * result + (historyAssignees?.hashCode() ?: 0)
        result = 31 * result + (historyAssigneesNode?.hashCode() ?: 0)
        result = 31 * result + (links?.hashCode() ?: 0)
        result = 31 * result + (entitiesCreate?.hashCode() ?: 0)
        result = 31 * result + (viewportsCreate?.hashCode() ?: 0)
        result = 31 * result + (selectionSetCreate?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (order?.hashCode() ?: 0)
        result = 31 * result + (projectId?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (templateId?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (updatedBy?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + (delayDayNum?.hashCode() ?: 0)
        result = 31 * result + (groupId?.hashCode() ?: 0)
        result = 31 * result + (deadLine?.hashCode() ?: 0)
        result = 31 * result + (documents?.hashCode() ?: 0)
        // processed is a nullable Boolean, so it uses its own hashCode or 0 for null, unlike the
        // non-null flags further down, which add 1 or 0.
        result = 31 * result + (processed?.hashCode() ?: 0)
        result = 31 * result + (customData?.hashCode() ?: 0)
        result = 31 * result + (multiSheetData?.hashCode() ?: 0)
        result = 31 * result + (sheetData?.hashCode() ?: 0)
        // Non-null flags add 1 for true and 0 for false. Example: with every field null or false
        // except canComment true, result is 0 up to this point, becomes 31*0+1 = 1 at canComment,
        // and 31*1+0 = 31 after printer.
        result = 31 * result + (if (canHandel) 1 else 0)
        result = 31 * result + (if (canReEdit) 1 else 0)
        result = 31 * result + (if (canRecall) 1 else 0)
        result = 31 * result + (if (canClose) 1 else 0)
        result = 31 * result + (currentProcess?.hashCode() ?: 0)
        result = 31 * result + (if (hasHandleNode) 1 else 0)
        result = 31 * result + (if (isCreate) 1 else 0)
        result = 31 * result + (if (canEditForm) 1 else 0)
        result = 31 * result + (if (canEditFormMulti) 1 else 0)
        result = 31 * result + (finishedAt?.hashCode() ?: 0)
        result = 31 * result + (processImage?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (currentActivityId?.hashCode() ?: 0)
        // isAssign is nullable, so null and false hash differently here (0 versus Boolean false's
        // hashCode), matching equals, which also treats them as different.
        result = 31 * result + (isAssign?.hashCode() ?: 0)
        result = 31 * result + (if (canComment) 1 else 0)
        result = 31 * result + (printer?.hashCode() ?: 0)
        // Empty sheets (all null and false) hash to 0.
        return result
    }

    /**
     * 转string
     */
    override fun toString(): String {
        // Prints every property, private ones included, in constructor order. Lists and nested
        // objects appear through their own toString, so the output can grow long for sheets with
        // many links or documents.
        return "VoSheet(id=$id, processTemplateId=$processTemplateId, processId=$processId," +
                " assignees=$assignees, assigneesNodes=$assigneesNodes, ccUserIds=$ccUserIds, " +
                "createdAt=$createdAt, createdBy=$createdBy, finishedAssignees=$finishedAssignees," +
                " historyAssignees=$historyAssignees, historyAssigneesNode=$historyAssigneesNode, " +
                "links=$links, entitiesCreate=$entitiesCreate, viewportsCreate=$viewportsCreate, " +
                "selectionSetCreate=$selectionSetCreate, name=$name, order=$order, projectId=$projectId," +
                " status=$status, templateId=$templateId, type=$type, updatedAt=$updatedAt, updatedBy=" +
                "$updatedBy, version=$version, avatar=$avatar, userName=$userName, delayDayNum=" +
                "$delayDayNum, groupId=$groupId, deadLine=$deadLine, documents=$documents, " +
                "processed=$processed, customData=$customData, multiSheetData=$multiSheetData, " +
                "sheetData=$sheetData, canHandel=$canHandel, canReEdit=$canReEdit, canRecall=" +
                "$canRecall, canClose=$canClose, currentProcess=$currentProcess, hasHandleNode=$hasHandleNode," +
                " isCreate=$isCreate, canEditForm=$canEditForm, canEditFormMulti=" +
                "$canEditFormMulti, finishedAt=$finishedAt, " +
                "processImage=${processImage}, category=${category}, " +
                "currentActivityId=${currentActivityId}, isAssign=${isAssign}, " +
                "canComment=${canComment}, printer=$printer)"
    }


    // The converter sits in the companion so callers can use it without a sheet instance.
    companion object {

        /**
         * Function:List<VoSheet> 转 List<VoEntityBussiness>
         */
        fun toEntityAssociate(list: List<VoSheet>): List<VoEntityBussiness> {
            //为空，返回空
            if (list.isEmpty()) {
                // The empty input gets the shared immutable empty list, while non-empty input gets
                // a new ArrayList, so callers must not try to add to the result.
                return Collections.emptyList()
            }
            //非空，拼装
            val result = ArrayList<VoEntityBussiness>()
            // Produces exactly one entry per sheet, in input order, with no filtering or
            // de-duplication.
            for (voSheet in list) {
                // status is nullable; null matches neither branch below and ends up as executing.
                val status = voSheet.status
                //4：已完成，5：已关闭，其余：执行中
                val stateEnum = when (status) {
                    // Example: status 4 gives FINISHED.ordinal, status 5 gives CLOSED.ordinal, and
                    // status 0, 3 or null gives EXCUTING.ordinal. Because the stored value is an
                    // ordinal, reordering the enum constants changes what every converted entry
                    // means.
                    4 -> EntityBussinessStateEnum.FINISHED.ordinal
                    5 -> EntityBussinessStateEnum.CLOSED.ordinal
                    else -> EntityBussinessStateEnum.EXCUTING.ordinal
                }

                // id, name and createdAt pass through unchanged, nulls included. Every entry is
                // tagged with FunctionEnum.FUNCTION_FORM.key, so all results are marked as coming
                // from forms.
                result.add(VoEntityBussiness(voSheet.id, voSheet.name, stateEnum,
                        voSheet.createdAt, FunctionEnum.FUNCTION_FORM.key))
            }

            // The ArrayList is returned typed as a read-only List. Unlike the empty case, it is a
            // fresh list that the caller owns.
            return result
        }
    }
}
