/*
 * Declares the view and presenter contracts of the inspection module in MVP style: each presenter
 * extends IBasePresenter, typed by its matching view, and the views expose render, loading and
 * refresh callbacks. The waiting, recheck, completed and draft list screens all extend
 * IInspectsView, so one IInspectsPresenter type can be attached to any of the four. Detail,
 * creation, handling and search screens each get their own pair, and small nested enums carry
 * operation outcomes.
 */
package net.pelsator.module.inspect.contract

import android.util.Pair

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.inspect.model.entity.VoInspect
import net.pelsator.module.inspect.model.entity.VoInspectDetail

interface IInspectContract {
    interface IInspectView : IBaseView {
        /**
         * 渲染检查单详情
         * @param detail 检查单详情
         */
        fun renderDetail(detail: VoInspectDetail)

        /**
         * Takes a single OperationEnum, so each call selects exactly one of NONE, EDIT, VERIFY or
         * DEAL.
         */
        fun updateOperationMenu(verify: OperationEnum)

        fun showLoading()
        fun hideLoading()

        fun preview(cache: String)
        fun closeView()

        /**
         * 检查单要进行的操作
         * none 没有任何菜单，主要区分权限基本没有
         */
        enum class OperationEnum {
            NONE,
            EDIT,
            VERIFY,
            DEAL
        }
    }

    /**
     * Adds no methods to IBasePresenter; it only hosts CloseInspectEnum as the result type for
     * closing an inspection.
     */
    interface IInspectPresenter : IBasePresenter<IInspectView> {

        enum class CloseInspectEnum {
            /**
             * 关闭成功
             */
            SUCCESS,
            /**
             * 关闭失败
             */
            FAIL
        }
    }

    interface IInspectsView : IBaseView {
        fun renderCheckList(checkList: List<VoInspect>)
        fun showRefresh()
        fun hideRefresh()
    }

    interface IInspectsPresenter : IBasePresenter<IInspectsView> {
        fun getInspects()
        /**
         * The same setInspectCategory(String) signature also appears on ICreateInspectsPresenter
         * and IBaseInspectFunctionPresenter, so all three presenters take the category as a plain
         * string.
         */
        fun setInspectCategory(category: String)
    }

    /**
     * 等待检查界面
     */
    interface IWaitingView: IInspectsView
    /**
     * 复查界面
     */
    interface IDoingView: IInspectsView
    /**
     * 已完成界面
     */
    interface ICompleteView: IInspectsView
    /**
     * 草稿箱界面
     */
    interface IDraftView: IInspectsView

    /**
     * Has three outcome callbacks, but no failure counterpart to postDraftSuccess.
     */
    interface ICreateInspectsView : IBaseView{
        fun showInspectInfo(detail: VoInspectDetail)
        fun postSuccess()
        fun postFail()

        /**
         * 保存草稿成功
         */
        fun postDraftSuccess()
    }

    /**
     * commit and saveDraft take identical parameter lists. vl, md, pic and voi may be null, while
     * receptors, customAttribute, tags and vf must be non-null lists, though they may be empty.
     * Custom attributes are android.util.Pair<String, String> entries.
     */
    interface ICreateInspectsPresenter : IBasePresenter<ICreateInspectsView> {
        fun getInspectInfo(id: String)

        /**
         * 提交检查单
         */
        fun commit(projectId: String, id: String, categoryId: String, typeId: String,
                   name: String, content: String, locationId: String, contactId: String, receptors: List<String>,
                   customAttribute: List<Pair<String, String>>, tags: List<String>, vf: List<VoFile>, vl: List<VoLink>?,
                   md: List<VoMedia>?, pic: List<VoMedia>?, voi: VoMedia?)

        /**
         * 保存草稿
         */
        fun saveDraft(projectId: String, id: String, categoryId: String, typeId: String,
                      name: String, content: String, locationId: String, contactId: String, receptors: List<String>,
                      customAttribute: List<Pair<String, String>>, tags: List<String>, vf: List<VoFile>, vl: List<VoLink>?,
                      md: List<VoMedia>?, pic: List<VoMedia>?, voi: VoMedia?)

        /**
         * 更新检查单不同的状态
         */
        fun setInspectCategory(category: String)
    }


    /**
     * setInspectCategory is its only method, and its view adds no members beyond IBaseView.
     */
    interface IBaseInspectFunctionPresenter : IBasePresenter<IBaseInspectFunctionView> {

        fun setInspectCategory(category: String)
    }

    interface IBaseInspectFunctionView : IBaseView{

    }

    /**
     * Adds nothing to IBasePresenter; results reach the view as a List<VoInspect> through
     * renderInspectList.
     */
    interface IBaseInspectSearchPresenter : IBasePresenter<IBaseInspectSearchView>{

    }

    interface IBaseInspectSearchView : IBaseView {
        fun showRefresh()
        fun hideRefresh()

        fun renderInspectList(inspects: List<VoInspect>)
    }

    interface IBaseInspectHandlePresenter: IBasePresenter<IInspectHandleView>{
        /**
         * Only remark is nullable; vf and vm must be non-null lists, though they may be empty.
         */
        fun handleInspect(projectId: String, id: String, nextId: String, advice: String, vf: List<VoFile>, vm: List<VoMedia>, remark: String?)
    }

    interface IInspectHandleView : IBaseView {

        fun showLoading()

        fun hideLoading()

         /**
          * Declared inside the view interface, although no view method here takes a HandleEnum.
          */
         enum class HandleEnum{
            SUCCESS,
            FAIL
        }
    }


}
