/*
 * Converts network plan and plan-node records into view objects. Plans are copied field by field.
 * Nodes also gain display names for their user, executor and cooperator id lists, a flag for
 * whether the signed-in user is assigned, a planned day count and start/finish status flags.
 * toVoPlanNodes looks up the user provider once through ARouter and passes it to toVoPlanNode for
 * every node in the batch.
 */
package net.pelsator.module.task.plan.mapper

import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter

import java.util.Collections

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.task.plan.entity.NetPlan
import net.pelsator.module.task.plan.entity.NetPlanNode
import net.pelsator.module.task.plan.entity.VoPlan
import net.pelsator.module.task.plan.entity.VoPlanNode

class PlanEntityMapper {

    companion object {

        fun toVoPlan(netPlan: NetPlan?): VoPlan? {
            if (netPlan == null) return null
            return VoPlan(netPlan.id, netPlan.category, netPlan.createdAt, netPlan.createdBy,
                    netPlan.name, netPlan.projectData, netPlan.projectId, netPlan.publicInt, netPlan.ranges,
                    netPlan.updatedAt, netPlan.updatedBy)
        }

        /**
         * Returns null, not an empty list, for both a null and an empty input, so callers must
         * null-check the result.
         */
        fun toVoPlans(netPlans: List<NetPlan>?): List<VoPlan>? {
            if (netPlans == null) return null
            if (netPlans.isEmpty()) return null
            val list = ArrayList<VoPlan>()
            for (plan in netPlans){
                val voPlan = toVoPlan(plan)
                if (voPlan != null) {
                    list.add(voPlan)
                }
            }
            return list
        }

        fun toVoPlanNode(node: NetPlanNode?,userProvider:IUserProvider):VoPlanNode?{
            if (node == null) return null
            // Each name string is empty when its id list is null or empty, so the provider is only
            // asked to resolve non-empty lists.
            val userNames = if (node.userIds == null || node.userIds!!.isEmpty()) "" else userProvider.getUserShowName(node.userIds!!)
            val executeName = if (node.executeIds == null || node.executeIds!!.isEmpty()) "" else userProvider.getUserShowName(node.executeIds!!)
            val cooperateName = if (node.cooperateIds == null || node.cooperateIds!!.isEmpty()) "" else userProvider.getUserShowName(node.cooperateIds!!)
            var  isExcute = false;
            // The node counts as the current user's when AppBaseCache's userId appears in either
            // userIds or executeIds. cooperateIds are not checked.
            if(node.userIds != null && !node.userIds!!.isEmpty() && node.userIds!!.contains(AppBaseCache.getInstance().userId)) {
                isExcute = true;
            }
            if(node.executeIds != null && !node.executeIds!!.isEmpty() && node.executeIds!!.contains(AppBaseCache.getInstance().userId)) {
                isExcute = true;
            }
            var planDay = 0
            // planDay stays 0 unless this check passes, and the !! on both dates below rely on it.
            // The day difference is taken as an absolute value, so a finish date before the start
            // date still gives a positive count.
            if (!YZTextUtils.isNull(node.startDate, node.finishDate)) {
                planDay = Math.abs(YZDateUtils.getTwoDifferentAbsDays(YZDateUtils.parseGMTWithDay(node.startDate!!), YZDateUtils.parseGMTWithDay(node.finishDate!!)))
            }
            val voEntity = BaseEntityMapper.toVoLinkEntitys(node.entity)

            val voAssociateLink = BaseEntityMapper.toVoModelAssociates(voEntity,null, null)
            val voPlanNode = VoPlanNode(node.GUID, node._id, node.actualFinishDate, node.actualStartDate,
                    node.actualWorkload, node.category, node.cooperateIds, cooperateName, node.createdAt,
                    node.createdBy, node.displaySimulation, node.dynamicEffect, node.entityHideType, node.executeIds,
                    executeName, node.finishDate, node.finishedPercentage, node.id, voAssociateLink,node.milestone,
                    node.name, node.parentTaskID, node.planId, node.planWorkload, node.predecessors, node.projectId,
                    node.startDate, node.uniqueId, node.updatedAt, node.updatedBy, node.userIds, userNames,
                    node.delay, false, false, false,ArrayList(), isExcute,Math.abs(planDay))

            // Status comes from the actual dates. No actual start sets unStart, an actual finish
            // sets finished and clears unStart, and neither flag set means in progress. For
            // example, a start with no finish gives excute true, while a finish with no recorded
            // start still counts as finished.
            if (TextUtils.isEmpty(node.actualStartDate)) {
                voPlanNode.unStart = true
            }
            if (!TextUtils.isEmpty(node.actualFinishDate)) {
                voPlanNode.finished = true
                voPlanNode.unStart = false
            }
            // started but not finished means in progress
            if (!voPlanNode.unStart!! && !voPlanNode.finished!!) {
                voPlanNode.excute = true
            }
            return voPlanNode
        }

        fun toVoPlanNodes(planNodes: List<NetPlanNode>?): List<VoPlanNode>? {
            // Unlike toVoPlans, a null or empty input yields an empty list here rather than null.
            if (planNodes == null || planNodes.isEmpty()) return Collections.emptyList()
            // The provider is fetched once per call and shared by all nodes. The cast throws if
            // the route does not yield an IUserProvider.
            val list = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
            val voPlanNodes = ArrayList<VoPlanNode>()
            for (node in planNodes) {
                val voPlanNode = toVoPlanNode(node,list)
                if (voPlanNode != null) {
                    voPlanNodes.add(voPlanNode)
                }
            }
            return voPlanNodes
        }
    }
}
