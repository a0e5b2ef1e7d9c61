/*
 * Serves plan data by handing each request, with its arguments unchanged, to a
 * PlansRemoteDatasource that it creates itself, and returning that source's rx Observable as is.
 * No caching, merging or thread scheduling happens here, so the subscriber decides when and on
 * which thread the work runs.
 */
package net.pelsator.module.task.plan.data

import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.statshow.VoStatistic
import net.pelsator.module.task.model.entity.VoTaskResponse
import net.pelsator.module.task.plan.entity.VoPlan
import net.pelsator.module.task.plan.entity.VoPlanNode
import net.pelsator.module.task.plan.entity.VoPlanScreen
import rx.Observable

/**
 * Plans repository
 */
class PlansRepository : PlansDataSource {
    /**
     * Built once for each repository instance; every method reads it, and nothing here reassigns
     * it even though it is a var.
     */
    private var remote: PlansRemoteDatasource = PlansRemoteDatasource()
    fun getProjectsPlanNodes(planId: String, type: String, state: Int?, screen: VoPlanScreen?, keyword: String?):
            Observable<List<VoPlanNode>> {
        return remote.getProjectsPlanNodes(planId, type, state, screen, keyword)
    }

    fun getPlanNodesStatistics(planNodeId: String, changeDate: Boolean, isIncludingSubNodes: Boolean, category: String): Observable<VoStatistic> {
        return remote.getPlanNodesStatistics(planNodeId, changeDate, isIncludingSubNodes, category)
    }

    /**
     * The nullable dates, remark, attachment and file ids are passed on as null; they are not
     * checked or given defaults here.
     */
    fun createPlanNodeFeedBack(planNodeId: String, actualWorkload: Int, startDate: String?, finishDate: String?, remark: String?, feedBack: FileInfo?, filesIds: List<String>?):
            Observable<ResultEnum> {
        return remote.createPlanNodeFeedBack(planNodeId, actualWorkload, startDate, finishDate, remark, feedBack, filesIds)
    }

    fun getPlanNodeResponse(planNodeId: String): Observable<List<VoTaskResponse>> {
        return remote.getPlanNodeResponse(planNodeId)
    }

    fun getPlanNode(planNodeId: String): Observable<VoPlanNode> {
        return remote.getPlanNode(planNodeId)
    }

    fun getPlans(category: String): Observable<List<VoPlan>> {
        return remote.getPlans(category)
    }
}
