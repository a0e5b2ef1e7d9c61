/*
 * Defines the MVP contracts for plans. Each presenter is typed to its view through
 * IBasePresenter's type parameter. Presenters fetch plan lists, plan nodes, and node details with
 * their task responses, and they submit node feedback. The matching views offer render methods for
 * the data or the outcome. The statistics view has two render methods, while its presenter
 * declares nothing beyond IBasePresenter.
 */
package net.pelsator.module.task.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.statshow.VoStatistic
import net.pelsator.module.task.model.entity.VoTaskResponse
import net.pelsator.module.task.plan.entity.VoPlan
import net.pelsator.module.task.plan.entity.VoPlanNode
import net.pelsator.module.task.plan.entity.VoPlanScreen

/**
 * Describe : 计划MVP
 */
interface IPlanContract {

    interface IPlansView : IBaseView {
        //绘制计划列表
        fun renderPlans(plans : List<VoPlan>)
    }

    interface IPlanNodesView : IBaseView {
        //绘制节点列表
        fun renderPlanNodes(nodes : List<VoPlanNode>)
    }

    interface IPlansPresenter : IBasePresenter<IPlansView>{
        //计划列表
        fun getPlans()
    }

    interface IPlanNodesPresenter : IBasePresenter<IPlanNodesView>{
        /**
         * Loads the nodes of a plan under the given node. nodeChild and the screen filter may be
         * null, while planId and nodeId may not.
         */
        fun getPlanNodes(planId : String, nodeId : String, nodeChild : Int?, scrren : VoPlanScreen?)
    }

    interface IPlanStatistiView : IBaseView{
        //绘制计划人员统计
        fun renderStatisticUser(statistic: VoStatistic)
        //绘制计划状态统计
        fun renderStatisticState(statistic: VoStatistic)
    }

    /**
     * Declares no methods of its own and is bound only to the statistics view.
     */
    interface IPlanStatisticPresenter:IBasePresenter<IPlanStatistiView>

    //计划详情
    interface IPlanNodeDetailView : IBaseView{
        fun renderPlanNode(node : VoPlanNode)
        fun renderTaskResponse(responses: List<VoTaskResponse>)
    }

    interface IPlanNodeDetailPresenter: IBasePresenter<IPlanNodeDetailView>{
        fun getPlanDetail(planNodeId : String)
        fun getTaskResponse(planNodeId : String)
    }

    //计划填报
    interface IPlanFeedBackView : IBaseView{

        fun renderSuccessResult()
        fun renderFailResult()
    }

    interface IPlanFeedBackPresenter : IBasePresenter<IPlanFeedBackView>{
        /**
         * Only nodeId and the completion percentage are required, and every other field may be
         * null. The view offers renderSuccessResult and renderFailResult for the outcome.
         */
        fun createFeedBack(nodeId: String, nodeCompletionPercentage: Int, description: String?, happendAt: String?, deliverDate: String?, videos: List<VoMedia>?, pictureIds: List<String>?, fileIds: List<String>?)
    }
}
