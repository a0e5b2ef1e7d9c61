/*
 * Submits a feedback entry for a plan task through PlanManager and reports the outcome to the view
 * as success or failure.
 */
package net.pelsator.module.task.plan.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.task.contract.IPlanContract
import net.pelsator.module.task.model.manager.PlanManager

import rx.functions.Action1

class PlanNodeFeedBackPresenter : BasePresenter<IPlanContract.IPlanFeedBackView>(), IPlanContract.IPlanFeedBackPresenter {
    private var planManager: PlanManager = PlanManager()


    override fun createFeedBack(taskId: String, state: Int, content: String?, reason: String?, remark: String?, medias: List<VoMedia>?, picUrls: List<String>?, fileIds: List<String>?) {
        view.showProgress()
        // Only a ResultEnum.SUCCESS result counts as success. Any other result value, and any
        // error raised by the stream, leads to renderFailResult.
        subscribe(planManager.createPlanResponse(taskId, state, content, reason, remark, medias, picUrls, fileIds),
                Action1 { re ->
                    if (re == ResultEnum.SUCCESS) {
                        view.renderSuccessResult()
                    } else {
                        view.renderFailResult()
                    }
                }, Action1 { e ->
            view.renderFailResult()
            e.printStackTrace()
        })
    }
}
