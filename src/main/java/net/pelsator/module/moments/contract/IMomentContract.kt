/*
 * Groups the view and presenter interfaces for three screens: issuing a moment, listing moments,
 * and showing one moment's detail. Each presenter is typed by its view, so an implementation
 * drives the matching view. Issue results reach the view as a MomentResultEnum, and lists arrive
 * as VoMoment items with a refresh flag.
 */
package net.pelsator.module.moments.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.baseService.contract.IBaseServiceContract
import net.pelsator.module.moments.model.api.MomentResultEnum
import net.pelsator.module.moments.model.entity.VoIssueMoment
import net.pelsator.module.moments.model.entity.VoMoment

/**
 * Has no members of its own; it only nests the interfaces.
 */
class IMomentContract {
    //发布Moment View
    interface IMomentIssueView : IBaseView {
        fun showLoading()
        fun hideLoading()
        fun showIssueCase(resultEnum: MomentResultEnum)
    }

    //发布Moment Presenter
    interface IMomentIssuePresenter : IBaseServiceContract.IBaseCategoryPresenter<IMomentIssueView> {
        //发布拍照Moment
        fun issueProjectMoment(voIssueMoment: VoIssueMoment)
    }

    //显示Moment View
    interface IMomentView : IBaseView {
        fun showMoments(moments: List<VoMoment>, isRefresh: Boolean)
        fun renderMomentItemData(moment: VoMoment)
        fun renderMomentsCommentItemData()
        fun showLoading()
        fun hideLoading()
        /**
         * Takes a list position, matching the position parameter of deleteMoment.
         */
        fun renderDeleteItem(position: Int)
    }

    //显示Moment Presenter
    interface IMomentPresenter : IBaseServiceContract.IBaseCategoryPresenter<IMomentView> {

        //获取所有的项目动态信息
        fun getMoments()
        //删除项目动态
        fun deleteMoment(momentId: String, position: Int)

        /**
         * getMoments and getMomentsNextPage take no arguments, so which moments they fetch depends
         * on state the implementation keeps.
         */
        fun setMomentsId(momentsId: String)

        fun getMomentsNextPage()

        fun setResponse(response: String)

        fun doLike(isLike: Boolean)

        fun setMomentLocationId(like: String)

        fun doComment(comment: String)

        fun deleteMomentComment(voMoment: VoMoment, commentId: String)
    }

    //显示Moment详细 View
    interface IMomentDetailView : IBaseView {
        fun renderMomentItemData()
        fun renderMomentDetail(moment: VoMoment)
    }

    //显示Moment详细 Presenter
    interface IMomentDetailPresenter : IBasePresenter<IMomentDetailView> {

        /**
         * getMomentById, doLike and doComment take no id, and this is the only member declared
         * here that supplies one.
         */
        fun setUpMomentId(momentId: String)

        //获取单个项目动态信息
        fun getMomentById()

        fun doLike(isLike: Boolean)

        fun doComment(comment: String)
    }
}
