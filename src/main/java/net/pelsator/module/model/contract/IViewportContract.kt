/*
 * Declares viewport screens as presenter–view pairs built on a view chain.
 * IBaseModelCreateBussinessViewPortView carries the auth and group callbacks,
 * IBaseModelOperationViewPortView adds a delete result, and the list, detail and search views
 * extend that. Edit and create views extend the base directly, while the group pair stands apart
 * on IBasePresenter. No presenter here declares methods.
 */
package net.pelsator.module.model.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.router.entity.IAuthFunction
import net.pelsator.module.baseService.entity.model.VoViewPort
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.model.data.entity.VoViewPortGroup

interface IViewportContract {

    //viewport
    interface IModelViewPortListView : IBaseModelOperationViewPortView {

        fun renderViewports(viewPorts: List<VoViewPort>)
    }

    interface IModelViewPortListPresenter : IBaseModelOperationViewPortPresenter<IModelViewPortListView> {

    }

    interface IModelViewPortDetailView : IBaseModelOperationViewPortView {

        fun renderDetailResult(viewPort: VoViewPort?)
    }

    //Detail Edit
    interface IModelViewPortDetailPresenter : IBaseModelOperationViewPortPresenter<IModelViewPortDetailView> {

    }
    interface IModelEditViewPortView : IBaseModelCreateBussinessViewPortView {

        fun renderUpdateResult(result: ResultEnum)
    }


    interface IModelEditPresenter : IBaseModelCreateBussinessViewPortPresenter<IModelEditViewPortView> {

    }
    //Create
    interface IModelCreateViewPortView : IBaseModelCreateBussinessViewPortView {

        fun renderUploadResult(viewPort: VoViewPort?)
    }

    interface IModelCreateViewPortPresenter : IBaseModelCreateBussinessViewPortPresenter<IModelCreateViewPortView> {

    }


    /**
     * V is bounded by the base create view, not by the operation view, so this presenter type also
     * accepts edit and create views.
     */
    interface IBaseModelOperationViewPortPresenter<V : IBaseModelCreateBussinessViewPortView>
        : IBaseModelCreateBussinessViewPortPresenter<V>


    interface IBaseModelOperationViewPortView : IBaseModelCreateBussinessViewPortView {

        /**
         * The deleted viewport is passed back together with its ResultEnum.
         */
        fun renderDeleteResult(viewPort: VoViewPort, result: ResultEnum)

    }

    interface IBaseModelCreateBussinessViewPortPresenter<V : IBaseModelCreateBussinessViewPortView> : IBasePresenter<V> {

    }

    interface IBaseModelCreateBussinessViewPortView : IBaseView {

        fun renderAuth(functions: List<IAuthFunction>)

       /**
        * Takes the same VoViewPortGroup list type as IViewPortGroupView.
        */
       fun renderGroupInfo(datum: List<VoViewPortGroup>)
    }


    //viewportGroup
    interface IViewPortGroupView : IBaseView {

        fun renderViewportGroup(datum: List<VoViewPortGroup>)
    }

    interface IViewPortGroupPresenter : IBasePresenter<IViewPortGroupView> {

    }

    /**
     * 搜索Viewport
     */
    interface IViewPointSearchView : IBaseModelOperationViewPortView
    {
        // Same signature as renderViewports in IModelViewPortListView, but its presenter extends
        // IBaseModelCreateBussinessViewPortPresenter rather than the operation presenter.
        fun renderViewports(viewPorts: List<VoViewPort>)
    }

    interface IViewPointSearchPresenter : IBaseModelCreateBussinessViewPortPresenter<IViewPointSearchView>
}
