/*
 * Exposes plan, plan-node and plan-feedback operations as rx Observables, forwarding most calls
 * directly to a PlansRepository it owns. Only createPlanResponse chains two repositories: it
 * uploads media through BaseRepository first and then submits the feedback with the returned file
 * info. Nothing runs until a caller subscribes to the returned Observable. The constructor looks
 * up a user provider and a workflow provider through ARouter when the manager is built.
 */
package net.pelsator.module.task.model.manager

import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.router.provider.IWorkflowProvider
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.statshow.VoStatistic
import net.pelsator.module.baseService.model.BaseRepository
import net.pelsator.module.task.model.entity.VoTaskResponse
import net.pelsator.module.task.plan.data.PlansRepository
import net.pelsator.module.task.plan.entity.VoPlan
import net.pelsator.module.task.plan.entity.VoPlanNode
import net.pelsator.module.task.plan.entity.VoPlanScreen
import rx.Observable

class PlanManager {
    val plansRepository = PlansRepository()
    private val baseRepository = BaseRepository()

    private var iUserProvider: IUserProvider? = null
    private var iWorkflowProvider: IWorkflowProvider? = null

    /**
     * ARouter navigation can return null when nothing is registered at a path, and in that case
     * the matching field stays null. A non-null object that does not implement the interface makes
     * the cast throw ClassCastException here.
     */
    init {
        val userProvider = ARouter.getInstance().build("/user/provider").navigation()
        val workflowProvider = ARouter.getInstance().build("/workflow/provider").navigation()
        if (userProvider != null) {
            iUserProvider = userProvider as IUserProvider
        }
        if (workflowProvider != null) {
            iWorkflowProvider = workflowProvider as IWorkflowProvider
        }
    }

    fun getPlans(category: String):Observable<List<VoPlan>>
    {
        return plansRepository.getPlans(category)
    }

    /**
     * The type, integer, screen and category arguments go to getProjectsPlanNodes unchanged, and
     * the nullable ones stay null.
     */
    fun getPlanNodes(planId:String,type:String, integer: Int?,screen:VoPlanScreen?,category: String):Observable<List<VoPlanNode>>
    {
        return plansRepository.getProjectsPlanNodes(planId,type,integer,screen,category)
    }

    fun getPlanNode(planNodeId: String):Observable<VoPlanNode>
    {
        return plansRepository.getPlanNode(planNodeId)
    }

    fun getPlanNodeResponse(planNodeId: String): Observable<List<VoTaskResponse>>
    {
        return plansRepository.getPlanNodeResponse(planNodeId)
    }

    fun createPlanResponse(planNodeId: String, progress: Int,
                           content: String?, startDate: String?,
                           finishDate: String?, medias: List<VoMedia>?,
                           nearbys: List<String>?, docIds: List<String>?): Observable<ResultEnum>
    {
        // The feedback request is created inside flatMap, so it starts only after postMedias emits
        // and runs once for each emission, using that emission's file info. If the upload errors,
        // no feedback is created and the error reaches the subscriber. The nearbys list is passed
        // as the upload's second argument.
        return baseRepository.postMedias(medias, nearbys, null)
                .flatMap { fileInfo -> plansRepository.createPlanNodeFeedBack(planNodeId, progress, content,
                        startDate, finishDate, fileInfo, docIds) }
    }

    fun getPlanNodesStatistic(planNodeId:String, onlyCount:Boolean, withExceeds:Boolean,category: String):Observable<VoStatistic>
    {
        return plansRepository.getPlanNodesStatistics(planNodeId,onlyCount,withExceeds,category)
    }

}
