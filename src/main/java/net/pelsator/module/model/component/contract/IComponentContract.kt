/*
 * Pairs MVP view and presenter interfaces for the component screens: QR code check and print,
 * property display, property editing, and the selection of print model, size and style. Each
 * presenter is typed by its view through IBasePresenter. Views receive data through the render
 * methods, and presenters are driven by the view's calls.
 */
package net.pelsator.module.model.component.contract

import android.content.Context
import android.widget.ImageView

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.baseService.entity.model.NetComponentPrintModel
import net.pelsator.module.baseService.entity.model.VoComponentPrintSize
import net.pelsator.module.baseService.entity.model.VoComponentPrintStyle
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.model.component.model.entity.VoProperty
import net.pelsator.module.model.data.entity.NetEntity
import net.pelsator.module.model.data.entity.VoPropertyParameter

interface IComponentContract {

    /**
     * gotoPrint is the view's step after the presenter has run checkQrCode.
     */
    interface IComponentView : IBaseView {

        fun gotoPrint()
    }

    interface IComponentPresenter : IBasePresenter<IComponentView> {

        /**
         * Takes the component id and the scanned QR code id as plain strings.
         */
        fun checkQrCode(componentId: String, qrCodeId: String)
    }

    /**
     * Each render method gets one kind of loaded data for the print screen: model entities, print
     * models, styles, sizes or component properties.
     */
    interface IComponentPrintQrCodeView : IBaseView {

        fun renderComponentPrintModel(list: List<NetEntity>)

        fun renderModelList(list: List<NetComponentPrintModel>)

        fun renderStyleList(list: List<VoComponentPrintStyle>)

        fun renderSizeList(list: List<VoComponentPrintSize>)

        fun renderComponentProperties(property: List<VoProperty>)
    }

    /**
     * loadLogo fills the given ImageView directly. loadComponentData needs a Context together with
     * the component and model ids.
     */
    interface IComponentPrintQrCodePresenter : IBasePresenter<IComponentPrintQrCodeView> {

        fun loadLogo(imageView: ImageView)
        fun loadComponentData(context: Context, componentId: String, modelId: String)
    }


    interface IComponentPropertiesView : IBaseView {

        fun renderComponentProperties(componentProperties: List<VoProperty>)
    }

    /**
     * Declares no methods of its own. The fragments call the concrete ComponentPropertiesPresenter
     * directly.
     */
    interface IComponentPropertiesPresenter : IBasePresenter<IComponentPropertiesView>



    interface IComponentEditPresenter : IBasePresenter<IComponentEditView> {

        /**
         * Fetches extended properties from the given URL, and the result reaches the view through
         * renderComponentProperty.
         */
        fun getComponentExtendProperty(componentExtendUrl: String)

        /**
         * The outcome is reported back through IComponentEditView.updateResult.
         */
        fun addComponentProperty(componentId: String, property: List<VoPropertyParameter>)
    }

    interface IComponentEditView : IBaseView {

        fun renderComponentProperty(property: List<VoPropertyParameter>)

        fun updateResult(result: ResultEnum)
    }


    interface IComponentSelectView : IBaseView

    /**
     * The view type is bound to IComponentSelectView, so every selection presenter below is tied
     * to one selection view.
     */
    interface IComponentSelectPresenter<V : IComponentSelectView> : IBasePresenter<V>

    interface IComponentSelectModelPresenter : IComponentSelectPresenter<IComponentSelectModelView>

    /**
     * The model, size and style selection views differ only in the item type that renderSelectList
     * receives.
     */
    interface IComponentSelectModelView : IComponentSelectView {

        fun renderSelectList(selectList: List<NetComponentPrintModel>)
    }

    interface IComponentSelectSizePresenter : IComponentSelectPresenter<IComponentSelectSizeView>

    interface IComponentSelectSizeView : IComponentSelectView {

        fun renderSelectList(selectList: List<VoComponentPrintSize>)
    }


    interface IComponentSelectStylePresenter : IComponentSelectPresenter<IComponentSelectStyleView>

    interface IComponentSelectStyleView : IComponentSelectView {

        fun renderSelectList(selectList: List<VoComponentPrintStyle>)
    }
}
