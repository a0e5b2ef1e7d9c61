/*
 * Converts network records for programmes, programme plans and their approvals into view objects,
 * turning each user id into a VoUser through the IUserProvider. Each list converter returns null
 * for a null list, drops null elements and passes every remaining element to the matching
 * single-record converter. Programme conversion also builds one plan/actual time entry per
 * department. It then removes the departments hidden for the programme's category and puts an
 * empty entry first. The object holds no state, so calls can be made in any order.
 */
package net.pelsator.module.programme.model.mapper

import android.text.TextUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.programme.constant.ProgrammeConstant
import net.pelsator.module.programme.model.entity.NetProgramme
import net.pelsator.module.programme.model.entity.NetProgrammeApproval
import net.pelsator.module.programme.model.entity.NetProgrammePlan
import net.pelsator.module.programme.model.entity.NetProgrammePlanApproval
import net.pelsator.module.programme.model.entity.ProgrammeDepartmentEnum
import net.pelsator.module.programme.model.entity.VoPlanTime
import net.pelsator.module.programme.model.entity.VoProgramme
import net.pelsator.module.programme.model.entity.VoProgrammeApproval
import net.pelsator.module.programme.model.entity.VoProgrammePlan

object ProgrammeEntityMapper {

    /**
     * Copies the plan fields one to one and always returns a new object. The creator and updater
     * get a name, id and avatar, with empty strings as the third and fourth VoUser arguments. The
     * current assignee gets only a name and id.
     */
    fun toVoProgrammePlan(plan : NetProgrammePlan, userProvider : IUserProvider) : VoProgrammePlan? {
        val vo = VoProgrammePlan()
        vo.id = plan.id
        vo.name = plan.name
        vo.projectId = plan.projectId
        vo.state = plan.state
        vo.programmesNumber = plan.programmesNumber
        vo.createdAt = plan.createdAt
        vo.updatedAt = plan.updatedAt
        val createBy = plan.createdBy
        val updateBy = plan.updatedBy
        val currentAssignTo = plan.currentAssignTo
        vo.createdBy = VoUser(userProvider.getUserShowName(createBy), createBy, "", "", userProvider.getUserAvator(createBy))
        vo.updatedBy = VoUser(userProvider.getUserShowName(updateBy), updateBy, "", "", userProvider.getUserAvator(updateBy))
        vo.currentAssignTo = VoUser(userProvider.getUserShowName(currentAssignTo), currentAssignTo)
        return vo
    }

    fun toVoProgrammePlans(boList : List<NetProgrammePlan>?, userProvider : IUserProvider) : List<VoProgrammePlan>? {
        if (boList == null) return null
        // An empty input list gives an empty ArrayList, not null. Because toVoProgrammePlan never
        // returns null here, no non-null element is dropped.
        return (boList.filterNotNull().mapNotNullTo(ArrayList()) { toVoProgrammePlan(it, userProvider)})
    }

    private fun toVoByBoProgrammeApproval(approval : NetProgrammeApproval?, provider: IUserProvider) : VoProgrammeApproval? {
        approval ?: return null
        val vo = VoProgrammeApproval()
        // The view id is taken from programmePlanId, not from an id of the approval itself.
        vo.id = approval.programmePlanId
        vo.remark = approval.remark
        vo.stateName = approval.stateName
        vo.currentState = approval.oldState
        vo.createdAt = approval.createdAt
        // Media conversion is handed to BaseEntityMapper, unlike the inline conversion in
        // toVoBoProgrammePlanApproval.
        vo.media = BaseEntityMapper.toVoMedias(approval.media)
        val createdBy = approval.createdBy
        vo.createdBy = VoUser(provider.getUserShowName(createdBy), createdBy, "", "", provider.getUserAvator(createdBy))
        return vo
    }

    private fun toVoBoProgrammePlanApproval(approval : NetProgrammePlanApproval?, provider: IUserProvider) : VoProgrammeApproval? {
        approval ?: return null
        val vo = VoProgrammeApproval()
        // The view id comes from programmeId. The companion converter for NetProgrammeApproval
        // uses programmePlanId instead.
        vo.id = approval.programmeId
        vo.remark = approval.remark
        vo.currentState = approval.oldState
        vo.stateName = approval.stateName
        vo.createdAt = approval.createdAt
        vo.updatedAt = approval.updatedAt
        val media = approval.media
        // When the media list is empty, vo.media is not assigned and keeps the default of
        // VoProgrammeApproval. Otherwise each item becomes a VoMedia with its time converted
        // through toInt() and false as the last argument.
        if (!media.isEmpty()) {
            var voMedias = ArrayList<VoMedia>()
            for (netMedia in media) {
                voMedias.add(VoMedia(netMedia.fileId, netMedia.thumbnail, netMedia.time.toInt(), false))
            }
            vo.media = voMedias
        }
        val createdBy = approval.createdBy
        val updatedBy = approval.updatedBy
        vo.createdBy = VoUser(provider.getUserShowName(createdBy), createdBy, "", "", provider.getUserAvator(createdBy))
        vo.updatedBy = VoUser(provider.getUserShowName(updatedBy), updatedBy, "", "", provider.getUserAvator(updatedBy))
        return vo
    }

    fun toVoListByProgrammePlanApproval(boList : List<NetProgrammePlanApproval>?, userProvider : IUserProvider) : List<VoProgrammeApproval>? {
        if (boList == null) return null
        // The same null and empty rules apply as in toVoProgrammePlans.
        return boList.filterNotNull().mapNotNullTo(ArrayList<VoProgrammeApproval>()) { toVoBoProgrammePlanApproval(it, userProvider)}
    }


    fun toVoListByProgrammeApproval(boList : List<NetProgrammeApproval>?, userProvider : IUserProvider) : List<VoProgrammeApproval>? {
        if (boList == null) return null
        return boList.filterNotNull().mapNotNullTo(ArrayList<VoProgrammeApproval>()) { toVoByBoProgrammeApproval(it,userProvider)}
    }


    /**
     * The returned programme's category is copied from kind, and that same value later decides
     * which department time entries survive filtering.
     */
    fun toVoProgramme(bo : NetProgramme, userProvider : IUserProvider) : VoProgramme? {
        val vo = VoProgramme()
        vo.id = bo.id
        vo.programmePlanId = bo.programmePlanId
        vo.projectId = bo.projectId
        vo.name = bo.name
        vo.category = bo.kind
        vo.type = bo.type
        vo.state = bo.state
        vo.planFinish = bo.planFinish
        vo.files = BaseEntityMapper.toVoFiles(bo.files)
        vo.createdAt = bo.createdAt
        vo.updatedAt = bo.updatedAt
        val createBy = bo.createdBy
        val updateBy = bo.updatedBy
        val director = bo.director
        val currentAssignTo = bo.currentAssignTo
        // Unlike the plan and approval converters, these users get only a name and id, with no
        // avatar.
        vo.createdBy = VoUser(userProvider.getUserShowName(createBy), createBy)
        vo.updatedBy = VoUser(userProvider.getUserShowName(updateBy), updateBy)
        vo.director = VoUser(userProvider.getUserShowName(director), director)
        vo.currentAssignTo = VoUser(userProvider.getUserShowName(currentAssignTo), currentAssignTo)
        // Six entries are built in a fixed order: DRAW_UP, PROJECT, MANAGE, BRANCH_OFFICE,
        // COMPANY, EXPERT_ARGUMENTATION. A time is copied only when YZTextUtils.isNull reports it
        // as not null, so the other times keep the VoPlanTime default.
        val p = ArrayList<VoPlanTime>()
        val vp1 = VoPlanTime()
        vp1.department = ProgrammeDepartmentEnum.DRAW_UP
        if (!YZTextUtils.isNull(bo.drawUpActualTime)) {
            vp1.actualTime=  bo.drawUpActualTime
        }
        if (!YZTextUtils.isNull(bo.drawUpPlanTime)) {
            vp1.planTime = bo.drawUpPlanTime
        }
        val vp2 = VoPlanTime()
        vp2.department = ProgrammeDepartmentEnum.PROJECT
        if (!YZTextUtils.isNull(bo.projectPlanTime)) {
            vp2.planTime = bo.projectPlanTime
        }
        if (!YZTextUtils.isNull(bo.projectActualTime)) {
            vp2.actualTime=   bo.projectActualTime
        }
        val vp3 = VoPlanTime()
        vp3.department = ProgrammeDepartmentEnum.MANAGE
        if (!YZTextUtils.isNull(bo.managerPlanTime)) {
            vp3.planTime = bo.managerPlanTime
        }

        if (!YZTextUtils.isNull(bo.managerActualTime)) {
            vp3.actualTime=  bo.managerActualTime
        }
        val vp4 = VoPlanTime()
        vp4.department = ProgrammeDepartmentEnum.BRANCH_OFFICE
        if (!YZTextUtils.isNull(bo.subOfficePlanTime)) {
            vp4.planTime=  bo.subOfficePlanTime
        }
        if (!YZTextUtils.isNull(bo.subOfficeActualTime)) {
            vp4.actualTime = bo.subOfficeActualTime
        }
        val vp5 = VoPlanTime()
        vp5.department = ProgrammeDepartmentEnum.COMPANY
        if (!YZTextUtils.isNull(bo.parentOfficePlanTime)) {
            vp5.planTime = bo.parentOfficePlanTime
        }
        if (!YZTextUtils.isNull(bo.parentOfficeActualTime)) {
            vp5.actualTime = bo.parentOfficeActualTime
        }
        val vp6 = VoPlanTime()
        vp6.department = ProgrammeDepartmentEnum.EXPERT_ARGUMENTATION
        if (!YZTextUtils.isNull(bo.expertPlanTime)) {
            vp6.planTime=   bo.expertPlanTime
        }
        if (!YZTextUtils.isNull(bo.expertActualTime)) {
            vp6.actualTime= bo.expertActualTime
        }
        p.add(vp1)
        p.add(vp2)
        p.add(vp3)
        p.add(vp4)
        p.add(vp5)
        p.add(vp6)
        // vo.times points to the same list p, so the filtering and insertion below still change
        // vo.times after this assignment.
        vo.times= p
        //过滤数据
        filterList(bo.kind, p)
        // The blank entry is inserted after filtering, so it is never removed. For example, if two
        // of the six departments pass the category check, vo.times ends with three entries, and
        // the first one is empty.
        p.add(0, VoPlanTime())
        return vo
    }

    /**
     * Removes, in place, the entries whose department is not visible for the given kind. A null or
     * empty kind leaves all six entries. iterator.remove() deletes entries during the traversal
     * without causing a ConcurrentModificationException.
     */
    private fun  filterList(kind :String?, boList : MutableList<VoPlanTime>) {
        if (TextUtils.isEmpty(kind)) return
        val iterator = boList.iterator()
        while (iterator.hasNext()) {
            val vo =  iterator.next()
            if (!(judgeDepartmentVisibleByCategory(kind!!, vo))) {
                iterator.remove()
            }

        }

    }


    /**
     * For "A类", a department is visible if its key is in categoryA or in categoryB. "B类", "C类" and
     * "D类" each check only their own constant. Any other label returns false, so an unknown
     * non-empty kind removes every department. The department!! calls rely on toVoProgramme
     * setting a department on every entry it builds. The constant arrays are copied to lists on
     * every call.
     */
    private fun judgeDepartmentVisibleByCategory(category : String, vo : VoPlanTime) : Boolean {
        val categoryA = ProgrammeConstant.categoryA.toList()
        val categoryB = ProgrammeConstant.categoryB.toList()
        val categoryC = ProgrammeConstant.categoryC.toList()
        val categoryD = ProgrammeConstant.categoryD.toList()
        val department = vo.department
        when(category) {
            "A类" -> if (categoryA.contains(department!!.key)) {
                return true
            } else if(categoryB.contains(department.key)) {
                return true
            } else {
                return false
            }
            "B类" -> if (categoryB.contains(department!!.key)) {
                return true
            } else {
                return false
            }
            "C类" -> if (categoryC.contains(department!!.key)) {
                return true
            } else {
                return false
            }
            "D类" -> if (categoryD.contains(department!!.key)) {
                return true
            } else {
                return false
            }
            else -> return false
        }
    }


    /**
     * Follows the same pattern as the other list converters. Each programme's time list is built
     * and filtered separately.
     */
    fun toVoProgrammes(boList: List<NetProgramme>?,userProvider : IUserProvider) : List<VoProgramme>? {
        boList ?: return null
        return boList.filterNotNull().mapNotNullTo(ArrayList()) { toVoProgramme(it, userProvider)}
    }


}
