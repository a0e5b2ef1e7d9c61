/*
 * Declares the presenter–view pairs for model screens: the model viewer, entity selection and
 * search, recent, all and current models, model sets, and version list, contrast, selection and
 * change records. Most list screens share one chain: IModelListView extends IBaseModelView and
 * IModelListPresenter extends IBaseModelPresenter. Through that chain their views inherit
 * openModels, notifyModels and the alert methods. Of the presenters that extend IBasePresenter
 * directly, only IModelsPresenter declares a method.
 */
package net.pelsator.module.model.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.router.entity.IAuthFunction
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.baseService.entity.model.PushPinModel
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.entity.model.VoModelSet
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.model.core.process.operation.IModelOperation
import net.pelsator.module.model.data.entity.VoLastModel
import net.pelsator.module.model.data.entity.VoModelEntitySearch
import net.pelsator.module.model.data.entity.VoModelEntitySearchData
import net.pelsator.module.model.data.entity.VoModelType
import net.pelsator.module.model.data.entity.VoModelVersionContrast

interface IModelContract {

    /**
     * The viewer's presenter: checks, downloads and loads the models of an operation.
     */
    interface IModelViewPresenter : IBaseModelPresenter<IModelView> {
        fun requestAuth()

        fun startProgress()

        fun endProgress()

        fun initOperation(operation: IModelOperation)

        fun checkModels()

        fun saveModels(path: String)

        fun loadModels()
    }

    /**
     * Extends IBaseModelView, so the viewer also receives openModels, notifyModels and the alert
     * methods alongside its progress, push-pin and auth callbacks.
     */
    interface IModelView : IBaseModelView {
        fun showProgressDialog()

        fun renderPushPin(pushPins: List<PushPinModel>)

        fun scheduleProgress()

        /**
         * Carries the auth flag together with the list of IAuthFunction entries.
         */
        fun renderAuth(auth: Boolean,modelFunctions: List<IAuthFunction>)
    }

    interface IModelEntitiesSelectView : IBaseView
    {
        fun renderData(entities: List<VoModelEntitySearch>)
    }
    interface IModelEntitiesSelectPresenter : IBasePresenter<IModelEntitiesSelectView>

    /**
     * Extends IModelListView, yet ICurrentModelPresenter binds to IBasePresenter directly rather
     * than to IModelListPresenter.
     */
    interface ICurrentModelView : IModelListView
    {
        fun renderLastModels(lastModel: VoLastModel?)
    }
    interface ICurrentModelPresenter : IBasePresenter<ICurrentModelView>

    interface IModelListView : IBaseModelView

    /**
     * V is bounded by IBaseModelView, not IModelListView, so the bound also accepts IModelView.
     * The recent, all-models, sets, search and versions presenters all use it.
     */
    interface IModelListPresenter<V : IBaseModelView> : IBaseModelPresenter<V>

    interface IModelsView : IBaseView {
        fun renderRecent(has: Boolean)
    }

    interface IModelsPresenter : IBasePresenter<IModelsView> {
        fun hasRecent()
    }

    /**
     * Recent models arrive grouped as a list of lists.
     */
    interface IRecentModelsView : IModelListView {
        /**
         * 获取最近模型
         */
        fun renderRecentModels(data: List<List<VoModel>>)
    }

    interface IRecentModelsPresenter : IModelListPresenter<IRecentModelsView>

    interface IAllModelsView : IModelListView
    {
        // Takes VoModelType groups, whereas the search view receives plain VoModel items.
        fun renderModels(data: List<VoModelType>)
        /**
         * 保存模型集
         */
        fun renderModelSetResult(result: ResultEnum)
        //检测模型集名称是否存在
        fun renderCheckModelSetResult(pass: Boolean,name: String,wrapName: List<String>)

        fun renderDeleteModelResult(result:ResultEnum)
    }

    interface IAllModelsPresenter : IModelListPresenter<IAllModelsView>

    interface IModelSetsView : IModelListView {
        fun renderModelSets(data: List<VoModelSet>)
        /**
         * 取消关注
         */
        fun renderCancelResult(result: ResultEnum)
    }

    interface IModelSetsPresenter : IModelListPresenter<IModelSetsView>

    interface IModelSearchView : IModelListView {
        fun renderModels(data: List<VoModel>)
    }

    interface IModelSearchPresenter : IModelListPresenter<IModelSearchView>

    /**
     * Base for the viewer and every list view. The title, message and listener passed to showAlert
     * may each be null.
     */
    interface IBaseModelView : IBaseView {

        fun openModels(models: List<VoModel>)

        fun notifyModels()

        fun showAlert(title: String?, msg: String?, listener: YZDialogBuilder.OnPositiveClickListener?)

        fun hideAlert()
    }


    /**
     * Adds no members and only narrows V to IBaseModelView.
     */
    interface IBaseModelPresenter<V : IBaseModelView> : IBasePresenter<V> {

    }
    /**
     * 模型构件查询Presenter
     */
    interface IModelEntitySearchPresenter: IBasePresenter<IModelEntitySearchView>

    /**
     * 模型构件查询View
     */
    interface IModelEntitySearchView : IBaseView
    {
        /**
         * 渲染
         */
        fun renderEntitySearchData(data: VoModelEntitySearchData)

    }
    /**
     * 模型管理——查看版本Presenter
     */
    interface IModelVersionsPresenter : IModelListPresenter<IModelVersionsView>

    /**
     * 模型管理——查看版本View
     */
    interface IModelVersionsView : IModelListView{
        fun renderVersions(data: List<VoModel>)
        /**
         * The deletion result comes back as a ResultEnum, separate from the version list.
         */
        fun renderDeleteVersionsResult(result: ResultEnum)

    }

    /**
     * 模型管理——模型版本对比Presenter
     */
    interface IModelVersionsContrastPresenter : IBasePresenter<IModelVersionsContrastView>

    /**
     * 模型管理——模型版本对比View
     */
    interface IModelVersionsContrastView : IBaseView{
        /**
         * Both callbacks take the same VoModelVersionContrast list type, so the method that is
         * called, not the data type, tells the version list apart from a comparison result.
         */
        fun renderModelVersions(data: List<VoModelVersionContrast>)
        fun renderCompareResult(data: List<VoModelVersionContrast>)
    }

    /**
     * 模型管理——模型版本比较——选择版本Presenter
     */
    interface IModelVersionsSelectPresenter : IBasePresenter<IModelVersionsSelectView>

    /**
     * 模型管理——模型版本比较——选择版本View
     */
    interface IModelVersionsSelectView : IBaseView
    {
        fun renderVersions(versions: List<VoModel>)
    }

    /**
     * 模型管理——变更记录Presenter
     */
    interface IModelVersionsCheckPresenter: IBasePresenter<IModelVersionsCheckView>

    /**
     * 模型管理——变更记录View
     */
    interface IModelVersionsCheckView: IBaseView
}
