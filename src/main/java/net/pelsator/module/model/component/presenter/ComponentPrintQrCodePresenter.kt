/*
 * Fills the QR code print screen. The paper size and style lists come synchronously from
 * ComponentPrintManager and are narrowed by indexes saved in AppBaseCache. Entities, properties
 * and print models are fetched through the two managers, and loadLogo separately puts a logo into
 * an ImageView. loadComponentData renders the local lists before it starts any request. It then
 * subscribes to one concatenated stream whose lists are told apart by the type of their first
 * element, and it also requests the entity list again on its own.
 */
package net.pelsator.module.model.component.presenter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView

import rx.Observable
import rx.functions.Action0
import rx.functions.Action1

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.entity.model.NetComponentLogo
import net.pelsator.module.baseService.entity.model.NetComponentPrintModel
import net.pelsator.module.baseService.entity.model.VoComponentPrintSize
import net.pelsator.module.baseService.entity.model.VoComponentPrintStyle
import net.pelsator.module.model.R
import net.pelsator.module.model.component.contract.IComponentContract
import net.pelsator.module.model.component.model.entity.VoProperty
import net.pelsator.module.model.component.model.manager.ComponentManager
import net.pelsator.module.model.data.entity.NetEntity
import net.pelsator.module.model.data.manager.ComponentPrintManager

/**
 * Purpose: 构件打印 二维码页面
 */
class ComponentPrintQrCodePresenter : BasePresenter<IComponentContract.IComponentPrintQrCodeView>(), IComponentContract.IComponentPrintQrCodePresenter {

    private var componentPrintManager = ComponentPrintManager()
    private val componentManager = ComponentManager()

    override fun loadComponentData(context: Context, componentId: String, modelId: String) {
        view.showProgress()
        val mSizeList: List<VoComponentPrintSize> = componentPrintManager.getPrintSizeList(context)
        val cache = AppBaseCache.getInstance()
        val sizeIndex = cache.printSizeSettings
        // A saved index inside the list narrows the view to that one entry. For example, index 1
        // with three sizes renders only the second size. An index equal to or past the list size
        // renders the whole list.
        if (sizeIndex < mSizeList.size)
        { view.renderSizeList(arrayListOf(mSizeList[sizeIndex]))} else{view.renderSizeList(mSizeList)}
        val mStyleList: List<VoComponentPrintStyle> = componentPrintManager.getPrintStyleList(context)
        val index = AppBaseCache.getInstance().printStyleSettings
        if (index < mStyleList.size)
        { view.renderStyleList(arrayListOf(mStyleList[index]))} else{view.renderStyleList(mStyleList)}
        // concat subscribes to the three sources one after another, so entities, then properties,
        // then print models reach the same callback in that order. Progress is hidden on
        // completion or error.
        subscribe(Observable.concat(componentPrintManager.getEntitiesByUUids(componentId, modelId),
                componentManager.getComponentProperties(componentId, modelId),
                componentPrintManager.getComponentPrintModels()),
                Action1 { list ->if (list.isNotEmpty()){
                    // An empty list matches no branch and is dropped, because its element type
                    // cannot be checked.
                    if (list[0] is NetEntity )//打印构件列表
                    {view.renderComponentPrintModel(list as List<NetEntity>)}
                    else if (list[0] is VoProperty)//构件属性
                    {view.renderComponentProperties(list as List<VoProperty>)}
                    else if (list[0] is NetComponentPrintModel)//打印模板
                    {val index = AppBaseCache.getInstance().printModelSettings
                        // This uses the same saved-index rule as size and style, read from
                        // printModelSettings.
                        if(list.isNotEmpty() && index < list.size) view.renderModelList(arrayListOf(list[index] as NetComponentPrintModel))
                        else view.renderModelList(list as List<NetComponentPrintModel>)}}},
                Action1<Throwable> { e -> view.hideProgress();e.printStackTrace() },
                Action0 { view.hideProgress() })
        // This request hides progress itself and shows the no-QR-code alert when the list is
        // empty. A non-empty list is rendered again through renderComponentPrintModel.
        subscribe(componentPrintManager.getEntitiesByUUids(componentId, modelId),
                Action1<List<NetEntity>> { t -> view.hideProgress();if (t!!.isNotEmpty()){view.renderComponentPrintModel(t)}
                else{view.showAlert(R.string.ui_attention,R.string.model_component_do_not_have_qrcode)}},
                Action1<Throwable> { e -> view.hideProgress();e.printStackTrace() })
    }

    /**
     * Loads the print logo only when the result is non-null and its logo text is non-empty.
     * Otherwise the image view is left unchanged. Errors are only printed.
     */
    override fun loadLogo(imageView: ImageView) {
        subscribe(componentPrintManager.getComponentPrintLogo(), Action1<NetComponentLogo?>{
            t -> if (t != null && !TextUtils.isEmpty(t .logo)) {
            YZImageLoader.load(t.logo, imageView)
        }},Action1<Throwable> { t -> t.printStackTrace() })
    }
}
